package com.zalbezo.gp.ui;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the SDK's splash screen: it only logs that it was shown; no art.
 */
public class SplashView {

	public static void show(Activity activity) {
		Log.i("SplashView", "show");
	}
}
