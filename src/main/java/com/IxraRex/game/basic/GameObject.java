/*
 * Sprite contract: update advances one frame's state, and draw renders it onto a canvas.
 */
package com.IxraRex.game.basic;

import android.graphics.Canvas;

public interface GameObject {
	
	/** 每帧更新状态 */
	void update();
	
	/** 绘制 */
	void draw(Canvas c);

}
