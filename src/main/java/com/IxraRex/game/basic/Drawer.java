/*
 * This is the hook GameThread calls each frame with the locked canvas.
 */
package com.IxraRex.game.basic;

import android.graphics.Canvas;

interface Drawer {
	
	void draw(Canvas g);
	
}
