/*
 * Title screen: it goes full screen, shows the banner ad, wires the start, more and leaderboard
 * buttons, sets up Scoreloop and the custom font, and starts the shared recommendation fetch held
 * in the static recommendData. It also records the display width and height in ScreenSize, which
 * GameActivity and GameEngine read for touch scaling, lane splitting and surface scaling, so this
 * screen has to run before a game starts. StatsAgent is told of each pause and resume.
 */
package com.IxraRex.game.FoxRush;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.IxraRex.game.FoxRush.util.ScoreloopInit;
import com.IxraRex.game.FoxRush.util.ScreenSize;
import com.IxraRex.game.ui.FontUtil;
import com.IxraRex.game.ui.ActivityLauncher;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.stats.agent.StatsAgent;

public class CoverActivity extends Activity implements OnScoreSubmitObserver {

    private TextView submitButton;
    private DisplayMetrics metrics;
    private AdBanner adBanner = new AdBanner();
    public static RecommendLoader recommendData = new RecommendLoader();
    int bestScore;

    
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	setContentView (R.layout.cover);
    	// loadAd looks up R.id.ad in the layout, so it can only run after setContentView.
    	adBanner.loadAd(this);
        
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
    	
    	submitButton = (TextView) findViewById(R.id.submitp);
        ActivityLauncher.bindButtonLaunch(this, R.id.start, GameActivity.class);
        ActivityLauncher.bindButtonLaunch(this, R.id.more,  MoreActivity.class);
        ActivityLauncher.bindButtonLaunch(this, R.id.submitp, MoreActivity.class);
        submitButton.setOnClickListener(new CoverLeaderboardListener(this));
        
    	ScoreloopInit.init(this);
        FontUtil.applyFontToViews(this.getWindow().getDecorView());
        
        ScreenSize.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        ScreenSize.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        
        recommendData.startFetch();
    }
 
    
    @Override
    protected void onPause() {
        super.onPause();
        StatsAgent.onPause(this);
    }
    
    @Override
	protected void onResume() {
		super.onResume();
        StatsAgent.onResume(this);
	}


	@Override
	public void onScoreSubmit(int status, Exception error) {
        
    }
}
