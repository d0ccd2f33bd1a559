package com.hd.Dollarwallpaper.dollarpictures.dollarbackgroundwallpaper;

import android.app.Activity;

/**
 * The screen that started's primary button opens as its last choice.
 */
public class insert extends Activity {
}
