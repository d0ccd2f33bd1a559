/*
 * Tests the gallery screen reliance: thumbnails and preview, setting the wallpaper, saving to
 * Downloads with its permission request, and sharing through a content URI. Before each test the
 * database is cleared and the app is launched as from the launcher. Expected values come from the
 * app's own resources and from strings stored in the "sentence" preferences rather than literals.
 * Images are compared by their top-left pixel and files by their bytes. Helpers select a position,
 * answer permission requests, and open the result screen that an action started.
 */
package com.hd.Dollarwallpaper.dollarpictures.dollarbackgroundwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class relianceTest {

    private Application app;
    private reliance activity;
    private SharedPreferences prefs;
    private Gallery gallery;

    @Before
    public void launch() {
        app = RuntimeEnvironment.getApplication();
        // Clearing the in-memory database first means every test sees the default settings, not a
        // record written by an earlier test.
        activity = Launcher.firstLaunch().get();
        prefs = Launcher.prefs();
        gallery = activity.findViewById(R.id.kodak);
    }

    @Test
    public void launchShowsTheThumbnailsAndTheSelectedWallpaper() {
        String[] thumbs = activity.getResources().getStringArray(R.array.stems);
        // The adapter has one item per entry of the stems array. Only the children currently laid
        // out are checked, and getFirstVisiblePosition maps each child index to its adapter
        // position.
        assertEquals(thumbs.length, gallery.getAdapter().getCount());
        for (int i = 0; i < gallery.getChildCount(); i++) {
            ImageView item = (ImageView) gallery.getChildAt(i);
            assertEquals(colour(thumbs[gallery.getFirstVisiblePosition() + i]), pixel(item));
        }
        // The preview shows the full wallpaper from the aired array at the selected thumbnail's
        // position.
        assertEquals(colour(wallpaper(gallery.getSelectedItemPosition())), pixel(activity.findViewById(R.id.mapping)));
    }

    @Test
    public void selectingAnotherItemPreviewsItsWallpaper() {
        // select idles the looper so the gallery's selection callback has updated the preview
        // before the assertion.
        select(2);
        assertEquals(colour(wallpaper(2)), pixel(activity.findViewById(R.id.mapping)));
    }

    @Test
    public void setMakesTheSelectedWallpaperTheDevicesAndOpensTheResult() {
        select(1);
        // The click's effects are synchronous: by the next line the WallpaperManager shadow holds
        // the bitmap, and both counters have gone from 0 to 1.
        activity.findViewById(R.id.relational).performClick();
        WallpaperManager manager = WallpaperManager.getInstance(app);
        assertEquals(colour(wallpaper(1)), shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        assertEquals(1L, prefs.getLong("whispered", 0));
        assertEquals(1L, prefs.getLong("gangesh", 0));
        assertEquals(prefs.getString("bool", ""), resultText());
    }

    @Test
    public void saveCopiesTheWallpaperToDownloadsAndRegistersIt() throws Exception {
        // Granting the permission before the click lets the save go ahead without a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        select(1);
        activity.findViewById(R.id.julian).performClick();
        File saved = savedFile(1);
        assertArrayEquals(resourceBytes(1), Files.readAllBytes(saved.toPath()));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        // One save must make exactly one MediaStore insert.
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        ContentValues values = inserts.get(0).getContentValues();
        // The column names are themselves read from the preferences; the path column's name is two
        // stored strings joined.
        assertEquals(saved.getAbsolutePath(), values.getAsString(prefs.getString("abhayananda", "") + prefs.getString("sparc", "")));
        assertEquals(prefs.getString("reserve", "") + "/*", values.getAsString(prefs.getString("trong", "")));
        assertNotNull(values.getAsLong(prefs.getString("pillars", "")));
        assertEquals(1L, prefs.getLong("trolley", 0));
        assertEquals(1L, prefs.getLong("scotia", 0));
        String shown = resultText();
        assertEquals(prefs.getString("hudson", ""), shown);
        // The message must end with the saved file's name, which ties the text to the file
        // actually written.
        assertTrue(shown.endsWith(saved.getName()));
    }

    @Test
    public void savingTheSameWallpaperTwiceLeavesOneCopy() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Two saves at position 0 with no selection change in between.
        activity.findViewById(R.id.julian).performClick();
        activity.findViewById(R.id.julian).performClick();
        // The file at the expected path still equals the raw resource byte for byte, so the second
        // save neither appended to it nor wrote anything else there.
        assertArrayEquals(resourceBytes(0), Files.readAllBytes(savedFile(0).toPath()));
    }

    @Test
    public void saveWithoutPermissionAsksAndSavesOnlyOnceGranted() throws Exception {
        // Without the permission, the click requests it instead of saving.
        activity.findViewById(R.id.julian).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // A denial must leave no file and the save counter at zero.
        answer(request, PackageManager.PERMISSION_DENIED);
        assertFalse(savedFile(0).exists());
        assertEquals(0L, prefs.getLong("scotia", 0));

        activity.findViewById(R.id.julian).performClick();
        // The grant is also put on the application shadow, so any permission check the activity
        // makes after the answer sees it granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer(shadowOf(activity).getLastRequestedPermission(), PackageManager.PERMISSION_GRANTED);
        assertArrayEquals(resourceBytes(0), Files.readAllBytes(savedFile(0).toPath()));
        assertEquals(prefs.getString("hudson", ""), resultText());
    }

    /** One test for both paths: FileProvider keeps its roots for the process, and each test has its own cache folder. */
    @Test
    public void shareOffersTheWallpaperAsAPngThroughTheFileProviderOnceAllowed() throws Exception {
        // The first share only requests the permission; the chooser is checked after the granted
        // answer.
        activity.findViewById(R.id.hyde).performClick();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer(shadowOf(activity).getLastRequestedPermission(), PackageManager.PERMISSION_GRANTED);
        assertShared(0);

        // Once the permission is held, a share after selecting position 2 starts the chooser at
        // once, with no new request.
        select(2);
        activity.findViewById(R.id.hyde).performClick();
        assertShared(2);
    }

    private void assertShared(int position) throws Exception {
        // getNextStartedActivity pops the oldest started intent. answer() cleared any earlier
        // ones, so this is the chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(prefs.getString("sensible", ""), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the SEND intent in EXTRA_INTENT and its title from the preferences.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // Without the read-grant flag, the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getData();
        assertEquals("content", uri.getScheme());
        // The URI's authority is the package name, under which the app's provider serves the file.
        assertEquals(app.getPackageName(), uri.getAuthority());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            // Reading the URI back through the content resolver must give a PNG whose first pixel
            // matches the wallpaper at that position.
            assertEquals(colour(wallpaper(position)), BitmapFactory.decodeStream(in).getPixel(0, 0));
        }
    }

    /** Answers the permission request as the user would, after the permission dialog. */
    private void answer(ShadowActivity.PermissionsRequest request, int result) {
        // Clearing the queue drops anything started before the answer, so later pops see only what
        // the answer starts.
        shadowOf(activity).clearNextStartedActivities();
        // Every requested permission gets the same result, and the request's own code is passed
        // back, as the framework does after the dialog.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private void select(int position) {
        gallery.setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    /** Opens the result screen that the last click started and returns its "blanket" text. */
    private String resultText() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Fails if the last action started anything other than started.
        assertEquals(started.class.getName(), next.getComponent().getClassName());
        // Building the activity from the captured intent runs its onCreate, so its text views are
        // filled.
        started result = Robolectric.buildActivity(started.class, next).setup().get();
        return ((TextView) result.findViewById(R.id.blanket)).getText().toString();
    }

    private File savedFile(int position) {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The expected path is the Downloads folder plus stored fragments joined around the
        // wallpaper's resource name, in this order.
        return new File(downloads.getAbsolutePath() + prefs.getString("invited", "") + prefs.getString("weed", "")
                + prefs.getString("abhayananda", "") + wallpaper(position) + prefs.getString("grove", "") + prefs.getString("aggression", ""));
    }

    private byte[] resourceBytes(int position) throws Exception {
        Resources res = activity.getResources();
        // The resource type is read from the preferences. An unknown name makes getIdentifier
        // return 0, and openRawResource then throws NotFoundException.
        try (InputStream in = res.openRawResource(res.getIdentifier(wallpaper(position), prefs.getString("bred", ""), app.getPackageName()))) {
            return in.readAllBytes();
        }
    }

    private String wallpaper(int position) {
        // aired lists the wallpaper names in gallery order, so a gallery position indexes it
        // directly.
        return activity.getResources().getStringArray(R.array.aired)[position];
    }

    private int colour(String name) {
        Resources res = activity.getResources();
        // The resource's top-left pixel serves as its fingerprint in every comparison.
        return BitmapFactory.decodeResource(res, res.getIdentifier(name, prefs.getString("bred", ""), app.getPackageName())).getPixel(0, 0);
    }

    private static int pixel(ImageView view) {
        // Throws ClassCastException if the view holds anything other than a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }
}
