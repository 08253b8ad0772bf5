/*
 * Getter-only model of the headline list JSON.
 */
package com.garmetro.ybjkone.bean;

import java.util.List;

/**
 * 头条列表：{"data":[{"url","img","imgs","title"},...],"pageCount":"N"}，imgs 为 "|" 分隔的图片地址
 */
public class HeadLinesData {

    private List<DataBean> data;
    /**
     * pageCount arrives as text, so parse it, e.g. Integer.parseInt("3"), before numeric use.
     */
    private String pageCount;

    public List<DataBean> getData() {
        return data;
    }

    public String getPageCount() {
        return pageCount;
    }

    public static class DataBean {
        private String url;
        private String img;
        /**
         * Several addresses joined by "|". Split with "\\|" because split takes a regex, e.g.
         * "a.jpg|b.jpg" gives [a.jpg, b.jpg].
         */
        private String imgs;
        private String title;

        public String getUrl() {
            return url;
        }

        public String getImg() {
            return img;
        }

        public String getImgs() {
            return imgs;
        }

        public String getTitle() {
            return title;
        }
    }
}
