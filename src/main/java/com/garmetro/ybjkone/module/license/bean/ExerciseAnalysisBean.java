/*
 * Has getters only and no setters, so its fields can be filled only by reflection, as a JSON
 * parser does.
 */
package com.garmetro.ybjkone.module.license.bean;

/**
 * 试题评论：在 ExerciseAnalysisMainBean 之上加楼层、时间和所回复的评论
 */
public class ExerciseAnalysisBean extends ExerciseAnalysisMainBean {

    private ReCntBean reCnt;
    private int floor;
    private long time;

    public ReCntBean getReCnt() {
        return reCnt;
    }

    public int getFloor() {
        return floor;
    }

    public long getTime() {
        return time;
    }

    /**
     * The quoted comment being replied to; its floor is a string here, while the outer floor is an
     * int.
     */
    public static class ReCntBean {
        private String cnt;
        private String floor;
        private String nick;

        public String getCnt() {
            return cnt;
        }

        public String getFloor() {
            return floor;
        }

        public String getNick() {
            return nick;
        }
    }
}
