package com.garmetro.ybjkone.bean;

/**
 * 应用控制配置，与 AppControlBeanNew 相同
 */
public class AppControlBean extends AppControlBeanNew {
}
