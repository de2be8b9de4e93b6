/*
 * Each test launches AppActivity and calls SDKHelper's static methods with JSON strings, as the
 * Lua side would. It then compares the ordered, prefixed lines that take() collects. The SDK
 * double's public static fields decide the login and config answers. Those fields and SDKHelper's
 * flag are static, so a value set early in a test still holds for its later calls.
 */
package xgame.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.zalbezo.dari.AppActivity;
import com.zalbezo.gp.EyouSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the Lua side against a launched AppActivity and reads, from the stand-ins' log lines,
 * what reached Lua ("lua ...") and the SDK ("sdk ...").
 */
@RunWith(RobolectricTestRunner.class)
public class SDKHelperTest {

	/**
	 * Log items are kept in capture order. Any other tag, such as SplashView, is dropped.
	 */
	static List<String> take() {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals("Cocos2dxLuaJavaBridge")) {
				lines.add("lua " + item.msg);
			} else if (item.tag.equals("EyouSDK")) {
				lines.add("sdk " + item.msg);
			}
		}
		// Clearing the log means the next take() sees only what happened after this one.
		ShadowLog.clear();
		return lines;
	}

	/**
	 * Startup logs its own init lines, which are discarded so assertions see only the call under
	 * test.
	 */
	private static Activity launch() {
		Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		take();
		return activity;
	}

	@Test
	public void battery() {
		launch();
		// The battery intent reports level 45 out of scale 100, and getBattery is expected to give
		// "45".
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra("level", 45).putExtra("scale", 100));
		assertEquals("45", SDKHelper.getBattery());
	}

	@Test
	public void login() {
		launch();
		// With the flag cleared, login is expected to tell Lua that init failed and not reach the
		// SDK at all.
		SDKHelper._initsdk = false;
		SDKHelper.login("{\"isAutoLogin\":false}");
		assertEquals(Arrays.asList("lua __G__initFailJHTip "), take());

		// initSDK sets the flag again. A null uid makes the double's login report failure.
		SDKHelper.initSDK();
		EyouSDK.signedInUid = null;
		SDKHelper.login("{\"isAutoLogin\":false}");
		assertEquals(Arrays.asList("sdk setAutoLoginStauts false", "sdk login",
				"lua __G__onloginSDKFailed {\"reason\":\"sign-in is not available\"}"), take());

		// When isAutoLogin is true, no setAutoLoginStauts call is expected, only the login.
		EyouSDK.signedInUid = "u42";
		SDKHelper.login("{\"isAutoLogin\":true}");
		assertEquals(Arrays.asList("sdk login", "lua __G__onloginSDKSuccess {\"sdkUid\":\"u42\"}"), take());

		// JSON without isAutoLogin is expected to produce no calls at all.
		SDKHelper.login("{}");
		assertEquals(Collections.emptyList(), take());
	}

	@Test
	public void pay() {
		launch();
		SDKHelper.pay("{\"EyouPayType\":\"googlePay\",\"serverId\":\"s1\",\"roleID\":\"r1\",\"sdkUid\":\"u1\","
				+ "\"productDesc\":\"gems\",\"amount\":\"0.99\",\"coOrderId\":\"o1\",\"sku\":\"sku1\",\"ctext\":\"ctx\"}");
		SDKHelper.pay("{\"EyouPayType\":\"morePay\",\"serverId\":\"s1\",\"roleID\":\"r1\",\"sdkUid\":\"u1\","
				+ "\"ctext\":\"ctx\"}");
		// An unrecognised pay type is expected to reach neither payment route.
		SDKHelper.pay("{\"EyouPayType\":\"cardPay\",\"serverId\":\"s1\"}");
		// In both routes, ctext "ctx" is expected to reach the SDK as "Y3R4\n" rather than
		// unchanged. The two routes also pass fields in different orders: sku comes before the
		// order id.
		assertEquals(Arrays.asList("sdk eyouPay s1 r1 u1 gems 0.99 sku1 o1 Y3R4\n", "sdk morePay s1 r1 u1 Y3R4\n"),
				take());

		// isOpenMorePay is expected to pass the double's flag straight through.
		EyouSDK.morePayShow = true;
		assertTrue(SDKHelper.isOpenMorePay());
		EyouSDK.morePayShow = false;
		assertFalse(SDKHelper.isOpenMorePay());
	}

	@Test
	public void gift() {
		launch();
		SDKHelper.startForGift("{\"serverID\":\"s1\",\"roleID\":\"r1\",\"sdkUid\":\"u1\"}");
		assertEquals(Arrays.asList("sdk startForGift s1 r1 u1"), take());
	}

	@Test
	public void eyouServiceAndFacebookCount() {
		launch();
		EyouSDK.fbShow = true;
		EyouSDK.morePayShow = false;
		EyouSDK.fbEffectShow = true;
		EyouSDK.evalShow = false;
		SDKHelper.starEyouService("{\"serverId\":\"s1\",\"roleID\":\"r1\",\"sdkUid\":\"u1\"}");
		// With fbShow true, the Facebook count sent to Lua is 1.
		SDKHelper.getFacebookQuantity("");
		assertEquals(Arrays.asList("sdk initEyouServiceInfo s1 r1 u1", "lua __G__onEyouConfig "
				+ "{\"isFbShow\":true,\"isMorePayShow\":false,\"isFbEffectShow\":true,\"isEvalShow\":false}",
				"lua __G__onFbCountCallBack {\"count\":1}"), take());

		EyouSDK.fbShow = false;
		SDKHelper.starEyouService("{\"serverId\":\"s1\",\"roleID\":\"r1\",\"sdkUid\":\"u1\"}");
		// The config lines are discarded so that only the count, now 0, is checked.
		take();
		SDKHelper.getFacebookQuantity("");
		assertEquals(Arrays.asList("lua __G__onFbCountCallBack {\"count\":0}"), take());
	}

	@Test
	public void store() {
		Activity activity = launch();
		// The double opens the market link itself. jumpToComment is expected to target the app's
		// own package.
		SDKHelper.goGooglePlay("{\"packageName\":\"com.example.other\"}");
		assertEquals("market://details?id=com.example.other",
				shadowOf(activity).getNextStartedActivity().getDataString());
		SDKHelper.jumpToComment();
		Intent comment = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, comment.getAction());
		assertEquals("market://details?id=com.zalbezo.dari", comment.getDataString());
	}

	@Test
	public void localCurrency() {
		// With a Taiwan locale, the currency check is true and Lua gets code 1. With en-US it gets
		// code 0.
		RuntimeEnvironment.setQualifiers("zh-rTW");
		launch();
		SDKHelper.getLocalCurrency();
		assertEquals(Arrays.asList("lua __G__onLocalCurrency {\"code\":1}"), take());
		RuntimeEnvironment.setQualifiers("en-rUS");
		launch();
		SDKHelper.getLocalCurrency();
		assertEquals(Arrays.asList("lua __G__onLocalCurrency {\"code\":0}"), take());
	}

	@Test
	public void config() {
		launch();
		assertEquals("{\"loginURL\":\"http:\\/\\/localhost\\/login\"}", SDKHelper.getConfig());
		// An unknown resource name is expected to give an empty string.
		assertEquals("", SDKHelper.getResourceValue("noSuchName"));
	}

	@Test
	public void expansionFile() {
		launch();
		// Storage must report mounted. The path is returned only once the obb folder exists, and
		// it names the file main.1.<package>.obb.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.zalbezo.dari");
		assertEquals("", SDKHelper.getAPKExpansionZipFilePath());
		assertTrue(obb.mkdirs());
		assertEquals(obb + "/main.1.com.zalbezo.dari.obb", SDKHelper.getAPKExpansionZipFilePath());
	}

	@Test
	public void customerService() {
		launch();
		// Lua's keys are named sdkuuid, role_id and server_id. They are expected to reach the SDK
		// in server, role, uid order.
		SDKHelper.openKeFu("{\"sdkuuid\":\"u1\",\"role_id\":\"r1\",\"server_id\":\"s1\"}");
		assertEquals(Arrays.asList("sdk openCustomerService s1 r1 u1"), take());
	}
}
