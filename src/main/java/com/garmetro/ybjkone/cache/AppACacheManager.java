/*
 * Gives static read and write access to four ACache stores, named "postId", "like", "send" and
 * "reCount", that hold per-post time, like flag, sent flag and comment count. Each getter and
 * setter opens its store through the application context on first use and then reuses it. Getters
 * turn a missing entry into false or 0, so callers never see null. The like and send flags are
 * written with a lifetime in seconds, while post times and counts are written without one.
 */
package com.garmetro.ybjkone.cache;

import com.garmetro.mylibrary.BaseApplication;

/**
 * 类名：AppACacheManager
 * 类要点：ACache缓存
 */

public class AppACacheManager {
    /**
     * Each ACache field stays null until the first get or put for its store, and the matching
     * getter and setter share it, so either may open it first.
     */
    private static ACache postCache;
    private static final String POSTID = "postId";
    private static final String LIKE = "like";
    private static ACache likeCache;
    private static ACache sendCache;
    private static final String SEND = "send";
    private static ACache postCountCache;
    private static final String RECOUNT = "reCount";
    private static ACache urlCache;


    /**
     * 获取每条帖子中是否评论过
     *
     * @param commendId commendId
     * @return Boolean
     */
    public static Boolean getIsLikes(String commendId) {
        // setIsLiks opens the same "like" store, so whichever call comes first creates it.
        if (likeCache == null) {
            likeCache = ACache.get(BaseApplication.getApplication(), LIKE);
        }
        // A comment that was never marked has no entry and reads as false rather than null.
        if (likeCache.getAsObject(commendId) == null) {
            return false;
        } else {
            return (Boolean) likeCache.getAsObject(commendId);
        }
    }

    /**
     * 获取发帖时间
     *
     * @param postId postId
     * @return 时间戳
     */
    public static long getPostTime(String postId) {
        if (postCache == null) {
            postCache = ACache.get(BaseApplication.getApplication(), POSTID);
        }
        if (postCache.getAsObject(postId) == null) {
            return 0;
        } else {
            // The unboxing cast expects the Long that putPostTime stored; a missing post gives 0.
            return (long) postCache.getAsObject(postId);
        }
    }

    /**
     * 获取评论次数
     *
     * @param postId postId
     * @return 次数
     */
    public static int getReCount(String postId) {
        if (postCountCache == null) {
            postCountCache = ACache.get(BaseApplication.getApplication(), RECOUNT);
        }
        if (postCountCache.getAsObject(postId) == null) {
            return 0;
        } else {
            // The cast expects the Integer stored by putReCount; a missing post counts as 0.
            return (int) postCountCache.getAsObject(postId);
        }
    }

    /**
     * 获取是否发帖
     *
     * @param postId postId
     * @return boolean
     */
    public static Boolean getSend(String postId) {
        if (sendCache == null) {
            sendCache = ACache.get(BaseApplication.getApplication(), SEND);
        }
        if (sendCache.getAsObject(postId) == null) {
            return false;
        } else {
            return (Boolean) sendCache.getAsObject(postId);
        }
    }

    /**
     * 保存发帖时间
     *
     * @param postId postId
     * @param time   time
     */
    public static void putPostTime(String postId, long time) {
        if (postCache == null) {
            postCache = ACache.get(BaseApplication.getApplication(), POSTID);
        }
        postCache.put(postId, time);
    }

    /**
     * 保存评论次数
     *
     * @param postId postId
     * @param count  count
     */
    public static void putReCount(String postId, int count) {
        if (postCountCache == null) {
            postCountCache = ACache.get(BaseApplication.getApplication(), RECOUNT);
        }
        postCountCache.put(postId, count);
    }

    /**
     * 保存是否评论过
     *
     * @param commentId commentId
     * @param isLike    isLike
     */
    public static void setIsLiks(String commentId, Boolean isLike) {
        if (likeCache == null) {
            likeCache = ACache.get(BaseApplication.getApplication(), LIKE);
        }
        // The lifetime is 28800 seconds (8 × 3600), after which getIsLikes falls back to false.
        likeCache.put(commentId, isLike, 28800); //8小时（秒）
    }

    /**
     * 保存是否发帖
     *
     * @param postId postId
     * @param isSend isSend
     */
    public static void setSend(String postId, Boolean isSend) {
        if (sendCache == null) {
            sendCache = ACache.get(BaseApplication.getApplication(), SEND);
        }
        // The lifetime is 600 seconds (10 × 60), after which getSend reports false again.
        sendCache.put(postId, isSend, 600); //10分钟（秒）
    }

}
