package com.garmetro.ybjkone.bean;

/**
 * 应用控制配置（config/appControl.json 或 app_control_android.json），结构同 AppConfigBean
 */
public class AppControlBeanNew extends AppConfigBean {
}
