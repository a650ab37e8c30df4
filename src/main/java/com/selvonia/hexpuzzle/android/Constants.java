package com.selvonia.hexpuzzle.android;

import android.app.Activity;
import android.view.View;

public class Constants {

    /**
     * Placeholder position id of the interstitial ad, to be replaced by the real one.
     */
    public static final String INTERSTITIAL_POSITION_ID = "YOUR_VIVO_INTERSTITIAL_POSITION_ID";

    /**
     * Hides the status and navigation bars until the user swipes them back in.
     */
    public static void setFullScreen(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
