/*
 * Holds a parsed analysis reply as plain mutable objects. The outer record has result, datetime
 * and resume strings plus one AnalysisData, which groups an AnalysisInfo header and four lists of
 * Analysis entries. No method computes anything: every getter returns the stored reference and
 * every setter replaces it, so the objects are read back exactly as they were filled. The three
 * nested classes are inner rather than static, so creating one with new from Java code needs an
 * enclosing AnalysisResult instance, as in outer.new AnalysisData().
 */
package com.garmetro.ybjkone.module.license.bean;

import java.util.List;

public class AnalysisResult {
    private String result;
    /**
     * datetime is kept as raw text, and nothing in this class parses or checks its format.
     */
    private String datetime;
    /**
     * This is null unless set, so readers must check it before calling getInfo or any of the list
     * getters on it.
     */
    private AnalysisData data;
    private String resume;

    public AnalysisData getData() {
        return data;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getResult() {
        return result;
    }

    public String getResume() {
        return resume;
    }

    public void setData(AnalysisData data) {
        this.data = data;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    /**
     * Its fields have no access modifier, so classes in the same package can read and write them
     * directly and bypass these accessors.
     */
    public class AnalysisData {
        /**
         * The field names start with a capital letter while the accessors use bean casing, so
         * anything that binds by field name sees Info and New, not info and new.
         */
        AnalysisInfo Info;

        public AnalysisInfo getInfo() {
            return Info;
        }

        public void setInfo(AnalysisInfo info) {
            Info = info;
        }

        /**
         * Each list is null until set and is returned without copying, so a change a caller makes
         * through getNew or the other list getters shows up in this object.
         */
        List<Analysis> New;

        public List<Analysis> getNew() {
            return New;
        }

        /**
         * The parameter is named aNew because new is a Java keyword and cannot name a variable.
         */
        public void setNew(List<Analysis> aNew) {
            New = aNew;
        }

        List<Analysis> PostList;

        public List<Analysis> getPostList() {
            return PostList;
        }

        public void setPostList(List<Analysis> postList) {
            PostList = postList;
        }

        List<Analysis> PostListLastPre;

        public List<Analysis> getPostListLastPre() {
            return PostListLastPre;
        }

        public void setPostListLastPre(List<Analysis> postListLastPre) {
            PostListLastPre = postListLastPre;
        }

        List<Analysis> PostListLast;

        public List<Analysis> getPostListLast() {
            return PostListLast;
        }

        public void setPostListLast(List<Analysis> postListLast) {
            PostListLast = postListLast;
        }
    }

    /**
     * A class representing paging and reply information about an analysis thread.
     */
    public class AnalysisInfo {
        private String ExamSortID;
        private String ExamTikuID;
        private String NoteID;
        /**
         * creDT and LastReDT hold their values as unparsed strings, and no format is enforced
         * here.
         */
        private String creDT;
        private String LastReDT;
        private String LastReUserSQH;
        /**
         * PageCount and PageSize are primitive ints, so an unset value reads as 0 rather than
         * null, and a caller dividing by PageSize must handle that 0.
         */
        private int PageCount;
        private int PageSize;
        private String ReCount;//评论回复数
        private String LastReUserNick;

        public String getCreDT() {
            return creDT;
        }

        public String getExamSortID() {
            return ExamSortID;
        }

        public String getExamTikuID() {
            return ExamTikuID;
        }

        public String getLastReDT() {
            return LastReDT;
        }

        public String getLastReUserNick() {
            return LastReUserNick;
        }

        public String getLastReUserSQH() {
            return LastReUserSQH;
        }

        public String getNoteID() {
            return NoteID;
        }

        public int getPageCount() {
            return PageCount;
        }

        public int getPageSize() {
            return PageSize;
        }

        /**
         * The reply count is returned as text, not a number, so callers that compare or add counts
         * must parse it and handle null or non-numeric values.
         */
        public String getReCount() {
            return ReCount;
        }

        public void setCreDT(String creDT) {
            this.creDT = creDT;
        }

        public void setExamSortID(String examSortID) {
            ExamSortID = examSortID;
        }

        public void setExamTikuID(String examTikuID) {
            ExamTikuID = examTikuID;
        }

        public void setLastReDT(String lastReDT) {
            LastReDT = lastReDT;
        }

        public void setLastReUserNick(String lastReUserNick) {
            LastReUserNick = lastReUserNick;
        }

        public void setLastReUserSQH(String lastReUserSQH) {
            LastReUserSQH = lastReUserSQH;
        }

        public void setNoteID(String noteID) {
            NoteID = noteID;
        }

        public void setPageCount(int pageCount) {
            PageCount = pageCount;
        }

        public void setPageSize(int pageSize) {
            PageSize = pageSize;
        }

        public void setReCount(String reCount) {
            ReCount = reCount;
        }
    }

    /**
     * A class representing information about one analysis.
     */
    public class Analysis {
        private String CDT; //更新时间
        private String Content; //解析内容
        private String Come;
        private int Ding; //顶的次数
        private String NickName; //昵称
        private String Photo; //图片地址
        private String SQH;
        private String IP;
        private String ReID;
        /**
         * floor, id and ReCnt are strings, so sorting by them compares text unless they are parsed
         * first: for example "10" sorts before "9".
         */
        private String floor;
        private String id;
        private String ReCnt;

        public String getCDT() {
            return CDT;
        }

        public String getCome() {
            return Come;
        }

        public String getContent() {
            return Content;
        }

        /**
         * Ding is a primitive int, so an entry that never had it set reads as 0.
         */
        public int getDing() {
            return Ding;
        }

        public String getFloor() {
            return floor;
        }

        public String getIP() {
            return IP;
        }

        public String getId() {
            return id;
        }

        public String getNickName() {
            return NickName;
        }

        public String getPhoto() {
            return Photo;
        }

        public String getReCnt() {
            return ReCnt;
        }

        public String getReID() {
            return ReID;
        }

        public String getSQH() {
            return SQH;
        }

        public void setCDT(String CDT) {
            this.CDT = CDT;
        }

        public void setCome(String come) {
            Come = come;
        }

        public void setContent(String content) {
            Content = content;
        }

        public void setDing(int ding) {
            Ding = ding;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public void setIP(String IP) {
            this.IP = IP;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public void setPhoto(String photo) {
            Photo = photo;
        }

        public void setReCnt(String reCnt) {
            ReCnt = reCnt;
        }

        public void setReID(String reID) {
            ReID = reID;
        }

        public void setSQH(String SQH) {
            this.SQH = SQH;
        }
    }
}
