package com.selvonia.hexpuzzle.android;

import android.app.Application;
import android.support.multidex.MultiDex;

import com.umeng.commonsdk.UMConfigure;

public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // MultiDex is installed first. preInit only pre-initializes; full UMConfigure.init runs in
        // RSplashActivity.
        MultiDex.install(this);
        UMConfigure.preInit(getApplicationContext(), "YOUR_UMENG_APPKEY", "vivo");

    }
}
