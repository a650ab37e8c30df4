// Stand-in for the ad SDK (not served): a plain placeholder dialog in place of a served ad.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.app.AlertDialog;

import com.vivo.mobilead.unified.base.AdParams;

/**
 * loadAd reports ready at once; showAd opens a dialog of the position id and reports close when it
 * is dismissed.
 */
public class UnifiedVivoInterstitialAd {

    private final Activity activity;
    private final AdParams adParams;
    private final UnifiedVivoInterstitialAdListener listener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdReady();
    }

    public void showAd() {
        new AlertDialog.Builder(activity).setTitle("广告").setMessage(adParams.positionId)
                .setPositiveButton("关闭", null)
                .setOnDismissListener(d -> listener.onAdClose()).show();
        listener.onAdShow();
    }
}
