/*
 * Describes visual themes as data: ThemeBean keeps five theme slots, each holding an instance of
 * the nested KYBThemeModeDayStandardBean. That nested class holds a flat set of color and image
 * strings, float alpha values and two ints. Every field in both classes has a getter and a setter,
 * and nothing converts, parses or validates, so values come back exactly as stored. The night slot
 * uses the same nested type as the day slots, so all five share one set of keys. Unset slots read
 * as null, and unset nested values read as null, 0.0f or 0.
 */
package com.garmetro.ybjkone.bean;

public class ThemeBean {
    /**
     * All five slots share the one nested type, so a value read from any slot offers the same
     * getters. A slot left unset is null, and calling a getter on it throws NullPointerException
     * at the caller.
     */
    private KYBThemeModeDayStandardBean kYBThemeModeDayEye;
    private KYBThemeModeDayStandardBean kYBThemeModeDayFemal;
    private KYBThemeModeDayStandardBean kYBThemeModeDayStandard;
    private KYBThemeModeDayStandardBean kYBThemeModeDayTraditional;
    private KYBThemeModeDayStandardBean kYBThemeModeNight;

    /**
     * Getters return the stored reference, not a copy, so changes made through a returned
     * KYBThemeModeDayStandardBean show up when the same slot is read again.
     */
    public KYBThemeModeDayStandardBean getKYBThemeModeDayEye() {
        return this.kYBThemeModeDayEye;
    }

    public KYBThemeModeDayStandardBean getKYBThemeModeDayFemal() {
        return this.kYBThemeModeDayFemal;
    }

    public KYBThemeModeDayStandardBean getKYBThemeModeDayStandard() {
        return this.kYBThemeModeDayStandard;
    }

    public KYBThemeModeDayStandardBean getKYBThemeModeDayTraditional() {
        return this.kYBThemeModeDayTraditional;
    }

    /**
     * The night slot returns the same nested type as the day slots, so code that reads a day theme
     * can read this one through the same getters.
     */
    public KYBThemeModeDayStandardBean getKYBThemeModeNight() {
        return this.kYBThemeModeNight;
    }

    /**
     * Setters replace the slot outright, and passing null clears it. The same instance may be
     * placed in several slots, in which case a change made through one slot is seen through the
     * others.
     */
    public void setKYBThemeModeDayEye(KYBThemeModeDayStandardBean kYBThemeModeDayEyeBeans) {
        this.kYBThemeModeDayEye = kYBThemeModeDayEyeBeans;
    }

    public void setKYBThemeModeDayFemal(KYBThemeModeDayStandardBean kYBThemeModeDayFemalBeans) {
        this.kYBThemeModeDayFemal = kYBThemeModeDayFemalBeans;
    }

    public void setKYBThemeModeDayStandard(KYBThemeModeDayStandardBean kYBThemeModeDayStandardBeans) {
        this.kYBThemeModeDayStandard = kYBThemeModeDayStandardBeans;
    }

    public void setKYBThemeModeDayTraditional(KYBThemeModeDayStandardBean kYBThemeModeDayTraditionalBeans) {
        this.kYBThemeModeDayTraditional = kYBThemeModeDayTraditionalBeans;
    }

    /**
     * Stores the night theme in its own field; it does not copy or alter any day slot.
     */
    public void setKYBThemeModeNight(KYBThemeModeDayStandardBean kYBThemeModeNightBeans) {
        this.kYBThemeModeNight = kYBThemeModeNightBeans;
    }

    /**
     * Static nested class, so it can be created without a ThemeBean instance and filled on its own
     * before being placed in a slot. It holds one theme's values: colors and images as strings,
     * alphas as floats, and statusBarStyle and sort as ints. Each field is independent and none is
     * derived from another.
     */
    public static class KYBThemeModeDayStandardBean {
        /**
         * String values are kept verbatim and no color format is parsed or checked here, so any
         * format check falls to the code that reads them.
         */
        private String globalTextColor;
        private String analyzeIndicatorColor;
        private String analyzeShareTitleColor;
        private String answerRightTextColor;
        private String answerWrongTextColor;
        private String correctButtonBorderColor;
        private String correctButtonTitleColor;
        private String globalAdCloseImage;
        /**
         * Alpha fields are floats and read 0.0f until set. The setter for each takes an int, which
         * assignment widens to float, e.g. setGlobalBackgroundAlpha(1) stores 1.0f.
         */
        private float globalBackgroundAlpha;
        private String globalBackgroundColor;
        private String globalCoverMaskColor;
        /**
         * The fields ending in Image are strings too, not image objects, so turning them into
         * anything drawable is left to the caller.
         */
        private String globalNaviBackImage;
        private String globalNaviBackroundColor;
        private String globalNaviSeperatorColor;
        private String globalNaviSetImage;
        private String globalNaviShareImage;
        private String globalNaviStudyNormalImage;
        private String globalNaviStudySelectImage;
        private String globalSeperatorAreaColor;
        private String globalSeperatorLineColor;

