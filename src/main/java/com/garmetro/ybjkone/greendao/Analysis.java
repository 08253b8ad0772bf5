package com.garmetro.ybjkone.greendao;

/**
 * One row of app_exam_fx: an explanation of a question. The first row of a question is the
 * official one, the others are user comments.
 */
public class Analysis {

    private Long id;
    private String baseId;
    private String content;
    private Integer userSQH;
    private String userNick;
    private String userPhoto;
    private Integer taxi;

    public Analysis(Long id, String baseId, String content, Integer userSQH, String userNick, String userPhoto, Integer taxi) {
        this.id = id;
        this.baseId = baseId;
        this.content = content;
        this.userSQH = userSQH;
        this.userNick = userNick;
        this.userPhoto = userPhoto;
        this.taxi = taxi;
    }

    public String getContent() {
        return content;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

}
