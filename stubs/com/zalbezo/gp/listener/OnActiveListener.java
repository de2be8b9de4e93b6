package com.zalbezo.gp.listener;

/**
 * Stand-in for the SDK's operations-config callback.
 */
public interface OnActiveListener {

	void onSuccess(boolean isFbShow, boolean isMorePayShow, boolean isFbEffectShow, boolean isEvalShow);
}