        /**
         * The jumpbar, knowledge, practise and question fields follow the same rule: plain
         * strings, null until set.
         */
        private String jumpbarButtonDisableColor;
        private String jumpbarButtonNormalColor;
        private String jumpbarImage;
        private String knowledgeBackgroundColor;
        private String knowledgeButtonTextColor;
        private String knowledgeContentBoldColor;
        private String naviItemTitleColor;
        private String practiseErrorCountColor;
        private String practiseReplyBackgroundColor;
        private String practiseTotalCountColor;
        private String questionTypeColor;
        /**
         * Another float alpha; it reads 0.0f until setStudyButtonUnselectAlpha is called.
         */
        private float studyButtonUnselectAlpha;
        private String toolbarBackgroundColor;
        private String toolbarBufferColor;
        private String toolbarContainerColor;
        private String toolbarCurrentAnswerColor;
        /**
         * The three toolbar alphas are independent floats; setting one leaves the other two at
         * their current values.
         */
        private float toolbarGlobalAlpha;
        private String toolbarGlobalTextColor;
        private float toolbarProgressAlpha;
        private float toolbarQuestionNumberAlpha;
        /**
         * Paired Bright and Light image strings are separate fields, so a theme can hold one
         * without the other.
         */
        private String toolbarRightButtonBrightImage;
        private String toolbarRightButtonLightImage;
        private String toolbarRightTextColor;
        private String toolbarSectionHeaderColor;
        private String toolbarStarButtonNormalImage;
        private String toolbarStarButtonSelectImage;
        private String toolbarSubmitButtonImage;
        private String toolbarTopColor;
        private String toolbarTopTextColor;
        private String toolbarTotalButtonImage;
        private String toolbarValidColor;
        private String toolbarWrongButtonBrightImage;
        private String toolbarWrongButtonLightImage;
        private String toolbarWrongTextColor;
        /**
         * The treeMenu fields are independent like the toolbar ones; the sub-menu background does
         * not fall back to the main background when null.
         */
        private String treeMenuBackgroundColor;
        private String treeMenuDetailColor;
        /**
         * A float like the other alphas, 0.0f until set; its accessors use the same Icoan
         * spelling.
         */
        private float treeMenuIcoanAlpha;
        private String treeMenuSeperatorColor;
        private String treeMenuSubMenuBackgroundColor;
        private String treeMenuTitleArrow;
        /**
         * themeColor, themeName and themeTitleColor are plain strings like the rest; nothing ties
         * themeName to the ThemeBean slot that holds this object.
         */
        private String themeColor;
        private String themeName;
        /**
         * An int with no range check: any value, including a negative one, is stored, and it reads
         * 0 when unset.
         */
        private int statusBarStyle;
        /**
         * Nothing in this class sorts by this value, so ordering themes is up to callers. Themes
         * left unset all share the value 0.
         */
        private int sort;
        private String themeTitleColor;


        /**
         * Each getter returns its field as stored; for strings that is the same immutable instance
         * passed to the setter, or null if the setter was never called.
         */
        public String getAnalyzeIndicatorColor() {
            return this.analyzeIndicatorColor;
        }

        public String getAnalyzeShareTitleColor() {
            return this.analyzeShareTitleColor;
        }

        public String getAnswerRightTextColor() {
            return this.answerRightTextColor;
        }

        public String getAnswerWrongTextColor() {
            return this.answerWrongTextColor;
        }

        public String getCorrectButtonBorderColor() {
            return this.correctButtonBorderColor;
        }

        public String getCorrectButtonTitleColor() {
            return this.correctButtonTitleColor;
        }

        public String getGlobalAdCloseImage() {
            return this.globalAdCloseImage;
        }

        /**
         * Returns the float as held. After setGlobalBackgroundAlpha(0), and after no call at all,
         * the result is the same 0.0f, so callers cannot tell the two cases apart.
         */
        public float getGlobalBackgroundAlpha() {
            return this.globalBackgroundAlpha;
        }

