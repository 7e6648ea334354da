/*
 * Abstract base screen that tracks total time and time in the current state. update runs under the
 * scene's lock and returns false until a state is set. It waits while paused, switches to
 * nextState once totalTime reaches stateEndTime, then adds the wall-clock delta to both timers.
 * Call reset before the first update so deltas count from now rather than from 0.
 */
package com.IxraRex.game.basic;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Handler;

public abstract class GameScene implements GameScreen {

	@Override
	public synchronized boolean update() throws InterruptedException {
		if (this.state == null) 
			return false;
		
		if (this.paused) {
			// wait needs this object's monitor, which the synchronized method holds. An interrupt
			// propagates out to GameThread and ends its loop.
			this.wait();
		}
		
		if (this.totalTime >= this.stateEndTime) {
			this.setState(this.nextState);
			// Pushing the deadline to Long.MAX_VALUE makes the switch fire only once.
			this.stateEndTime = Long.MAX_VALUE;
		}
		
		long currentTime = System.currentTimeMillis();
		this.totalTime += currentTime - lastTickTime;
		this.stateTime += currentTime - lastStateTime;
		this.lastTickTime = currentTime;
		this.lastStateTime = currentTime;
		
		return true;
	}

	public GameScene(Context context, Handler h) {
		this.resources = context.getResources(); 
		this.handler = h;
		this.paint = new Paint();
	}

	protected boolean setState(GameStatus status) {
		if (this.state != status) {
			this.state = status;
			this.stateTime = 0;
			this.lastStateTime = System.currentTimeMillis();
			return true;
		} else {
			return false;
		}
	}

	public void reset() {
		this.lastTickTime = System.currentTimeMillis();
		this.lastStateTime = this.lastTickTime;
		this.stateTime = 0;
		this.totalTime = 0;
	}

	private Paint paint;

	public final Paint getPaint() {
		return paint;
	}

	protected GameStatus state;

	public final GameStatus getState() {
		return state;
	}

	protected Resources resources;

	private long lastTickTime, lastStateTime;

	private long stateTime;

	private long totalTime;

	protected Handler handler;

	private GameStatus nextState;

	private long stateEndTime = Long.MAX_VALUE;

	private boolean paused;
	
}
