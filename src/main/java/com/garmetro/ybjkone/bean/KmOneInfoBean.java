/*
 * Getter-only model of the subject-one news JSON, with items grouped into nested lists.
 */
package com.garmetro.ybjkone.bean;

import java.util.List;

/**
 * 科目一资讯列表：{"data":{"content":[[{"url","img","title"},...],...]}}
 */
public class KmOneInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A list of groups, each group a list of items, e.g. [[a,b],[c]] is two groups; read with
         * getContent().get(group).get(item).
         */
        private List<List<ContentBean>> content;

        public List<List<ContentBean>> getContent() {
            return content;
        }

        public static class ContentBean {
            private String url;
            private String img;
            private String title;

            public String getUrl() {
                return url;
            }

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
