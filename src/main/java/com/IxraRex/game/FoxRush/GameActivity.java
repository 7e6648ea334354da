/*
 * Hosts one round of play: it builds a GameEngine around the BGV view and turns touches and the
 * back key into lane moves, pause and resume, and the end-of-round retry and quit buttons. The
 * engine reads the paused flag and bestScore directly from this activity, and GameHandler and
 * RecommendClickListener are also given the activity. The recommendation panel is filled from
 * RecommendLoader's static fields. While the panel is up, engine.recommendActive blocks the retry
 * and quit areas. Touch areas are tested against coordinates divided by factors built from
 * ScreenSize, which CoverActivity fills.
 */
package com.IxraRex.game.FoxRush;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IxraRex.game.FoxRush.util.RecommendPrefs;
import com.IxraRex.game.FoxRush.util.ScoreloopInit;
import com.IxraRex.game.FoxRush.util.ScreenSize;
import com.IxraRex.game.basic.GameStatus;
import com.IxraRex.game.basic.sound.BGV;
import com.IxraRex.game.ui.ActivityLauncher;
import com.stats.agent.StatsAgent;

import java.util.Random;

public class GameActivity extends Activity {

    public BGV gameView;
    GameEngine engine;
    private float scaleX = 0;
    private float scaleY = 0;
    LinearLayout adLayout;
    LinearLayout recommendLayout;
    
    private RecommendLoader recommendData = new RecommendLoader();  
    
    ImageView recommendIcon;
	ImageView recommendDownload;
	ImageView recommendCancel;
	TextView recommendTitle;
	TextView recommendDesc;
    private AdBanner adBanner = new AdBanner();
    public int bestScore;
    int recommendCount;
    RecommendPrefs recommendCounter = new RecommendPrefs();    
    Random random = new Random();

	View.OnClickListener clickListener = new RecommendClickListener(this);
	
	Handler handler = new GameHandler(this);
    
