/*
 * Loads and shows interstitial ads through AdMob, the Facebook audience network library or Unity
 * Ads, using whichever provider name stored in the "sentence" preferences matches the one given to
 * setProvider. loadSettings must run first: it reads the provider names and the request code, and
 * sets the date separator that every counter key needs. There are two paths. loadExplicit loads an
 * ad and shows it as soon as it is ready. preload loads an ad, isPreloaded polls whether it is
 * ready, and showPreloaded shows it later. Both show methods bump day-stamped request counters,
 * then either call showAd at once or start sacks for a result, in which case onActivityResult
 * calls showAd. Ad listeners bump day-stamped click counters, and all of this shares the static
 * prefs, currentActivity and showExplicitAd.
 */
package com.hd.Dollarwallpaper.dollarpictures.dollarbackgroundwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Static helper that loads and shows one interstitial from the provider named in setProvider. It
 * keeps per-day request ("basket") and click ("qaisar") counters in the "sentence" preferences.
 * All state is static, so the most recent call decides which activity, placement and ad are used.
 */
public class towels {

    /**
     * Set by loadExplicit and preload. isPreloaded and showPreloaded compare against it, and listeners use it to
     * re-read prefs and show Unity ads.
     */
    private static Activity currentActivity = null;
    /**
     * Unity placement id taken from the part after "#" in the id passed to loadExplicit;
     * isPreloaded sets it back to the empty string.
     */
    public static String oman = "";
    /**
     * Unity placement id taken from preload's "#"-split id; isPreloaded and the non-explicit Unity
     * branch of showAd use it.
     */
    public static String aalap = "";
    /**
     * Unity game id from preload, passed to UnityAds.initialize.
     */
    public static String scanner = "";
    /**
     * Unity game id from loadExplicit, passed to UnityAds.initialize.
     */
    public static String fiction = "";
    /**
     * Stays null until setProvider runs. Until then every method except destroyAds throws
     * NullPointerException on equals, and the exception is caught inside that method.
     */
    private static String adProvider;
    public static String shownPlacement;
    /**
     * Ad created by preload and shown by showAd when showExplicitAd is false.
     */
    private static com.facebook.ads.InterstitialAd fbInterstitial;
    public static InterstitialAd admobInterstitial;
    /**
     * Ad created by loadExplicit. Each call replaces it, and showAd uses it when showExplicitAd is
     * true.
     */
    private static com.facebook.ads.InterstitialAd fbInterstitialExplicit;
    private static InterstitialAd admobInterstitialExplicit;
    /**
     * The three provider names come from preferences in loadSettings. Because getString falls back
     * to emptyValue, fbProvider is non-null once loadSettings has got past its reads, which is
     * what its guard relies on.
     */
    private static String fbProvider;
    private static String admobProvider;
    private static String unityProvider;
    public static String explicitPlacement;
    /**
     * Placement from the most recent loadExplicit or preload call, whichever ran last.
     */
    public static String abhinatha;
    public static String preloadPlacement;
    /**
     * Appended to logged and toasted error codes, read from "ruby".
     */
    private static String errorSuffix;
    private static String emptyValue;
    /**
     * Default for "husky", so a missing "husky" value parses this string instead.
     */
    private static String strongerValue;
    /**
     * Incremented by every loadExplicit or preload call and reset by loadSettings. isPreloaded returns false while it
     * is 0.
     */
    private static int loadCount = 0;
    /**
     * Reassigned by almost every method. Listeners and showAd read whatever instance was assigned
     * last.
     */
    private static SharedPreferences prefs;
    private static AdRequest adRequest;
    private static String dateSeparator;

    /**
     * Call this before any load, show or isPreloaded call; a null p throws NullPointerException
     * here.
     */
    public static void setProvider(String p){
        // Only the chosen provider is lowercased. Names read from prefs in loadSettings are compared as
        // stored, so they must already be lowercase to match.
        adProvider = p.toLowerCase();
    }

