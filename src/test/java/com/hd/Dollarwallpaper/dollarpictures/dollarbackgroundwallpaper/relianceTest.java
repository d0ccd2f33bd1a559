package com.hd.Dollarwallpaper.dollarpictures.dollarbackgroundwallpaper;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class relianceTest {

    @Test
    public void launchShowsTheThumbnailsAndTheSelectedWallpaper() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        reliance activity = Robolectric.buildActivity(reliance.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        Resources res = activity.getResources();
        Gallery gallery = activity.findViewById(R.id.kodak);
        String[] thumbs = res.getStringArray(R.array.stems);
        assertEquals(thumbs.length, gallery.getAdapter().getCount());
        for (int i = 0; i < gallery.getChildCount(); i++) {
            int position = gallery.getFirstVisiblePosition() + i;
            ImageView item = (ImageView) gallery.getChildAt(i);
            assertEquals(colour(res, thumbs[position]), ((BitmapDrawable) item.getDrawable()).getBitmap().getPixel(0, 0));
        }
        ImageView preview = activity.findViewById(R.id.mapping);
        String[] wallpapers = res.getStringArray(R.array.aired);
        assertEquals(colour(res, wallpapers[gallery.getSelectedItemPosition()]), ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0));
    }

    private static int colour(Resources res, String name) {
        int id = res.getIdentifier(name, "drawable", "com.hd.Dollarwallpaper.dollarpictures.dollarbackgroundwallpaper");
        return BitmapFactory.decodeResource(res, id).getPixel(0, 0);
    }
}
