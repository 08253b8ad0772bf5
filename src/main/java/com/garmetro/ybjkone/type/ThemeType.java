package com.garmetro.ybjkone.type;

/**
 * 主题模式：index 保存在 theme_mode / night_mode 中
 */
public enum ThemeType {
    DAY(0), NIGHT(1), EYE(2), CLASSICAL(3), WOMEN(4);

    public final int index;

    ThemeType(int index) {
        this.index = index;
    }
}
