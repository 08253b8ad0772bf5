package com.garmetro.ybjkone.config;

import com.garmetro.ybjkone.bean.AppControlBeanNew;

/**
 * 运行时配置
 */
public class AppConfig {
    /** 应用控制配置 */
    public static AppControlBeanNew APP_CONTROL_BEAN_NEW;
    /** 线上最新版本号 */
    public static int ON_LINE_VERSION_CODE = 0;
    /** 微信登录返回的 code */
    public static String CODE;
}
