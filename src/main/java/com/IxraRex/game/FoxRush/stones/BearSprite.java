/*
 * Tracks the fox's lane, position and hit box and moves it between lanes. It shows a picked bonus
 * for ten frames and, after startFlying, raises the fox 20 pixels per update. The engine reads
 * bounds for collisions and getLane for the current lane, and the handler passed in gets an empty
 * message once the fox is gone.
 */
package com.IxraRex.game.FoxRush.stones;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;

import com.IxraRex.game.FoxRush.GameEngine;
import com.IxraRex.game.FoxRush.R;
import com.IxraRex.game.FoxRush.util.ScreenSize;
import com.IxraRex.game.basic.GameObject;

/**
 * The player's fox, two of its heights above the bottom, at the left edge of its lane's third of
 * the screen. There a falling pair's hit boxes cross it only in its own lane. At the end of a run
 * it flies up, and once it has left the screen it sends one message to the handler.
 */
public final class BearSprite implements GameObject {

    /** Hit box, where the fox is drawn */
    public Rect bounds = new Rect();
    /**
     * bonus stays null until setBomb picks one of the two bitmaps.
     */
    private Bitmap bear, tenBonus, fiveBonus, bonus;
    private Handler handler;
    private int lane, x, y;
    /** Frames left to show the picked bonus */
    private int bonusFrames = 0;
    private boolean flying = false;

    public BearSprite(Resources resources, GameEngine game, Handler handler) {
        this.handler = handler;
        bear = BitmapFactory.decodeResource(resources, R.drawable.fox);
        tenBonus = BitmapFactory.decodeResource(resources, R.drawable.props1);
        fiveBonus = BitmapFactory.decodeResource(resources, R.drawable.props2);
        // y is fixed here from the screen height, so ScreenSize must be set before construction;
        // afterwards y changes only during the flight.
        y = ScreenSize.screenHeight - 2 * bear.getHeight();
        moveToLane(1);
    }

    public final int getLane() {
        return lane;
    }

    /** Lanes 0, 1 and 2: left, middle and right. */
    public final void moveToLane(int lane) {
        this.lane = lane;
        // Multiplies before dividing: on a 320-wide screen lanes 0, 1 and 2 start at x 0, 106 and
        // 213.
        x = lane * ScreenSize.screenWidth / 3;
        bounds.set(x, y, x + bear.getWidth(), y + bear.getHeight());
    }

    /** Item type 11 is the ten-point bonus, 12 the five-point one. */
    public final void setBomb(int itemType) {
        // Any type other than 11 shows the five-point picture.
        bonus = (itemType == 11) ? tenBonus : fiveBonus;
        // Restarts the ten-frame display even if a bonus is already showing.
        bonusFrames = 10;
    }

    public final void startFlying() {
        flying = true;
    }

    public final boolean isFlying() {
        return flying;
    }

    @Override
    public final void update() {
        if (bonusFrames > 0)
            bonusFrames--;
        // Stops once off the screen, so the message goes only once.
        if (flying && y + bear.getHeight() >= 0) {
            // Example with a 30-pixel-high fox at y 15: y becomes -5 (bottom at 25), then -25
            // (bottom at 5), then -45 (bottom at -15), and that update sends the message. The next
            // update fails the check above.
            y -= 20;
            // offsetTo moves the hit box without resizing it, so the box follows the flight.
            bounds.offsetTo(x, y);
            if (y + bear.getHeight() < 0)
                handler.sendEmptyMessage(0);
        }
    }

    @Override
    public final void draw(Canvas c) {
        c.drawBitmap(bear, x, y, null);
        // The bonus is drawn in a 40 by 40 square just above the fox's top edge, 10 pixels in from
        // its left; bonus is set by the time bonusFrames is above 0.
        if (bonusFrames > 0)
            c.drawBitmap(bonus, null, new Rect(x + 10, y - 40, x + 50, y), null);
    }
}
