/*
 * Methods log their name and arguments under one tag, login and config answers come from public
 * static fields that the tests set, and the market link and currency check are worked out locally.
 */
package com.zalbezo.gp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.zalbezo.gp.listener.OnActiveListener;
import com.zalbezo.gp.listener.OnLoginListener;
import com.zalbezo.gp.model.PayParam;

import java.util.Currency;
import java.util.Locale;

/**
 * Stand-in for the maker's sign-in, billing and operations SDK. Sign-in, billing and the
 * operations server are not rebuilt: every call logs, under the tag EyouSDK, its name and the
 * arguments it got. Billing answers unpaid; only a test's own call sets signedInUid or the flags.
 */
public class EyouSDK {

	private static final String TAG = "EyouSDK";
	private static final EyouSDK _instance = new EyouSDK();

	public static String signedInUid = null;
	public static boolean fbShow = false;
	public static boolean morePayShow = false;
	public static boolean fbEffectShow = false;
	public static boolean evalShow = false;

	public static EyouSDK getInstance() {
		return _instance;
	}

	private static void log(String method, Object... args) {
		StringBuilder msg = new StringBuilder(method);
		for (Object arg : args) {
			msg.append(' ').append(arg);
		}
		Log.i(TAG, msg.toString());
	}

	public static void sdkInitialize(Activity activity) {
		log("sdkInitialize");
	}

	public void onDestroy() {
		log("onDestroy");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		log("onActivityResult", requestCode, resultCode);
	}

	public void setAutoLoginStauts(Activity activity, boolean isAutoLogin) {
		log("setAutoLoginStauts", isAutoLogin);
	}

	public void login(Activity activity, OnLoginListener listener) {
		log("login");
		if (signedInUid != null) {
			listener.onLoginSuccessful(signedInUid);
		} else {
			listener.onLoginFailed("sign-in is not available");
		}
	}

	public void eyouPay(Activity activity, PayParam payParam) {
		log("eyouPay", payParam.serverId, payParam.roleid, payParam.sdkuid, payParam.product,
				payParam.amount, payParam.googleSku, payParam.cpOrderId, payParam.ctext);
	}

	public void morePay(Activity activity, String serverId, String roleId, String sdkUid, String ctext) {
		log("morePay", serverId, roleId, sdkUid, ctext);
	}

	public boolean isOpenMorePay(Activity activity) {
		return morePayShow;
	}

	public void startForGift(Activity activity, String serverId, String roleId, String sdkUid) {
		log("startForGift", serverId, roleId, sdkUid);
	}

	public void goGooglePlay(Activity activity, String packageName) {
		log("goGooglePlay", packageName);
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + packageName)));
	}

	public void initEyouServiceInfo(Activity activity, String serverId, String roleId, String sdkUid,
			OnActiveListener listener) {
		log("initEyouServiceInfo", serverId, roleId, sdkUid);
		listener.onSuccess(fbShow, morePayShow, fbEffectShow, evalShow);
	}

	public boolean isTWDCurrency(Activity activity) {
		Locale locale = activity.getResources().getConfiguration().getLocales().get(0);
		if (locale.getCountry().isEmpty()) {
			return false;
		}
		return "TWD".equals(Currency.getInstance(locale).getCurrencyCode());
	}

	public void openCustomerService(String serverId, String roleId, String sdkUid) {
		log("openCustomerService", serverId, roleId, sdkUid);
	}
}
