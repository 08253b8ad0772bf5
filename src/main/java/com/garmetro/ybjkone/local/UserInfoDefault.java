/*
 * Holds a single process-wide instance of the current UserInfo and a login flag, both set from
 * outside. The instance is created lazily with an empty UserInfo, so getUserInfo returns a
 * non-null object until setUserInfo replaces it.
 */
package com.garmetro.ybjkone.local;

import com.garmetro.ybjkone.bean.UserInfo;

/**
 * 对于实体类的管理包括获取返回数据前都用默认的UserInfo对象
 * 
 * @ClassName: UserInfoDefault
 */
public class UserInfoDefault {

	/* 通过数据管理引用UserInfo */

	private static UserInfoDefault instance;
	private UserInfo mUserInfo;
	/**
	 * Starts false and changes only through setUserLogined.
	 */
	private boolean isUserLogined = false;

	public static UserInfoDefault getInstance() {
		if (instance == null) {
			synchronized (UserInfoDefault.class) {
				if (instance == null) {
					instance = new UserInfoDefault();
				}
			}
		}
		return instance;
	}

	private UserInfoDefault() {
		init();
	}

	/**
	 * Always returns the constant "0", independent of any instance state.
	 */
	public static String getSQH() {
		return "0";
	}

	private void init() {
		// 初始化一下需要提前用到的信息
		mUserInfo = new UserInfo();
	}

	public UserInfo getUserInfo() {
		return mUserInfo;
	}

	public boolean isUserLogined() {
		return isUserLogined;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.mUserInfo = userInfo;
	}

	public void setUserLogined(boolean isUserLogined) {
		this.isUserLogined = isUserLogined;
	}

}
