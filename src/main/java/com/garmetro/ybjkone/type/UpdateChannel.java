/*
 * Plain constants naming where upgrades come from; they carry no data.
 */
package com.garmetro.ybjkone.type;

/**
 * 升级渠道
 */
public enum UpdateChannel {
    Update_Self, Update_360, Update_Xiaomi, Update_Baidu
}
