/*
 * Runs the game scene. Each update advances the background, the chicken sprite and a pool of 60
 * star sprites; once the distance counter passes per-lane thresholds it also advances three stone
 * lanes. It then recomputes the score and the lane speed. Each draw paints these objects and tests
 * the chicken's bounds against the two items of each active lane; a hit either adds a bonus or
 * ends the round. Score and best score are drawn digit by digit from bitmaps. Because it reads the
 * paused flag and bestScore straight from GameActivity, pausing there stops updates here; update,
 * reset and setState share the engine's lock.
 */
package com.IxraRex.game.FoxRush;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;

import com.IxraRex.game.FoxRush.stones.BackgroundSprite;
import com.IxraRex.game.FoxRush.stones.BearSprite;
import com.IxraRex.game.FoxRush.stones.StarSprite;
import com.IxraRex.game.FoxRush.stones.StonePair;
import com.IxraRex.game.FoxRush.stones.StoneState;
import com.IxraRex.game.FoxRush.util.ScreenSize;
import com.IxraRex.game.basic.GameScene;
import com.IxraRex.game.basic.GameObject;
import com.IxraRex.game.basic.GameStatus;
import com.IxraRex.game.basic.sound.SoundEffect;
import com.IxraRex.game.basic.sound.SoundPlayer;
import com.IxraRex.game.ui.FontUtil;

import java.util.ArrayList;

public final class GameEngine extends GameScene  {
	
    public GameActivity activity;
    /**
     * Bonus counts shown on the end screen. The fiveCountTotal and tenCountTotal fields below are
     * the ones summed into the score.
     */
    public int fiveCount = 0;
    public int tenCount = 0;
    public int oneCount = 0;
	/**
	 * Best score split into decimal digits for the bitmap counter. These are replaced by the
	 * current score's digits once it beats the stored best.
	 */
	private int bestThousands = 0;
    private int bestHundreds  = 0;
    private int bestTens      = 0;
    private int bestOnes      = 0;
    private int scoreThousands = 0;
    private int scoreHundreds  = 0;
    private int scoreTens      = 0;
    private int scoreOnes      = 0;
    private int fiveCountTotal = 0;
    private int tenCountTotal = 0;
	public int score = 0;
    /**
     * Counts unpaused update calls and decides when each lane appears and which speed tier
     * applies.
     */
    private float distance = 0;
    /**
     * A lane starts updating and drawing only once distance exceeds its threshold. Lane 1
     * therefore joins after 31 unpaused updates, lane 2 after 57 and lane 3 after 83.
     */
    private int layer2Threshold = 30;
    private int layer3Threshold = 56;
    private int layer4Threshold = 82;
    
    /**
     * Index order matters: 0 is the background, 1 the chicken and 2 to 4 the three lanes. update
     * and draw address the lanes by these indices.
     */
    private ArrayList<GameObject> layers;
    private ArrayList<GameObject> sprites;
     
    private BackgroundSprite background;
    private StonePair lane1;
    private StonePair lane2;
    private StonePair lane3;
    private StarSprite[] eggPool;
    
    private ArrayList<Bitmap> scoreDigits;
    private Bitmap digit0, digit1, digit2, digit3, digit4, digit5, digit6, 
    			   digit7, digit8, digit9, scoreLabel, topScoreLabel, 
    			   pauseButton, resumeButton, backToTitleButton, 
    			   scoreBoard, newHighScore;
    
    private BearSprite chicken;  
	private SoundPlayer soundPlayer;
    public int bestScore;
    Paint textPaint = new Paint();
    public boolean recommendActive = false;

    private float endScale = 2.5f;
    private float endScaleStep = 0.01f;
	Boolean soundStarted = false;
	int endFrames = 0;
	
