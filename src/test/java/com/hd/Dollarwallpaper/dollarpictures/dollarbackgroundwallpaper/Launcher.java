package com.hd.Dollarwallpaper.dollarpictures.dollarbackgroundwallpaper;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app as the launcher does and reaches its settings and database, for the tests. */
final class Launcher {

    private Launcher() {
    }

    /** Launches reliance with the launcher's intent and lets the database reads and the preview finish. */
    static ActivityController<reliance> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<reliance> controller = Robolectric.buildActivity(reliance.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** The in-memory database lives as long as the process: each test's first launch finds it empty. */
    static ActivityController<reliance> firstLaunch() {
        FirebaseDatabase.getInstance().getReference("").setValue(null);
        return launch();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sentence", 0);
    }

    static String setting(String key) {
        return prefs().getString(key, "");
    }

    static long number(String key) {
        return Long.parseLong(setting(key));
    }

    /** The settings record that the app holds locally. */
    static deficits localConfig() {
        return new Gson().fromJson(setting("nagendra"), deficits.class);
    }

    /** Writes the database's settings record where the app reads it. */
    static void putRecord(long version, deficits config) {
        rock record = new rock();
        record.automobile = version;
        record.samba = config;
        FirebaseDatabase.getInstance().getReference(setting("turnaround") + setting("housing")).setValue(record);
    }

    /** A platformNN string that lets an ad through at every request, from the given provider. */
    static String everyRequest(String provider, String id, long delay) {
        return "5,5,0,1," + (number("sean") + 1) + "," + provider + "," + id + "," + delay;
    }
}
