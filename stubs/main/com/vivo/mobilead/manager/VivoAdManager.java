// Stand-in for the ad SDK (not served): init always succeeds.
package com.vivo.mobilead.manager;

import android.app.Application;

import com.vivo.mobilead.util.VOpenLog;

/**
 * Init only logs and calls success at once; repairNavigationBar does nothing.
 */
public class VivoAdManager {

    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String mediaId, VInitCallback callback) {
        VOpenLog.d("VivoAdManager", "init: " + mediaId);
        callback.suceess();
    }

    public void repairNavigationBar(boolean repair) {
    }
}
