package com.garmetro.mylibrary.e;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 
 * 字符串工具类
 *
 */
public class StringUtils2 {

    /**
     * 当对象为空时，返回""
     * @param obj 对象
     * @return 返回值
     */
    public static String toStringOrEmpty(Object obj) {
    	return obj == null ? "" : String.valueOf(obj);
	}
    
	/**
	 * 判断字符串是否为null或者为空
	 * 
	 * @param str
	 *            判断对象
	 * @return
	 */
	public static boolean isNullOrEmpty(String str) {
		// The literal text "null" also counts as empty.
		if (str == null || "".equals(str) || "null".equals(str))
			return true;
		return false;
	}

	/**
	 * 字符串转成int型
	 * @param str 被转换字符串
	 * @return 返回值
	 */
	public static int parseIntOrZero(String str) {
		int val = 0;
		if(isNullOrEmpty(str))
			return val;
		try {
			// Overflow and non-numeric text both yield 0, the same as a parsed "0".
			val = Integer.valueOf(str);
		} catch (NumberFormatException e) {
		}
		return val;
	}
	
	/**
	 * 根据手机号码段判断是否是手机号码
	 * @param mobile 手机号码
	 * @return 返回值
	 */
	public static boolean isMobileNumber(String mobile){
		boolean flag = false;
		Pattern p = Pattern.compile("[0-9]*");
		if(mobile == null || "".equals(mobile) || mobile.length() != 11 || !p.matcher(mobile).matches()){  
			flag=false;
		}else{
			// The length check and digits-only check come first, so this parse cannot fail;
			// leading "13" to "19" passes, while "10" to "12" fails.
			int head=Integer.valueOf(mobile.substring(0, 2));
			flag=head>12 && head<=19;
		}
		return flag;
	}

	/**
	 * 判断字符串是否是纯数字 或者是带负号（有中划线）的数字
	 * @param str 判断字符串
	 * @return 返回值
	 */
	public static boolean isNumeric(String str) {
		// All hyphens are removed, so "1-2-3" also passes, and "" passes because isDigitsOnly
		// accepts it.
		return TextUtils.isDigitsOnly(str)
				|| TextUtils.isDigitsOnly(str.replaceAll("-", ""));
	}
}
