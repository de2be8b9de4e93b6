/*
 * Launcher activity that hands creation, activity results and destruction to SDKHelper, calling
 * the superclass first except in onDestroy.
 */
package com.zalbezo.dari;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import xgame.help.SDKHelper;

/**
 * The app's launcher activity: it hands its lifecycle to SDKHelper.
 */
public class AppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKHelper.onCreate(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SDKHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// SDKHelper is told before the superclass tears the activity down.
		SDKHelper.onDestroy();
		super.onDestroy();
	}
}