    /**
     * Must run before requestsToday, clicksToday or any counter write, since those build keys with
     * dateSeparator and emptyValue.
     */
    public static void loadSettings(Activity activity) {

        // Settings are read only once
        if (fbProvider != null)
            return;

        // Mode 0 is Context.MODE_PRIVATE; every method in this class opens the same "sentence"
        // file.
        prefs = activity.getSharedPreferences("sentence", 0);
        // Makes isPreloaded return false until the next loadExplicit or preload call.
        loadCount = 0;
        emptyValue = "";
        errorSuffix = prefs.getString("ruby", emptyValue);
        strongerValue = prefs.getString("stronger", emptyValue);
        fbProvider = prefs.getString("ernie", emptyValue);
        admobProvider = prefs.getString("indies", emptyValue);
        unityProvider = prefs.getString("spent", emptyValue);
        // fbProvider is already set when this line runs. If the stored value does not parse as an
        // int, NumberFormatException leaves loadSettings with requestCode unchanged, and every later call
        // returns early at the guard.
        requestCode = Integer.parseInt(prefs.getString("husky", strongerValue));
        dateSeparator = "-";

    }

    /**
     * Returns today's request count for the key, as written by showPreloaded and showExplicit, or 0 for a new
     * day.
     */
    public static long requestsToday(Activity activity, String key) {
        String date = new Date(System.currentTimeMillis()).toString();
        // java.sql.Date.toString gives yyyy-mm-dd. With the separator removed, the key carries the
        // day, so each day starts a fresh counter at 0. dateSeparator is set by loadSettings, and
        // String.replace throws NullPointerException before that.
        String dKey = "basket" + date.replace(dateSeparator, emptyValue) + key;
        prefs = activity.getSharedPreferences("sentence", 0);
        // A placement key "home" reads "basket" followed by the eight-digit day and then "home",
        // and gives 0 when nothing was counted that day.
        return Long.valueOf(prefs.getLong(dKey, 0l));

    }

    /**
     * Same day-stamped scheme with the "qaisar" prefix. The ad listeners write these counters on a
     * click, on leaving the app, or on a Unity finish that is COMPLETED or ERROR.
     */
    public static long clicksToday(Activity activity, String key) {

        String date = new Date(System.currentTimeMillis()).toString();
        String dKey = "qaisar" + date.replace(dateSeparator, emptyValue) + key;
        prefs = activity.getSharedPreferences("sentence", 0);
        return Long.valueOf(prefs.getLong(dKey, 0l));
    }


    // Counts this request and tells whether an ad is due for it
    public static Boolean isAdDue(Activity activity, String key, Long afterRequestCount, Long requestCountStep, Long maxCount) {

        // Unlike the basket and qaisar counters, these keys carry no day, so the counts keep
        // growing across days.
        prefs = activity.getSharedPreferences("sentence", 0);
        SharedPreferences.Editor editor = prefs.edit();

        String clicksKey = "collective" + key;
        String requestKey = "texas" + key;

        // The request is counted before the check, so every call advances the counter whether or
        // not an ad is due.
        long requestCount = Long.valueOf(prefs.getLong(requestKey, 0l)) + 1;
        editor.putLong(requestKey, requestCount);
        editor.apply();
        prefs = activity.getSharedPreferences("sentence", 0);
        // Nothing in this class writes the "collective" counter, so it stays at whatever other
        // code stored, and 0 by default.
        Long clicksCount = prefs.getLong(clicksKey, 0l);
        // m is the number of requests past the first due one. With afterRequestCount 2 and step 3,
        // request 3 gives m 0 and an ad is due, requests 4 and 5 give m 1 and 2 and no ad, and
        // request 6 gives m 3 and an ad is due again.
        Long m = requestCount - afterRequestCount - 1;

        // Requests up to afterRequestCount are never due. Once the first test passes, a step of 0
        // throws ArithmeticException, and null arguments throw NullPointerException on unboxing.
        if (requestCount > afterRequestCount && m % requestCountStep == 0 && clicksCount < maxCount) {
            return true;
        }

        return false;

    }

