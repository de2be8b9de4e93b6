package com.zalbezo.gp.utils;

import android.util.Log;

/**
 * Stand-in for the SDK's debug log.
 */
public class LogUtil {

	public static void d(String msg) {
		Log.d("LogUtil", msg);
	}
}
