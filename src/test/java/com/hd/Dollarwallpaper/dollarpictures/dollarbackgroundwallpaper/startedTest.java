/*
 * Tests started, the screen opened after a wallpaper is set: its texts, the rating prompt, the
 * store link, what its two buttons do, and the ads it can show. Before each test the app makes a
 * first launch, and the local settings record is copied with snatch set to the stored sean number.
 * Tests that need other settings change that copy and relaunch with it as a newer database record.
 * Each screen is reached by clicking the gallery's set button and building the started intent that
 * the click launched. In these tests a shown ad appears as a toast naming its provider and unit,
 * and the assertions read that toast.
 */
package com.hd.Dollarwallpaper.dollarpictures.dollarbackgroundwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class startedTest {

    private reliance gallery;
    private SharedPreferences prefs;
    private long sean;
    private deficits config;

    @Before
    public void firstLaunch() {
        gallery = Launcher.firstLaunch().get();
        prefs = Launcher.prefs();
        sean = Launcher.number("sean");
        config = Launcher.localConfig();
        // Every record this class writes carries snatch equal to sean.
        config.snatch = sean;
    }

    /** Launches the app again with the given settings record in the database. */
    private void relaunchWith(deficits record) {
        // Version sean + 1 differs from the version applied at first launch, so the next launch
        // loads this record.
        Launcher.putRecord(sean + 1, record);
        gallery = Launcher.launch().get();
    }

    /** Sets the selected wallpaper and opens the result screen that this starts. */
    private ActivityController<started> setAndOpenResult() {
        gallery.findViewById(R.id.relational).performClick();
        // Pops the intent that the set click started, and fails if it is not for started.
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(started.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(started.class, next).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsItsTextsAndTheRatingPromptOnlyWhileItIsDue() {
        started result = setAndOpenResult().get();
        assertEquals(Launcher.setting("sussex"), text(result, R.id.elsewhere));
        assertEquals(Launcher.setting("bool"), text(result, R.id.blanket));
        assertEquals(Launcher.setting("lords"), text(result, R.id.akshar));
        assertEquals(Launcher.setting("buddy"), text(result, R.id.star));
        assertEquals(Launcher.setting("lobbying"), text(result, R.id.ratnakar));
        // On the first opening the rating prompt, view intel, is visible.
        assertEquals(View.VISIBLE, result.findViewById(R.id.intel).getVisibility());

        // A click on the primary button while the prompt is due counts as rating. The next opening
        // shows the "motorized" text and hides the prompt.
        result.findViewById(R.id.akshar).performClick();
        result = setAndOpenResult().get();
        assertEquals(Launcher.setting("motorized"), text(result, R.id.ratnakar));
        assertEquals(View.GONE, result.findViewById(R.id.intel).getVisibility());
    }

    @Test
    public void rateOpensTheWebStoreWithoutTheStoreApp() {
        started result = setAndOpenResult().get();
        result.findViewById(R.id.akshar).performClick();
        Intent store = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // With no app resolving the store intent, the link is the "seen" prefix plus the package
        // name, with no component set.
        assertEquals(Uri.parse(Launcher.setting("seen") + result.getPackageName()), store.getData());
        assertNull(store.getComponent());
        // Rating raises the uefa counter from 0 to 1.
        assertEquals(1L, prefs.getLong("uefa", 0));
    }

    @Test
    public void rateOpensTheStoreAppWhereItIsInstalled() {
        // Registers a fake store activity in the "awaited" package that resolves the "wave" URI,
        // so the rate click can target that app.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(Launcher.setting("wave") + gallery.getPackageName()));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.name = "Store";
        storeApp.activityInfo.packageName = Launcher.setting("awaited");
        storeApp.activityInfo.applicationInfo = new ApplicationInfo();
        storeApp.activityInfo.applicationInfo.packageName = Launcher.setting("awaited");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, storeApp);

        started result = setAndOpenResult().get();
        result.findViewById(R.id.akshar).performClick();
        Intent store = shadowOf(result).getNextStartedActivity();
        assertEquals(view.getData(), store.getData());
        assertEquals(Launcher.setting("awaited"), store.getComponent().getPackageName());
        assertEquals(1L, prefs.getLong("uefa", 0));
    }

    @Test
    public void onceRatedThePrimaryButtonOpensThePromoForPartnerMakersAndInsertOtherwise() {
        // Marks the maker as the stored "carers" value before relaunching with the record.
        config.maker = Launcher.setting("carers");
        relaunchWith(config);
        started result = setAndOpenResult().get();
        result.findViewById(R.id.akshar).performClick();
        // The first click rates and starts the store; this pop discards that intent.
        shadowOf(result).getNextStartedActivity();
        result.findViewById(R.id.akshar).performClick();
        // On the same screen, a click after rating opens insert.
        assertEquals(insert.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        ActivityController<started> second = setAndOpenResult();
        second.get().findViewById(R.id.akshar).performClick();
        // On a newly opened screen the primary button opens the promo URI, built from two stored
        // strings, with flags equal to the stored pachaimani number.
        Intent promo = shadowOf(second.get()).getNextStartedActivity();
        assertEquals(Uri.parse(Launcher.setting("oceania") + Launcher.setting("jainarayan")), promo.getData());
        assertEquals(Launcher.number("pachaimani"), promo.getFlags());
        assertEquals(Launcher.setting("rangers"), Launcher.setting("kiev"));
        // Coming back after the promo finishes the screen.
        second.pause().resume();
        assertTrue(second.get().isFinishing());
    }

    @Test
    public void dismissAndTheSecondaryButtonWithoutADueAdCloseTheScreen() {
        started first = setAndOpenResult().get();
        // The dismiss view springs closes the screen.
        first.findViewById(R.id.springs).performClick();
        assertTrue(first.isFinishing());

        started second = setAndOpenResult().get();
        // With no ad due, the secondary button also just closes it.
        second.findViewById(R.id.star).performClick();
        assertTrue(second.isFinishing());
    }

    @Test
    public void theSecondaryButtonShowsThePreloadedAdAfterTheDelayScreenAndTheScreenClosesOnReturn() {
        // Lets the secondary button's ad through on every request, with a 700 ms delay screen
        // before it.
        config.platform32 = Launcher.everyRequest(Launcher.setting("indies"), "result-unit", 700);
        relaunchWith(config);
        ActivityController<started> controller = setAndOpenResult();
        started result = controller.get();
        result.findViewById(R.id.star).performClick();
        // With an ad due, the click does not finish the screen; it starts the delay screen for a
        // result instead.
        assertFalse(result.isFinishing());

        ShadowActivity.IntentForResult request = shadowOf(result).getNextStartedActivityForResult();
        assertEquals(sacks.class.getName(), request.intent.getComponent().getClassName());
        sacks delay = Robolectric.buildActivity(sacks.class, request.intent).setup().get();
        // After 700 ms the delay screen's posted callback sets RESULT_OK, which is handed back to
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        shadowOf(result).receiveResult(request.intent, shadowOf(delay).getResultCode(), null);
        assertEquals("AdMob interstitial result-unit", ShadowToast.getTextOfLatestToast());

        // Returning after the ad closes the screen.
        controller.pause().resume();
        assertTrue(result.isFinishing());
    }

    @Test
    public void aDueOpeningAdShowsAtOnceAndTheScreenStaysOnReturn() {
        // Placement 31 with no delay shows its ad as soon as the screen opens, without a delay
        // screen.
        config.platform31 = Launcher.everyRequest(Launcher.setting("indies"), "open-unit", 0);
        relaunchWith(config);
        ActivityController<started> controller = setAndOpenResult();
        assertEquals("AdMob interstitial open-unit", ShadowToast.getTextOfLatestToast());
        // The screen still shows the "motorized" text when the opening ad has been shown.
        assertEquals(Launcher.setting("motorized"), text(controller.get(), R.id.ratnakar));

        // Unlike the secondary button's ad, returning from this ad leaves the screen open.
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        // The kiev setting records "puppies" for this ad, where the secondary button's ad leaves
        // "changer".
        assertEquals(Launcher.setting("puppies"), Launcher.setting("kiev"));
    }

    @Test
    public void heavyUseHidesTheSecondaryButtonAndCentresThePrimary() {
        // Fifteen sets here plus one in setAndOpenResult make sixteen before the screen is
        // checked.
        for (int set = 0; set < 15; set++) {
            gallery.findViewById(R.id.relational).performClick();
        }
        started result = setAndOpenResult().get();
        assertEquals(View.GONE, result.findViewById(R.id.star).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) result.findViewById(R.id.akshar).getLayoutParams()).getRules();
        // A rule value of 0 means the rule is absent, and TRUE means it is set: the primary button
        // moves from the right edge to the centre.
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        // The bikes counter records that the button was hidden once.
        assertEquals(1L, prefs.getLong("bikes", 0));
    }
}
