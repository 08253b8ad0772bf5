/*
 * Thin wrapper over the Logger library: the debug, error, throwable and message methods log only
 * while the static enabled flag is true, while logObject skips only null and ignores the flag.
 */
package com.garmetro.mylibrary.d;

import com.orhanobut.logger.Logger;

/**
 * 辅助日志打印
 *
 */
public class LogUtil {
	// TODO 发布改为false
	public static boolean enabled = true;
	
	/**
	 * 写Log
	 * @param log 数据内容
	 */
	public static final void logObject(Object log) {
		if(log == null) return;
		Logger.i(log.toString(), new Object[0]);
	}

	public static final void logDebug(String log) {
		if(enabled) Logger.d(log);
	}

	public static final void logThrowable(Throwable tr) {
		if(enabled) Logger.e(tr.getMessage());
	}

	public static final void logError(String log) {
		if(enabled) Logger.e(log);
	}

	public static final void logMessage(String log) {
		if(enabled) Logger.i(log, new Object[0]);
	}
	
}
