/*
 * Shared fixture for game tests. Each test gets a fresh GameActivity created after the cover, a
 * shadow of the engine's SoundPool, and an off-screen 320x470 canvas. Tests run frames
 * synchronously on the test thread, put item types on the falling pairs and send touches, and read
 * private fields by reflection.
 */
package com.IxraRex.game.FoxRush;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;

import com.IxraRex.game.FoxRush.stones.StonePair;
import com.IxraRex.game.basic.GameStatus;

import java.lang.reflect.Field;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * A game screen, after the cover has set the screen size, and the frames and touches that tests
 * give it.
 */
public abstract class GameHarness {

    ActivityController<GameActivity> controller;
    GameActivity game;
    GameEngine engine;
    ShadowSoundPool sounds;
    /**
     * Same size as Robolectric's default display, so pixel coordinates in the tests match where
     * the sprites draw.
     */
    Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(screen);

    @Before
    public void setUp() throws Exception {
        // available is static and lasts between tests in one run, so each test starts with no
        // recommendation.
        RecommendLoader.available = false;
        Robolectric.setupActivity(CoverActivity.class);
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
        engine = game.engine;
        // Reaches the pool through the engine's private soundPlayer, so tests can check which raw
        // resources were played.
        sounds = shadowOf((SoundPool) field(field(engine, "soundPlayer"), "pool"));
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on the object's own class, not inherited
        // ones.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    void frames(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            // Update, then draw, as one frame; the view's thread isn't involved.
            engine.update();
            engine.draw(canvas);
        }
    }

    /** Gives each falling pair items of this type before every frame, until the run ends. */
    void framesWithItems(int itemType, int n) throws Exception {
        // Checked before every frame, so no frame runs once the state is GameEnd.
        for (int i = 0; i < n && engine.getState() != GameStatus.GameEnd; i++) {
            for (String lane : new String[] {"lane1", "lane2", "lane3"}) {
                StonePair pair = (StonePair) field(engine, lane);
                // Setting both indexes before every frame forces the type onto pairs as they start
                // again.
                pair.leftIndex = pair.rightIndex = itemType;
            }
            frames(1);
        }
    }

    /** A touch at these coordinates of GameActivity's 480-high layout. */
    void touch(float x, float y) {
        // x is scaled by 480/470, so 100 becomes about 102.1 and 470 becomes 480; y passes through
        // unchanged. Down time, event time and meta state are 0.
        game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x * 480 / 470, y, 0));
    }

    /** Plays a run that scores with a bonus, then ends on a stone and flies off the screen. */
    void playToTheEnd() throws Exception {
        // Up to 2000 frames, until a ten-point bonus has been picked, so the run ends with a score
        // above 0.
        for (int i = 0; i < 2000 && engine.tenCount == 0; i++)
            framesWithItems(11, 1);
        // Type 0 is a stone, and framesWithItems stops at the frame that ends the run.
        framesWithItems(0, 800);
        // The flight climbs 20 pixels per frame, 600 in 30 frames, which is more than the
        // 470-pixel screen, so the fox leaves it and sends its message.
        frames(30);
        // Runs the message the fox posted, so GameHandler has ended the run before the test checks
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
