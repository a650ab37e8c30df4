// Stand-in for the ad SDK (not served): its log, written to android.util.Log when enabled.
package com.vivo.mobilead.util;

import android.util.Log;

public class VOpenLog {

    private static boolean enableLog;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void d(String tag, String msg) {
        if (enableLog) Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (enableLog) Log.e(tag, msg);
    }
}
