/*
 * Robolectric tests of the game screen, mostly driving engine frames on the test thread and
 * reading pixel colours from the harness canvas. They cover the view's own thread, touches and
 * lanes, scoring and item pickups, a stone ending the run and speed tiers. They also cover the
 * pause button, back key and overlay, the end board and its taps, saving the best score, and sound
 * and stats across pause and resume.
 */
package com.IxraRex.game.FoxRush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.IxraRex.game.FoxRush.stones.BearSprite;
import com.IxraRex.game.FoxRush.stones.StonePair;
import com.IxraRex.game.basic.GameStatus;
import com.IxraRex.game.basic.sound.BGV;
import com.stats.agent.StatsAgent;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The game screen on Robolectric's 320x470 display, with the recommendation server down.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest extends GameHarness {

    /**
     * Exact ARGB colours the drawables paint at the pixels probed below; changing a drawable
     * changes these.
     */
    static final int BACKGROUND = 0xFF0D1B3E, FOX = 0xFFFF6D00, PAUSE = 0xFF1565C0, DIGIT = 0xFF283593,
            BOARD = 0xFF1A1A40, BADGE = 0xFFFF8F00;
    /**
     * Colours of the falling items; any one of them on screen means a pair is visible.
     */
    static final int[] ITEMS = {0xFF9E9E9E, 0xFF8D6E63, 0xFF607D8B, 0xFF5D4037, 0xFF424242, 0xFFFFD600, 0xFF00E5FF};

    int lane() throws Exception {
        // The fox sprite sits in the engine's field named chicken.
        return ((BearSprite) field(engine, "chicken")).getLane();
    }

    boolean showsItems() {
        // Compares every pixel against each item colour and stops at the first match.
        for (int x = 0; x < screen.getWidth(); x++)
            for (int y = 0; y < screen.getHeight(); y++)
                for (int c : ITEMS)
                    if (screen.getPixel(x, y) == c)
                        return true;
        return false;
    }

    @Test
    public void theViewsThreadRunsTheEngine() throws Exception {
        // Counts down on each posted frame, 40 in all.
        final CountDownLatch posted = new CountDownLatch(40);
        ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            int locks;

            @Override
            public Canvas lockCanvas(Rect dirty) {
                // The surface isn't ready for the first frame.
                return locks++ == 0 ? null : canvas;
            }

            @Override
            public void unlockCanvasAndPost(Canvas c) {
                posted.countDown();
            }
        };
        // Calling the callbacks directly with the fake holder starts and stops the real
        // GameThread.
        BGV view = (BGV) game.findViewById(R.id.game_area);
        view.surfaceCreated(holder);
        // Waits up to 20 seconds for the thread to post 40 frames.
        assertTrue(posted.await(20, TimeUnit.SECONDS));
        // Destroying the surface joins the thread, so nothing draws on the canvas while its pixels
        // are read.
        view.surfaceDestroyed(holder);

        // The engine's distance grew by at least 40 over the frames the thread ran.
        assertTrue((Float) field(engine, "distance") >= 40);
        // On a 320-wide screen lane 1 starts at x 106; the probe is 30 pixels in and 90 above the
        // bottom.
        assertEquals(FOX, screen.getPixel(106 + 30, 470 - 90));
        assertEquals(PAUSE, screen.getPixel(240, 30));
        assertEquals(DIGIT, screen.getPixel(31, 24));
        assertEquals(DIGIT, screen.getPixel(261, 24));
        // A star may hide one of the two, never both.
        assertTrue(BACKGROUND == screen.getPixel(160, 100) || BACKGROUND == screen.getPixel(164, 100));
    }

    @Test
    public void fallingPairsStartOnceTheirDistancePasses() throws Exception {
        // Thirty frames don't cover enough distance for any pair to show; sixty do.
        frames(30);
        assertFalse(showsItems());
        frames(30);
        assertTrue(showsItems());
    }

    @Test
    public void touchesMoveTheFoxToTheirLane() throws Exception {
        assertEquals(1, lane());
        // 50 scales to about 51, inside the left third (0 to 106), so the fox moves to lane 0;
        // each move plays chick_die.
        touch(50, 300);
        assertEquals(0, lane());
        assertTrue(sounds.wasResourcePlayed(R.raw.chick_die));
        frames(1);
        // Lane 0 starts at x 0.
        assertEquals(FOX, screen.getPixel(30, 470 - 90));

        sounds.clearPlayed();
        touch(50, 300);
        // A touch in the fox's own lane plays nothing.
        assertFalse(sounds.wasResourcePlayed(R.raw.chick_die));
        // 300 scales to about 306, in the right third.
        touch(300, 300);
        assertEquals(2, lane());
        frames(1);
        // Lane 2 starts at 640 / 3 = 213.
        assertEquals(FOX, screen.getPixel(213 + 30, 470 - 90));

        game.paused = true;
        // This spot is in the middle lane, so staying in lane 2 shows that paused touches don't
        // move the fox.
        touch(160, 100);
        assertEquals(2, lane());
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    public void onA1080PixelWideScreenEachThirdIsALane() throws Exception {
        for (int lane : new int[] {0, 1, 2}) {
            // Sent unscaled at 180, 540 and 900, the centres of the three 360-pixel thirds of the
            // 1080-wide screen.
            game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 180 + 360 * lane, 1000, 0));
            assertEquals(lane, lane());
        }
    }

    @Test
    public void passedPairsAndBonusesAddUpToTheScore() throws Exception {
        // The fox stays in the middle lane; every item is the ten-point one, then the five-point one.
        framesWithItems(11, 800);
        framesWithItems(12, 800);
        // Pairs and bonuses count in draw; update adds them up.
        engine.update();

        assertEquals(GameStatus.GameStart, engine.getState());
        assertTrue(engine.oneCount > 0 && engine.tenCount > 0 && engine.fiveCount > 0);
        // For example, 50 passed pairs, 3 tens and 2 fives give 50 + 30 + 10 = 90.
        assertEquals(engine.oneCount + 10 * engine.tenCount + 5 * engine.fiveCount, engine.score);
        assertTrue(sounds.wasResourcePlayed(R.raw.eat_donut));
    }

    @Test
    public void onlyItemsInTheFoxsLaneReachIt() throws Exception {
        for (int lane = 0; lane < 3; lane++) {
            // The move comes before the count is taken, so only pickups in this lane add to
            // tenCount.
            engine.moveChick(lane);
            int picked = engine.tenCount;
            for (int i = 0; i < 1000; i++) {
                framesWithItems(11, 1);
                // A picked item is hidden until its pair starts again.
                for (String name : new String[] {"lane1", "lane2", "lane3"}) {
                    StonePair pair = (StonePair) field(engine, name);
                    int[] lanes = (int[]) field(pair, "laneIndex");
                    // Alpha 0 marks a picked item; laneIndex[0] is the left item's lane and [1]
                    // the right's, and a hidden item must be in the fox's lane.
                    assertTrue(pair.leftPaint.getAlpha() > 0 || lanes[0] == lane);
                    assertTrue(pair.rightPaint.getAlpha() > 0 || lanes[1] == lane);
                }
            }
            // Each lane must pick at least one bonus within 1000 frames.
            assertTrue(engine.tenCount > picked);
        }
    }

    @Test
    public void aStoneEndsTheRun() throws Exception {
        // Type 0 is a stone; framesWithItems stops at the end of the run.
        framesWithItems(0, 800);

        assertEquals(GameStatus.GameEnd, engine.getState());
        assertTrue(sounds.wasResourcePlayed(R.raw.bomb));
        // shakeFrames still counting shows that startShake ran within the last ten frames.
        assertTrue((Integer) field(field(engine, "background"), "shakeFrames") > 0);
        assertTrue(((BearSprite) field(engine, "chicken")).isFlying());
    }

    @Test
    public void speedTiersChangeAtTheirDistances() throws Exception {
        // framesWithItems sets all pairs alike, and lane1 is the one checked.
        StonePair pair = (StonePair) field(engine, "lane1");
        Field distance = GameEngine.class.getDeclaredField("distance");
        distance.setAccessible(true);

        // Setting distance directly skips the frames needed to reach it.
        distance.set(engine, 600f);
        engine.update();
        // Speed is 2 after the first update from 600 and 3, with stepUnit 12, after the second;
        // the tier changes as update moves distance past an edge just above 600.
        assertEquals(2, field(pair, "speed"));
        engine.update();
        assertEquals(3, field(pair, "speed"));
        assertEquals(12, field(pair, "stepUnit"));

        // A far distance gives speed 7 and stepUnit 27.
        distance.set(engine, 5000f);
        engine.update();
        assertEquals(7, field(pair, "speed"));
        assertEquals(27, field(pair, "stepUnit"));
    }

    @Test
    public void pauseButtonBackAndTheOverlay() throws Exception {
        // 250,20 scales to about 255,20, on the pause button; a second touch there resumes.
        touch(250, 20);
        assertTrue(game.paused);
        float distance = (Float) field(engine, "distance");
        // Frames run while paused leave distance unchanged.
        frames(5);
        assertEquals(distance, field(engine, "distance"));
        touch(250, 20);
        assertFalse(game.paused);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back pauses and the second resumes.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(game.paused);
        sounds.clearPlayed();
        engine.moveChick(0);
        // Sounds play again after resuming.
        assertTrue(sounds.wasResourcePlayed(R.raw.chick_die));

        // Back is consumed and pauses, which shows the overlay.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(game.paused);
        // A touch on the overlay's left side (100,250) resumes; one on its right side (220,250)
        // returns to the cover and finishes this screen.
        touch(100, 250);
        assertFalse(game.paused);

        game.paused = true;
        touch(220, 250);
        assertEquals(CoverActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void gameOverSavesTheBestAndShowsTheBoard() throws Exception {
        // Runs the fetch on the test thread; with no server available stays false, so the panel
        // stays hidden at the end.
        CoverActivity.recommendData.run();
        playToTheEnd();

        // The run scored above 0 from its picked bonus, beating the stored best of 0, so
        // GameHandler saved it.
        assertEquals(engine.score, game.getSharedPreferences("BestScore", Activity.MODE_PRIVATE).getInt("bestScore", 0));
        assertEquals(View.GONE, game.findViewById(R.id.recommend).getVisibility());
        // Once the run has ended, back doesn't pause.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(game.paused);

        // The board isn't drawn yet when the fox leaves; 40 more frames bring it.
        assertFalse(BOARD == screen.getPixel(45, 75));
        frames(40);
        assertEquals(BOARD, screen.getPixel(45, 75));
        // endFrames is below 120 here; running 120 minus endFrames plus 1 more frames, for example
        // 81 when it is 40, brings the badge.
        assertTrue(engine.endFrames < 120);
        assertFalse(BADGE == screen.getPixel(25, 255));
        frames(120 - engine.endFrames + 1);
        assertEquals(BADGE, screen.getPixel(25, 255));

        // While recommendActive holds the end screen, restart (100,335) and exit (200,335) taps do
        // nothing.
        engine.recommendActive = true;
        touch(100, 335);
        touch(200, 335);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertFalse(game.isFinishing());

        engine.recommendActive = false;
        // Exit finishes the screen.
        touch(200, 335);
        assertTrue(game.isFinishing());
        // Restart starts one new game screen; the second tap starts nothing more, as the null
        // below shows.
        touch(100, 335);
        touch(100, 335);
        assertEquals(GameActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void theBestScoreIsSavedOnlyWhenBeaten() {
        // Sets the best score held in memory; saveBestScore compares against it, not against the
        // stored value.
        game.bestScore = 10;
        game.saveBestScore(5);
        // 5 is below 10, so nothing is written and the file still reads 0.
        assertEquals(0, game.getSharedPreferences("BestScore", Activity.MODE_PRIVATE).getInt("bestScore", 0));
        game.saveBestScore(11);
        assertEquals(11, game.getSharedPreferences("BestScore", Activity.MODE_PRIVATE).getInt("bestScore", 0));
    }

    @Test
    public void pauseAndResumeSilenceTheSoundsAndReportToStats() throws Exception {
        // After the pause the stats agent holds no resumed screen and lane moves stay silent.
        controller.pause();
        assertNull(StatsAgent.resumed);
        sounds.clearPlayed();
        engine.moveChick(0);
        assertFalse(sounds.wasResourcePlayed(R.raw.chick_die));

        controller.resume();
        assertSame(game, StatsAgent.resumed);
        // Lane 2, not 0, so this is a real move that plays its sound.
        engine.moveChick(2);
        assertTrue(sounds.wasResourcePlayed(R.raw.chick_die));
    }
}
