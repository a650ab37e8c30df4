package com.selvonia.hexpuzzle.android;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.umeng.commonsdk.UMConfigure;

public class MyApp extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before any provider or onCreate needs secondary dex classes.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // preInit only pre-initializes; full UMConfigure.init runs in RSplashActivity.
        UMConfigure.preInit(getApplicationContext(), "YOUR_UMENG_APPKEY", "vivo");

    }
}
