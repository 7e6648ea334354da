// Stand-in for the leaderboard service's board screen (no such SDK is served): a plain list of the
// scores kept by ScoreloopManagerSingleton, best first.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class LeaderboardsScreenActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder board = new StringBuilder();
        for (Double score : ScoreloopManagerSingleton.get().scores) {
            board.append(score.intValue()).append('\n');
        }
        TextView list = new TextView(this);
        list.setText(board);
        setContentView(list);
    }
}