    public GameEngine(GameActivity activity, Handler handler) {
        super(activity, handler);
        this.activity = activity;

        Resources res = activity.getResources();
        
        scoreDigits  = new ArrayList<Bitmap>(10);
        digit0     = BitmapFactory.decodeResource(res, R.drawable.score0);
        digit1     = BitmapFactory.decodeResource(res, R.drawable.score1);
        digit2     = BitmapFactory.decodeResource(res, R.drawable.score2);
        digit3     = BitmapFactory.decodeResource(res, R.drawable.score3);
        digit4     = BitmapFactory.decodeResource(res, R.drawable.score4);
        digit5     = BitmapFactory.decodeResource(res, R.drawable.score5);
        digit6     = BitmapFactory.decodeResource(res, R.drawable.score6);
        digit7     = BitmapFactory.decodeResource(res, R.drawable.score7);
        digit8     = BitmapFactory.decodeResource(res, R.drawable.score8);
        digit9     = BitmapFactory.decodeResource(res, R.drawable.score9);
        scoreDigits.add(digit0);
        scoreDigits.add(digit1);
        scoreDigits.add(digit2);
        scoreDigits.add(digit3);
        scoreDigits.add(digit4);
        scoreDigits.add(digit5);
        scoreDigits.add(digit6);
        scoreDigits.add(digit7);
        scoreDigits.add(digit8);
        scoreDigits.add(digit9);
        
        scoreLabel       = BitmapFactory.decodeResource(res, R.drawable.score);
        topScoreLabel    = BitmapFactory.decodeResource(res, R.drawable.top_score);
        pauseButton      = BitmapFactory.decodeResource(res, R.drawable.pause);
        resumeButton     = BitmapFactory.decodeResource(res, R.drawable.resume);
        backToTitleButton = BitmapFactory.decodeResource(res, R.drawable.back_to_title);
        scoreBoard       = BitmapFactory.decodeResource(res, R.drawable.score_board);
        newHighScore     = BitmapFactory.decodeResource(res, R.drawable.new_high_score);
        
        bestScore = activity.bestScore;
        // Digit split worked for 1234: ones is 4; 1230 % 100 / 10 gives 3; 1227 % 1000 / 100 gives
        // 2; 1225 % 10000 / 1000 gives 1. Integer division drops the lower digits left in each
        // remainder. Only the last four digits are kept, so 12345 shows as 2345.
        bestOnes     = activity.bestScore % 10;
        bestTens     = (activity.bestScore - bestOnes) % 100 / 10;
        bestHundreds  = (activity.bestScore - bestOnes - bestTens) % 1000 / 100;
        bestThousands = (activity.bestScore - bestOnes - bestTens - bestHundreds) % 10000 / 1000;
        
        // Sixty star sprites are created once and added to sprites, which is updated and drawn in
        // full every frame.
        eggPool = new StarSprite[60];
        soundPlayer  = new SoundPlayer(activity);
        background = new BackgroundSprite(res, this);
        for (int i = 0; i < eggPool.length; i++)
        	eggPool[i] = new StarSprite(res);
        
        chicken = new BearSprite(res, this, handler);
        lane1 = new StonePair(res, this);
        lane2 = new StonePair(res, this);
        lane3 = new StonePair(res, this);
        
        layers = new ArrayList<GameObject>(8);
        sprites = new ArrayList<GameObject>(30);
        layers.add(background);
        layers.add(chicken);
        layers.add(lane1);
        layers.add(lane2);
        layers.add(lane3);
    	
        for (int i = 0; i < eggPool.length; i++)
            sprites.add(eggPool[i]);
        
        // The sound player starts as soon as the engine exists; pauseSound and resumeSound later
        // pause and restart it.
        soundPlayer.start();
        textPaint.setTextSize(20.0f);
        textPaint.setColor(Color.WHITE);
    }

    private void updateLanes(int speed, int stepSize, float growth) {
    	
        lane1.configure(speed, stepSize, growth);
        lane2.configure(speed, stepSize, growth);
        lane3.configure(speed, stepSize, growth);
    }
   
