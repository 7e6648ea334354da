// Stand-in for the ad service's banner (no ad SDK is served): a plain, empty view that keeps the
// request it was given and loads nothing.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

    public AdRequest request;

    public AdView(Activity activity, AdSize size, String publisherId) {
        super(activity);
    }

    /**
     * Only stores the request, unlike the SDK's AdView, which fetches and shows an ad.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