        public String getGlobalBackgroundColor() {
            return this.globalBackgroundColor;
        }

        public String getGlobalCoverMaskColor() {
            return this.globalCoverMaskColor;
        }

        public String getGlobalNaviBackImage() {
            return this.globalNaviBackImage;
        }

        public String getGlobalNaviBackroundColor() {
            return this.globalNaviBackroundColor;
        }

        public String getGlobalNaviSeperatorColor() {
            return this.globalNaviSeperatorColor;
        }

        public String getGlobalNaviSetImage() {
            return this.globalNaviSetImage;
        }

        public String getGlobalNaviShareImage() {
            return this.globalNaviShareImage;
        }

        public String getGlobalNaviStudyNormalImage() {
            return this.globalNaviStudyNormalImage;
        }

        public String getGlobalNaviStudySelectImage() {
            return this.globalNaviStudySelectImage;
        }

        public String getGlobalSeperatorAreaColor() {
            return this.globalSeperatorAreaColor;
        }

        public String getGlobalSeperatorLineColor() {
            return this.globalSeperatorLineColor;
        }

        public String getGlobalTextColor() {
            return this.globalTextColor;
        }

        public String getJumpbarButtonDisableColor() {
            return this.jumpbarButtonDisableColor;
        }

        public String getJumpbarButtonNormalColor() {
            return this.jumpbarButtonNormalColor;
        }

        public String getJumpbarImage() {
            return this.jumpbarImage;
        }

        public String getKnowledgeBackgroundColor() {
            return this.knowledgeBackgroundColor;
        }

        public String getKnowledgeButtonTextColor() {
            return this.knowledgeButtonTextColor;
        }

        public String getKnowledgeContentBoldColor() {
            return this.knowledgeContentBoldColor;
        }

        public String getNaviItemTitleColor() {
            return this.naviItemTitleColor;
        }

        public String getPractiseErrorCountColor() {
            return this.practiseErrorCountColor;
        }

        public String getPractiseReplyBackgroundColor() {
            return this.practiseReplyBackgroundColor;
        }

        public String getPractiseTotalCountColor() {
            return this.practiseTotalCountColor;
        }

        public String getQuestionTypeColor() {
            return this.questionTypeColor;
        }

        /**
         * sort and statusBarStyle come back as plain ints, so 0 can mean either unset or
         * explicitly set to 0.
         */
        public int getSort() {
            return this.sort;
        }

        public int getStatusBarStyle() {
            return this.statusBarStyle;
        }

        /**
         * A value set with setStudyButtonUnselectAlpha(1) reads back as 1.0f.
         */
        public float getStudyButtonUnselectAlpha() {
            return this.studyButtonUnselectAlpha;
        }

        public String getThemeColor() {
            return this.themeColor;
        }

        /**
         * Returns null if the theme was never named; no default name is supplied.
         */
        public String getThemeName() {
            return this.themeName;
        }

        public String getThemeTitleColor() {
            return this.themeTitleColor;
        }

        public String getToolbarBackgroundColor() {
            return this.toolbarBackgroundColor;
        }

        public String getToolbarBufferColor() {
            return this.toolbarBufferColor;
        }

        public String getToolbarContainerColor() {
            return this.toolbarContainerColor;
        }

        public String getToolbarCurrentAnswerColor() {
            return this.toolbarCurrentAnswerColor;
        }

        /**
         * Each toolbar alpha getter reads only its own field: after setToolbarGlobalAlpha(1)
         * alone, getToolbarProgressAlpha still returns 0.0f.
         */
        public float getToolbarGlobalAlpha() {
            return this.toolbarGlobalAlpha;
        }

        public String getToolbarGlobalTextColor() {
            return this.toolbarGlobalTextColor;
        }

        public float getToolbarProgressAlpha() {
            return this.toolbarProgressAlpha;
        }

        public float getToolbarQuestionNumberAlpha() {
            return this.toolbarQuestionNumberAlpha;
        }

        public String getToolbarRightButtonBrightImage() {
            return this.toolbarRightButtonBrightImage;
        }

        public String getToolbarRightButtonLightImage() {
            return this.toolbarRightButtonLightImage;
        }

        public String getToolbarRightTextColor() {
            return this.toolbarRightTextColor;
        }

        public String getToolbarSectionHeaderColor() {
            return this.toolbarSectionHeaderColor;
        }

        public String getToolbarStarButtonNormalImage() {
            return this.toolbarStarButtonNormalImage;
        }

