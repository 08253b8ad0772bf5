/*
 * Turns one raw question record into a display-ready question: each constructor copies fields,
 * then init() reruns the question, analysis and image setters so the overridden versions split the
 * text into options, reformat line breaks in the analysis and derive an image or video file name.
 * The question type must be set before init runs, because setQuestion reads it. The wrong flag is
 * loaded from SQLiteManager on first use and cached against the baseID it was loaded for.
 */
package com.garmetro.ybjkone.bean;

import android.text.TextUtils;

import com.garmetro.mylibrary.html.HtmlManager;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.greendao.BaseExam;
import com.garmetro.ybjkone.type.AnswerStatus;

public class AppExam extends AppBaseExam implements java.io.Serializable {

    /**
     * Options default to the empty string, so a question with fewer than six options leaves the
     * rest empty instead of null.
     */
    private String optionA = "";
    private String optionB = "";
    private String optionC = "";
    private String optionD = "";
    private String tags;
    private String optionE = "";
    private String optionF = "";
    /**
     * Hides the superclass know field; getKnow and setKnow are overridden below to read and write
     * this one.
     */
    private String know;
    private String imageFile;
    private String videoFile;
    private String answer2User;// 用户选择的答案
    private int score;

    // 是否是用户错题
    private boolean wrong;
    /**
     * Records the baseID the wrong flag was resolved for; null means it has not been resolved yet.
     */
    private String wrong__resolvedKey;


    public AppExam() {

    }

    /**
     * Subject and car type come from the current values in Variable, not from the record, and
     * status always starts as NONE; type is assigned before init() because setQuestion reads it.
     */
    public AppExam(BaseExam baseExamJc) {
        this.baseID = baseExamJc.getBaseID();
        this.question = baseExamJc.getTm();
        this.image = baseExamJc.getTp();
        this.answer = baseExamJc.getDa();
        this.type = baseExamJc.getTx();
        this.easyRank = baseExamJc.getEasyRank();
        this.specialID = baseExamJc.getSpecialID();
        this.analysis = baseExamJc.getFx();
        this.clearPicture = baseExamJc.getTpb();
        this.subjectType = Variable.SUBJECT_TYPE.name;
        this.carType = Variable.CAR_TYPE.name;
        this.sortID = baseExamJc.getSortID();
        this.status = AnswerStatus.NONE;
        this.themeId = baseExamJc.getThemeId();
        this.ErrRate = baseExamJc.getErrRate();
        this.know = baseExamJc.getKnow();
        this.tags = baseExamJc.getTags();
        init();
    }

    /**
     * Only id, type, answer and sort order are set; type and sortid must be numeric strings, or
     * Integer.valueOf throws NumberFormatException.
     */
    public AppExam(String baseID, String type, String sortid, String daan) {
        this.baseID = baseID;
        this.type = Integer.valueOf(type);
        this.answer = daan;
        this.sortID = Integer.valueOf(sortid);
        init();
    }

    /**
     * Assigns every field directly, then lets init() reprocess question, analysis and image;
     * themeId, taxi and pca are left null.
     */
    public AppExam(String baseID, String question, String image, String answer, int type,
                   int easyRank, String specialID, String analysis, String clearPicture,
                   String subjectType, int sortID, AnswerStatus status, String carType,
                   float ErrRate, String tags) {
        this.baseID = baseID;
        this.question = question;
        this.image = image;
        this.answer = answer;
        this.type = type;
        this.easyRank = easyRank;
        this.specialID = specialID;
        this.analysis = analysis;
        this.clearPicture = clearPicture;
        this.subjectType = subjectType;
        this.sortID = sortID;
        this.status = status;

        this.carType = carType;
        this.ErrRate = ErrRate;
        this.tags = tags;
        init();
    }

    /**
     * Reapplies the stored raw values through the overriding setters, so question text becomes
     * stem plus options, analysis is reformatted and image feeds imageFile or videoFile.
     */
    private void init() {
        setQuestion(question);
        setAnalysis(analysis);
        setImage(image);
    }


    /**
     * @return answer2User
     */
    public String getAnswer2User() {
        return answer2User;
    }

    /**
     * @return imageFile
     */
    public String getImageFile() {
        return imageFile;
    }

    /**
     * @return know
     */
    @Override
    public String getKnow() {
        return know;
    }

    /**
     * @return optionA
     */
    public String getOptionA() {
        return optionA;
    }

    /**
     * @return optionB
     */
    public String getOptionB() {
        return optionB;
    }

    /**
     * @return optionC
     */
    public String getOptionC() {
        return optionC;
    }

    /**
     * @return optionD
     */
    public String getOptionD() {
        return optionD;
    }

    /**
     * @return optionE
     */
    public String getOptionE() {
        return optionE;
    }

