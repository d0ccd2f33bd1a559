/*
 * Tests towels, which syncs the settings record between local preferences and the database and
 * paces the ads. A first launch stores the defaults locally and publishes them with version sean.
 * A later launch applies a database record whose version differs from the applied one, once.
 * Per-placement strings then decide, by request counts, provider, delay screen and the debug ares
 * value, whether an ad shows. Each test starts from a first launch with an empty database, reads
 * the local record, and writes its own record with Launcher.putRecord before launching again.
 */
package com.hd.Dollarwallpaper.dollarpictures.dollarbackgroundwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class towelsTest {

    private SharedPreferences prefs;
    private long sean;
    private deficits config;

    /** A first launch with an empty database, after which each test writes its own record. */
    @Before
    public void firstLaunch() {
        Launcher.firstLaunch();
        prefs = Launcher.prefs();
        sean = Launcher.number("sean");
        config = Launcher.localConfig();
    }

    @Test
    public void firstLaunchStoresAndPublishesTheDefaults() {
        // authorize holds the version of the applied record, which after a first launch is sean.
        assertEquals(sean, prefs.getLong("authorize", 0));
        // Each default field equals a number or string stored in the preferences.
        assertEquals(Launcher.number("gatherings"), config.snatch);
        assertEquals(Launcher.number("lubricants"), config.tracey);
        assertEquals(Launcher.number("extreme"), config.kingston);
        assertEquals(Launcher.number("tuhin"), config.scott);
        assertEquals(Launcher.setting("galactic"), config.ares);
        // A one-element array lets the anonymous listener hand its result back to the test.
        rock[] remote = new rock[1];
        FirebaseDatabase.getInstance().getReference(Launcher.setting("turnaround") + Launcher.setting("housing"))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        remote[0] = dataSnapshot.getValue(rock.class);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        // Idling the main looper delivers the listener's callback.
        ShadowLooper.idleMainLooper();
        assertEquals(Long.valueOf(sean), remote[0].automobile);
        // Comparing Gson JSON checks every field of the records at once.
        assertEquals(new Gson().toJson(config), new Gson().toJson(remote[0].samba));
    }

    @Test
    public void aRecordOfAnotherVersionIsLoadedOnceThenTheLocalCopyIsApplied() {
        config.ares = Launcher.setting("museums");
        // Version 7 differs from sean, so this launch loads the record: authorize becomes 7, ares
        // becomes "museums", and laser turns on.
        Launcher.putRecord(7, config);
        Launcher.launch();
        assertEquals(7L, prefs.getLong("authorize", 0));
        assertEquals(Launcher.setting("museums"), Launcher.localConfig().ares);
        assertTrue(prefs.getBoolean("laser", false));

        config.ares = Launcher.setting("galactic");
        // The same version 7 with other contents is not reloaded, so the local "museums" copy
        // stays in force.
        Launcher.putRecord(7, config);
        Launcher.launch();
        assertEquals(Launcher.setting("museums"), Launcher.localConfig().ares);
        assertTrue(prefs.getBoolean("laser", false));
    }

    @Test
    public void version999KeepsACurrentLocalCopy() {
        config.ares = Launcher.setting("museums");
        // A record of version 999 is skipped: authorize stays sean, ares keeps its default, and
        // laser stays off.
        Launcher.putRecord(999, config);
        Launcher.launch();
        assertEquals(sean, prefs.getLong("authorize", 0));
        assertEquals(Launcher.setting("galactic"), Launcher.localConfig().ares);
        assertFalse(prefs.getBoolean("laser", false));
    }

    @Test
    public void theLaunchAdShowsOnlyOnceTheDelayScreenHasRunItsTime() {
        config.snatch = sean;
        // Lets the launch ad through at every request, after a 1500 ms delay screen.
        config.platform21 = Launcher.everyRequest(Launcher.setting("indies"), "launch-unit", 1500);
        Launcher.putRecord(sean + 1, config);

        reliance activity = Launcher.launch().get();
        // The launch counts as request 1 under the key "texas" plus the "skeletal" value.
        assertEquals(1L, prefs.getLong("texas" + Launcher.setting("skeletal"), 0));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        sacks delay = delayScreen(request);
        // Backing out before the timer leaves no RESULT_OK, so returning shows no ad toast.
        delay.onBackPressed();
        shadowOf(activity).receiveResult(request.intent, shadowOf(delay).getResultCode(), null);
        assertEquals(0, ShadowToast.shownToastCount());

        activity = Launcher.launch().get();
        request = shadowOf(activity).getNextStartedActivityForResult();
        delay = delayScreen(request);
        // At 1000 of 1500 ms the delay screen is still open; after another 500 ms it has set
        // RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(delay.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Activity.RESULT_OK, shadowOf(delay).getResultCode());
        shadowOf(activity).receiveResult(request.intent, shadowOf(delay).getResultCode(), null);
        assertEquals("AdMob interstitial launch-unit", ShadowToast.getTextOfLatestToast());
        // After a shown ad, kiev holds the "changer" value.
        assertEquals(Launcher.setting("changer"), Launcher.setting("kiev"));
    }

    /** Opens the delay screen that the ad asked for, and checks what it shows. */
    private sacks delayScreen(ShadowActivity.IntentForResult request) {
        assertEquals(sacks.class.getName(), request.intent.getComponent().getClassName());
        // The request code must equal the stored husky number.
        assertEquals(Launcher.number("husky"), request.requestCode);
        sacks delay = Robolectric.buildActivity(sacks.class, request.intent).setup().get();
        // sacks sets a bare TextView as its content, so it is the only child of
        // android.R.id.content.
        TextView text = (TextView) ((ViewGroup) delay.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Launcher.setting("lexington"), text.getText().toString());
        return delay;
    }

    @Test
    public void scrollingTheGalleryShowsThePreloadedAdAndComingBackPreloadsAnother() {
        config.snatch = sean;
        config.tracey = 0;
        config.kingston = 1000;
        config.platform22 = Launcher.everyRequest(Launcher.setting("indies"), "gallery-unit", 0);
        Launcher.putRecord(sean + 1, config);
        ActivityController<reliance> controller = Launcher.launch();
        // After the launch, the static admobInterstitial holds an ad that has already loaded.
        InterstitialAd preloaded = towels.admobInterstitial;
        assertTrue(preloaded.isLoaded());

        Gallery gallery = controller.get().findViewById(R.id.kodak);
        // Three selections, each followed by 100 ms of looper time.
        for (int position = 0; position < 3; position++) {
            gallery.setSelection(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Only one request is counted today under the "graceful" key, although the selection
        // changed three times.
        assertEquals(1L, towels.requestsToday(controller.get(), Launcher.setting("graceful")));
        assertEquals(Launcher.setting("changer"), Launcher.setting("kiev"));
        assertEquals("AdMob interstitial gallery-unit", ShadowToast.getTextOfLatestToast());

        // Resuming replaces the shown ad with a new instance that has also loaded.
        controller.pause().resume();
        assertNotSame(preloaded, towels.admobInterstitial);
        assertTrue(towels.admobInterstitial.isLoaded());
    }

    @Test
    public void eachProviderShowsTheLaunchAdAndAnUnknownOneShowsNone() {
        config.snatch = sean;
        long version = sean;
        for (String provider : new String[] {"indies", "ernie", "spent"}) {
            // The unit id ends with the key name, so a toast ending with it shows that this
            // provider's ad was shown; each record gets a higher version so it is loaded.
            config.platform21 = Launcher.everyRequest(Launcher.setting(provider), "game#" + provider, 0);
            Launcher.putRecord(++version, config);
            Launcher.launch();
            assertTrue(provider, ShadowToast.getTextOfLatestToast().endsWith(provider));
        }
        int shown = ShadowToast.shownToastCount();
        // A provider matching none of the known values shows no toast.
        config.platform21 = Launcher.everyRequest("other", "game#other", 0);
        Launcher.putRecord(++version, config);
        Launcher.launch();
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void theLaunchAdSkipsItsFirstRequestsThenComesEveryStepWhileTheRollIsBelowKitty() {
        config.snatch = sean;
        // Fields: daily limits 100 and 100, skip 1 request, then every 2nd request, with maxCount
        // sean + 1.
        config.platform21 = "100,100,1,2," + (sean + 1) + "," + Launcher.setting("indies") + ",unit,0";
        Launcher.putRecord(sean + 1, config);
        // Trace: request 1 is skipped (0 toasts), request 2 shows one, request 3 is between steps,
        // and request 4 shows the second.
        for (int shown : new int[] {0, 1, 1, 2}) {
            Launcher.launch();
            assertEquals(shown, ShadowToast.shownToastCount());
        }
        // All four launches were counted as requests.
        assertEquals(4L, prefs.getLong("texas" + Launcher.setting("skeletal"), 0));

        // With no skip and a step of 1 a fifth launch would be due, but with maxCount 1 it shows
        // nothing and the count stays at 2.
        config.platform21 = "100,100,0,1,1," + Launcher.setting("indies") + ",unit,0";
        Launcher.putRecord(sean + 2, config);
        Launcher.launch();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void theDebugAresTurnsOnErrorToastsAndStopsTheAds() {
        config.snatch = sean;
        // With ares set to "museums", laser turns on, no launch request is counted, and neither
        // placement shows an ad.
        config.ares = Launcher.setting("museums");
        config.platform21 = Launcher.everyRequest(Launcher.setting("indies"), "launch-unit", 0);
        config.platform22 = Launcher.everyRequest(Launcher.setting("indies"), "gallery-unit", 0);
        Launcher.putRecord(sean + 1, config);
        Launcher.launch();
        assertTrue(prefs.getBoolean("laser", false));
        assertEquals(0L, prefs.getLong("texas" + Launcher.setting("skeletal"), 0));
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
