// Stand-in for the analytics agent (no such SDK is served): it sends nothing and only keeps the
// screen that reported itself resumed last, until that screen reports its pause.
package com.stats.agent;

import android.content.Context;

public final class StatsAgent {

    public static Context resumed;

    public static void onPause(Context context) {
        if (resumed == context) {
            resumed = null;
        }
    }

    public static void onResume(Context context) {
        resumed = context;
    }
}