    /**
     * Flips one of the lane's two states between moving and invisable: type 1 flips rightState,
     * type 2 flips pairState, and any other type does nothing. After a hit this takes the item out
     * of the collision tests, which only run while the state is moving, so the item is not hit
     * again on the next frame.
     */
    private static void toggleLane(StonePair stone, int removedItemType) {
        switch(removedItemType) {
                case 1:      
                     if (stone.rightState == StoneState.moving)
                         stone.rightState = StoneState.invisable;
                     
                     else
                         stone.rightState = StoneState.moving;
                     break;
                    
                case 2:      
                     if (stone.pairState == StoneState.moving)
                        stone.pairState = StoneState.invisable;
                     
                     else
                    	 stone.pairState = StoneState.moving;
                     break;
        }
    }

    private void playSound(SoundEffect sound) {
        soundPlayer.play(sound);
    }
    
    /**
     * The comparisons are inclusive, so two rectangles that only share a border line count as
     * intersecting.
     */
    private static boolean intersects(Rect r1, Rect r2) {
        return r1.left <= r2.right && r1.right >= r2.left && r1.top <= r2.bottom && r1.bottom >= r2.top;
    }
    
    // Item types 11 and 12 are bonus items; any other type ends the game
    private void onItemHit(int bottomItemType) {
        
    	// Type 11 counts toward the ten-point bonus and 12 toward the five-point bonus.
    	// chicken.setBomb receives the type, and the round continues.
    	if ((bottomItemType == 11) || (bottomItemType == 12)) {
    		
			if (bottomItemType == 11) {
				tenCountTotal++;
				tenCount++;
			}
			else {
				fiveCountTotal++;
				fiveCount++;
			}
			
			playSound(SoundEffect.eat_donut);
	        chicken.setBomb(bottomItemType);
			return;
		}
    	
    	// Any other type ends the round: GameEnd stops the collision tests in draw and starts the
    	// end-screen counters.
    	playSound(SoundEffect.bomb);
        setState(GameStatus.GameEnd);
        background.startShake();
        chicken.startFlying();
    }

    public final void moveChick(int lane) {
    	
        // Ignored while the chicken is already in that lane or is flying after a crash.
        if ((chicken.getLane() != lane) && !chicken.isFlying()){
            playSound(SoundEffect.chick_die);
            chicken.moveToLane(lane);
        }
    }