        public String getToolbarStarButtonSelectImage() {
            return this.toolbarStarButtonSelectImage;
        }

        public String getToolbarSubmitButtonImage() {
            return this.toolbarSubmitButtonImage;
        }

        /**
         * getToolbarTopColor and getToolbarTopTextColor read two separate fields; nothing derives
         * the text color from the background.
         */
        public String getToolbarTopColor() {
            return this.toolbarTopColor;
        }

        public String getToolbarTopTextColor() {
            return this.toolbarTopTextColor;
        }

        public String getToolbarTotalButtonImage() {
            return this.toolbarTotalButtonImage;
        }

        public String getToolbarValidColor() {
            return this.toolbarValidColor;
        }

        public String getToolbarWrongButtonBrightImage() {
            return this.toolbarWrongButtonBrightImage;
        }

        public String getToolbarWrongButtonLightImage() {
            return this.toolbarWrongButtonLightImage;
        }

        public String getToolbarWrongTextColor() {
            return this.toolbarWrongTextColor;
        }

        public String getTreeMenuBackgroundColor() {
            return this.treeMenuBackgroundColor;
        }

        public String getTreeMenuDetailColor() {
            return this.treeMenuDetailColor;
        }

        /**
         * Reads the Icoan-spelled field, which is 0.0f until setTreeMenuIcoanAlpha runs.
         */
        public float getTreeMenuIcoanAlpha() {
            return this.treeMenuIcoanAlpha;
        }

        public String getTreeMenuSeperatorColor() {
            return this.treeMenuSeperatorColor;
        }

        /**
         * Returns null when unset rather than falling back to getTreeMenuBackgroundColor.
         */
        public String getTreeMenuSubMenuBackgroundColor() {
            return this.treeMenuSubMenuBackgroundColor;
        }

        public String getTreeMenuTitleArrow() {
            return this.treeMenuTitleArrow;
        }

        /**
         * Each setter overwrites its field with the argument, null included, with no trimming or
         * format check, so the last call wins.
         */
        public void setAnalyzeIndicatorColor(String analyzeIndicatorColor) {
            this.analyzeIndicatorColor = analyzeIndicatorColor;
        }

        public void setAnalyzeShareTitleColor(String analyzeShareTitleColor) {
            this.analyzeShareTitleColor = analyzeShareTitleColor;
        }

        /**
         * Right and wrong answer colors are set separately; passing the same string to both is
         * allowed and nothing checks that they differ.
         */
        public void setAnswerRightTextColor(String answerRightTextColor) {
            this.answerRightTextColor = answerRightTextColor;
        }

        public void setAnswerWrongTextColor(String answerWrongTextColor) {
            this.answerWrongTextColor = answerWrongTextColor;
        }

        public void setCorrectButtonBorderColor(String correctButtonBorderColor) {
            this.correctButtonBorderColor = correctButtonBorderColor;
        }

        public void setCorrectButtonTitleColor(String correctButtonTitleColor) {
            this.correctButtonTitleColor = correctButtonTitleColor;
        }

        public void setGlobalAdCloseImage(String globalAdCloseImage) {
            this.globalAdCloseImage = globalAdCloseImage;
        }

        /**
         * The int parameter is widened to float by assignment, so setGlobalBackgroundAlpha(1)
         * stores 1.0f and only whole values arrive through this setter.
         */
        public void setGlobalBackgroundAlpha(int globalBackgroundAlpha) {
            this.globalBackgroundAlpha = globalBackgroundAlpha;
        }

        public void setGlobalBackgroundColor(String globalBackgroundColor) {
            this.globalBackgroundColor = globalBackgroundColor;
        }

        public void setGlobalCoverMaskColor(String globalCoverMaskColor) {
            this.globalCoverMaskColor = globalCoverMaskColor;
        }

        public void setGlobalNaviBackImage(String globalNaviBackImage) {
            this.globalNaviBackImage = globalNaviBackImage;
        }

        public void setGlobalNaviBackroundColor(String globalNaviBackroundColor) {
            this.globalNaviBackroundColor = globalNaviBackroundColor;
        }

        public void setGlobalNaviSeperatorColor(String globalNaviSeperatorColor) {
            this.globalNaviSeperatorColor = globalNaviSeperatorColor;
        }

        public void setGlobalNaviSetImage(String globalNaviSetImage) {
            this.globalNaviSetImage = globalNaviSetImage;
        }

        public void setGlobalNaviShareImage(String globalNaviShareImage) {
            this.globalNaviShareImage = globalNaviShareImage;
        }

