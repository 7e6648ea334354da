package com.IxraRex.game.FoxRush;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.ads.AdSize;
import com.google.ads.AdView;

public final class AdBanner {

    com.google.ads.AdRequest adRequest = new com.google.ads.AdRequest();
    
    /**
     * The activity's layout must already hold a LinearLayout with id ad. Each call adds one more
     * AdView to it and reuses the same request.
     */
    public final void loadAd(Activity context) {

        // Create the banner ad
        AdView adView = new com.google.ads.AdView(context, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        // Banner container from the layout
        LinearLayout layout = (LinearLayout)context.findViewById(R.id.ad);
        // Add the adView to it
        layout.addView(adView);
     
        adRequest.addKeyword("Android game kid space fox");
        adView.loadAd(adRequest);

    }

}
