/*
 * Carries no data; ordinal() follows the declaration order shown.
 */
package com.garmetro.ybjkone.type;

/**
 * 广告类型
 */
public enum ADType {
    NONE, BAIDU_AD, SELF
}