    @Override
    public final void draw(Canvas c) {
    	
        // A new draw filter is set each frame; it adds anti-aliasing and bitmap filtering to
        // everything drawn on this canvas.
        c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        
        // The entry sound plays on the first drawn frame, not in the constructor.
        if(!soundStarted) {
        	playSound(SoundEffect.bear_in);
        	soundStarted = true;
        }
        background.draw(c);
        
        for (int i = 0; i < sprites.size(); i++)
            sprites.get(i).draw(c);
        
        // Collision tests run only while the round is live. Each lane is drawn and tested only
        // after distance passes its threshold.
        if (getState() != GameStatus.GameEnd) {
        	
            if (distance > layer2Threshold) {
    
            	layers.get(2).draw(c);
            	
                // The left item is tested while rightState is moving, and the right item while
                // pairState is moving. A hit hides the item by setting its paint alpha to zero,
                // then scores or crashes through onItemHit, then flips that state.
                if (lane1.rightState == StoneState.moving &&
                    intersects(chicken.bounds, lane1.leftRect)) {
                    	
                        lane1.leftPaint.setAlpha(0);
                        onItemHit(lane1.leftIndex);
                        toggleLane(lane1, 1);
                }
                if (lane1.pairState == StoneState.moving &&
                    intersects(chicken.bounds, lane1.rightRect)) {
                    	
                        lane1.rightPaint.setAlpha(0);
                        onItemHit(lane1.rightIndex);
                        toggleLane(lane1, 2);
                }
            }

            if (distance > layer3Threshold) {
            	
            	layers.get(3).draw(c);
            	
                if (lane2.rightState == StoneState.moving && 
                    intersects(chicken.bounds, lane2.leftRect)) {
                    	
                        lane2.leftPaint.setAlpha(0);
                        onItemHit(lane2.leftIndex);
                        toggleLane(lane2, 1);
                }
                if (lane2.pairState == StoneState.moving && 
                    intersects(chicken.bounds, lane2.rightRect)) {
                    	
                        lane2.rightPaint.setAlpha(0);
                        onItemHit(lane2.rightIndex);
                        toggleLane(lane2, 2);
                }
            }

            if (distance > layer4Threshold) {
            	
            	layers.get(4).draw(c);
            	
                if (lane3.rightState == StoneState.moving && 
                    intersects(chicken.bounds, lane3.leftRect)) {
                    	
                        lane3.leftPaint.setAlpha(0);
                        onItemHit(lane3.leftIndex);
                        toggleLane(lane3, 1);
                }
                if (lane3.pairState == StoneState.moving && 
                    intersects(chicken.bounds, lane3.rightRect)) {
                    	
                        lane3.rightPaint.setAlpha(0);
                        onItemHit(lane3.rightIndex);
                        toggleLane(lane3, 2);
                }
            }
        }
        
        if (getState() == GameStatus.GameEnd) {
        	
        	// endFrames counts frames drawn since the crash. The score board appears after 60, and
        	// on a new best the banner appears after 120.
        	endFrames++;
        	
        	if (endFrames > 60) {
	            Paint p = new Paint();
	            p.setColor(Color.YELLOW);
	            p.setTextSize(23F);
	            FontUtil.applyFont(p);
	            c.drawBitmap(scoreBoard, ((ScreenSize.screenWidth - scoreBoard.getWidth()) / 2) + 10, 70, null);
		        // Each board line shows a bonus count times its value; the last line is the
		        // running score.
		        c.drawText(oneCount + " * 1 = " + oneCount, 140, 165, p);
		        c.drawText(tenCount + " * 10 = " + tenCount*10, 140, 210, p);
		        c.drawText(fiveCount + " * 5 = " + fiveCount*5, 140, 255, p);
		        c.drawText(""+ score , 170, 295, p);
        	}
	        
	        // This compares against bestScore copied at construction, so it reflects the best
	        // stored when the round began.
	        if (score > bestScore) {
		        
	        	if (endFrames > 120) {
		        	
	            	// The banner is scaled by endScale, which update shrinks from 2.5 toward 1,
	            	// and then placed at (20, 250).
	            	Matrix m = new Matrix();
		            m.postScale(endScale, endScale);
		            m.postTranslate(20, 250);
		            c.drawBitmap(newHighScore, m, null);
	        	}
	        }
        }

        // The chicken is drawn after the lanes and the end board so it sits on top of them.
        chicken.draw(c);
        
        c.drawBitmap(pauseButton, 225, 3, textPaint);
        c.drawBitmap(topScoreLabel, 0, 0, textPaint);
        c.drawBitmap(scoreLabel, 220, 0, textPaint);
        // Digits are drawn 15 pixels apart; each field is an index from 0 to 9 into scoreDigits.
        c.drawBitmap(scoreDigits.get(bestThousands), 30, 23, textPaint);
        c.drawBitmap(scoreDigits.get(bestHundreds), 45, 23, textPaint);
        c.drawBitmap(scoreDigits.get(bestTens), 60, 23, textPaint);
        c.drawBitmap(scoreDigits.get(bestOnes), 75, 23, textPaint);
        c.drawBitmap(scoreDigits.get(scoreThousands), 260, 23, textPaint);
        c.drawBitmap(scoreDigits.get(scoreHundreds), 275, 23, textPaint);
        c.drawBitmap(scoreDigits.get(scoreTens), 290, 23, textPaint);
        c.drawBitmap(scoreDigits.get(scoreOnes), 305, 23, textPaint);
        
        if (activity.paused) {
        	
        	c.drawBitmap(resumeButton, 15, 200, textPaint);
        	c.drawBitmap(backToTitleButton, 35, 197, textPaint);
        }
    }

