/*
 * Render loop for a surface. Each pass sleeps toward a 50 ms frame, calls game.update, then locks
 * the canvas. If the screen asks, it scales from the logical ScreenSize to the view size given by
 * setViewSize. It draws through ThreadDrawer while holding the holder's lock, then posts the
 * canvas. An interrupt ends the loop silently.
 */
package com.IxraRex.game.basic;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.SurfaceHolder;

import com.IxraRex.game.FoxRush.util.ScreenSize;

public final class GameThread extends Thread {
	
	/** 基础绘图 */
	private Drawer drawer;
	/** 当前Surface */
	private SurfaceHolder holder;
	/** 游戏屏幕 */
	GameScreen game;
	/** 上一次绘制的时间  */
	private long lastFrameTime;

	private int viewWidth, viewHeight;

	public GameThread(SurfaceHolder h, GameScreen g) {
		this.drawer = new ThreadDrawer(this);
		this.game = g;
		this.holder = h;
	}

	/*
	 * 传入屏幕宽度和高度
	 */
	public final void setViewSize(int width, int height) {
		this.viewWidth = width;
		this.viewHeight = height;
	}

	/*
	 * 游戏循环：每帧更新并绘制
	 */
	@Override
	public final void run() {

		try {
			while (true) {
				//当前时间(毫秒)
				long t = System.currentTimeMillis();
				//计算当前线程间隔的时间
				long dt = 50 - (t - this.lastFrameTime);
				
				// If 20 ms have passed since the last frame, dt is 30 and the thread sleeps 22 ms.
				// Otherwise it sleeps a floor of 5 ms.
				if (dt > 6) {
					Thread.sleep(dt * 3 / 4);
				} else {
					Thread.sleep(5);
				}

				//毫秒为单位
				this.lastFrameTime = t;

				game.update();

				Canvas c = null;

				try {
					c = holder.lockCanvas(null);
					// No canvas while the surface isn't ready; try again next frame.
					if (c == null) continue;
					c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

					synchronized (holder) {
						if (game.needsScaling(viewWidth, viewHeight)) {
							// Example: a 1080-px view over a 360-px logical width gives sx = 3.
							float sx = viewWidth / (float)ScreenSize.screenWidth;
							float sy = viewHeight / (float)ScreenSize.screenHeight;

							c.scale(sx, sy);
						}

						drawer.draw(c);
					}

				} finally {
					if (c != null) {
						//提交更新
						holder.unlockCanvasAndPost(c);
					}
				}

			}
		} catch (InterruptedException e) { }
	}

}
