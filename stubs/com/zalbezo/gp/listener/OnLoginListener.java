package com.zalbezo.gp.listener;

/**
 * Stand-in for the SDK's sign-in callback.
 */
public interface OnLoginListener {

	void onLoginSuccessful(String sdkUid);

	void onLoginFailed(String reason);
}
