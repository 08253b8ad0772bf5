/*
 * Models a settings payload as a small tree: the outer bean wraps one DataBean, and DataBean holds
 * the settings plus four nested bean types for a DBV block, two picture-and-link pairs and a list
 * of tkl entries. Every class is a passive holder whose getters and setters store and return
 * values unchanged, with no parsing, defaults or validation. Most settings are kept as Strings
 * even where they read like switches or times, so any interpretation happens in the code that
 * reads them.
 */
package com.garmetro.ybjkone.bean;

import java.util.List;

public class AppConfigBean {

    /**
     * Null until set, so callers must check it before reading any setting.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created and filled without an enclosing AppConfigBean
     * instance.
     */
    public static class DataBean {

        /**
         * Kept as text rather than boolean, like most fields here; a caller testing it must handle
         * null as well as whatever text was stored.
         */
        private String appDebug;
        private String appDebugSend;
        private String appDeveloper;
        private String appTester;
        /**
         * Named DBV in upper case to match getDBV and setDBV; the DBVBean it holds has its own
         * separate String field of the same name.
         */
        private DBVBean DBV;
        private String examBannerAD;
        private String examBannerFloat;
        private String examChatRoom;
        private String examImg;
        private String examSql;
        private String jiaxiaoMyCoachOpen;
        private String openScreenAd;
        private String openScreenTime;
        private String openScreen_canClick;
        private String sidebarBannerAD;
        private SidebarBannerADSelfBean sidebarBannerADSelf;
        private String sqInfoStreamAD;
        private String userEditionDt;
        private String userSql;
        /**
         * The only primitive setting, so it reads as 0 when never set, whereas every other field
         * reads as null.
         */
        private int verchkTipCycle;
        private String viewAd;
        /**
         * A list of boxed Integers; getExamBannerTimes hands back this same list object, so edits
         * made through it change the bean.
         */
        private List<Integer> examBannerTimes;
        /**
         * Declared public unlike its neighbours, so code can read or replace it directly as well
         * as through getTkl and setTkl.
         */
        public List<TklBean> tkl;
        /**
         * Null until setOpenScreenImg is called; its pic and url are reached only through this
         * holder.
         */
        private OpenScreenImgBean openScreenImg;

        public String getAppDebug() {
            return appDebug;
        }

        public void setAppDebug(String appDebug) {
            this.appDebug = appDebug;
        }

        public String getAppDebugSend() {
            return appDebugSend;
        }

        public void setAppDebugSend(String appDebugSend) {
            this.appDebugSend = appDebugSend;
        }

        public String getAppDeveloper() {
            return appDeveloper;
        }

        public void setAppDeveloper(String appDeveloper) {
            this.appDeveloper = appDeveloper;
        }

        public String getAppTester() {
            return appTester;
        }

        public void setAppTester(String appTester) {
            this.appTester = appTester;
        }

        public DBVBean getDBV() {
            return DBV;
        }

        public void setDBV(DBVBean DBV) {
            this.DBV = DBV;
        }

        public String getExamBannerAD() {
            return examBannerAD;
        }

        public void setExamBannerAD(String examBannerAD) {
            this.examBannerAD = examBannerAD;
        }

        public String getExamBannerFloat() {
            return examBannerFloat;
        }

        public void setExamBannerFloat(String examBannerFloat) {
            this.examBannerFloat = examBannerFloat;
        }

        public String getExamChatRoom() {
            return examChatRoom;
        }

        public void setExamChatRoom(String examChatRoom) {
            this.examChatRoom = examChatRoom;
        }

        public String getExamImg() {
            return examImg;
        }

        public void setExamImg(String examImg) {
            this.examImg = examImg;
        }

        public String getExamSql() {
            return examSql;
        }

        public void setExamSql(String examSql) {
            this.examSql = examSql;
        }

        public String getJiaxiaoMyCoachOpen() {
            return jiaxiaoMyCoachOpen;
        }

        public void setJiaxiaoMyCoachOpen(String jiaxiaoMyCoachOpen) {
            this.jiaxiaoMyCoachOpen = jiaxiaoMyCoachOpen;
        }