    /**
     * Loads an interstitial and shows it as soon as it is ready. AdMob goes through showExplicit, so it
     * gets the delay and counting there. Facebook calls show() directly, with no request count or
     * delay. Unity shows from onUnityAdsReady.
     */
    public static void loadExplicit(final String id, final Activity activity, final Long startAfterMs, final String p) {
        // Assigned before the try so the catch block can read "laser".
        prefs = activity.getSharedPreferences("sentence", 0);
        try {

            // Listener callbacks run later and read these statics, not the parameters, so a later
            // load call redirects where an earlier ad shows and where its toasts appear.
            currentActivity = activity;
            activityContext = activity;
            explicitPlacement = p;
            abhinatha = p;
            // Lets isPreloaded pass its loadCount check even though this ad goes into the explicit
            // field, not the one isPreloaded checks.
            loadCount++;

            if (adProvider.equals(admobProvider)) {

                // A new ad object each call; the one created by the previous call stops being
                // referenced here.
                admobInterstitialExplicit = new InterstitialAd(activity);
                admobInterstitialExplicit.setAdUnitId(id);
                adRequest = new AdRequest.Builder().build();

                admobInterstitialExplicit.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        if (admobInterstitialExplicit != null) {
                            // This uses currentActivity, which may be a different activity from
                            // the one that started this load if another load ran in between.
                            showExplicit(currentActivity, startAfterMs, p);
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Leaving the app through the ad is treated as a click.
                        SharedPreferences.Editor editor = prefs.edit();

                        String date = new Date(System.currentTimeMillis()).toString();
                        // Clicks are counted twice: once under the placement in explicitPlacement and once
                        // under the total key named by "duncan". clicksToday reads these counters back.
                        String key = "qaisar" + date.replace(dateSeparator, emptyValue) + explicitPlacement;
                        editor.putLong(key, prefs.getLong(key, 0) + 1);
                        key = "qaisar" + date.replace(dateSeparator, emptyValue) + prefs.getString("duncan", emptyValue);
                        editor.putLong(key, prefs.getLong(key, 0) + 1);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("sentence", 0);
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + errorSuffix);
                        // The "laser" flag turns on user-visible toasts here and in every other
                        // error path.
                        if (prefs.getBoolean("laser", false)) {
                            Toast.makeText(activityContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                });


                admobInterstitialExplicit.loadAd(adRequest);
            } else if (adProvider.equals(fbProvider)) {
                // The Facebook ad takes its placement id in the constructor, while AdMob sets it
                // with setAdUnitId.
                fbInterstitialExplicit = new com.facebook.ads.InterstitialAd(activity, id);
                fbInterstitialExplicit.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad adView, AdError errorCode) {
                        System.out.println(errorCode.getErrorMessage());
                        if (prefs.getBoolean("laser", false)) {
                            Toast.makeText(activityContext, errorCode.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The ad is shown straight away, without showExplicit, so no basket
                        // counter, delay or "kiev" update happens on this path.
                        if (fbInterstitialExplicit != null) {
                            fbInterstitialExplicit.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();

                        String date = new Date(System.currentTimeMillis()).toString();
                        String key = "qaisar" + date.replace(dateSeparator, emptyValue) + explicitPlacement;
                        editor.putLong(key, prefs.getLong(key, 0) + 1);
                        key = "qaisar" + date.replace(dateSeparator, emptyValue) + prefs.getString("duncan", emptyValue);
                        editor.putLong(key, prefs.getLong(key, 0) + 1);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("sentence", 0);
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                fbInterstitialExplicit.loadAd();
            } else if (adProvider.equals(unityProvider)) {

                // id must have the form game id, "#", placement id; for example "g1#p1" gives game
                // "g1" and placement "p1". Any other number of parts ends in the "pickup" toast
                // below.
                final String[] ids = id.split("#");
                fiction = "";
                oman = "";

                if (ids.length == 2) {
                    fiction = ids[0];
                    oman = ids[1];
                    // If the placement is already ready, nothing is initialized and nothing is
                    // shown by this call.
                    if (!UnityAds.isReady(oman)) {
                        // The last argument is Unity's test-mode switch, taken from the same
                        // "laser" flag.
                        UnityAds.initialize(currentActivity, fiction, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR finishes both add to the click counters;
                                // SKIPPED adds nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String key = "qaisar" + date.replace(dateSeparator, emptyValue) + explicitPlacement;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                                    key = "qaisar" + date.replace(dateSeparator, emptyValue) + prefs.getString("duncan", emptyValue);
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("sentence", 0);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    //NOP
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String key = "qaisar" + date.replace(dateSeparator, emptyValue) + explicitPlacement;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                                    key = "qaisar" + date.replace(dateSeparator, emptyValue) + prefs.getString("duncan", emptyValue);
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("sentence", 0);

                                }
                            }

                            @Override
                            public void onUnityAdsReady(String s) {


                                // Readiness events for any other placement are ignored, so only
                                // the requested placement is shown.
                                if (s.equals(oman)) {
                                    UnityAds.show(currentActivity, oman);
                                }


                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("laser", false)) {
                                    Toast.makeText(activityContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("laser", false));
                    }

                } else {
                    // Reached when the id does not split into exactly two parts.
                    if (prefs.getBoolean("laser", false)) {
                        Toast.makeText(activityContext, prefs.getString("pickup", emptyValue), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception ex) {
            // Any runtime failure in the branches above, including a null adProvider, ends here;
            // the method then returns without rethrowing.
            System.out.println(ex.getMessage());
            if (prefs.getBoolean("laser", false)) {
                Toast.makeText(activityContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Preloads an interstitial without showing it. isPreloaded reports whether it is ready, and
     * showPreloaded shows it later through showAd.
     */
    public static void preload(final String id, final Activity activity, final String p) {
        // Assigned before the try so the catch block can read "laser".
        prefs = activity.getSharedPreferences("sentence", 0);
        try {

            currentActivity = activity;
            activityContext = activity;
            // preloadPlacement keys the AdMob and Facebook click counters for the ad loaded here.
            preloadPlacement = p;
            abhinatha = p;

            loadCount++;

            if (adProvider.equals(admobProvider)) {
                // Replaces the previous preloaded ad, so isPreloaded and showAd see only the
                // newest one.
                admobInterstitial = new InterstitialAd(activity);
                admobInterstitial.setAdUnitId(id);
                adRequest = new AdRequest.Builder().build();
                admobInterstitial.setAdListener(new AdListener() {

                    // Nothing is shown on load; isPreloaded polls isLoaded instead.
                    @Override
                    public void onAdLoaded() {


                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();

                        String date = new Date(System.currentTimeMillis()).toString();
                        String key = "qaisar" + date.replace(dateSeparator, emptyValue) + preloadPlacement;
                        editor.putLong(key, prefs.getLong(key, 0) + 1);
                        key = "qaisar" + date.replace(dateSeparator, emptyValue) + prefs.getString("duncan", emptyValue);
                        editor.putLong(key, prefs.getLong(key, 0) + 1);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("sentence", 0);
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Errors on this path are logged under the tag "rounded", while
                        // loadExplicit prints to standard output.
                        Log.e("rounded", errorCode + errorSuffix);
                        if (prefs.getBoolean("laser", false)) {
                            Toast.makeText(activityContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                });


                admobInterstitial.loadAd(adRequest);
            } else if (adProvider.equals(fbProvider)) {
                // Replaces the previous preloaded Facebook ad; destroyAds is the only place that
                // calls destroy.
                fbInterstitial = new com.facebook.ads.InterstitialAd(activity, id);
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad adView, AdError errorCode) {
                        Log.e("rounded", errorCode.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("laser", false)) {
                            Toast.makeText(activityContext, errorCode.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();

                        String date = new Date(System.currentTimeMillis()).toString();
                        String key = "qaisar" + date.replace(dateSeparator, emptyValue) + preloadPlacement;
                        editor.putLong(key, prefs.getLong(key, 0) + 1);
                        key = "qaisar" + date.replace(dateSeparator, emptyValue) + prefs.getString("duncan", emptyValue);
                        editor.putLong(key, prefs.getLong(key, 0) + 1);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("sentence", 0);

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                // Nothing is shown on load. showAd shows this ad later when showExplicitAd is false.
                fbInterstitial.loadAd();
            } else if (adProvider.equals(unityProvider)) {

                // Same "game#placement" format as loadExplicit, stored in scanner and aalap so the
                // explicit ids stay untouched.
                final String[] ids = id.split("#");
                scanner = "";
                aalap = "";

                if (ids.length == 2) {
                    scanner = ids[0];
                    aalap = ids[1];
                    // When the placement is already ready, nothing is initialized, and isPreloaded
                    // reports it as ready.
                    if (!UnityAds.isReady(aalap)) {
                        UnityAds.initialize(currentActivity, scanner, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String date = new Date(System.currentTimeMillis()).toString();
                                    // These clicks are counted under explicitPlacement, the value last passed
                                    // to loadExplicit, not under preloadPlacement.
                                    String key = "qaisar" + date.replace(dateSeparator, emptyValue) + explicitPlacement;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                                    key = "qaisar" + date.replace(dateSeparator, emptyValue) + prefs.getString("duncan", emptyValue);
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("sentence", 0);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    //NOP
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String key = "qaisar" + date.replace(dateSeparator, emptyValue) + explicitPlacement;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                                    key = "qaisar" + date.replace(dateSeparator, emptyValue) + prefs.getString("duncan", emptyValue);
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("sentence", 0);
                                }
                            }

                            // Left empty so preload never shows a Unity ad by itself; showAd does
                            // that later.
                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("laser", false)) {
                                    Toast.makeText(activityContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("laser", false));
                    }

                }


            } else {
                // Shown when the provider matches none of the three stored names.
                if (prefs.getBoolean("laser", false)) {
                    Toast.makeText(activityContext, activityContext.getSharedPreferences("sentence", 0).getString("pickup", emptyValue), Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            Log.e("rounded", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("laser", false)) {
                Toast.makeText(activityContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * True only when the same activity class that last loaded an ad asks, at least one load has
     * run since loadSettings, and the preloaded ad for the current provider reports loaded.
     */
    public static boolean isPreloaded(Activity activity) {

        // Stays null until some loadExplicit or preload call has run.
        if (currentActivity == null)
            return false;

        if (activity == null)
            return false;

        prefs = activity.getSharedPreferences("sentence", 0);

        // Only class names are compared, so a recreated instance of the same activity class still
        // passes.
        if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }

        try {
            if (loadCount == 0) {
                return false;
            }

            if (adProvider.equals(admobProvider)) {

                if (admobInterstitial == null)
                    return false;

                // On this branch and the Facebook branch, only the preload field is checked; an ad
                // loaded by loadExplicit never makes this true.
                return admobInterstitial.isLoaded();
            } else if (adProvider.equals(fbProvider)) {

                if (fbInterstitial == null)
                    return false;

                return fbInterstitial.isAdLoaded();
            } else if (adProvider.equals(unityProvider)) {

                // This clears loadExplicit's Unity ids, but readiness is checked on preload's placement.
                fiction = "";
                oman = "";

                // Readiness comes from the SDK for preload's placement, so no listener state is
                // involved.
                return UnityAds.isReady(aalap);
            } else {

                if (prefs.getBoolean("laser", false)) {
                    // appContext is set only by showPreloaded, so before any showPreloaded call it
                    // is null when this toast runs.
                    Toast.makeText(appContext, prefs.getString("pickup", emptyValue), Toast.LENGTH_LONG).show();
                }
                return false;
            }

        } catch (Exception ex) {
            Log.e("rounded", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("laser", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }


    /**
     * Counts a show request and then shows the preloaded ad. A nonzero startAfterMs first opens sacks
     * with that delay, and the ad appears only when onActivityResult gets RESULT_OK. Zero shows it at once.
     */
    public static void showPreloaded(Activity activity, long startAfterMs, String placement) {

        prefs = activity.getSharedPreferences("sentence", 0);

        // showAd reads showExplicitAd to choose the preloaded ad (false) or the explicit ad (true). It may
        // run later from onActivityResult, so any showPreloaded or showExplicit call in between changes which ad is
        // shown.
        showExplicitAd = false;

        try {

            // requestActivity and appContext are assigned only here; showAd and the isPreloaded
            // toasts use appContext.
            requestActivity = activity;

            appContext = requestActivity.getApplicationContext();

            // With no earlier loadExplicit or preload call, currentActivity is null. The
            // NullPointerException is caught after appContext is set, so the error toast still has
            // a context.
            if (!currentActivity.getLocalClassName().equals(requestActivity.getLocalClassName())) {
                // The request is dropped with no counter change when the asking activity's class
                // differs from the one that last loaded an ad.
                if (prefs.getBoolean("laser", false)) {
                    Toast.makeText(appContext, prefs.getString("vuitton", emptyValue), Toast.LENGTH_LONG).show();
                }
                return;
            }

            shownPlacement = placement;

            SharedPreferences.Editor editor = prefs.edit();

            String date = new Date(System.currentTimeMillis()).toString();
            // Two counters go up: one under the placement and one under the key stored in
            // "duncan". For example, a placement "home" bumps the "basket" day counters for "home"
            // and for that shared key.
            String key = "basket" + date.replace(dateSeparator, emptyValue) + placement;
            editor.putLong(key, prefs.getLong(key, 0) + 1);
            key = "basket" + date.replace(dateSeparator, emptyValue) + prefs.getString("duncan", emptyValue);
            editor.putLong(key, prefs.getLong(key, 0) + 1);

            editor.apply();

            prefs = activity.getSharedPreferences("sentence", 0);

            // The delay travels to sacks as the "border" extra along with the "refusal" string;
            // sacks itself decides how long it stays open.
            if (startAfterMs != 0) {
                Intent intent = new Intent(appContext, sacks.class);
                intent.putExtra("border", startAfterMs);
                intent.putExtra("refusal", prefs.getString("refusal", emptyValue));
                // The request code read from "husky" lets onActivityResult pick out this result
                // and ignore others.
                requestActivity.startActivityForResult(intent, requestCode);
            } else {
                // A zero delay shows at once, so this run of showAd always takes the preloaded-ad
                // branch.
                showAd();
            }

        } catch (Exception ex) {
            Log.e("rounded", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("laser", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    private static Activity requestActivity = null;
    /**
     * Written only by showPreloaded and showExplicit, and read by showAd, possibly much later
     * after sacks returns.
     */
    private static boolean showExplicitAd = false;
    /**
     * Set by loadExplicit and preload; listener toasts use it because they run after those methods
     * return.
     */
    private static android.content.Context activityContext = null;
    private static Context appContext;


    /**
     * Same as showPreloaded but for the explicit ad. Its activity and context come from the last
     * loadExplicit or preload call rather than the activity argument.
     */
    public static void showExplicit(Activity activity, long startAfterMs, String placement) {

        // The argument is used only to open preferences; the placement counters and sacks launch
        // rely on statics set earlier.
        prefs = activity.getSharedPreferences("sentence", 0);

        // Set before the try, so even a failed call switches the next showAd to the explicit ad.
        showExplicitAd = true;
        try {

            // shownPlacement is written here and in showPreloaded but not read anywhere in this
            // class.
            shownPlacement = placement;

            SharedPreferences.Editor editor = prefs.edit();

            String date = new Date(System.currentTimeMillis()).toString();
            // Same two day-stamped request counters as showPreloaded, with no check on the asking
            // activity.
            String key = "basket" + date.replace(dateSeparator, emptyValue) + placement;
            editor.putLong(key, prefs.getLong(key, 0) + 1);
            key = "basket" + date.replace(dateSeparator, emptyValue) + prefs.getString("duncan", emptyValue);
            editor.putLong(key, prefs.getLong(key, 0) + 1);

            editor.apply();

            prefs = activity.getSharedPreferences("sentence", 0);

            if (startAfterMs != 0) {


                // This value of "kiev" stays only while sacks is open. showAd overwrites it with
                // "changer" just before showing.
                prefs.edit().putString("kiev", prefs.getString("plantation", emptyValue)).apply();

                Intent intent = new Intent(activityContext, sacks.class);
                intent.putExtra("border", startAfterMs);
                intent.putExtra("refusal", prefs.getString("refusal", emptyValue));
                // currentActivity starts sacks, so the result goes to the activity that made the
                // last load call, not necessarily the caller of this method.
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                // A zero delay shows at once through showAd, which here takes the explicit-ad
                // branch.
                showAd();
            }

        } catch (Exception ex) {
            if (prefs.getBoolean("laser", false)) {
                Toast.makeText(activityContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases the ads of the current provider. The activity argument is used only for toasts.
     */
    public static void destroyAds(Activity activity) {

        try {

            // Unlike the other methods, this one returns quietly when setProvider was never called.
            if (adProvider == null)
                return;

            if (adProvider.equals(admobProvider)) {
                if (admobInterstitial != null) {
                    // AdMob ads are only dropped from their fields; no destroy method is called on
                    // them.
                    admobInterstitial = null;
                }
                if (admobInterstitialExplicit != null) {
                    admobInterstitialExplicit = null;
                }
            } else if (adProvider.equals(fbProvider)) {
                if (fbInterstitial != null) {
                    // Facebook ads are destroyed but stay referenced in their fields, so
                    // isPreloaded and showAd can still reach them afterwards.
                    fbInterstitial.destroy();
                }
                if (fbInterstitialExplicit != null) {
                    fbInterstitialExplicit.destroy();
                }
            } else if (adProvider.equals(unityProvider)) {

            } else {
                // Shown when the provider matches none of the three stored names; the Unity branch
                // above does nothing.
                if (prefs.getBoolean("laser", false)) {
                    Toast.makeText(activity, prefs.getString("pickup", emptyValue), Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception ex) {
            Log.e("rounded", ex.getMessage());
            if (prefs.getBoolean("laser", false)) {
                Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Stays 0 until loadSettings reads "husky".
     */
    private static int requestCode = 0;

    /**
     * The parameter shadows the field, so the field is named through the class. Results with any
     * other code, or with a resultCode other than RESULT_OK, leave the ad unshown.
     */
    static void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == towels.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                showAd();
            }
        }
    }

    /**
     * Chooses the ad by provider and by showExplicitAd, and copies the "changer" string into
     * "kiev" just before each show, which replaces the value showExplicit stored while sacks was
     * open.
     */
    static void showAd() {

        try {

            // prefs is whatever instance a load or show method assigned last; if none has run yet,
            // this throws NullPointerException before the try can do anything but log it.
            String adShownActionKey = prefs.getString("changer", emptyValue);

            if (adProvider.equals(admobProvider)) {
                if (showExplicitAd) {
                    // When no ad object exists, nothing is shown and "kiev" keeps its earlier
                    // value.
                    if (admobInterstitialExplicit != null) {
                        prefs.edit().putString("kiev", adShownActionKey).apply();
                        admobInterstitialExplicit.show();
                    }
                } else {
                    if (admobInterstitial != null) {
                        prefs.edit().putString("kiev", adShownActionKey).apply();
                        admobInterstitial.show();
                    }
                }
            } else if (adProvider.equals(fbProvider)) {
                if (showExplicitAd) {
                    if (fbInterstitialExplicit != null) {
                        prefs.edit().putString("kiev", adShownActionKey).apply();
                        fbInterstitialExplicit.show();
                    }
                } else {
                    if (fbInterstitial != null) {
                        prefs.edit().putString("kiev", adShownActionKey).apply();
                        fbInterstitial.show();
                    }
                }
            } else if (adProvider.equals(unityProvider)) {
                // Unity branches call show without a readiness check and write "kiev" whether or
                // not the placement is ready.
                if (showExplicitAd) {
                    prefs.edit().putString("kiev", adShownActionKey).apply();
                    // oman is cleared by isPreloaded, so the explicit Unity placement must be set again
                    // by loadExplicit before this path runs.
                    UnityAds.show(currentActivity, oman);
                } else {
                    prefs.edit().putString("kiev", adShownActionKey).apply();
                    // Uses the placement from preload even if showPreloaded came from a different
                    // activity than currentActivity.
                    UnityAds.show(currentActivity, aalap);
                }
            } else {
                // Shown when the provider matches none of the three stored names.
                if (prefs.getBoolean("laser", false)) {
                    Toast.makeText(appContext, prefs.getString("pickup", emptyValue), Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception ex) {
            // Unlike the other catch blocks, this log line has no errorSuffix appended.
            Log.e("rounded", ex.getMessage());
            if (prefs.getBoolean("laser", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
