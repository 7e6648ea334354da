/*
 * Resolves a slot's bitmap. An index past the end is clamped to the last slot. The caller's array
 * is checked first, then a static map keyed by resource ID that all callers share. A resource is
 * decoded only on a miss in both.
 */
package com.IxraRex.game.basic;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

public final class BitmapCache {

	public static Bitmap loadBitmap(Resources r, Bitmap[] carrier, int[] resIds, int idx) {
		if (idx >= carrier.length) {
			idx = carrier.length - 1;
		}
		
		Bitmap result = carrier[idx];
		if (null == result) {
			int rid = resIds[idx];

			result = cache.get(rid);
			if (null == result) {
				result = BitmapFactory.decodeResource(r, rid);
				cache.put(rid, result);
			}
			carrier[idx] = result;
		}
		
		return result;
	}

	private static HashMap<Integer, Bitmap> cache = new HashMap<Integer, Bitmap>();

}