	/**
	 * GameEngine reads this each frame to freeze updates and to draw the resume and back-to-title
	 * buttons.
	 */
	public Boolean paused = false;
    /**
     * Set once a retry is launched, so later touch events on the end screen cannot start a second
     * GameActivity.
     */
    public Boolean restarting = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
        final Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
        				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.game);
        adLayout = (LinearLayout)findViewById(R.id.ad);
        adLayout.setVisibility(View.GONE);
        adBanner.loadAd(this);
        
        ScoreloopInit.init(this);
        
        gameView = (BGV)findViewById(R.id.game_area);
        // This must be loaded before the engine is built, because the GameEngine constructor
        // splits activity.bestScore into its displayed digits.
        bestScore = getSharedPreferences("BestScore", Activity.MODE_WORLD_READABLE).getInt("bestScore", 0);
        
        engine = new GameEngine(this, handler);
        gameView.setScene(engine);        
        engine.reset();
        
		// scaleX uses the screen height and scaleY uses the width. On a display 320 wide and 480
		// high both factors are 1, so touches keep their raw coordinates.
		scaleX = (float) (480.0 / (ScreenSize.screenHeight * 1.0));
		scaleY = (float) (320.0 / (ScreenSize.screenWidth * 1.0));
		recommendCount = recommendCounter.getRecommendCount(this);
    }

    /**
     * Writes only when score beats the best loaded in onCreate. A lower or equal score leaves the
     * stored value unchanged.
     */
    protected final void saveBestScore(int score) {
        if (bestScore < score) {
            SharedPreferences.Editor shEd = getSharedPreferences("BestScore", Activity.MODE_WORLD_READABLE).edit();
            shEd.putInt("bestScore", score);
            shEd.commit();
        }
    }

    boolean recommendReady = false;

    /**
     * While this is set, the back key no longer toggles pause and falls through to the default
     * handling.
     */
    void markRecommendReady() {
        recommendReady = true;
    }

    // Binds the recommendation panel and shows it when a recommendation is available
    void showRecommend() {
        recommendLayout = (LinearLayout) findViewById(R.id.recommend);
        recommendIcon = (ImageView) findViewById(R.id.r_icon);
        recommendTitle = (TextView) findViewById(R.id.r_title);
        recommendDesc = (TextView) findViewById(R.id.r_desc);
        recommendDownload = (ImageView) findViewById(R.id.r_download);
        recommendCancel = (ImageView) findViewById(R.id.r_cancel);
        if (RecommendLoader.available) {
            engine.recommendActive = true;
            // Status "0" sets the count back to 2. Otherwise this uses the count loaded in
            // onCreate, so the counter stops advancing once that count passes 10.
            if (RecommendLoader.status.equals("0")) {
                recommendCounter.setRecommendCount(2);
            } else if (recommendCount <= 10) {
                recommendCounter.setRecommendCount(recommendCount + 1);
            }
            recommendIcon.setBackgroundDrawable(RecommendLoader.icon);
            recommendTitle.setText(RecommendLoader.title);
            recommendDesc.setText(RecommendLoader.description);
            recommendLayout.setVisibility(View.VISIBLE);
        }
        // The click listeners are attached whether or not a recommendation is available.
        findViewById(R.id.r_cancel).setOnClickListener(clickListener);
        findViewById(R.id.r_download).setOnClickListener(clickListener);
        findViewById(R.id.r_icon).setOnClickListener(clickListener);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        // Only the first press, with repeat count 0, toggles pause and the sound together, so
        // holding the key does not flip it again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && !recommendReady) {
        	paused = !paused;
        	if (paused) engine.pauseSound(); else engine.resumeSound();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        engine.pauseSound();
        StatsAgent.onPause(this);
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		engine.resumeSound();
        StatsAgent.onResume(this);
    }

    // when user touch the screen
    @Override
    public boolean onTouchEvent(MotionEvent motion) {
    	
		// Example: on a display 640 wide and 960 high both factors are 0.5, so a touch at (100,
		// 20) is tested as (200, 40).
		float loc_x = motion.getX() / scaleX;
		float loc_y = motion.getY() / scaleY;
		
    	// Pause toggles only on ACTION_DOWN in this strip, so the move and up events of the same
    	// press do not flip it back.
    	if (loc_x > 227 && loc_y < 40 && loc_x < 267) {
        	if (motion.getAction() == MotionEvent.ACTION_DOWN)
        		paused = !paused;
    	}    	

        // Lane choice runs on every motion event, including moves and releases, not only on
        // presses.
        if (!paused) {
            
        	// The screen is split into thirds of screenWidth, in the touch's own pixels; an x
        	// exactly on a boundary picks no lane. The right lane also needs y above 30.
        	if (motion.getX() < ScreenSize.screenWidth / 3) {
                engine.moveChick(0);
            }
            if (motion.getX() > ScreenSize.screenWidth / 3 && motion.getX() < ScreenSize.screenWidth * 2 / 3) {
            	engine.moveChick(1);
            }
            if (motion.getX() > ScreenSize.screenWidth * 2 / 3 && loc_y > 30) {
            	engine.moveChick(2);
            }
        }

        // While paused, one area resumes play and sound, and the other returns to the title screen
        // and closes this game.
        if (paused) {
            
        	if (loc_x > 50 && loc_y > 200 && loc_x < 158 && loc_y < 310) {
                engine.resumeSound();
        		paused = !paused;
        	}
        	if (loc_x > 170 && loc_y > 200 && loc_x < 278 && loc_y < 310) {
                ActivityLauncher.launch(GameActivity.this, CoverActivity.class);
                finish();
        	}
        }
        
        // End-screen buttons: retry relaunches this activity fresh and finishes the old one, while
        // quit only finishes. Both are ignored while a recommendation is shown.
        if (engine.getState() == GameStatus.GameEnd && !restarting) {
        	
        	if (loc_x > 80 && loc_y > 320 && loc_x < 150 && loc_y < 350) {
        		if (!engine.recommendActive){
	        		restarting = true;
	                ActivityLauncher.launch(GameActivity.this, GameActivity.class);
	        		finish();
        		}
            }
        	if (loc_x > 180 && loc_y > 320 && loc_x < 250 && loc_y < 350) {
        		if (!engine.recommendActive) {
        			finish();
        		}
        	}
        }
        
        return super.onTouchEvent(motion);
    }
}
