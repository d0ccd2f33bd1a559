// Stand-in for the Facebook Audience Network SDK's interstitial, which is not rebuilt here:
// loading succeeds at once, and showing puts up a toast in place of the ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.Toast;

public class InterstitialAd implements Ad {

    private final Context context;
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        loaded = true;
        adListener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** An interstitial shows once; a later show needs a new load. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Toast.makeText(context, "Facebook interstitial " + placementId, Toast.LENGTH_LONG).show();
        adListener.onInterstitialDisplayed(this);
    }

    public void destroy() {
        loaded = false;
    }
}
