/*
 * Handles taps on the recommendation panel: cancel hides the panel and lifts the engine's block on
 * game-over taps, and any other view this listener is attached to opens the fetched link.
 */
package com.IxraRex.game.FoxRush;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * r_cancel closes the recommendation panel; r_download and r_icon open the recommended game.
 */
final class RecommendClickListener implements View.OnClickListener {
    final GameActivity activity;


    RecommendClickListener(GameActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.r_cancel) {
            activity.recommendLayout.setVisibility(View.GONE);
            // The game-over restart and exit taps work again.
            activity.engine.recommendActive = false;
        } else {
            // Any id other than r_cancel lands here, so attaching this listener to a new view
            // makes that view open the link as well; link is whatever RecommendLoader read last.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(RecommendLoader.link)));
        }
    }
}