        public void setGlobalNaviStudyNormalImage(String globalNaviStudyNormalImage) {
            this.globalNaviStudyNormalImage = globalNaviStudyNormalImage;
        }

        public void setGlobalNaviStudySelectImage(String globalNaviStudySelectImage) {
            this.globalNaviStudySelectImage = globalNaviStudySelectImage;
        }

        public void setGlobalSeperatorAreaColor(String globalSeperatorAreaColor) {
            this.globalSeperatorAreaColor = globalSeperatorAreaColor;
        }

        public void setGlobalSeperatorLineColor(String globalSeperatorLineColor) {
            this.globalSeperatorLineColor = globalSeperatorLineColor;
        }

        /**
         * Set like any other color; nothing copies it into the toolbar or navi text colors.
         */
        public void setGlobalTextColor(String globalTextColor) {
            this.globalTextColor = globalTextColor;
        }

        public void setJumpbarButtonDisableColor(String jumpbarButtonDisableColor) {
            this.jumpbarButtonDisableColor = jumpbarButtonDisableColor;
        }

        public void setJumpbarButtonNormalColor(String jumpbarButtonNormalColor) {
            this.jumpbarButtonNormalColor = jumpbarButtonNormalColor;
        }

        public void setJumpbarImage(String jumpbarImage) {
            this.jumpbarImage = jumpbarImage;
        }

        public void setKnowledgeBackgroundColor(String knowledgeBackgroundColor) {
            this.knowledgeBackgroundColor = knowledgeBackgroundColor;
        }

        public void setKnowledgeButtonTextColor(String knowledgeButtonTextColor) {
            this.knowledgeButtonTextColor = knowledgeButtonTextColor;
        }

        public void setKnowledgeContentBoldColor(String knowledgeContentBoldColor) {
            this.knowledgeContentBoldColor = knowledgeContentBoldColor;
        }

        public void setNaviItemTitleColor(String naviItemTitleColor) {
            this.naviItemTitleColor = naviItemTitleColor;
        }

        public void setPractiseErrorCountColor(String practiseErrorCountColor) {
            this.practiseErrorCountColor = practiseErrorCountColor;
        }

        public void setPractiseReplyBackgroundColor(String practiseReplyBackgroundColor) {
            this.practiseReplyBackgroundColor = practiseReplyBackgroundColor;
        }

        public void setPractiseTotalCountColor(String practiseTotalCountColor) {
            this.practiseTotalCountColor = practiseTotalCountColor;
        }

        public void setQuestionTypeColor(String questionTypeColor) {
            this.questionTypeColor = questionTypeColor;
        }

        /**
         * Any int is accepted, including duplicates across themes; when two themes have equal
         * values, nothing here decides their order.
         */
        public void setSort(int sort) {
            this.sort = sort;
        }

        /**
         * Stored without a range check; what each number means is left to whoever reads it.
         */
        public void setStatusBarStyle(int statusBarStyle) {
            this.statusBarStyle = statusBarStyle;
        }

        /**
         * Widens int to float like the other alpha setters: 0 stores 0.0f and 1 stores 1.0f.
         */
        public void setStudyButtonUnselectAlpha(int studyButtonUnselectAlpha) {
            this.studyButtonUnselectAlpha = studyButtonUnselectAlpha;
        }

        public void setThemeColor(String themeColor) {
            this.themeColor = themeColor;
        }

        /**
         * The name is stored as given; nothing checks that it is unique among the five slots.
         */
        public void setThemeName(String themeName) {
            this.themeName = themeName;
        }

        public void setThemeTitleColor(String themeTitleColor) {
            this.themeTitleColor = themeTitleColor;
        }

        public void setToolbarBackgroundColor(String toolbarBackgroundColor) {
            this.toolbarBackgroundColor = toolbarBackgroundColor;
        }

        public void setToolbarBufferColor(String toolbarBufferColor) {
            this.toolbarBufferColor = toolbarBufferColor;
        }

        public void setToolbarContainerColor(String toolbarContainerColor) {
            this.toolbarContainerColor = toolbarContainerColor;
        }

        public void setToolbarCurrentAnswerColor(String toolbarCurrentAnswerColor) {
            this.toolbarCurrentAnswerColor = toolbarCurrentAnswerColor;
        }

        /**
         * Sets only the global toolbar alpha; the progress and question-number alphas keep their
         * values.
         */
        public void setToolbarGlobalAlpha(int toolbarGlobalAlpha) {
            this.toolbarGlobalAlpha = toolbarGlobalAlpha;
        }

