// Stand-in for the leaderboard service's client (no such SDK is served): submitted scores go on a
// local board in memory, best first, and each submit is reported to the observer.
package com.scoreloop.client.android.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ScoreloopManagerSingleton {

    private static ScoreloopManagerSingleton instance;

    final List<Double> scores = new ArrayList<Double>();
    private OnScoreSubmitObserver observer;

    public static void init(Context context) {
        instance = new ScoreloopManagerSingleton();
    }

    public static ScoreloopManagerSingleton get() {
        return instance;
    }

    public void setOnScoreSubmitObserver(OnScoreSubmitObserver observer) {
        this.observer = observer;
    }

    /**
     * The mode is ignored here, unlike the real service, which files each score under its game
     * mode.
     */
    public void onGamePlayEnded(Double score, Integer mode) {
        scores.add(score);
        Collections.sort(scores, Collections.reverseOrder());
        if (observer != null) {
            // 0: the score is on the board.
            observer.onScoreSubmit(0, null);
        }
    }
}
