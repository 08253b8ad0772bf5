/*
 * Holds the common fields of one exam question, with plain getters and setters and no checks.
 * Reference fields start as null, including the boxed Float and Integer ones, while sortID starts
 * at 0. AppExam extends it and overrides the question, analysis, image and know setters, so on
 * subclass instances those values pass through its parsing instead of these plain assignments.
 */
package com.garmetro.ybjkone.bean;

import com.garmetro.ybjkone.type.AnswerStatus;

public class AppBaseExam {
    protected String baseID;
    protected String question;
    protected String image;
    protected Float ErrRate;// 错误率
    protected String answer;
    /**
     * Boxed, so it may be null; AppExam.setQuestion reads it to decide whether to split options
     * out of the text, so type must be assigned before question.
     */
    protected Integer type;
    protected Integer easyRank;
    protected String specialID;

    protected String analysis;
    protected String clearPicture;
    protected String know;
    protected String subjectType;
    protected String carType;

    protected Integer pca;
    protected Integer taxi;// 是否出租车
    /**
     * Starts as null here; the AppExam constructors set it to NONE or to a value the caller
     * passes.
     */
    protected AnswerStatus status;// 是否做过该题

    protected Integer themeId;// 题目主题ID

    /**
     * Primitive int, so an unset sortID reads as 0 rather than null like the other fields.
     */
    protected int sortID;

    public String getAnalysis() {
        return analysis;
    }

    public String getAnswer() {
        return answer;
    }

    public String getBaseID() {
        return baseID;
    }

    /**
     * @return carType
     */
    public String getCarType() {
        return carType;
    }

    public String getClearPicture() {
        return clearPicture;
    }

    public Integer getEasyRank() {
        return easyRank;
    }

    /**
     * @return errRate
     */
    public Float getErrRate() {
        return ErrRate;
    }

    public String getImage() {
        return image;
    }

    /**
     * On AppExam this field is bypassed, because the subclass overrides getKnow and setKnow to use
     * its own private know field.
     */
    public String getKnow() {
        return know;
    }

    /**
     * @return pca
     */
    public Integer getPca() {
        return pca;
    }

    public String getQuestion() {
        return question;
    }

    public int getSortID() {
        return sortID;
    }

    public String getSpecialID() {
        return specialID;
    }

    /**
     * @return status
     */
    public AnswerStatus getStatus() {
        return status;
    }


    public String getSubjectType() {
        return subjectType;
    }


    public Integer getTaxi() {
        return taxi;
    }


    public Integer getThemeId() {
        return themeId;
    }


    public Integer getType() {
        return type;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setBaseID(String baseID) {
        this.baseID = baseID;
    }

    /**
     * @param carType 设置为 carType
     */
    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setClearPicture(String clearPicture) {
        this.clearPicture = clearPicture;
    }

    public void setEasyRank(Integer easyRank) {
        this.easyRank = easyRank;
    }

    /**
     * @param errRate 设置为 errRate
     */
    public void setErrRate(Float errRate) {
        // The field is named ErrRate with a capital E, so the parameter errRate does not shadow it
        // and no this prefix is needed.
        ErrRate = errRate;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setKnow(String know) {
        this.know = know;
    }

    /**
     * @param pca 设置为 pca
     */
    public void setPca(Integer pca) {
        this.pca = pca;
    }

    /**
     * Plain assignment here; AppExam overrides it to split answer options out of the question
     * text.
     */
    public void setQuestion(String question) {
        this.question = question;
    }

    public void setSortID(int sortID) {
        this.sortID = sortID;
    }

    public void setSpecialID(String specialID) {
        this.specialID = specialID;
    }

    /**
     * @param status 设置为 status
     */
    public void setStatus(AnswerStatus status) {
        this.status = status;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }


    public void setTaxi(Integer taxi) {
        this.taxi = taxi;
    }

    public void setThemeId(Integer themeId) {
        this.themeId = themeId;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
