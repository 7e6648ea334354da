/*
 * Starts an activity of the given class from host, either at once or when the view with btnId is
 * clicked. Clicks go through ButtonClickListener, which also passes the button ID.
 */
package com.IxraRex.game.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public final class ActivityLauncher {

	public static void launch(Activity host, Class clz) {
		Intent intent = new Intent(host, clz);
		host.startActivity(intent);
	}

	public static void bindButtonLaunch(Activity host, int btnId, Class clz) {
		View btn = host.findViewById(btnId);
		ButtonClickListener l = new ButtonClickListener(host, clz, btnId);
		btn.setOnClickListener(l);
	}
    
}
