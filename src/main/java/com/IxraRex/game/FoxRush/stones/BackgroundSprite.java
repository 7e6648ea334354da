/*
 * Draws one background bitmap scaled to the screen each frame, shifted sideways while a ten-frame
 * shake countdown runs; update counts the shake down and draw reads it.
 */
package com.IxraRex.game.FoxRush.stones;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.IxraRex.game.FoxRush.GameEngine;
import com.IxraRex.game.FoxRush.R;
import com.IxraRex.game.FoxRush.util.ScreenSize;
import com.IxraRex.game.basic.GameObject;

/**
 * The background, stretched over the screen; after startShake it jolts sideways for a few frames.
 */
public final class BackgroundSprite implements GameObject {

    private Bitmap background;
    private Rect screen = new Rect();
    /** Frames left to shake, counted down in update */
    private int shakeFrames = 0;

    public BackgroundSprite(Resources resources, GameEngine game) {
        background = BitmapFactory.decodeResource(resources, R.drawable.background);
    }

    public final void startShake() {
        // A call during a shake restarts the count at 10.
        shakeFrames = 10;
    }

    @Override
    public final void update() {
        if (shakeFrames > 0)
            shakeFrames--;
    }

    @Override
    public final void draw(Canvas c) {
        // 6 pixels to the right on even frames left, to the left on odd ones.
        int dx = (shakeFrames == 0) ? 0 : (shakeFrames % 2 == 0 ? 6 : -6);
        // The rect is reused each frame and keeps the full screen width, so a shifted frame leaves
        // a 6-pixel strip at one edge uncovered. If update runs before draw, as in the test
        // harness, a shake draws frames with 9 down to 1 left, at -6, +6, and so on, ending at -6.
        // After that it draws at 0.
        screen.set(dx, 0, ScreenSize.screenWidth + dx, ScreenSize.screenHeight);
        c.drawBitmap(background, null, screen, null);
    }
}