    /**
     * @return optionF
     */
    public String getOptionF() {
        return optionF;
    }

    public int getScore() {
        return score;
    }

    /**
     * @return tags
     */
    public String getTags() {
        return tags;
    }

    /**
     * @return videoFile
     */
    public String getVideoFile() {
        return videoFile;
    }

    /**
     * Queries SQLiteManager when no key is recorded or the recorded key is not the same object as
     * the current baseID, then stores flag and key together under this object's lock; the query
     * itself runs outside the lock, so two threads may both query before one stores its result.
     */
    public boolean isWrong() {
        String baseID = this.baseID;
        if (this.wrong__resolvedKey == null || this.wrong__resolvedKey != baseID) {
            boolean newWrong = SQLiteManager.instance().isWrong(this);
            synchronized (this) {
                this.wrong = newWrong;
                this.wrong__resolvedKey = baseID;
            }
        }
        return this.wrong;
    }

    @Override
    public void setAnalysis(String analysis) {
        // With HTML_SWITCH off, br tags and literal backslash-n sequences become newlines before
        // HtmlManager converts the rest to text, and empty input becomes an empty string.
        if (!Variable.HTML_SWITCH) {
            if (!TextUtils.isEmpty(analysis)) {
                analysis = analysis.replace("<br/>", "\n");
                analysis = analysis.replace("\\n", "\n");
                HtmlManager htmlManage = new HtmlManager();
                analysis = htmlManage.htmlToText(analysis);
                this.analysis = analysis;
            } else {
                this.analysis = "";
            }
        } else {
            // With HTML_SWITCH on, literal backslash-n sequences become br tags; null or empty
            // input leaves the previous analysis in place.
            if (!TextUtils.isEmpty(analysis)) {
                this.analysis = analysis.replace("\\n", "<br/>");
            }
        }
    }

    /**
     * @param answer2User 设置为 answer2User
     */
    public void setAnswer2User(String answer2User) {
        this.answer2User = answer2User;
    }

    /**
     * @param image 设置为 image
     */
    @Override
    public void setImage(String image) {
        // The raw name is kept in the superclass; the derived name has every aq_ and t_ removed
        // and every tp turned into p, so aq_tp12.jpg becomes p12.jpg and goes to imageFile, while
        // a name ending in .mp4 goes to videoFile instead.
        super.setImage(image);
        if (!TextUtils.isEmpty(image)) {
            image = image.replace("aq_", "");
            image = image.replace("t_", "");
            image = image.replace("tp", "p");
            if (image.endsWith(".mp4")) {
                videoFile = image;
            } else {
                imageFile = image;
            }
        }
    }

    @Override
    public void setKnow(String content) {
        this.know = content;
    }

    /**
     * @param optionE 设置为 optionE
     */
    public void setOptionE(String optionE) {
        this.optionE = optionE;
    }

    /**
     * @param optionF 设置为 optionF
     */
    public void setOptionF(String optionF) {
        this.optionF = optionF;
    }

    @Override
    public void setQuestion(String question) {
        // Type 0 counts as not yet set, so question text cannot be parsed before the type is
        // known.
        if (type == 0) {
            throw new IllegalStateException("type不能为0,先设置题型type内容");
        }
        // Type 1 keeps the whole text as the question; every other type is split into a stem and
        // options.
        if (type == 1) {
            this.question = question;
        } else {
            // Option markers such as A、 after a br tag are removed, then the text is split on br
            // tags; Q<br/>A、x<br/>B、y gives question Q, optionA x and optionB y, options with no
            // piece keep their previous values, and pieces past the seventh are ignored.
            String[] mStrings = question.replace("<br/>A、", "<br/>").replace("<br/>B、", "<br/>")
                    .replace("<br/>C、", "<br/>").replace("<br/>D、", "<br/>")
                    .replace("<br/>E、", "<br/>").replace("<br/>F、", "<br/>").split("<br/>");
            this.question = mStrings[0];
            if (mStrings.length > 1) {
                this.optionA = mStrings[1];
            }
            if (mStrings.length > 2) {
                this.optionB = mStrings[2];
            }
            if (mStrings.length > 3) {
                this.optionC = mStrings[3];
            }
            if (mStrings.length > 4) {
                this.optionD = mStrings[4];
            }
            if (mStrings.length > 5) {
                this.optionE = mStrings[5];
            }
            if (mStrings.length > 6) {
                this.optionF = mStrings[6];
            }
        }
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * @param tags 设置为 tags
     */
    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * @param wrong 设置为 wrong
     */
    public void setWrong(boolean wrong) {
        // Marks the flag as resolved for the current baseID, so later isWrong calls return it
        // without querying the database.
        synchronized (this) {
            this.wrong = wrong;
            this.wrong__resolvedKey = baseID;
        }
    }

}
