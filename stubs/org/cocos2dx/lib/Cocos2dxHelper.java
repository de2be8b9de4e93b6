package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos2d-x engine's helper. There is no GL thread here: the runnable runs at once.
 */
public class Cocos2dxHelper {

	public static void runOnGLThread(final Runnable runnable) {
		runnable.run();
	}
}