        public void setToolbarGlobalTextColor(String toolbarGlobalTextColor) {
            this.toolbarGlobalTextColor = toolbarGlobalTextColor;
        }

        /**
         * Same int-to-float widening, e.g. 1 is stored as 1.0f; the other toolbar alphas are
         * untouched.
         */
        public void setToolbarProgressAlpha(int toolbarProgressAlpha) {
            this.toolbarProgressAlpha = toolbarProgressAlpha;
        }

        /**
         * Same int-to-float widening; it affects only the question-number alpha.
         */
        public void setToolbarQuestionNumberAlpha(int toolbarQuestionNumberAlpha) {
            this.toolbarQuestionNumberAlpha = toolbarQuestionNumberAlpha;
        }

        /**
         * The Bright and Light variants each need their own call; this one changes only the Bright
         * field.
         */
        public void setToolbarRightButtonBrightImage(String toolbarRightButtonBrightImage) {
            this.toolbarRightButtonBrightImage = toolbarRightButtonBrightImage;
        }

        public void setToolbarRightButtonLightImage(String toolbarRightButtonLightImage) {
            this.toolbarRightButtonLightImage = toolbarRightButtonLightImage;
        }

        public void setToolbarRightTextColor(String toolbarRightTextColor) {
            this.toolbarRightTextColor = toolbarRightTextColor;
        }

        public void setToolbarSectionHeaderColor(String toolbarSectionHeaderColor) {
            this.toolbarSectionHeaderColor = toolbarSectionHeaderColor;
        }

        public void setToolbarStarButtonNormalImage(String toolbarStarButtonNormalImage) {
            this.toolbarStarButtonNormalImage = toolbarStarButtonNormalImage;
        }

        public void setToolbarStarButtonSelectImage(String toolbarStarButtonSelectImage) {
            this.toolbarStarButtonSelectImage = toolbarStarButtonSelectImage;
        }

        public void setToolbarSubmitButtonImage(String toolbarSubmitButtonImage) {
            this.toolbarSubmitButtonImage = toolbarSubmitButtonImage;
        }

        public void setToolbarTopColor(String toolbarTopColor) {
            this.toolbarTopColor = toolbarTopColor;
        }

        public void setToolbarTopTextColor(String toolbarTopTextColor) {
            this.toolbarTopTextColor = toolbarTopTextColor;
        }

        public void setToolbarTotalButtonImage(String toolbarTotalButtonImage) {
            this.toolbarTotalButtonImage = toolbarTotalButtonImage;
        }

        public void setToolbarValidColor(String toolbarValidColor) {
            this.toolbarValidColor = toolbarValidColor;
        }

        public void setToolbarWrongButtonBrightImage(String toolbarWrongButtonBrightImage) {
            this.toolbarWrongButtonBrightImage = toolbarWrongButtonBrightImage;
        }

        public void setToolbarWrongButtonLightImage(String toolbarWrongButtonLightImage) {
            this.toolbarWrongButtonLightImage = toolbarWrongButtonLightImage;
        }

        public void setToolbarWrongTextColor(String toolbarWrongTextColor) {
            this.toolbarWrongTextColor = toolbarWrongTextColor;
        }

        public void setTreeMenuBackgroundColor(String treeMenuBackgroundColor) {
            this.treeMenuBackgroundColor = treeMenuBackgroundColor;
        }

        public void setTreeMenuDetailColor(String treeMenuDetailColor) {
            this.treeMenuDetailColor = treeMenuDetailColor;
        }

        /**
         * Same int-to-float widening as the other alpha setters, with no clamping: 2 is stored as
         * 2.0f.
         */
        public void setTreeMenuIcoanAlpha(int treeMenuIcoanAlpha) {
            this.treeMenuIcoanAlpha = treeMenuIcoanAlpha;
        }

        public void setTreeMenuSeperatorColor(String treeMenuSeperatorColor) {
            this.treeMenuSeperatorColor = treeMenuSeperatorColor;
        }

        public void setTreeMenuSubMenuBackgroundColor(String treeMenuSubMenuBackgroundColor) {
            this.treeMenuSubMenuBackgroundColor = treeMenuSubMenuBackgroundColor;
        }

        /**
         * treeMenuTitleArrow is a string like the image fields and is stored exactly as passed.
         */
        public void setTreeMenuTitleArrow(String treeMenuTitleArrow) {
            this.treeMenuTitleArrow = treeMenuTitleArrow;
        }
    }
}
