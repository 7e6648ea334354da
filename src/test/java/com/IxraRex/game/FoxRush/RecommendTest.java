/*
 * Starts a Python file server for the recommendation JSON and icon before the class runs. Each
 * setup waits for the loader to report a recommendation, then plays a run to its end. The tests
 * then check the panel's contents, the engine's block on end-screen taps, the stored shown count
 * and the panel's buttons.
 */
package com.IxraRex.game.FoxRush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.net.Socket;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The end of a run with the recommendation server's stand-in serving stubs/recommend on this
 * machine.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest extends GameHarness {

    static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Serves the stubs/recommend directory on the loopback port the loader reads; output is
        // discarded, so it can't fill a pipe and stall the process.
        server = new ProcessBuilder("python3", "-m", "http.server", "8765", "--bind", "127.0.0.1",
                "--directory", "stubs/recommend").redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Tries to connect 100 times, 100 ms apart, about 10 seconds in all; if the port never
        // opens, setup goes on and the panel checks fail.
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket("127.0.0.1", 8765)) {
                return;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // destroy, then waitFor, so the process has ended and the port is freed before the class
        // finishes.
        server.destroy();
        server.waitFor();
    }

    @Override
    @Before
    public void setUp() throws Exception {
        super.setUp();
        // super.setUp reset available to false, so this waits, up to about 10 seconds, for a fetch
        // to finish with an icon.
        for (int i = 0; i < 100 && !RecommendLoader.available; i++)
            Thread.sleep(100);
        playToTheEnd();
    }

    @Test
    public void theEndOfARunShowsTheRecommendation() {
        assertEquals(View.VISIBLE, game.findViewById(R.id.recommend).getVisibility());
        // Title, description and icon come from the served JSON.
        assertEquals("Star Hopper", ((TextView) game.findViewById(R.id.r_title)).getText().toString());
        assertEquals("Hop from star to star before the night ends.", ((TextView) game.findViewById(R.id.r_desc)).getText().toString());
        assertNotNull(game.findViewById(R.id.r_icon).getBackground());
        assertTrue(engine.recommendActive);
        // Showing the panel raised the count kept by RecommendPrefs from 0 to 1.
        assertEquals(1, game.getSharedPreferences("Recommend", Context.MODE_PRIVATE).getInt("recommendCount", 0));
    }

    @Test
    public void cancelHidesThePanelAndTheImagesOpenTheLink() {
        // The download button and the icon open the same link, one ACTION_VIEW intent each, in
        // click order.
        game.findViewById(R.id.r_download).performClick();
        game.findViewById(R.id.r_icon).performClick();
        for (int i = 0; i < 2; i++) {
            Intent view = shadowOf(game).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://www.moregames.example/star-hopper", view.getDataString());
        }

        // Cancel hides the panel and clears recommendActive, so the restart tap, blocked until
        // now, starts a new game screen.
        game.findViewById(R.id.r_cancel).performClick();
        assertEquals(View.GONE, game.findViewById(R.id.recommend).getVisibility());
        touch(100, 335);
        assertEquals(GameActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }
}
