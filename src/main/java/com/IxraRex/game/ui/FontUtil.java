/*
 * Holds one typeface loaded from assets and applies it to Paints and to every TextView in a view
 * tree, recursing through ViewGroups. loadFont loads only on its first call, so a later call with
 * another font name keeps the first typeface. Call loadFont before the apply methods, which
 * otherwise pass the unset field.
 */
package com.IxraRex.game.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class FontUtil {

	private static Typeface typeface;

    public static void loadFont(Context host, String font) {
    	if (null == typeface) {
    		typeface = Typeface.createFromAsset(host.getAssets(), font);
    	}
    }
    
    public static void applyFont(Paint paint) {
    	paint.setTypeface(typeface);
    }
    
    public static void applyFontToViews(View v) {
    	if (v instanceof ViewGroup) {
    		ViewGroup vg = (ViewGroup)v;
    		int cc = vg.getChildCount();
    		for (int i=0; i<cc; i++) {
    			applyFontToViews(vg.getChildAt(i));
    		}
    	} else if (v instanceof TextView) {
    		((TextView)v).setTypeface(typeface);
    	}
    }

}
