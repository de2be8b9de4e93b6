package xgame.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.zalbezo.dari.AppActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	private static List<String> messages(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void startInitializesTheSdkAndHandsOnTheLifecycle() {
		SDKHelper._initsdk = false;
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();

		assertEquals(1, ShadowLog.getLogsForTag("SplashView").size());
		assertEquals(1, SDKHelper.isInitSDK());
		shadowOf(controller.get()).callOnActivityResult(7, -1, null);
		controller.destroy();

		assertEquals(Arrays.asList("sdkInitialize", "onActivityResult 7 -1", "onDestroy"),
				messages("EyouSDK"));
		assertEquals(Arrays.asList("__G__initSDKSuccess "), messages("Cocos2dxLuaJavaBridge"));
	}
}
