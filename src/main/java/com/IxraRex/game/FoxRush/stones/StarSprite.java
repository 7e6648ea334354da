/*
 * Moves one star bitmap down 1 to 3 pixels per frame from a random starting point; once its top
 * passes the bottom edge it restarts on the top row at a new random x.
 */
package com.IxraRex.game.FoxRush.stones;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.IxraRex.game.FoxRush.R;
import com.IxraRex.game.FoxRush.util.ScreenSize;
import com.IxraRex.game.basic.GameObject;

import java.util.Random;

/**
 * A star drifting down over the background from a random place; past the bottom it starts again
 * at the top.
 */
public final class StarSprite implements GameObject {

    /**
     * Static, so all stars draw from one shared sequence.
     */
    private static final Random random = new Random();
    private Bitmap star;
    private int x, y;
    /** Pixels per frame, 1 to 3 */
    private int speed;

    public StarSprite(Resources resources) {
        star = BitmapFactory.decodeResource(resources, R.drawable.star);
        x = random.nextInt(ScreenSize.screenWidth);
        y = random.nextInt(ScreenSize.screenHeight);
        // nextInt(3) gives 0 to 2, so speed is 1 to 3 and stays fixed for the star's life.
        speed = 1 + random.nextInt(3);
    }

    @Override
    public final void update() {
        y += speed;
        // Only the top is compared, strictly, so the wrap happens once the whole bitmap is below
        // the screen; a star exactly at the height stays for one more frame.
        if (y > ScreenSize.screenHeight) {
            y = 0;
            x = random.nextInt(ScreenSize.screenWidth);
        }
    }

    @Override
    public final void draw(Canvas c) {
        c.drawBitmap(star, x, y, null);
    }
}
