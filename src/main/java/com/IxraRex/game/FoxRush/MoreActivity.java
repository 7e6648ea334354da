/*
 * Shows a web page of more games in a WebView under the banner ad, and reports pause and resume to
 * StatsAgent.
 */
package com.IxraRex.game.FoxRush;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.stats.agent.StatsAgent;

public class MoreActivity extends Activity {

    private AdBanner adBanner = new AdBanner();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("More Sample Studio Games");
        setContentView(R.layout.more);
    	adBanner.loadAd(this);	
        WebView webView = (WebView)findViewById(R.id.WebView);
        webView.loadUrl("http://www.moregames.example/");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatsAgent.onPause(this);
        // Finishing on pause means leaving this screen closes it, so returning goes to the screen
        // beneath.
        finish();
    }
    
    @Override
	protected void onResume() {
		super.onResume();
        StatsAgent.onResume(this);
	} 
}
