/*
 * Animates a pair of sprites, drawn at random from stones and props, that fall down the screen in
 * two of three lanes while spinning and growing. Each update advances rotation, lane x positions
 * and the vertical offset, then picks the next step size and scale growth from the band that
 * offsetY falls in. draw renders both bitmaps through matrices and places their collision
 * rectangles. When the pair nears the bottom, draw resets position, angle and scale, rolls new
 * images and lanes, and counts the pass in passedCount and game.oneCount. configure changes speed,
 * step unit and growth from outside.
 */
package com.IxraRex.game.FoxRush.stones;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.IxraRex.game.FoxRush.GameEngine;
import com.IxraRex.game.FoxRush.R;
import com.IxraRex.game.FoxRush.util.ScreenSize;
import com.IxraRex.game.basic.BitmapCache;
import com.IxraRex.game.basic.GameObject;

import java.util.Random;

public final class StonePair implements GameObject {
	
	/**
	 * Each row holds two different lane indices into lanePositions, so the two sprites chosen by
	 * loadBitmaps never share a lane.
	 */
	private int[][] patterns = {{0,1},{0,2},{1,2}};
    //游戏对象
    GameEngine game;
    //已经经过的岩石对数
    private int passedCount = 0;
    /**生成图片的资源ID*/
    private int[] stoneResIds = { R.drawable.stone1, R.drawable.stone1,
            R.drawable.stone1, R.drawable.stone2, R.drawable.stone2,
            R.drawable.stone2, R.drawable.stone3, R.drawable.stone3,
            R.drawable.stone3, R.drawable.stone4, R.drawable.stone5,
            R.drawable.props1, R.drawable.props2 };
    /**
     * These slots are filled lazily by BitmapCache and run parallel to stoneResIds. Repeated IDs
     * there weight the random draw: stone1 fills 3 of the 13 slots.
     */
    private Bitmap[] bitmaps = new Bitmap[this.stoneResIds.length];
    /**
     * The number of pixels the two outer lanes drift outward on each update. It is set by
     * configure.
     */
    private int speed = 2;
    /** 下落步进单位 */
    private int stepUnit = 9;
    /** 下落步进大小 */
    private int stepSize;
    /** 图片起始位置偏移量 */
    private int offsetY = -80;
    /** 图片1的x偏移坐标 */
    private int[] lanePositions = {130, 160, 170};
    /** 排列方式 */
    private int[] laneIndex = new int[2];
    /** 按序号生成下落图片 */
    public int leftIndex, rightIndex;
    /** 下落base速度 */
    private float baseSpeed = 5;
    /** 左旋转角度 */
    private float leftAngle = 0;
    /** 右旋转角度 */
    private float rightAngle = 0;
    /** box是否翻转 */
    private int flipLeft, flipRight;
    /** 下落图片左右相对形变比例 */
    private float scaleX = 0.25f, scaleY = 0.25f, growth = 0.01f;

    private Resources resources;

    private Bitmap leftBitmap, rightBitmap;
    /** 碰撞检测矩形区域 */
    public Rect leftRect = new Rect(), rightRect = new Rect();
    public Paint rightPaint = new Paint(), leftPaint = new Paint();

    /**
     * <p> 对象状态 </p>
     */
    public StoneState leftState = StoneState.moving, rightState = StoneState.moving, pairState = StoneState.moving;

    public StonePair(Resources resources, GameEngine game) {
        
    	// The pair starts in the slowest band: 0.5 * 9 = 4.5, truncated to 4.
    	this.stepSize = (int) (0.5 * stepUnit);
        //初始化数据
        this.resources = resources;
        this.game = game;  
        // This must run before the first draw so that leftBitmap and rightBitmap are non-null.
        loadBitmaps();
    }
    
