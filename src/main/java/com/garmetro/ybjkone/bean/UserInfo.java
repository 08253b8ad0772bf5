package com.garmetro.ybjkone.bean;

/**
 * 用户信息
 */
public class UserInfo {
}
