/*
 * Ends a run on the main thread once the fox's flight has left the screen: the message from the
 * sprite arrives in handleMessage, which saves the score, marks the recommendation ready and shows
 * it.
 */
package com.IxraRex.game.FoxRush;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives, on the main thread, the message the fox sends once its end-of-run flight has left the
 * screen, and ends the run there.
 */
final class GameHandler extends Handler {
    final GameActivity activity;


    GameHandler(GameActivity activity) {
        // Bound to the main looper whatever thread builds it, so a message sent from the game
        // thread is handled on the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }


    @Override
    public final void handleMessage(Message msg) {
        // Every message is handled the same way; its what and arguments are ignored.
        activity.saveBestScore(activity.engine.score);
        activity.markRecommendReady();
        activity.showRecommend();
    }
}
