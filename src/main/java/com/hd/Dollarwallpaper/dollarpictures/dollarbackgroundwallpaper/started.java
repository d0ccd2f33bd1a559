/*
 * Runs a screen whose texts, store links and thresholds all come from the "sentence" shared
 * preferences, and decides whether to show a rating prompt, load an explicit ad or preload
 * another. onCreate reads the stored strings and counters and parses a deficits object from the
 * JSON under "nagendra". It builds education limit objects from its platform31 and platform32
 * fields and hands them to towels for daily request and click counts and ad calls. The "kiev"
 * preference is shared state. onCreate, onDestroy and each later onResume write savedState into
 * it, and the marvelous listener writes loriValue before launching a deep link. onResume compares
 * "kiev" against stored values to decide whether to stay or finish. The three button listeners
 * either finish, show a preloaded ad, or open the store, a deep link or the insert activity.
 */
package com.hd.Dollarwallpaper.dollarpictures.dollarbackgroundwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class started extends Activity {

    /**
     * Mirrors the stored "bikes" counter. Rating prompts stop once it reaches 5.
     */
    long promptCount;

    String carbKey;
    String castlesValue;
    /**
     * Value of "puppies". It is written back into "kiev" in onCreate, in onDestroy and after every
     * evaluated resume, so "kiev" returns to this value between launches.
     */
    String savedState;
    long digCount;
    String emergesValue;
    SharedPreferences.Editor editor;
    long shareCount;
    /**
     * Mirrors "uefa". At 1 or more the rating prompt stops, and so do the ad checks, since they
     * also require the stored "uefa" to be below 1.
     */
    long ratedCount;
    int flags;
    Button primaryButton;
    deficits config;
    String knowingValue;
    String lateralValue;
    String loriValue;
    String maritalValue;
    String marketUri;
    /**
     * Prefix that openStore joins with a package name for the first VIEW intent. webFallbackUri is
     * the prefix used when no matching handler is found.
     */
    String meritsValue;
    String merryValue;
    /**
     * Package whose handler openStore launches directly when it resolves the market intent.
     */
    String targetPackage;
    String moralValue;
    long sessionShareCount;
    long sessionSetCount;
    /**
     * Prefix of the deep link that marvelous opens, joined with the stored "jainarayan" string.
     */
    String deepLinkPrefix;
    String prayValue;
    long setCount;
    String razakValue;
    Button secondaryButton;
    String spiresValue;
    String sourceValue;
    String stackedValue;
    /**
     * Counts onResume calls since onCreate. The first resume follows onCreate itself, so onResume
     * acts only from the second one on.
     */
    long resumeCount;
    String turquoiseValue;
    String underneathValue;
    String webFallbackUri;
    SharedPreferences prefs;
    String zionValue;
    String outletValue;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.resumeCount = 0L;
        this.config = new deficits();
        // Mode 0 is Context.MODE_PRIVATE. Every lookup in this class uses the same "sentence"
        // file.
        this.prefs = getSharedPreferences("sentence", 0);

        savedState = prefs.getString("puppies", "");

        meritsValue = prefs.getString("jackpot", "");
        outletValue = prefs.getString("comply", "");

        prayValue = prefs.getString("plantation", "");
        zionValue = prefs.getString("changer", "");
        loriValue = prefs.getString("rangers", "");
        sourceValue = prefs.getString("duncan", "");
        emergesValue = prefs.getString("carers", "");
        castlesValue = prefs.getString("consulting", "");
        targetPackage = prefs.getString("awaited", "");
        turquoiseValue = "";
        merryValue = prefs.getString("ruby", "");
        stackedValue = prefs.getString("reserve", "");
        lateralValue = prefs.getString("grove", "");
        maritalValue = prefs.getString("read", "");
        underneathValue = prefs.getString("invited", "");
        knowingValue = prefs.getString("magazine", "");
        moralValue = prefs.getString("aggression", "");
        marketUri = prefs.getString("wave", "");
        webFallbackUri = prefs.getString("seen", "");
        deepLinkPrefix = prefs.getString("oceania", "");
        razakValue = prefs.getString("symphony", "");

        spiresValue = prefs.getString("make", "");
        carbKey = prefs.getString("revolution", "");

        // Reads "pachaimani" and falls back to the "make" string, not to a number.
        // Integer.parseInt throws NumberFormatException when the string is not a decimal int.
        flags = Integer.parseInt(prefs.getString("pachaimani", spiresValue));

        // Resets "kiev" so the first evaluated onResume compares against savedState and not a
        // value left from before.
        getSharedPreferences("sentence", 0).edit().putString("kiev", savedState).apply();
        // This local shadows the config field, so the rest of onCreate reads the JSON-parsed
        // object.
        deficits config = new Gson().fromJson(this.prefs.getString("nagendra", ""), deficits.class);


        this.sessionSetCount = this.prefs.getLong("whispered", 0L);
        this.sessionShareCount = this.prefs.getLong("trolley", 0L);
        this.setCount = this.prefs.getLong("gangesh", 0L);
        this.shareCount = this.prefs.getLong("scotia", 0L);
        this.digCount = this.prefs.getLong("digg", 0L);
        this.ratedCount = this.prefs.getLong("uefa", 0L);
        this.promptCount = this.prefs.getLong("bikes", 0L);
        setContentView(R.layout.expasy);
        this.primaryButton = (Button) findViewById(R.id.akshar);
        this.primaryButton.setText(this.prefs.getString("lords", ""));
        this.secondaryButton = (Button) findViewById(R.id.star);
        this.secondaryButton.setText(this.prefs.getString("buddy", ""));
        this.primaryButton.setOnClickListener(new marvelous(this));
        this.secondaryButton.setOnClickListener(new estonian(this));
        Button dismissButton = (Button) findViewById(R.id.springs);
        RatingBar indicator = (RatingBar) findViewById(R.id.intel);
        // Stays hidden unless the rating branch below shows it.
        indicator.setVisibility(View.GONE);
        dismissButton.setOnClickListener(new attachment(this));
        // Guards against a missing JSON field so education always receives a string.
        if (config.platform31 == null) {
            config.platform31 = "";
        }
        towels.loadSettings(this);


        // Limits from platform31 govern the explicit ad load decided by flag. platform32 limits
        // govern the outletValue preload further down.
        education limits = new education(config.platform31);


        // All conditions must hold, and && short-circuits. towels.isAdDue runs only when the
        // cheaper checks before it have passed.
        boolean flag = towels.requestsToday(this, meritsValue) < limits.dailyRequestLimit && towels.clicksToday(this, meritsValue) < limits.dailyClickLimit && prefs.getLong("uefa", 0L) < 1L && this.prefs.getBoolean("talkback", false) && towels.isAdDue(this, meritsValue, limits.afterRequestCount, limits.requestCountStep, limits.maxCount);

        // Shows the rating text and bar only when no request was counted today for sourceValue, no
        // ad is due, nothing is rated yet and fewer than 5 prompts have run. For example,
        // promptCount 4 still qualifies, while 5 falls to the "motorized" text.
        if (towels.requestsToday(this, sourceValue) == 0L && !flag && ratedCount < 1L && promptCount < 5L) {
            ((TextView) findViewById(R.id.ratnakar)).setText(this.prefs.getString("lobbying", ""));
            indicator.setVisibility(View.VISIBLE);

            // Reassigns the local config, so the platform32 check after this branch reads this
            // freshly parsed object.
            config = new Gson().fromJson(this.prefs.getString("nagendra", ""), deficits.class);
            if (config.platform32 == null) {
                config.platform32 = "";
            }
            new education(config.platform32);

            // && binds tighter than ||, so this reads (A && B && C) || (D && E). With setCount +
            // shareCount = 16 and sessionSetCount + sessionShareCount = 2, the second half alone is
            // true.
            if ((!this.prefs.getBoolean("talkback", false) || towels.requestsToday(this, sourceValue) == 0L) && sessionSetCount + sessionShareCount > config.scott && config.carb.equals(carbKey) || setCount + shareCount > 15L && sessionSetCount + sessionShareCount > 1L) {
                ((Button) findViewById(R.id.star)).setVisibility(View.GONE);
                Button premiumButton = (Button) findViewById(R.id.akshar);
                RelativeLayout.LayoutParams premiumParams = (RelativeLayout.LayoutParams) premiumButton.getLayoutParams();
                // The remaining button centres once the other is gone.
                premiumParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                premiumParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                premiumButton.setLayoutParams(premiumParams);
                editor = prefs.edit();
                // The stored "bikes" and the in-memory promptCount are raised together, so the < 5
                // checks here and in marvelous agree within this instance.
                editor.putLong("bikes", this.prefs.getLong("bikes", 0L) + 1L);
                editor.apply();
                // Re-fetches the preferences after apply. Later reads go through the same file.
                prefs = getSharedPreferences("sentence", 0);
                this.promptCount += 1L;
            }

        } else {
            ((TextView) findViewById(R.id.ratnakar)).setText(this.prefs.getString("motorized", ""));
        }
        ((TextView) findViewById(R.id.elsewhere)).setText(this.prefs.getString("sussex", ""));
        ((TextView) findViewById(R.id.blanket)).setText(this.prefs.getString("hudson", ""));


        // Because the rating branch requires !flag, the explicit ad load and the rating prompt
        // never happen in the same onCreate.
        if (flag) {
            towels.setProvider(limits.provider);
            towels.loadExplicit(limits.adUnitId, this, limits.startAfterMs, meritsValue);
        }

        if (config.platform32 == null) {
            config.platform32 = "";
        }
        education limits3 = new education(config.platform32);
        // Uses the same checks as flag but without towels.isAdDue, and for outletValue, so a
        // preload can start even when no ad is due yet.
        if (towels.requestsToday(this, outletValue) < limits3.dailyRequestLimit && towels.clicksToday(this, outletValue) < limits3.dailyClickLimit && prefs.getLong("uefa", 0L) < 1L && this.prefs.getBoolean("talkback", false)) {


            towels.setProvider(limits3.provider);
            towels.preload(limits3.adUnitId, this, outletValue);
        }
    }

    @Override
    protected void onDestroy() {
        // Leaves "kiev" at savedState for the next instance.
        getSharedPreferences("sentence", 0).edit().putString("kiev", savedState).apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumeCount += 1L;
        // With resumeCount 1 (the resume right after onCreate) nothing happens. Coming back from
        // the store or a deep link makes it 2 and triggers the check.
        if (this.resumeCount > 1L) {
            boolean stay = false;
            if (this.resumeCount > 1L) {
                // "kiev" decides whether to stay. It matches prayValue or savedState, or matches
                // zionValue with towels.shownPlacement equal to meritsValue. Any other value ends the
                // activity below.
                if (getSharedPreferences("sentence", 0).getString("kiev", "").equals(prayValue)) {
                    stay = true;
                } else if (getSharedPreferences("sentence", 0).getString("kiev", "").equals(zionValue)) {
                    if (towels.shownPlacement.equals(meritsValue)) {
                        stay = true;
                    } else {
                        towels.shownPlacement.equals(outletValue);
                        stay = false;
                    }
                } else if (getSharedPreferences("sentence", 0).getString("kiev", "").equals(savedState)) {
                    stay = true;
                }
            }


            if (stay) {
                deficits config = new Gson().fromJson(this.prefs.getString("nagendra", ""), deficits.class);
                if (config.platform32 == null) {
                    config.platform32 = "";
                }
                education limits = new education(config.platform32);
                // These checks match the preload condition in onCreate, so a returning user gets
                // the outletValue ad reloaded under the same daily limits.
                if (towels.requestsToday(this, outletValue) < limits.dailyRequestLimit && towels.clicksToday(this, outletValue) < limits.dailyClickLimit && prefs.getLong("uefa", 0L) < 1L && this.prefs.getBoolean("talkback", false)) {

                    // Calls towels.destroyAds first only on the towels.isPreloaded path, and only when
                    // towels.preloadPlacement differs from outletValue.
                    if (towels.isPreloaded(this)) {
                        if (!towels.preloadPlacement.equals(outletValue)) {

                            towels.destroyAds(this);
                            towels.setProvider(limits.provider);
                            towels.preload(limits.adUnitId, this, outletValue);
                        }
                    } else {
                        towels.setProvider(limits.provider);
                        towels.preload(limits.adUnitId, this, outletValue);
                    }
                }


            }
            // Both branches reset "kiev" to savedState, so each later resume is judged only by
            // what was written since.
            if (!stay) {
                getSharedPreferences("sentence", 0).edit().putString("kiev", savedState).apply();
                finish();
            } else {
                getSharedPreferences("sentence", 0).edit().putString("kiev", savedState).apply();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Passes every result to towels without checking requestCode or calling super.
        towels.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Resolves the market intent and launches the first handler whose package equals
     * targetPackage, as an explicit component. Otherwise it opens the web fallback. Either
     * startActivity can throw ActivityNotFoundException, which marvelous catches.
     */
    public void openStore(Context context, String packageName) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.marketUri + packageName));
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        boolean found = false;
        for (ResolveInfo info : list) {
            if (info.activityInfo.applicationInfo.packageName.equals(this.targetPackage)) {
                ActivityInfo activity = info.activityInfo;
                ComponentName component = new ComponentName(activity.applicationInfo.packageName, activity.name);
                // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(component);
                context.startActivity(intent);
                found = true;
                break;
            }
        }
        if (!found) {
            // No resolution check is made here, so a missing browser surfaces as
            // ActivityNotFoundException to the caller.
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.webFallbackUri + packageName)));
        }
    }

    /**
     * Handler for the dismiss button, which always just finishes the activity.
     */
    class attachment implements View.OnClickListener {
        final started outer;

        attachment(started this$0) {
            this.outer = this$0;
        }

        @Override
        public void onClick(View v) {
            this.outer.finish();
        }
    }

    /**
     * Handler for the secondary button. It shows the preloaded outletValue ad when one is due and
     * ready, and otherwise finishes.
     */
    class estonian implements View.OnClickListener {
        final started outer;

        estonian(started this$0) {
            this.outer = this$0;
        }

        @Override
        public void onClick(View v) {


            deficits config = new Gson().fromJson(prefs.getString("nagendra", ""), deficits.class);
            if (config.platform32 == null) {
                config.platform32 = "";
            }
            education limits = new education(config.platform32);


            // Uses the same five checks as flag in onCreate, with the platform32 limits and
            // outletValue. If the ad is shown, the activity is not finished here.
            if (towels.requestsToday(this.outer, outletValue) < limits.dailyRequestLimit && towels.clicksToday(this.outer, outletValue) < limits.dailyClickLimit && prefs.getLong("uefa", 0L) < 1L && prefs.getBoolean("talkback", false) && towels.isAdDue(this.outer, outletValue, limits.afterRequestCount, limits.requestCountStep, limits.maxCount)) {

                if (towels.isPreloaded(this.outer)) {

                    towels.showPreloaded(this.outer, limits.startAfterMs, outletValue);
                } else {
                    this.outer.finish();
                }
            } else {
                this.outer.finish();
            }
        }
    }

    class marvelous implements View.OnClickListener {
        /**
         * Parsed once when onCreate creates the listener, so later changes to "nagendra" are not
         * seen by this instance.
         */
        deficits profileInfo = new Gson().fromJson(started.this.prefs.getString("nagendra", ""), deficits.class);
        final started outer;

        marvelous(started this$0) {
            this.outer = this$0;
        }

        @Override
        public void onClick(View view) {


            // Same gate as the onCreate rating branch except !flag. promptCount may have been
            // raised in onCreate, so after the fifth prompt this path closes.
            if (towels.requestsToday(this.outer, started.this.sourceValue) == 0L && this.outer.ratedCount < 1L && this.outer.promptCount < 5L) {
                try {
                    started.this.openStore(this.outer, this.outer.getPackageName());

                    // Reached only if openStore returned without throwing. An
                    // ActivityNotFoundException skips the increment and closes the activity.
                    this.outer.editor = this.outer.prefs.edit();
                    this.outer.editor.putLong("uefa", 1L + this.outer.prefs.getLong("uefa", 0L));
                    this.outer.editor.apply();
                    // Re-fetches the preferences after apply so later reads use the same file.
                    started.this.prefs = started.this.getSharedPreferences("sentence", 0);
                    this.outer.ratedCount = this.outer.ratedCount + 1L;
                } catch (ActivityNotFoundException e) {
                    this.outer.finish();
                }
            } else if ((this.outer.sessionSetCount + this.outer.sessionShareCount) % 2L == 0L && this.profileInfo.maker.toLowerCase().equals(started.this.emergesValue)
                    || this.profileInfo.maker.toLowerCase().equals(started.this.castlesValue)) {
                // Taken when the session sum is even and the lowercased maker equals emergesValue,
                // or whenever it equals castlesValue. Only maker is lowercased. For example, a sum
                // of 3 with a match on emergesValue alone falls through to the insert activity.
                Intent intentRes = new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder(started.this.deepLinkPrefix).append(this.outer.prefs.getString("jainarayan", "")).toString()));
                // Applies the integer parsed in onCreate from "pachaimani" or "make" as intent
                // flags.
                intentRes.addFlags(started.this.flags);
                try {
                    // Writes "kiev" before launching. On return, onResume stays only if loriValue
                    // equals prayValue or savedState, or equals zionValue while
                    // towels.shownPlacement equals meritsValue.
                    started.this.getSharedPreferences("sentence", 0).edit().putString("kiev", started.this.loriValue).apply();
                    this.outer.startActivity(intentRes);
                } catch (ActivityNotFoundException e2) {
                    this.outer.finish();
                }
            } else {
                // Fallback when neither the rating nor the deep-link condition holds.
                this.outer.startActivity(new Intent(this.outer, insert.class));
            }
        }
    }
}
