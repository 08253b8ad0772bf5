package com.garmetro.ybjkone.type;

/**
 * 驾照类型：name 为题库 DriveType 字段的代码，index 为保存在 ybjk_sp/car_type 中的序号
 */
public enum CarType {
    CAR("xc", 1), BUS("kc", 2), TRUCK("hc", 3), MOTOR("mtc", 4);

    public final String name;
    public final int index;

    CarType(String name, int index) {
        this.name = name;
        this.index = index;
    }
}
