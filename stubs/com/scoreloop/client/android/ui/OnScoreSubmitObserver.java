// Stand-in for the leaderboard service's submit callback (no such SDK is served).
package com.scoreloop.client.android.ui;

public interface OnScoreSubmitObserver {

    void onScoreSubmit(int status, Exception error);
}
