/*
 * Hosts the libGDX game HexrGame and serves interstitial ads on request. onCreate stores the
 * activity in the static instance, starts the game and builds the ad parameters once.
 * showChapingAD then creates and loads a new ad, and the listener shows it as soon as onAdReady
 * fires. Back presses are handed over by setting Constant.isBack instead of closing the activity.
 */
package com.selvonia.hexpuzzle.android;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.selvonia.game.Constant;
import com.selvonia.game.HexrGame;
import com.selvonia.game.MainGame;
import com.umeng.analytics.MobclickAgent;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

public class AndroidLauncher extends AndroidApplication {

    /**
     * Static handle assigned in onCreate so code outside the activity can reach it. It holds the
     * most recently created launcher.
     */
    public static AndroidLauncher instance;

    public static int showad = 1;

    private UnifiedVivoInterstitialAd vivoInterstitialAd;
    private AdParams imageAdParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(new HexrGame(), config);
        initInterstitialAdparams();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Constants.setFullScreen(this);
        MobclickAgent.onResume(this);
        // Returning to the foreground resets both flags, so a value set before the pause, such as
        // a back touch, is not carried over.
        showad = 1;
        MainGame.BackHasTouched = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // Skipping super keeps the default finish from running; only Constant.isBack is set.
        Constant.isBack = true;
    }


    /**
     * Needs initInterstitialAdparams to have run first, because the load uses imageAdParams. Each
     * call replaces vivoInterstitialAd with a fresh instance.
     */
    public void showChapingAD(){
        loadImgAd();
    }


    /**
     * 构建插屏广告参数
     */
    protected void initInterstitialAdparams() {
        AdParams.Builder builder = new AdParams.Builder(Constants.INTERSTITIAL_POSITION_ID);
        BackUrlInfo backUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com","testabcdteststststststtsst");
        builder.setBackUrlInfo(backUrlInfo);
        imageAdParams = builder.build();
    }


    /**
     * The ad is shown from onAdReady, so it appears only after a successful load. On failure
     * nothing is shown and a log line is the only effect. onAdClose re-applies
     * Constants.setFullScreen.
     */
    private UnifiedVivoInterstitialAdListener interstitialAdListener = new UnifiedVivoInterstitialAdListener() {
        @Override
        public void onAdReady() {
            Log.e("hel","onAdReady");
            showImgAd();
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.e("hel", "onAdFailed: "+vivoAdError.toString());
        }

        @Override
        public void onAdClick() {
            Log.e("hel", "onAdClick");
        }

        @Override
        public void onAdShow() {
            Log.e("hel", "onAdShow");
        }

        @Override
        public void onAdClose() {
            Log.e("hel", "onAdClose");
            Constants.setFullScreen(AndroidLauncher.this);
        }
    };


    private void loadImgAd(){
        vivoInterstitialAd = new UnifiedVivoInterstitialAd(this,imageAdParams,interstitialAdListener);
        vivoInterstitialAd.loadAd();
    }

    private void showImgAd(){
        // Guards against a call before any load has assigned the field.
        if (vivoInterstitialAd != null){
            vivoInterstitialAd.showAd();
        }
    }

}
