// Stand-in for the store's account SDK (not served): plain dialogs in place of its login and exit screens.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

/**
 * login's dialog reports to the account callback registered last, and exit's dialog reports to the
 * callback passed in; initSdk only logs the app id.
 */
public class VivoUnionSDK {

    private static VivoAccountCallback accountCallback;

    public static void initSdk(Context context, String appId, boolean isDebug) {
        Log.e("hel", "initSdk: " + appId);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        final VivoAccountCallback callback = accountCallback;
        new AlertDialog.Builder(activity).setMessage("账号登录").setCancelable(false)
                .setPositiveButton("登录", (d, w) -> callback.onVivoAccountLogin("", "", ""))
                .setNegativeButton("取消", (d, w) -> callback.onVivoAccountLoginCancel()).show();
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？").setCancelable(false)
                .setPositiveButton("退出", (d, w) -> callback.onExitConfirm())
                .setNegativeButton("取消", (d, w) -> callback.onExitCancel()).show();
    }
}
