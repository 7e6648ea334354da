/*
 * Guards the leaderboard manager's init with a static flag, so only the first call in a process
 * runs it; it passes the application context rather than the activity.
 */
package com.IxraRex.game.FoxRush.util;

import android.app.Activity;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

/**
 * Readies the leaderboard client once per process; every screen may call init on create.
 */
public final class ScoreloopInit {

	private static boolean initialized = false;

	public static void init(Activity activity) {
		if (!initialized) {
			ScoreloopManagerSingleton.init(activity.getApplicationContext());
			initialized = true;
		}
	}

}
