/*
 * Builds its page in code: a title line taken from the "title" extra sits above a WebView that
 * loads one of two asset pages. Each resume reports the page to analytics and reapplies the
 * full-screen flags.
 */
package com.selvonia.hexpuzzle.android;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

/**
 * Shows the service agreement or the privacy policy, picked by the "title" extra, from the pages
 * shipped in assets.
 */
public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");

        TextView tv_title = new TextView(this);
        tv_title.setText(title);
        tv_title.setTextSize(20);
        tv_title.setPadding(24, 24, 24, 24);
        WebView webView = new WebView(this);
        // Only the exact service-agreement title loads fuwu.html; any other title, or none at all,
        // loads yinsi.html.
        webView.loadUrl("file:///android_asset/" + ("服务协议".equals(title) ? "fuwu.html" : "yinsi.html"));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(tv_title);
        layout.addView(webView);
        setContentView(layout);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        Constants.setFullScreen(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
