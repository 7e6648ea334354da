package com.IxraRex.game.basic;

import android.graphics.Canvas;

/**
 * <p>
 * 可进行游戏屏幕显示的接口
 * </p>
 * 
 */
public interface GameScreen {

	/**
	 * 屏幕绘图
	 * 
	 * @param g 用户绘制的Canvas对象
	 */
	void draw(Canvas g);

	/**
	 * 更新配置速度 外部调用一帧
	 * 
	 * @return True 当前图形更新 / False 什么都不做
	 */
	boolean update() throws InterruptedException;

	/**
	 * 是否需要按视图的宽高缩放
	 * 
	 * @param viewWidth 视图宽度
	 * @param viewHeight 视图高度
	 * @return true 如果需要缩放
	 */
	boolean needsScaling(int viewWidth, int viewHeight);

}
