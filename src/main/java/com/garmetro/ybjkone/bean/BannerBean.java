/*
 * Getter-only model of the banner JSON described below. Because it has no setters, an absent key
 * leaves objects null and numbers 0.
 */
package com.garmetro.ybjkone.bean;

import java.util.List;

/**
 * 轮播图：{"data":[{pic,url,status,btime,etime,channel,ext1,ext2}],"bw","bh","extData":{"scale"}}，
 * btime/etime 单位为秒
 */
public class BannerBean {

    private List<DataBean> data;
    /**
     * bw and bh are ints and read 0 when absent.
     */
    private int bw;
    private int bh;
    private ExtDataBean extData;

    public List<DataBean> getData() {
        return data;
    }

    public int getBw() {
        return bw;
    }

    public int getBh() {
        return bh;
    }

    public ExtDataBean getExtData() {
        return extData;
    }

    public static class ExtDataBean {
        /**
         * 0.0 when absent.
         */
        private double scale;

        public double getScale() {
            return scale;
        }
    }

    public static class DataBean {
        private String pic;
        private String url;
        private int status;
        /**
         * btime and etime are seconds, so compare them with System.currentTimeMillis() / 1000, not
         * raw milliseconds.
         */
        private int btime;
        private int etime;
        private String channel;
        private String ext1;
        private String ext2;

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }

        public int getStatus() {
            return status;
        }

        public int getBtime() {
            return btime;
        }

        public int getEtime() {
            return etime;
        }

        public String getChannel() {
            return channel;
        }

        public String getExt1() {
            return ext1;
        }

        public String getExt2() {
            return ext2;
        }
    }
}
