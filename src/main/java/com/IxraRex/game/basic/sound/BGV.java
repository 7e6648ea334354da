/*
 * Ties a scene to this SurfaceView's surface. The constructor registers the holder callbacks,
 * which build a new GameThread for each surface, pass size changes to it, and interrupt and join
 * it when the surface goes.
 */
package com.IxraRex.game.basic.sound;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.IxraRex.game.basic.GameScreen;
import com.IxraRex.game.basic.GameThread;

/**
 * The game's surface. Its holder callbacks own the GameThread that runs the scene: started when
 * the surface is created, ended and joined when it is destroyed.
 */
public class BGV extends SurfaceView implements SurfaceHolder.Callback {

	private GameScreen scene;

	private GameThread thread;

	public BGV(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	/**
	 * Must be called before the surface is created: the thread gets the scene when it is built, so
	 * a later call reaches only the next thread.
	 */
	public final void setScene(GameScreen scene) {
		this.scene = scene;
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		// A new thread for each surface, because a Thread that has ended can't be started again.
		thread = new GameThread(holder, scene);
		thread.setViewSize(getWidth(), getHeight());
		thread.start();
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		thread.setViewSize(width, height);
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		thread.interrupt();
		try {
			// join blocks until the thread has ended, so surfaceDestroyed returns only after the
			// game thread stops.
			thread.join();
		} catch (InterruptedException e) { }
	}

}