        public String getOpenScreenAd() {
            return openScreenAd;
        }

        public void setOpenScreenAd(String openScreenAd) {
            this.openScreenAd = openScreenAd;
        }

        public String getOpenScreenTime() {
            return openScreenTime;
        }

        public void setOpenScreenTime(String openScreenTime) {
            this.openScreenTime = openScreenTime;
        }

        public String getOpenScreen_canClick() {
            return openScreen_canClick;
        }

        public void setOpenScreen_canClick(String openScreen_canClick) {
            this.openScreen_canClick = openScreen_canClick;
        }

        public String getSidebarBannerAD() {
            return sidebarBannerAD;
        }

        public void setSidebarBannerAD(String sidebarBannerAD) {
            this.sidebarBannerAD = sidebarBannerAD;
        }

        public SidebarBannerADSelfBean getSidebarBannerADSelf() {
            return sidebarBannerADSelf;
        }

        public void setSidebarBannerADSelf(SidebarBannerADSelfBean sidebarBannerADSelf) {
            this.sidebarBannerADSelf = sidebarBannerADSelf;
        }

        public OpenScreenImgBean getOpenScreenImg() {
            return openScreenImg;
        }
        public void setOpenScreenImg(OpenScreenImgBean openScreenImg) {
            this.openScreenImg = openScreenImg;
        }

        public String getSqInfoStreamAD() {
            return sqInfoStreamAD;
        }

        public void setSqInfoStreamAD(String sqInfoStreamAD) {
            this.sqInfoStreamAD = sqInfoStreamAD;
        }

        public String getUserEditionDt() {
            return userEditionDt;
        }

        public void setUserEditionDt(String userEditionDt) {
            this.userEditionDt = userEditionDt;
        }

        public String getUserSql() {
            return userSql;
        }

        public void setUserSql(String userSql) {
            this.userSql = userSql;
        }

        public int getVerchkTipCycle() {
            return verchkTipCycle;
        }

        public void setVerchkTipCycle(int verchkTipCycle) {
            this.verchkTipCycle = verchkTipCycle;
        }

        public String getViewAd() {
            return viewAd;
        }

        public void setViewAd(String viewAd) {
            this.viewAd = viewAd;
        }

        public List<Integer> getExamBannerTimes() {
            return examBannerTimes;
        }

        public void setExamBannerTimes(List<Integer> examBannerTimes) {
            this.examBannerTimes = examBannerTimes;
        }

        public List<TklBean> getTkl() {
            return tkl;
        }

        /**
         * Stores the given list reference as is, including null; no copy is made.
         */
        public void setTkl(List<TklBean> tkl) {
            this.tkl = tkl;
        }

        /**
         * Three String fields with only get and set; its DBV field is distinct from the DataBean
         * field of the same name that holds this object.
         */
        public static class DBVBean {

            private String info;
            private String tiku;
            private String DBV;

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public String getTiku() {
                return tiku;
            }

            public void setTiku(String tiku) {
                this.tiku = tiku;
            }

            public String getDBV() {
                return DBV;
            }

            public void setDBV(String DBV) {
                this.DBV = DBV;
            }
        }

        /**
         * Same pic and url shape as OpenScreenImgBean but a distinct type, so an instance of one
         * cannot be stored in a field of the other.
         */
        public static class SidebarBannerADSelfBean {

            private String pic;
            private String url;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class OpenScreenImgBean {

            private String pic;
            private String url;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Fields are public and also have accessors; cnt, btime and etime stay raw Strings, so no
         * format or ordering between btime and etime is checked here.
         */
        public static class TklBean {

            public String cnt;
            public String btime;
            public String etime;

            public String getCnt() {
                return cnt;
            }

            public void setCnt(String cnt) {
                this.cnt = cnt;
            }

            public String getBtime() {
                return btime;
            }

            public void setBtime(String btime) {
                this.btime = btime;
            }

            public String getEtime() {
                return etime;
            }

            public void setEtime(String etime) {
                this.etime = etime;
            }
        }

    }
}
