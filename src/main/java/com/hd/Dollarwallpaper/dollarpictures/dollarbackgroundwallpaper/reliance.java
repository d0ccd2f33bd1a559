/*
 * Shows the bundled wallpapers in a horizontal gallery with a full-size preview, and lets the user
 * set one as the device wallpaper, copy it into the Downloads folder, or share it through a
 * chooser. On creation it decodes a bundled XOR-encoded raw resource into entries of the
 * "sentence" SharedPreferences and reads its settings from them. It then compares a locally stored
 * config version with one read from Firebase, and takes the remote config when they differ.
 * applyConfig reads that JSON config and, through the towels helper, loads or preloads ads gated
 * by daily limits and a random roll. Gallery scrolling and later resumes show or refresh the
 * preloaded ad.
 */
package com.hd.Dollarwallpaper.dollarpictures.dollarbackgroundwallpaper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * The wallpaper picker. Presents a gallery of the wallpapers bundled with the
 * app and lets the user set, save or share them.
 */
public class reliance extends Activity
        implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Resource ids filled from the second string array (R.array.stems); the gallery adapter shows
     * these, and getCount is their size.
     */
    private ArrayList<Integer> thumbnailIds;
    /**
     * Resource ids filled from the first string array (R.array.aired); used for the full-size
     * preview, setting the wallpaper, saving and sharing. A gallery position indexes both lists,
     * so they line up only when every name in both arrays resolves to a resource.
     */
    private ArrayList<Integer> wallpaperIds;

    /**
     * The preview decode in flight, if any; onItemSelected cancels it before starting a new one,
     * and the task clears it when it finishes.
     */
    private PreviewLoadTask bitmapTask;
    private ImageView previewView;
    private Gallery gallery;
    /**
     * The bitmap currently in previewView, kept so the next decode can recycle it before replacing
     * it.
     */
    private Bitmap previewBitmap;

    /**
     * Counts getView calls since the last ad refresh; compared with the config's tracey and
     * kingston thresholds in ImageAdapter.getView.
     */
    int viewCounter = 0;
    /**
     * Parsed from the "sean" preference; it is the default config version and the lower bound
     * localAutomobile must reach before the local config is applied offline.
     */
    long baseCount;

    rock localRecord;
    int permissionRequestCode;
    boolean paused;
    int pendingAction;

    FirebaseDatabase database;
    DatabaseReference dbReference;
    rock remoteRecord;
    /**
     * Version number of the config stored locally under "authorize"; 0 means none has been saved
     * yet.
     */
    Long localAutomobile;
    /**
     * Version number read from Firebase at the "automobile" child; null until the read returns.
     */
    Long remoteAutomobile;
    SharedPreferences prefs;
    /**
     * Config last parsed from the "nagendra" JSON; applyConfig, refreshAd, getView and onResume
     * all overwrite or read it.
     */
    deficits currentConfig;

    String resourceType;

    /**
     * Parsed from the same "sean" entry as baseCount, so it holds the same number; it bounds the
     * random rolls and is also passed as the PNG quality when sharing.
     */
    int maxRoll;
    deficits rebuiltConfig;
    SharedPreferences.Editor editor;
    String pictureName;
    String murariValue;
    boolean remoteLoaded;
    String abhayanandaValue;
    String reserveValue;
    String revolutionValue;
    String skeletalValue;
    String gracefulValue;
    String galacticValue;
    String groveValue;
    String aggressionValue;
    String waivedValue;
    String complyValue;
    String weekValue;
    String plantationValue;
    String invitedValue;
    String trentValue;
    String sunshineValue;
    String magazineValue;
    String museumsValue;
    String rubyValue;
    String kievValue;
    String pillarsValue;
    String sparcValue;
    String chooserTitle;
    /**
     * Incremented on every onResume; the first resume follows onCreate, and onResume uses this
     * count to decide whether to preload an ad.
     */
    long resumeCount;
    String trongValue;
    String databaseRoot;
    /**
     * Zero until the first ad refresh from getView; it picks which threshold (tracey or kingston)
     * getView uses.
     */
    long scrollCount;
    String emptyString;
    String makeValue;
    String puppiesValue;
    String jackpotValue;
    String shanghaiValue;
    String changerValue;
    String fallbackNumber;
    String rodneyValue;
    String readValue;
    long marinoCount;
    /**
     * Random value in 1..maxRoll; applyConfig turns off the "talkback" ad flag when it exceeds the
     * config's snatch value.
     */
    long roll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount = 0;
        scrollCount = 0;

        // Every preference below comes from this file, so loadPreferenceDefaults must fill it
        // before these reads; apply() updates the in-memory map at once, so the values are
        // readable right after.
        prefs = getSharedPreferences("sentence", 0);
        editor = prefs.edit();

        loadPreferenceDefaults();
        emptyString = "";
        fallbackNumber = prefs.getString("stronger", emptyString);
        makeValue = prefs.getString("make", emptyString);
        weekValue = prefs.getString("ascension", emptyString);
        sunshineValue = prefs.getString("sunshine", emptyString);
        trentValue = prefs.getString("trent", emptyString);
        kievValue = prefs.getString("rukma", emptyString);
        skeletalValue = prefs.getString("skeletal", emptyString);
        gracefulValue = prefs.getString("graceful", emptyString);
        puppiesValue = prefs.getString("puppies", emptyString);
        jackpotValue = prefs.getString("jackpot", emptyString);
        complyValue = prefs.getString("comply", emptyString);
        shanghaiValue = prefs.getString("shanghai", emptyString);
        murariValue = prefs.getString("murari", emptyString);
        waivedValue = prefs.getString("waived", emptyString);
        databaseRoot = prefs.getString("turnaround", emptyString);
        changerValue = prefs.getString("changer", emptyString);
        plantationValue = prefs.getString("plantation", emptyString);
        museumsValue = prefs.getString("museums", emptyString);
        galacticValue = prefs.getString("galactic", emptyString);
        rubyValue = prefs.getString("ruby", emptyString);
        reserveValue = prefs.getString("reserve", emptyString);
        rodneyValue = prefs.getString("rodney", emptyString);
        groveValue = prefs.getString("grove", emptyString);
        abhayanandaValue = prefs.getString("abhayananda", emptyString);
        readValue = prefs.getString("read", emptyString);
        invitedValue = prefs.getString("invited", emptyString);
        magazineValue = prefs.getString("magazine", emptyString);
        aggressionValue = prefs.getString("aggression", emptyString);
        sparcValue = prefs.getString("sparc", emptyString);
        pillarsValue = prefs.getString("pillars", emptyString);
        trongValue = prefs.getString("trong", emptyString);
        makeValue = prefs.getString("make", emptyString);
        revolutionValue = prefs.getString("revolution", emptyString);
        resourceType = prefs.getString("bred", emptyString);
        chooserTitle = prefs.getString("sensible", emptyString);
        // Long.parseLong needs a numeric string here; with neither "sean" nor "stronger" stored
        // the default is empty and parsing throws NumberFormatException.
        baseCount = Long.parseLong(prefs.getString("sean", fallbackNumber));
        marinoCount = Long.parseLong(prefs.getString("marino", fallbackNumber));
        maxRoll = Integer.parseInt(prefs.getString("sean", fallbackNumber));
        maxRoll = Integer.parseInt(prefs.getString("sean", fallbackNumber));
        int currentVersion=0;

        try {
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        viewCounter = 0;

        towels.loadSettings(this);

        // nextInt(maxRoll) needs maxRoll > 0 and returns 0..maxRoll-1, so adding one gives
        // 1..maxRoll; with maxRoll 100 roll ranges 1 to 100.
        Random random = new Random();
        roll = random.nextInt(maxRoll);
        roll = roll + 1;

        editor = prefs.edit();
        editor.putString("kiev", kievValue);

        // Starts a fresh session: "digg" counts launches, and the per-session counters for
        // wallpaper sets, shares and "bikes" are reset to 0.
        editor.putLong("digg", 1 + prefs.getLong("digg", 0));
        editor.putLong("whispered", 0);
        editor.putLong("trolley", 0);
        editor.putLong("bikes", 0);

        random = new Random();
        // Each placement key below gets its own random value in 1..maxRoll, stored under
        // "collective" plus that key.
        int downloadRoll = random.nextInt(maxRoll);
        downloadRoll=downloadRoll+1;
        editor.putLong("collective" + sunshineValue, downloadRoll);

        random = new Random();
        downloadRoll = random.nextInt(maxRoll);
        downloadRoll=downloadRoll+1;
        editor.putLong("collective" + trentValue, downloadRoll);

        random = new Random();
        downloadRoll = random.nextInt(maxRoll);
        downloadRoll=downloadRoll+1;
        editor.putLong("collective" + this.skeletalValue, downloadRoll);

        random = new Random();
        downloadRoll = random.nextInt(maxRoll);
        downloadRoll=downloadRoll+1;
        editor.putLong("collective" + gracefulValue, downloadRoll);

        random = new Random();
        downloadRoll = random.nextInt(maxRoll);
        downloadRoll=downloadRoll+1;
        editor.putLong("collective" + jackpotValue, downloadRoll);

        random = new Random();
        downloadRoll = random.nextInt(maxRoll);
        downloadRoll=downloadRoll+1;
        editor.putLong("collective" + complyValue, downloadRoll);

        random = new Random();
        downloadRoll = random.nextInt(maxRoll);
        downloadRoll=downloadRoll+1;
        editor.putLong("collective" + this.murariValue, downloadRoll);

        random = new Random();
        downloadRoll = random.nextInt(maxRoll);
        downloadRoll=downloadRoll+1;
        editor.putLong("collective" + waivedValue, downloadRoll);

        // Ads start enabled for the session; applyConfig may turn "talkback" off and "laser" on,
        // and "laser" decides whether error toasts are shown.
        editor.putBoolean("talkback", true);
        editor.putBoolean("laser", false);
        editor.putString("refusal", prefs.getString("lexington", emptyString));
        editor.apply();

        prefs = getSharedPreferences("sentence", 0);

        // The gallery must exist before the config logic below, because ImageAdapter.getView reads
        // the config as items are drawn.
        setupViews();

        Gson gson = new Gson();
        String jsonString = prefs.getString("nagendra", emptyString);
        localRecord = new rock();
        localAutomobile = 0L;
        // An empty "nagendra" string means no config has been stored; localAutomobile then stays 0
        // and defaults are written below.
        if (!jsonString.equals(emptyString)) {
            localRecord.samba = gson.fromJson(jsonString, deficits.class);
            localAutomobile = prefs.getLong("authorize", 0L);
            localRecord.automobile = localAutomobile;
        }
        // After saveDefaultConfig the local version equals baseCount, so the offline checks
        // (localAutomobile >= baseCount) pass and applyConfig can run.
        if (localAutomobile == 0L) {
            saveDefaultConfig();
            localAutomobile = baseCount;
        }
        // Without a network, Play services, or when anything throws, the stored config is applied
        // only if its version is at least baseCount.
        if (isNetworkAvailable()) {
            try {
                if (isGooglePlayAvailable(this)) {
                    remoteAutomobile = null;
                    database = FirebaseDatabase.getInstance();
                    dbReference = database.getReference(databaseRoot + prefs.getString("housing", emptyString)).child("automobile");
                    remoteLoaded = false;
                    // One-shot read of the remote version; the result decides between the local
                    // and the remote config, and applyConfig runs only from inside these callbacks
                    // when online.
                    database.getReference(databaseRoot + prefs.getString("housing", emptyString)).child("automobile").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            remoteLoaded = true;
                            remoteAutomobile = dataSnapshot.getValue(Long.class);
                            // No remote record yet: one is created from the defaults with version
                            // baseCount, so the next comparison treats it as that version.
                            if (remoteAutomobile == null) {
                                pushDefaultRecord();
                                remoteAutomobile = baseCount;
                            }
                            // Equal versions reuse the local config; a remote 999 also keeps the
                            // local one if it is at least baseCount; anything else fetches the
                            // whole remote record.
                            if (remoteAutomobile.equals(localAutomobile)) {
                                applyConfig();
                            } else if ((remoteAutomobile == 999L) && (localAutomobile >= baseCount)) {
                                applyConfig();
                            } else {
                                loadRemoteRecord();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // On a failed read the local config is applied only if its version
                            // reaches baseCount; the toast appears only when "laser" is set.
                            remoteLoaded = true;
                            SharedPreferences prefs;
                            prefs = getSharedPreferences("sentence", 0);
                            if (prefs.getBoolean("laser", false)) {
                                Toast.makeText(reliance.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            if (localAutomobile >= baseCount) {
                                applyConfig();
                            }
                        }
                    });
                } else {
                    SharedPreferences prefs;
                    prefs = getSharedPreferences("sentence", 0);
                    if (prefs.getBoolean("laser", false)) {
                        Toast.makeText(reliance.this,
                                "mauritius", Toast.LENGTH_LONG).show();
                    }
                    if (localAutomobile >= baseCount) {
                        applyConfig();
                    }
                }
            }
            catch (Exception e) {
                SharedPreferences prefs;
                prefs = getSharedPreferences("sentence", 0);
                if (prefs.getBoolean("laser", false)) {
                    Toast.makeText(reliance.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (localAutomobile >= baseCount) {
                    applyConfig();
                }
            }
        }
        else {
            if (localAutomobile >= baseCount) {
                applyConfig();
            }
        }
    }

    /**
     * The result arrives in onRequestPermissionsResult, which runs the action chosen by
     * pendingAction.
     */
    private void requestStoragePermission() {
        String[] permissions = {
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        int requestCode = permissionRequestCode;
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * Builds the default config from numeric and text preferences and writes it to Firebase
     * together with version baseCount; each Long.parseLong throws if its preference is missing or
     * not numeric.
     */
    private void pushDefaultRecord() {
        rebuiltConfig = new deficits();
        rebuiltConfig.snatch = Long.parseLong(prefs.getString("gatherings", emptyString));
        rebuiltConfig.adapted = 0;
        rebuiltConfig.tracey = Long.parseLong(prefs.getString("lubricants", emptyString));
        rebuiltConfig.kingston = Long.parseLong(prefs.getString("extreme", emptyString));
        rebuiltConfig.scott = Long.parseLong(prefs.getString("tuhin", emptyString));
        rebuiltConfig.carb = prefs.getString("span", emptyString);
        rebuiltConfig.maker = prefs.getString("stanford", emptyString);
        rebuiltConfig.chin = prefs.getString("jainarayan", emptyString);
        rebuiltConfig.ares = galacticValue;
        rebuiltConfig.platform11 = emptyString;
        rebuiltConfig.platform12 = emptyString;
        rebuiltConfig.platform21 = emptyString;
        rebuiltConfig.platform22 = emptyString;
        rebuiltConfig.platform31 = emptyString;
        rebuiltConfig.platform32 = emptyString;
        rebuiltConfig.platform41 = emptyString;
        rebuiltConfig.platform42 = emptyString;
        // A local variable that shadows the field, so the field localRecord is left unchanged.
        rock localRecord;
        localRecord = new rock();
        localRecord.automobile = baseCount;
        localRecord.samba = rebuiltConfig;
        database.getReference(databaseRoot + prefs.getString("housing", emptyString)).setValue(localRecord);
    }

    /**
     * Builds the same defaults as pushDefaultRecord but stores them locally as JSON under
     * "nagendra" with version baseCount under "authorize".
     */
    private void saveDefaultConfig() {
        rebuiltConfig = new deficits();
        rebuiltConfig.snatch = Long.parseLong(prefs.getString("gatherings", emptyString));
        rebuiltConfig.adapted = 0;
        rebuiltConfig.tracey = Long.parseLong(prefs.getString("lubricants", emptyString));
        rebuiltConfig.kingston = Long.parseLong(prefs.getString("extreme", emptyString));
        rebuiltConfig.scott = Long.parseLong(prefs.getString("tuhin", emptyString));
        rebuiltConfig.carb = prefs.getString("span", emptyString);
        rebuiltConfig.maker = prefs.getString("stanford", emptyString);
        rebuiltConfig.chin = prefs.getString("jainarayan", emptyString);
        rebuiltConfig.ares = galacticValue;
        rebuiltConfig.platform11 = emptyString;
        rebuiltConfig.platform12 = emptyString;
        rebuiltConfig.platform21 = emptyString;
        rebuiltConfig.platform22 = emptyString;
        rebuiltConfig.platform31 = emptyString;
        rebuiltConfig.platform32 = emptyString;
        rebuiltConfig.platform41 = emptyString;
        rebuiltConfig.platform42 = emptyString;
        Gson gson = new Gson();
        String jsonString = gson.toJson(rebuiltConfig);
        editor.putLong("authorize", baseCount);
        editor.putString("nagendra", jsonString);
        editor.apply();
        prefs = getSharedPreferences("sentence", 0);
    }

    /**
     * Reads the whole remote record, stores its config JSON and version locally, then applies it;
     * a null record leaves local storage unchanged and applyConfig is not called.
     */
    private void loadRemoteRecord() {
        database.getReference(databaseRoot + prefs.getString("housing", emptyString)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                remoteRecord = null;
                remoteRecord = dataSnapshot.getValue(rock.class);
                if (remoteRecord != null) {
                    editor = prefs.edit();
                    Gson gson = new Gson();
                    String jsonString = gson.toJson(remoteRecord.samba);
                    editor.putString("nagendra", jsonString);
                    editor.putLong("authorize", remoteRecord.automobile);
                    editor.apply();
                    prefs = getSharedPreferences("sentence", 0);
                    applyConfig();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(reliance.this, "veteran", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Needs a stored config: Gson returns null for an empty string, and the field reads below
     * would then throw NullPointerException.
     */
    private void applyConfig() {
        String jsonDailyConfig = prefs.getString("nagendra", emptyString);
        Gson gson = new Gson();
        jsonDailyConfig = prefs.getString("nagendra", emptyString);
        currentConfig = null;
        currentConfig = gson.fromJson(jsonDailyConfig, deficits.class);
        // Example: with snatch 30 and maxRoll 100, rolls 31 to 100 turn ads off for the session,
        // so about 30 percent of launches keep them.
        if (roll > currentConfig.snatch) {
            editor.putBoolean("talkback", false);
            editor.apply();
            prefs = getSharedPreferences("sentence", 0);
        }

        // When the config's ares matches museumsValue, error toasts are enabled and no ad is
        // loaded at all.
        if (currentConfig.ares.equals(museumsValue)) {
            editor.putBoolean("laser", true);
            editor.apply();
            prefs = getSharedPreferences("sentence", 0);
        } else {
            // A null platform string is replaced with an empty one before it is handed to the
            // education constructor.
            if (currentConfig.platform21 == null) {
                currentConfig.platform21 = "";
            }
            education postCard = new education(currentConfig.platform21);

            // The first placement loads an ad directly, only after both daily limits, the "uefa"
            // counter, the session flag and towels.isAdDue all allow it.
            if (towels.requestsToday(this, skeletalValue) < postCard.dailyRequestLimit) {
                if (towels.clicksToday(this, skeletalValue) < postCard.dailyClickLimit) {
                    if (prefs.getLong("uefa", 0L) < 1L) {
                        if (prefs.getBoolean("talkback", false) == true) {
                            if (towels.isAdDue(this, skeletalValue, postCard.afterRequestCount, postCard.requestCountStep, postCard.maxCount)) {
                                towels.setProvider(postCard.provider);
                                towels.loadExplicit(postCard.adUnitId, this, postCard.startAfterMs, skeletalValue);
                            }
                        }
                    }
                }
            }
            if (currentConfig.platform22 == null) {
                currentConfig.platform22 = "";
            }
            // The second placement is only preloaded here, without the isAdDue check; refreshAd
            // and onResume later show or reload it.
            education postCard2 = new education(currentConfig.platform22);
            if (towels.requestsToday(this, gracefulValue) < postCard2.dailyRequestLimit) {
                if (towels.clicksToday(this, gracefulValue) < postCard2.dailyClickLimit) {
                    if (prefs.getLong("uefa", 0L) < 1L) {
                        if (prefs.getBoolean("talkback", false) == true) {
                            towels.setProvider(postCard2.provider);
                            towels.preload(postCard2.adUnitId, this, gracefulValue);
                        }
                    }
                }
            }
        }
    }

    public boolean hasStoragePermission() {
        int resultPermissionCheck = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return resultPermissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Static setters let the nested PreviewLoadTask update the activity it was given.
     */
    static void setPreviewBitmap(reliance o, Bitmap b) {
        o.previewBitmap = b;
    }

    static void setBitmapTask(reliance o, PreviewLoadTask p) {
        o.bitmapTask = p;
    }

    /**
     * Sets the wallpaper from the raw resource at this gallery position, then records the action
     * and opens the started activity; an IOException is only logged.
     */
    private void applyWallpaper(int imageNum) {
        try (InputStream resourceAsStream = getResources().openRawResource(wallpaperIds.get(imageNum))) {
            setWallpaper(resourceAsStream);
            setResult(RESULT_OK);
            recordWallpaperSet();
        } catch (IOException e) {
            Log.e("maitreya", e.getMessage());
        }
    }

    /**
     * Same gate as the platform22 block in applyConfig, with two extra checks: isAdDue, and
     * isPreloaded on this activity.
     */
    private void refreshAd() {
        String jsonString = prefs.getString("nagendra", emptyString);
        Gson gson = new Gson();
        currentConfig = gson.fromJson(jsonString, deficits.class);
        if(currentConfig.platform22 == null) {
            currentConfig.platform22="";
        }
        education postCard2 = new education(currentConfig.platform22);
        if(towels.requestsToday(this, gracefulValue) < postCard2.dailyRequestLimit){
            if(towels.clicksToday(this, gracefulValue) < postCard2.dailyClickLimit){
                if(prefs.getLong("uefa", 0L) < 1L){
                    if(prefs.getBoolean("talkback", false)==true) {
                        if(towels.isAdDue(this,gracefulValue, postCard2.afterRequestCount, postCard2.requestCountStep, postCard2.maxCount)) {
                            if (towels.isPreloaded(this)) {
                                towels.showPreloaded(this, postCard2.startAfterMs, gracefulValue);
                            }
                        }
                    }
                }}}
    }

    /**
     * Names that do not resolve (getIdentifier returns 0) are skipped, which shifts every later
     * index in that list.
     */
    private void loadResourceIds(Resources res, String packageName, int thumbsId, int imagesId) {

        String[] thumbnailFileNames = res.getStringArray(thumbsId);
        for (String thumbnailFileName : thumbnailFileNames) {
            int resId = res.getIdentifier(thumbnailFileName, resourceType, packageName);
            if (resId != 0) {
                wallpaperIds.add(resId);
            }
        }

        String[] imageFileNames = res.getStringArray(imagesId);
        for (String imageFileName : imageFileNames) {
            int resId = res.getIdentifier(imageFileName, resourceType, packageName);
            if (resId != 0) {
                thumbnailIds.add(resId);
            }
        }
    }

    /**
     * Both lists are rebuilt from scratch; 24 is only their initial capacity.
     */
    private void loadIds() {
        this.thumbnailIds = new ArrayList<Integer>(24);
        this.wallpaperIds = new ArrayList<Integer>(24);

        Resources myResources = getResources();
        String packageName = getApplication().getPackageName();
        loadResourceIds(myResources, packageName, R.array.aired, R.array.stems);
    }

    /**
     * Copies "bool" into "hudson", bumps the session and total set counters, then launches the
     * started activity.
     */
    public void recordWallpaperSet() {
        editor = prefs.edit();
        editor.putString("hudson", prefs.getString("bool", emptyString));
        editor.putLong("whispered", 1 + prefs.getLong("whispered", 0));
        editor.putLong("gangesh", 1 + prefs.getLong("gangesh", 0));
        editor.apply();
        prefs=getSharedPreferences("sentence", 0);
        startActivity(new Intent(this, started.class));
    }

    /**
     * Stores in "hudson" the name pieces of the file just saved, including pictureName, then bumps
     * the session and total share counters.
     */
    public void recordShare() {
        editor = prefs.edit();
        editor.putString("hudson", prefs.getString("wilcox", emptyString) + prefs.getString("weed", emptyString) + abhayanandaValue + pictureName + groveValue + aggressionValue);
        editor.putLong("trolley", 1 + prefs.getLong("trolley", 0));
        editor.putLong("scotia", 1 + prefs.getLong("scotia", 0));
        editor.apply();
        prefs=getSharedPreferences("sentence", 0);
        startActivity(new Intent(this, started.class));
    }

    @Override
    public void onClick(View v) {
        // All three buttons act on the gallery's selected position.
        switch (v.getId()) {
            case R.id.relational:
                applyWallpaper(gallery.getSelectedItemPosition());
                break;
            case R.id.julian:
                // From API 23 storage access needs a runtime grant; without one, the action is
                // remembered in pendingAction and rerun after the grant.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (hasStoragePermission()) {
                        if (saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
                            recordShare();
                    } else {
                        // Request permission from the user
                        pendingAction = 1;
                        requestStoragePermission();
                    }
                } else {
                    if (saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
                        recordShare();
                }
                break;
            case R.id.hyde:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (hasStoragePermission()) {
                        shareWallpaper(gallery.getSelectedItemPosition());
                    } else {
                        // Request permission from the user
                        pendingAction = 2;
                        requestStoragePermission();
                    }
                } else {
                    shareWallpaper(gallery.getSelectedItemPosition());
                }
                break;
        }
    }

    /**
     * Writes a PNG copy to the app cache and offers it through a chooser; an IOException stops
     * before anything is shared.
     */
    private void shareWallpaper(int imageNum) {
        try (InputStream rawStream = getResources().openRawResource(wallpaperIds.get(imageNum))) {
            Bitmap bitmap = BitmapFactory.decodeStream(rawStream);
            File dir = new File(this.getCacheDir(), rodneyValue);
            dir.mkdirs();
            // This path is built by string concatenation, while the shared File below is built
            // from the directory plus a name; both must name the same file for the share to find
            // it.
            FileOutputStream fOut = new FileOutputStream(dir + invitedValue + reserveValue + groveValue + magazineValue);
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, maxRoll, fOut);
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        File imagePath = new File(this.getCacheDir(), rodneyValue);
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException.
        Uri cacheUri = FileProvider.getUriForFile(this, "com.hd.Dollarwallpaper.dollarpictures.dollarbackgroundwallpaper",  new File(imagePath, reserveValue+groveValue+magazineValue));
        if (cacheUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction("android.intent.action.SEND");
            // Grants the receiving app read access to the cache URI, which it could not open
            // otherwise.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(cacheUri, this.getContentResolver().getType(cacheUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, cacheUri);
            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }
    }

    @Override
    protected void onDestroy() {
        // Ads are released before the activity is torn down; an unfinished preview decode is then
        // cancelled.
        towels.destroyAds(this);
        super.onDestroy();
        if (bitmapTask != null && bitmapTask.getStatus() != AsyncTask.Status.FINISHED) {
            bitmapTask.cancel(true);
            bitmapTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // Stops the previous decode at the decoder level so a fast change of selection does not
        // finish stale work.
        if(bitmapTask != null && bitmapTask.getStatus() != AsyncTask.Status.FINISHED) {
            bitmapTask.cancelDecode();
        }
        if(!paused) {
            (bitmapTask = new PreviewLoadTask(this)).execute(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        prefs = getSharedPreferences("sentence", 0);
        resumeCount=resumeCount+1;
        if(prefs.getString("kiev",emptyString).equals(weekValue)){
        }else{
        }

        // the first resume follows creation; every later one may show an ad
        boolean ad=false;
        // resumeCount 1 leaves ad false; resume 2 and every later resume set it to true.
        if(resumeCount<=1) {
        }else{
            if(resumeCount==2){
                if(prefs.getString("kiev",emptyString).equals(plantationValue)) {
                    ad=true;
                } else {
                    ad = true;
                }}else{
                ad=true;
            }}

        if(ad) {
            if(currentConfig.platform22 == null) {
                currentConfig.platform22="";
            }
            education postCard2 = new education(currentConfig.platform22);
            if(towels.requestsToday(this, gracefulValue) < postCard2.dailyRequestLimit){
                if(towels.clicksToday(this, gracefulValue) < postCard2.dailyClickLimit){
                    if(prefs.getLong("uefa", 0L) < 1L){
                        if(prefs.getBoolean("talkback", false)==true) {
                            // A preload already held for another placement is destroyed and
                            // replaced with one for gracefulValue; with none held, one is
                            // preloaded.
                            if(towels.isPreloaded(this)) {
                                // Skips the reload while towels.preloadPlacement already equals this key.
                                if(!towels.preloadPlacement.equals(gracefulValue)) {
                                    towels.destroyAds(this);
                                    towels.setProvider(postCard2.provider);
                                    towels.preload(postCard2.adUnitId, this, gracefulValue);
                                }
                            } else {
                                towels.setProvider(postCard2.provider);
                                towels.preload(postCard2.adUnitId, this, gracefulValue);
                            }
                        }
                    }
                }
            }
        }
        if(resumeCount>1 && !ad){finish();}

    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * Supplies gallery items from thumbnailIds and uses each draw as a scroll measure to trigger
     * refreshAd.
     */
    private class ImageAdapter extends BaseAdapter {
        reliance activity;
        private LayoutInflater inflater;

        ImageAdapter(reliance activity) {
            this.activity = activity;
            this.inflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {

            return thumbnailIds.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are identified only by position; the lists are read directly by callers.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The config is re-read from preferences on every call, so a config stored later by
         * loadRemoteRecord takes effect on the next drawn item.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewCounter++;
            String jsonString = prefs.getString("nagendra", emptyString);
            Gson gson = new Gson();
            currentConfig = gson.fromJson(jsonString, deficits.class);
            if (currentConfig != (null)) {
                // Example: with tracey 10 the first refresh comes on the 16th draw (16 - 5 > 10);
                // after that, with kingston 20, one comes on every 21st draw.
                if (scrollCount == 0) {
                    if ((viewCounter - 5) > currentConfig.tracey) {
                        refreshAd();
                        viewCounter = 0;
                        scrollCount = scrollCount + 1;
                    }
                } else {
                    if ((viewCounter) > currentConfig.kingston) {
                        refreshAd();
                        viewCounter = 0;
                        scrollCount = scrollCount + 1;
                    }
                }
            }

            ImageView image;
            // Recycled views are reused instead of inflating a new ImageView for each position.
            if (convertView == null) {
                image = (ImageView) inflater.inflate(R.layout.hebrew, parent, false);
            } else {
                image = (ImageView) convertView;
            }
            int thumbRes = thumbnailIds.get(position);
            image.setImageResource(thumbRes);
            Drawable thumbDrawable = image.getDrawable();
            if (thumbDrawable != null) {
                thumbDrawable.setDither(true);
            } else {
                Log.e("gasoline", String.format("elil", thumbRes, position));
            }
            return image;
        }
    }

    /**
     * Decodes the full-size wallpaper off the main thread and puts it in the preview; each
     * instance runs once and handles one position.
     */
    class PreviewLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        reliance activity;
        BitmapFactory.Options options;

        PreviewLoadTask(reliance a) {
            this.activity = a;
            // Each task gets its own Options, because requestCancelDecode acts on the Options
            // object in use.
            this.options = new BitmapFactory.Options();
            this.options.inDither = false;
            this.options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelDecode() {
            this.options.requestCancelDecode();
            super.cancel(true);
        }

        protected Bitmap doInBackground(Integer... args) {
            if (isCancelled()) {
                return null;
            }
            try {
                int index = args[0];
                return BitmapFactory.decodeResource(activity.getResources(), activity.wallpaperIds.get(index), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        protected void onPostExecute(Bitmap b) {
            if (b == null) {
                return;
            }
            // mCancel is set by requestCancelDecode; a cancelled result is recycled instead of
            // shown, so only the latest selection reaches the preview.
            if (!isCancelled() && !this.options.mCancel) {
                // The old bitmap is recycled only after the new one has been decoded, so the
                // preview is never left empty.
                if (activity.previewBitmap != null) {
                    activity.previewBitmap.recycle();
                }
                ImageView view = activity.previewView;
                view.setImageBitmap(b);
                reliance.setPreviewBitmap(activity, b);
                Drawable drawable = view.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                view.postInvalidate();

                reliance.setBitmapTask(activity, null);
            }else{
                b.recycle();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the first result is checked, which belongs to WRITE_EXTERNAL_STORAGE in the request
        // array.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission granted: run the action that asked for it
            if (pendingAction == 1) {
                if (saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
                    recordShare();
            }
            if (pendingAction == 2) {
                shareWallpaper(gallery.getSelectedItemPosition());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to the ad helper.
        towels.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Copies the resource's raw bytes into Downloads without re-encoding them, and returns true
     * only when the copy succeeds.
     */
    private boolean saveWallpaperToDownloads(int imageNum) {
        InputStream previewStream = getResources().openRawResource(wallpaperIds.get(imageNum));
        BitmapFactory.decodeStream(previewStream);
        // The name is taken from the same array that filled wallpaperIds, so it matches the
        // selected item only while every name in that array resolved.
        pictureName = getResources().getStringArray(R.array.aired)[imageNum];

        String wallpaperName = (String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + invitedValue + prefs.getString("weed", emptyString)) + abhayanandaValue + pictureName+groveValue+aggressionValue);

        File myFile = new File(wallpaperName);

        // The resource is looked up again by name and type, and its stream is closed inside
        // copyStream.
        int resId = getResources().getIdentifier(pictureName, resourceType, getPackageName());
        InputStream inputStream = getResources().openRawResource(resId);

        try {
            previewStream.close();
            copyStream(inputStream, myFile);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Parent directories are created first; the new file is registered with MediaStore only after
     * the copy has finished.
     */
    public void copyStream(InputStream in, File dst) throws IOException {
        dst.getParentFile().mkdirs();
        dst.createNewFile();
        byte[] buf = new byte[1024];
        int len;
        // Copies until read returns 0 or -1. Both streams are closed here, including the caller's
        // input, also when a read or write fails.
        try (InputStream input = in; FileOutputStream out = new FileOutputStream(dst)) {
            while ((len = (input.read(buf))) > 0) {
                out.write(buf, 0, len);
            }
        }
        registerMediaFile(dst);
    }

    private void registerMediaFile(File file) {
        ContentValues values = new ContentValues();
        values.put(abhayanandaValue + sparcValue, file.getAbsolutePath());
        values.put(trongValue, reserveValue + "/*");
        values.put(pillarsValue, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns true when the directory already exists or was created, and false only when mkdirs
     * fails.
     */
    public static boolean ensureDirectory(String pathToCreate) {
        File file = new File(pathToCreate);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e("liners :: ", "fakes");
                return false;
            }
        }

        return true;
    }

    /**
     * Only ConnectionResult.SUCCESS counts; any other status, such as a missing or outdated
     * service, returns false.
     */
    public boolean isGooglePlayAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int result = googleApiAvailability.isGooglePlayServicesAvailable(context);

        if (result != ConnectionResult.SUCCESS) {
            return false;
        }

        return true;
    }

    /** Decodes the bundled raw config and stores its quoted key/value pairs in the preferences. */
    private String loadPreferenceDefaults() {
        // Runs before any preference read in onCreate; the returned string is empty in every case.
        BufferedReader in = null;
        try {
            String data;
            InputStream stream = getResources().openRawResource(R.raw.drafted);
            in = new BufferedReader(new InputStreamReader(stream));

            // available() gives the buffer size, and the whole file is read with a single read
            // call.
            char buf[] = new char[stream.available()];
            in.read(buf);
            data = new String(buf);
            in.close();

            // The XOR key is itself the hex text produced by xorEncode, so the decoding key is
            // those hex digit characters.
            String decoded = xorDecode(data, xorEncode("com.hd.Dollarwallpaper.dollarpictures.dollarbackgroundwallpapergoogle", "repapllawdnuorgkcabrallod.serutciprallod.repapllawralloD.dh.moc"));
            editor = prefs.edit();

            String[] lines = decoded.split("\n");
            for (int i=0; i<lines.length; i++){

                // A line shaped like "key": "value" splits on quotes into ["", key, ": ", value],
                // so indexes 1 and 3 hold the pair; lines with fewer than four parts are skipped.
                String[] templine = lines[i].split("\"");
                if (templine.length>3) {
                    editor.putString(templine[1], templine[3]);
                }
            }
            editor.apply();
            prefs = getSharedPreferences("sentence", 0);

            return "";
        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
    }

    /**
     * loadIds must run before the adapter is set, because getCount reads thumbnailIds.
     */
    private void setupViews() {
        viewCounter = 0;
        setContentView(R.layout.poly);
        loadIds();
        setContentView(R.layout.poly);
        this.gallery = (Gallery) findViewById(R.id.kodak);
        this.gallery.setAdapter(new ImageAdapter(this));
        this.gallery.setOnItemSelectedListener(this);
        // With fling callbacks off, onItemSelected fires only once the gallery settles, so no
        // preview is decoded for items passed during a fling.
        this.gallery.setCallbackDuringFling(false);
        findViewById(R.id.relational).setOnClickListener(this);
        findViewById(R.id.julian).setOnClickListener(this);
        findViewById(R.id.hyde).setOnClickListener(this);
        previewView = (ImageView) findViewById(R.id.mapping);
    }


    /**
     * Reads data as two-digit hex bytes and XORs each with the key character at the same byte
     * index, repeating the key to cover them; for example "0300" with key "b" (0x62) gives 0x61
     * 'a' then 0x62 'b', so "ab".
     */
    private static String xorDecode(String data, String key) {
        StringBuilder sb = new StringBuilder();
        int k, d;
        // The key is doubled until it has at least one character per byte, since charAt(i / 2)
        // must not run past its end.
        while (key.length() < (data.length() / 2))
            key += key;

        for (int i = 0; i < data.length(); i += 2) {
            // An odd-length data string throws StringIndexOutOfBoundsException at the last
            // substring.
            k = (int)Integer.parseInt(data.substring(i, i+2), 16);
            d = (int)key.charAt((i / 2));
            sb.append(Character.toString((char)(k ^ d)));

        }
        return sb.toString();
    }

    /**
     * XORs each character of data with the key character at the same index and writes the result
     * as hex; for example "a" (0x61) with key "b" (0x62) gives 0x03, written "03".
     */
    private static String xorEncode(String data, String key) {
        String result="";
        while (key.length() < (data.length() ) )
            key += key;

        for (int i=0; i< data.length(); ++i ) {
            int x=(Integer.valueOf(data.charAt(i))) ^ (Integer.valueOf(key.charAt(i)));
            String t= Integer.toHexString(x);
            // A single-digit hex value is zero-padded so each character takes two digits; values
            // above 0xFF take more.
            if (t.length()<2){t="0"+t;}
            if(i==0){result=t;}else {
                result += t;
            }
        }
        return result;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, and a network that exists but is not
        // connected also returns false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