    @Override
    public final synchronized boolean update() throws InterruptedException {

    	// super.update decides whether this call is a tick. Nothing advances when it returns false
    	// or when the activity is paused.
    	boolean status = super.update();
        
    	if (status && !activity.paused) {
            
            // size() - 3 stops at index 1, so this updates only the background and the chicken;
            // the lanes are handled below.
            for (int i = 0; i < layers.size() - 3; i++)
                layers.get(i).update();
           
            for (int i = 0; i < sprites.size(); i++)
                sprites.get(i).update();
            
            if (distance > layer2Threshold)
            	layers.get(2).update();
            
            if (distance > layer3Threshold)
            	layers.get(3).update();
            
            if (distance > layer4Threshold)
            	layers.get(4).update();
            
            // Score is the stones passed in all lanes, plus 5 per five-bonus and 10 per ten-bonus.
            // For example, 40 passed, 2 fives and 1 ten give 60.
            score = lane1.getPassedCount() + lane2.getPassedCount() + lane3.getPassedCount() + 5*fiveCountTotal + 10*tenCountTotal;
            scoreOnes     = score % 10;
            scoreTens     = (score - scoreOnes) % 100 / 10;
            scoreHundreds  = (score - scoreOnes - scoreTens) % 1000 / 100;
            scoreThousands = (score - scoreOnes - scoreTens - scoreHundreds) % 10000 / 1000;
            
            // The best digits follow the live score once it passes the best loaded from
            // preferences; activity.bestScore itself is not changed here.
            if (activity.bestScore < score) {
                bestOnes     = scoreOnes;
                bestTens     = scoreTens;
                bestHundreds  = scoreHundreds;
                bestThousands = scoreThousands;
            }
            
            // Multi speed
            if (distance > 400 && distance < 600) {
                // Tiers are open intervals, so at exact boundaries such as 600 or 1000 no tier
                // applies on that tick and the lanes keep their current settings. Below 400 no
                // tier is applied at all. Inside a tier the settings are re-applied every tick;
                // for example, distance 700 gives speed 3, step 12 and growth 0.015.
                updateLanes(2, 9,   0.010f);
            }
            else if (distance > 600 && distance < 1000) {
            	updateLanes(3, 12,  0.015f);
            }
            else if (distance > 1000 && distance < 1600) {
            	updateLanes(4, 15,  0.018f);
            }
            else if (distance > 1600 && distance < 2400) {
            	updateLanes(4, 18,  0.022f);
            }
            else if (distance > 2400 && distance < 3300) {
            	updateLanes(5, 21,  0.026f);
            }
            else if (distance > 3300 && distance < 4500) {
            	updateLanes(6, 24,  0.032f);
            }
            else if (distance > 4500) {
            	updateLanes(7, 27,  0.032f);
            }
            distance++;
        }
        
        if (getState() == GameStatus.GameEnd) {
        
        	// This runs even while paused, once 120 end frames have been drawn. The step grows by
        	// 0.06 each tick, so endScale goes 2.49, 2.42, 2.29, 2.10, 1.85, 1.54, 1.17 and is
        	// clamped to 1.0 on the eighth tick.
        	if (endScale > 1.0f && endFrames > 120) {
        	    
        		endScale -= endScaleStep;
        	    
        		if(endScale < 1.0f) {
        	        
        			endScale = 1.0f;
        	    }
        	    endScaleStep += 0.06;
        	}
        }
        return status;
    }
    
    @Override
    public final boolean needsScaling(int width, int height) {
        // Scaling is needed whenever the surface size differs from the display size recorded by
        // CoverActivity.
        return height != ScreenSize.screenHeight || width != ScreenSize.screenWidth;
    }

    @Override
    public final synchronized boolean setState(GameStatus status) {
        return super.setState(status);
    }

    @Override
    public final synchronized void reset() {

    	super.reset();
        // Returns the engine to GameStart and clears recommendActive, so the end-screen buttons in
        // GameActivity respond again.
        setState(GameStatus.GameStart);
        recommendActive = false;
    }
    
    public final void resumeSound() {
        soundPlayer.start();
    }
    
    public final void pauseSound() {
        soundPlayer.pause();
    }
}
