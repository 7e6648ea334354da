/*
 * Forwards each draw to the thread's GameScreen, read at call time.
 */
package com.IxraRex.game.basic;

import android.graphics.Canvas;

final class ThreadDrawer implements Drawer {

	final GameThread thread;

	ThreadDrawer(GameThread t) { this.thread = t; }

	@Override
	public final void draw(Canvas c) { 
		this.thread.game.draw(c); 
	}
	
}
