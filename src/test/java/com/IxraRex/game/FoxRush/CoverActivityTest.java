/*
 * Robolectric tests for the cover and more screens. They check the cover's full-screen window, its
 * ad and the screen size it records, the intents its buttons start, and a score submission read
 * from saved preferences. They also check the more screen's title, page and ad, and that it
 * finishes on pause.
 */
package com.IxraRex.game.FoxRush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.IxraRex.game.FoxRush.util.ScreenSize;
import com.google.ads.AdView;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CoverActivityTest {

    @Test
    public void coverStartsFullScreenWithItsAdAndScreenSize() {
        // setupActivity runs create, start and resume, so the cover's work on the window, ad and
        // ScreenSize is done before the checks.
        CoverActivity cover = Robolectric.setupActivity(CoverActivity.class);

        assertTrue((cover.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The ad is the first child added to the R.id.ad container.
        AdView ad = (AdView) ((ViewGroup) cover.findViewById(R.id.ad)).getChildAt(0);
        assertTrue(ad.request.keywords.contains("Android game kid space fox"));
        // Robolectric's default display is 320 by 470 pixels, and the cover records those sizes.
        assertEquals(320, ScreenSize.screenWidth);
        assertEquals(470, ScreenSize.screenHeight);
    }

    @Test
    public void startAndMoreOpenTheirScreensWithTheButtonId() {
        CoverActivity cover = Robolectric.setupActivity(CoverActivity.class);

        cover.findViewById(R.id.start).performClick();
        // getNextStartedActivity hands out the oldest intent not yet read, so each click is
        // checked right after it.
        Intent game = shadowOf(cover).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // The button id travels as its decimal string, not as an int.
        assertEquals(String.valueOf(R.id.start), game.getStringExtra("KEY_BTN_ID"));

        cover.findViewById(R.id.more).performClick();
        Intent more = shadowOf(cover).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(String.valueOf(R.id.more), more.getStringExtra("KEY_BTN_ID"));
    }

    @Test
    public void submitScorePutsTheBestScoreOnTheBoard() {
        CoverActivity cover = Robolectric.setupActivity(CoverActivity.class);

        // No best score saved yet: 0 goes on the board.
        cover.findViewById(R.id.submitp).performClick();
        // Written under the same file and key the cover reads, so the second submit sends 42.
        cover.getSharedPreferences("BestScore", Activity.MODE_PRIVATE).edit().putInt("bestScore", 42).commit();
        cover.findViewById(R.id.submitp).performClick();

        // The first intent, from submitting 0, is dropped; the second is the one checked.
        shadowOf(cover).getNextStartedActivity();
        Intent intent = shadowOf(cover).getNextStartedActivity();
        assertEquals(LeaderboardsScreenActivity.class.getName(), intent.getComponent().getClassName());
        // Building the board from that intent shows the submitted scores, and its text holds 42 on
        // the line before 0, so both submissions reached it.
        Activity board = Robolectric.buildActivity(LeaderboardsScreenActivity.class, intent).setup().get();
        TextView list = (TextView) ((ViewGroup) board.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(list.getText().toString().contains("42\n0\n"));
    }

    @Test
    public void moreShowsItsPageAndFinishesWhenPaused() {
        // setup runs through resume, so the pause below is a real lifecycle step.
        ActivityController<MoreActivity> controller = Robolectric.buildActivity(MoreActivity.class).setup();
        MoreActivity more = controller.get();

        assertEquals("More Sample Studio Games", more.getTitle());
        WebView web = (WebView) more.findViewById(R.id.WebView);
        // The web view's last loaded address is the page the screen opened.
        assertEquals("http://www.moregames.example/", shadowOf(web).getLastLoadedUrl());
        assertTrue(((ViewGroup) more.findViewById(R.id.ad)).getChildAt(0) instanceof AdView);

        controller.pause();
        // Pausing alone is enough to finish the screen.
        assertTrue(more.isFinishing());
    }
}
