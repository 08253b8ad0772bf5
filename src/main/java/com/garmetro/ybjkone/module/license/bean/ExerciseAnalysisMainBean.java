/*
 * Holds one exercise analysis post as Gson-mapped fields, with a nested UserBean for the user
 * value and a field-less AdoptCntBean. The accessors only store and return values. Int fields such
 * as good, reCount and zanCount read 0 when their key is absent, and text fields read null. Both
 * nested classes are static, so they can be created without an outer instance, unlike the inner
 * classes of AnalysisResult.
 */
package com.garmetro.ybjkone.module.license.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExerciseAnalysisMainBean {

    private String id;
    private String adopt;
    /**
     * AdoptCntBean declares no fields, so any members inside the adoptCnt JSON object are dropped
     * during mapping. Only whether the object was present is kept.
     */
    private AdoptCntBean adoptCnt;
    private String pca;
    private String title;
    private String tagCode;
    private String tagName;
    /**
     * good, reCount, reTime, zanCount, creTime and pageCount are primitive ints. A missing key
     * leaves 0, and a fractional or out-of-range JSON number makes Gson fail rather than round.
     */
    private int good;
    private String content;
    private String content_review;
    private int reCount;
    private int reTime;
    private int zanCount;
    private UserBean user;
    private String goldCoin;
    private int creTime;
    /**
     * content_url and content_murl keep their underscores because, with no annotation, Gson
     * matches each field name to a JSON key exactly.
     */
    private String content_url;
    private String content_murl;
    /**
     * The accessors for xCode, bCode and tCode are written getXCode, getBCode and getTCode, but
     * the JSON keys still follow the field names.
     */
    private String xCode;
    private String bCode;
    private String tCode;
    /**
     * Gson maps the JSON key public onto publicX because public is a reserved word and cannot name
     * a field. Renaming publicX keeps the mapping, but changing this annotation value does not.
     */
    @SerializedName("public")
    private Object publicX;
    private int pageCount;
    /**
     * These wildcard lists carry no element type, so Gson builds their elements as generic maps,
     * lists or primitives rather than beans, and reading them needs casts.
     */
    private List<?> zanPer;
    private List<?> imgs;

    public String getAdopt() {
        return adopt;
    }

    public AdoptCntBean getAdoptCnt() {
        return adoptCnt;
    }

    public String getBCode() {
        return bCode;
    }

    public String getContent() {
        return content;
    }

    public String getContent_murl() {
        return content_murl;
    }

    public String getContent_review() {
        return content_review;
    }

    public String getContent_url() {
        return content_url;
    }

    public int getCreTime() {
        return creTime;
    }

    public String getGoldCoin() {
        return goldCoin;
    }

    public int getGood() {
        return good;
    }

    public String getId() {
        return id;
    }

    public List<?> getImgs() {
        return imgs;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getPca() {
        return pca;
    }

    public Object getPublicX() {
        return publicX;
    }

    public int getReCount() {
        return reCount;
    }

    public int getReTime() {
        return reTime;
    }

    public String getTCode() {
        return tCode;
    }

    public String getTagCode() {
        return tagCode;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTitle() {
        return title;
    }

    public UserBean getUser() {
        return user;
    }

    public String getXCode() {
        return xCode;
    }

    public int getZanCount() {
        return zanCount;
    }

    public List<?> getZanPer() {
        return zanPer;
    }

    public void setAdopt(String adopt) {
        this.adopt = adopt;
    }

    public void setAdoptCnt(AdoptCntBean adoptCnt) {
        this.adoptCnt = adoptCnt;
    }

    public void setBCode(String bCode) {
        this.bCode = bCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_murl(String content_murl) {
        this.content_murl = content_murl;
    }

    public void setContent_review(String content_review) {
        this.content_review = content_review;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public void setCreTime(int creTime) {
        this.creTime = creTime;
    }

    public void setGoldCoin(String goldCoin) {
        this.goldCoin = goldCoin;
    }

    public void setGood(int good) {
        this.good = good;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgs(List<?> imgs) {
        this.imgs = imgs;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPca(String pca) {
        this.pca = pca;
    }

    public void setPublicX(Object publicX) {
        this.publicX = publicX;
    }

    public void setReCount(int reCount) {
        this.reCount = reCount;
    }

    public void setReTime(int reTime) {
        this.reTime = reTime;
    }

    public void setTCode(String tCode) {
        this.tCode = tCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setXCode(String xCode) {
        this.xCode = xCode;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public void setZanPer(List<?> zanPer) {
        this.zanPer = zanPer;
    }

    public static class AdoptCntBean {
    }

    /**
     * UserBean is static and maps the user object. sqh and leval are ints that default to 0 when
     * absent, while nick, photo and sex default to null.
     */
    public static class UserBean {

        private String nick;
        private int sqh;
        private String photo;
        private int leval;
        private String sex;

        public int getLeval() {
            return leval;
        }

        public String getNick() {
            return nick;
        }

        public String getPhoto() {
            return photo;
        }

        public String getSex() {
            return sex;
        }

        public int getSqh() {
            return sqh;
        }

        public void setLeval(int leval) {
            this.leval = leval;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSqh(int sqh) {
            this.sqh = sqh;
        }
    }
}
