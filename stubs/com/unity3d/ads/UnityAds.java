// Stand-in for the Unity Ads SDK, which is not rebuilt here: initializing makes every placement
// ready, and showing puts up a toast in place of the ad, which then counts as watched.
package com.unity3d.ads;

import android.app.Activity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError {
    }

    private static IUnityAdsListener listener;

    /** The placements that the app has asked about, reported ready once initialized. */
    private static final Set<String> askedPlacements = new LinkedHashSet<String>();

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
        listener = unityAdsListener;
        for (String placementId : new ArrayList<String>(askedPlacements)) {
            listener.onUnityAdsReady(placementId);
        }
    }

    public static boolean isReady(String placementId) {
        askedPlacements.add(placementId);
        return listener != null;
    }

    public static void show(Activity activity, String placementId) {
        Toast.makeText(activity, "Unity ad " + placementId, Toast.LENGTH_LONG).show();
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
