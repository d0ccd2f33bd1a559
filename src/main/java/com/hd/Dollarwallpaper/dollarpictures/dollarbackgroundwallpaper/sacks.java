package com.hd.Dollarwallpaper.dollarpictures.dollarbackgroundwallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

/**
 * The delay screen before an interstitial. It shows the "refusal" text and, once "border" ms have
 * passed, finishes with RESULT_OK. Leaving it earlier returns no RESULT_OK.
 */
public class sacks extends Activity {

    private final Handler handler = new Handler();

    private final Runnable done = new Runnable() {
        @Override
        public void run() {
            setResult(RESULT_OK);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("refusal"));
        setContentView(text);
        handler.postDelayed(done, getIntent().getLongExtra("border", 0L));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(done);
        super.onDestroy();
    }
}
