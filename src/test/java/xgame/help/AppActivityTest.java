/*
 * Starts AppActivity under Robolectric and checks that the splash was shown and the SDK
 * initialised. It then passes a result, destroys the activity, and compares the SDK and Lua calls
 * that were logged, in order.
 */
package xgame.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.zalbezo.dari.AppActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void startInitializesTheSdkAndHandsOnTheLifecycle() {
		// _initsdk is static and outlives earlier tests, so it is cleared to make setup's
		// initialisation observable.
		SDKHelper._initsdk = false;
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();

		assertEquals(1, ShadowLog.getLogsForTag("SplashView").size());
		assertEquals(1, SDKHelper.isInitSDK());
		shadowOf(controller.get()).callOnActivityResult(7, -1, null);
		controller.destroy();

		// The -1 result is Activity.RESULT_OK. The SDK double logs only the request and result
		// codes, not the intent.
		assertEquals(Arrays.asList("sdk sdkInitialize", "lua __G__initSDKSuccess ", "sdk onActivityResult 7 -1",
				"sdk onDestroy"), SDKHelperTest.take());
	}
}
