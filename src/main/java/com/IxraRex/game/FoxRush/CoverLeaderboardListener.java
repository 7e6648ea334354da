/*
 * Click handler for the title screen's leaderboard button. It reads the saved best score, using 0
 * when none is stored, reports it to Scoreloop as a finished game and opens the leaderboards
 * screen.
 */
package com.IxraRex.game.FoxRush;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

final class CoverLeaderboardListener implements View.OnClickListener {
    final CoverActivity activity;


    CoverLeaderboardListener(CoverActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
    	activity.bestScore = activity.getSharedPreferences("BestScore", Activity.MODE_WORLD_READABLE).getInt("bestScore", 0);
    	System.err.println(activity.bestScore);
        final Intent intent = new Intent(activity, LeaderboardsScreenActivity.class);
        // The observer is set before the score is reported, so the result reaches
        // CoverActivity.onScoreSubmit.
        ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(activity);
        ScoreloopManagerSingleton.get().onGamePlayEnded(Double.valueOf(activity.bestScore), null); 
        activity.startActivity(intent);
    }
}
