/*
 * Reads and writes one counter under the key recommendCount in the private Recommend preferences
 * file; the reader keeps the preferences object that the writer then uses.
 */
package com.IxraRex.game.FoxRush.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * How often the recommendation panel was shown; getRecommendCount must come before
 * setRecommendCount, as it opens the preferences that the setter writes to.
 */
public final class RecommendPrefs {

	private SharedPreferences prefs;

	public int getRecommendCount(Context context) {
		prefs = context.getSharedPreferences("Recommend", Context.MODE_PRIVATE);
		// 0 when the counter was never written.
		return prefs.getInt("recommendCount", 0);
	}

	public void setRecommendCount(int count) {
		// commit writes synchronously, and its boolean result is ignored.
		prefs.edit().putInt("recommendCount", count).commit();
	}

}
