/*
 * Click handler that starts targetClass from the stored activity. It adds the button ID as a
 * string extra under KEY_BTN_ID for the launched activity to read.
 */
package com.IxraRex.game.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class ButtonClickListener implements View.OnClickListener {

    private final Activity activity;

	private final Class targetClass;

	private final int buttonId;

    ButtonClickListener(Activity a, Class t, int bid) { 
    	this.activity = a; 
    	this.targetClass = t;
    	this.buttonId = bid;
    }

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, targetClass);
		Bundle d = new Bundle();
		// The ID is stored as decimal text, so 12 becomes "12".
		d.putString("KEY_BTN_ID", String.valueOf(buttonId));
		intent.putExtras(d);
		activity.startActivity(intent);
	}

}
