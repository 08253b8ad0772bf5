/*
 * Maps the four vehicle type codes to their display labels, with the car code as the default.
 */
package com.garmetro.ybjkone.bean;

public class CarTypeBean {
    public static final String MOTOR = "mtc"; //摩托车
    public static final String MOTOR_LABEL = "摩托车";
    public static final String CAR = "xc";  //小车
    public static final String CAR_LABEL = "小车";
    public static final String TRUCK = "hc";  //货车
    public static final String TRUCK_LABEL = "货车";
    public static final String BUS = "kc";  //客车
    public static final String BUS_LABEL = "客车";


    //默认为小车
    public static final String DEFAULT = CAR;

    /**
     * Compares with id.equals, so id must not be null; for example hc returns TRUCK_LABEL, and any
     * unknown code returns an empty string rather than null.
     */
    public static String getLabelFromId(String id) {
        if (id.equals(CarTypeBean.MOTOR)) {
            return CarTypeBean.MOTOR_LABEL;
        } else if (id.equals(CarTypeBean.CAR)) {
            return CarTypeBean.CAR_LABEL;
        } else if (id.equals(CarTypeBean.TRUCK)) {
            return CarTypeBean.TRUCK_LABEL;
        } else if (id.equals(CarTypeBean.BUS)) {
            return CarTypeBean.BUS_LABEL;
        } else {
            return "";
        }
    }
}
