// Stand-in for the Facebook ad SDK, an ad service that is not served here: no ad is fetched or
// drawn. loadAd reports onAdLoaded at once and show reports onInterstitialDisplayed, so the app's
// own ad path runs. destroy drops the listener.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdLoaded(this);
    }

    public void show() {
        listener.onInterstitialDisplayed(this);
    }

    public void destroy() {
        listener = null;
    }
}
