// Stand-in for the AdMob SDK's interstitial, which is not rebuilt here: loading succeeds at once
// wherever an ad unit id is set, and showing puts up a toast in place of the ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.Toast;

public class InterstitialAd {

    /** The error code of a request that can't be served. */
    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            adListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
            return;
        }
        loaded = true;
        adListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** An interstitial shows once; a later show needs a new load. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Toast.makeText(context, "AdMob interstitial " + adUnitId, Toast.LENGTH_LONG).show();
        adListener.onAdOpened();
    }
}