    /**
     * 装载下落图片资源
     */
    private void loadBitmaps() {
    	// Each index ranges over 0..12 on its own, so both sprites may show the same image.
    	leftIndex = new Random().nextInt(bitmaps.length);
        rightIndex = new Random().nextInt(bitmaps.length);
        int l = new Random().nextInt(3);//随机选择排列方式
        laneIndex[0] = patterns[l][0];
        laneIndex[1] = patterns[l][1];
        // 计算左右翻转信息
        flipLeft = 0;
        flipRight = 0;
        // Lane 2 gets 180, which draw uses only as a left shift of flip * scaleX / 2. At scale
        // 0.25 that is 22.5 px.
        if (laneIndex[0] == 2)
            flipLeft = 180;
        if (laneIndex[1] == 2)
            flipRight = 180;

        // The shared cache lets every pair reuse an image once it has been decoded.
        leftBitmap = BitmapCache.loadBitmap(resources, bitmaps, stoneResIds,
                leftIndex);
        rightBitmap = BitmapCache.loadBitmap(resources, bitmaps, stoneResIds,
                rightIndex);
    }

    /*
     * 每次运算变参项数 和 位置关系
     */
    @Override
    public final void update() {
        // 旋转角度
        if (offsetY > 10) {
            // Past offsetY 10, the left sprite turns +baseSpeed and the right turns -(baseSpeed -
            // 3) each update, so +5 and -2 while baseSpeed is 5.
            leftAngle += baseSpeed;
            rightAngle -= (baseSpeed - 3);
        } else {
            leftAngle += 3;
            rightAngle -= 3;
        }

        // This holds the stepSize chosen on the previous update, so a band's speed takes effect
        // one frame late.
        int step = speed;
        int dy = stepSize;

        // 各列的水平位置
        lanePositions[0] = lanePositions[0] - step ;
        // The middle lane is recentred on x = 160 for a 150-px width at the current scale. At
        // 0.25: 160 - 18.75 = 141.25, truncated to 141.
        lanePositions[1] = (int) (160 - (150 * scaleX) / 2);
        lanePositions[2] = lanePositions[2] + step ;

        // 图片下落
        offsetY = (offsetY + dy) % ScreenSize.screenHeight;
        
        // 定义不同速度段
        if (offsetY < 30) {
            // Bands are tested against the new offsetY and use strict bounds. Values of exactly
            // 30, 60, 100, …, 400 match no band and keep the previous step and scale. The start
            // value of -80 lands in this first band.
            stepSize = (int) (0.5 * stepUnit);
            // This band grows the scale by 0.001 without the scaleX < 1 cap used by the other
            // bands.
            scaleX = (float) (scaleX+0.001);
            scaleY = (float) (scaleY+0.001);
        }

        if (offsetY < 60 && offsetY > 30) {
        	// With stepUnit 9, 0.6 * 9 = 5.4, truncated to 5.
        	stepSize = (int) (0.6 * stepUnit);
        	// Growth stops once scaleX reaches 1. The last increment can overshoot it slightly,
        	// and scaleY follows scaleX.
        	if (scaleX<1) {
        		scaleX += growth*0.6;
        		scaleY += growth*0.6;
        	}
        }

        if (offsetY < 100 && offsetY > 60) {
        	stepSize = (int) (0.7 * stepUnit);
        	if (scaleX<1) {
        		scaleX += growth*0.7;
        		scaleY += growth*0.7;
        	}
        }

        if (offsetY < 150 && offsetY > 100) {
        	stepSize = (int) (0.8 * stepUnit);
        	if (scaleX<1) {
        		scaleX += growth*0.8;
        		scaleY += growth*0.8;
        	}
        }

        if (offsetY < 200 && offsetY > 150) {
        	stepSize = (int) (0.9 * stepUnit);
        	if (scaleX<1) {
        		scaleX += growth*0.9;
        		scaleY += growth*0.9;
        	}
        }

        if (offsetY < 250 && offsetY > 200) {
        	stepSize = 1 * stepUnit;
        	if (scaleX<1) {
        		scaleX += growth*1;
        		scaleY += growth*1;
        	}
        }

        if (offsetY < 300 && offsetY > 250) {
        	stepSize = (int) (1.1 * stepUnit);
        	if (scaleX<1) {
        		scaleX += growth*1.1;
        		scaleY += growth*1.1;
        	}
        }

        if (offsetY < 350 && offsetY > 300) {
        	stepSize = (int) (1.2 * stepUnit);
        	if (scaleX<1) {
        		scaleX += growth*1.2;
        		scaleY += growth*1.2;
        	}
        }

        if (offsetY < 400 && offsetY > 350) {
        	stepSize = (int) (1.3 * stepUnit);
        	if (scaleX<1) {
        		scaleX += growth*1.3;
        		scaleY += growth*1.3;
        	}
        }

        if (offsetY > 400) {
        	// 1.4 * 9 = 12.6, truncated to 12. This is the same factor draw uses for its reset
        	// threshold.
        	stepSize = (int) (1.4 * stepUnit);
        	if (scaleX<1) {
        		scaleX += growth*1.4;
        		scaleY += growth*1.4;
        	}
        }

    }

   

    /*
     * 根据下落等级变化设置下落速度
     */
    public final void configure(int newSpeed, int newStepSize, float newGrowth) {
        // A new stepUnit only takes effect when a band next assigns stepSize. baseSpeed is always
        // put back to 5.
        this.speed = newSpeed;
        this.stepUnit = newStepSize;
        this.baseSpeed = 5;
        this.growth = newGrowth;
    }

    /*
     * 绘制岩石
     */
    @Override
    public final void draw(Canvas c) {
        // The matrices are rebuilt each frame: rotate, then scale, then translate. Because
        // post-ops apply in that order, the translation is not scaled.
        Matrix leftMat = new Matrix();
        Matrix rightMat = new Matrix();

        /*
         * 
         * 旋转矩阵变量
         */
        leftMat.postRotate(
        	/*1.角度*/leftAngle, 
        	/*2.x坐标*/leftBitmap.getWidth() / 2, 
        	/*3.y坐标*/leftBitmap.getWidth() / 2);
        
        rightMat.postRotate(rightAngle, rightBitmap.getWidth() / 2,
                rightBitmap.getWidth() / 2);

        // 缩放(sx, sy) 图像大小根据传入的值变换
        leftMat.postScale(scaleX, scaleY);
        rightMat.postScale(scaleX, scaleY);

        // 碰撞检测left
        leftRect = new Rect(0, 0, leftBitmap.getWidth() / 3,
                leftBitmap.getHeight() / 6);
        leftMat.postTranslate(
        	/*1.dx; X轴上向左或右移动的距离(正的向右移动)*/lanePositions[laneIndex[0]] 
        			- flipLeft * scaleX / 2,
        	/*2.dy; Y轴上向上或下移动的距离(负的向上移动)*/offsetY);
        c.drawBitmap(leftBitmap, leftMat, leftPaint);
        // The hit box is a third of the bitmap's width and a sixth of its height, and ignores
        // rotation and scale. It is moved by the same x shift, cast to int, and the same y as the
        // image.
        leftRect.offset((int) (lanePositions[laneIndex[0]] - flipLeft * scaleX
                / 2), offsetY);
        // right
        rightRect = new Rect(0, 0, rightBitmap.getWidth() / 3,
                rightBitmap.getHeight() / 6);
        // The right sprite is drawn and boxed 10 px lower than the left.
        rightMat.postTranslate(lanePositions[laneIndex[1]] - flipRight
                * scaleX / 2, offsetY + 10);
        c.drawBitmap(rightBitmap, rightMat, rightPaint);
        rightRect.offset((int) (lanePositions[laneIndex[1]] - flipRight * scaleX
                / 2), offsetY + 10);

        // 重置条件
        if (offsetY >= (ScreenSize.screenHeight - 1.4 * stepUnit)) {
        	// The reset fires once offsetY reaches screenHeight - 1.4 * stepUnit. With stepUnit 9
        	// and a height of 800, that is 787.4. The lanes return to 130/160/170 and the pair
        	// restarts above the top at -80.
        	lanePositions[0] = 130;
        	lanePositions[1] = 160;
        	lanePositions[2] = 170;
        	offsetY = -80;
            leftAngle = rightAngle = 0;
            scaleX = scaleY = 0.25f;
            // This re-rolls both images, the lane pattern and the flips for the next pair.
            loadBitmaps();
            //重置透明度
            leftPaint.setAlpha(255);
            rightPaint.setAlpha(255);
            //重置岩石状态
            rightState = pairState = StoneState.moving;
            //累计经过数量加一
            passedCount++;
            //游戏计数加一
            game.oneCount++;
        }

    }

	/**
	 * Returns the number of pairs that have reached the bottom and been recycled.
	 */
	public final int getPassedCount() {
		return passedCount;
	}
}
