/*
 * Entry screen that holds startup until the user accepts an agreement. On the first launch,
 * tracked by the "isFirst" flag in the "liujiaofangkuai" preferences, it shows a dialog whose two
 * bracketed phrases open WebActivity. Accepting stores the flag and initializes the SDKs;
 * declining finishes the activity. Later launches initialize directly. After init, a delayed
 * handler message calls jump, which opens GameActivity and finishes this screen. onResume also
 * computes a scaled screen size into static fields.
 */
package com.selvonia.hexpuzzle.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class RSplashActivity extends Activity {

    /**
     * Base delay in milliseconds. The handler is posted with DELAY_TIME - 500, which is 1500 ms.
     */
    private static final long DELAY_TIME = 2000;

    private boolean isFirst;
    private SharedPreferences sp;

    /**
     * Static so other classes can read them. Each onResume sets them, fixing the width at 720 and
     * scaling the height to keep the display's aspect ratio.
     */
    public static int screenHeight;
    public static int screenWitch;

    /**
     * Every message goes to jump. The only one sent comes from initVivoYM, and onDestroy removes
     * any still pending so a destroyed activity does not start GameActivity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            jump();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.setFullScreen(this);
        setContentView(R.layout.splash);

        sp = getSharedPreferences("liujiaofangkuai", MODE_PRIVATE);
        isFirst = sp.getBoolean("isFirst", true);

        // On the first run the agreement comes before SDK init, so analytics and ads start only
        // after the user accepts.
        if (isFirst) {
            showDialog();
        } else {
            initVivoYM();
        }
    }

    /**
     * Set when jumpWhenCanClick runs without window focus. onRestart then retries, and the retry
     * goes ahead because the flag is already true.
     */
    public boolean waitingOnRestart = false;

    private void jumpWhenCanClick() {
        Log.d("test", "this.hasWindowFocus():" + this.hasWindowFocus());
        if (this.hasWindowFocus() || waitingOnRestart) {
            Intent intent = new Intent(RSplashActivity.this, GameActivity.class);
            startActivity(intent);
            this.finish();
        } else {
            waitingOnRestart = true;
        }
    }

    private void jump() {
            Intent intent = new Intent(RSplashActivity.this, GameActivity.class);
            startActivity(intent);
            this.finish();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        if (waitingOnRestart) {
            this.jumpWhenCanClick();
        }
    }


    public void showDialog() {
        String longStrs = getString(R.string.xieyi_content);
        SpannableString ssb = new SpannableString(longStrs);
        UnderlineSpan fuwu_underlineSpan = new UnderlineSpan();//创建下划线
        UnderlineSpan yinsi_underlineSpan = new UnderlineSpan();//创建下划线

        // The string resource must contain both bracketed phrases. If one is missing, indexOf
        // returns -1 and setSpan gets a negative start and throws. Each end adds the phrase
        // length; for example, a start of 10 gives an end of 16 for the six-character phrase.
        int fuwu_start = longStrs.indexOf("《服务协议》");
        int yinsi_start = longStrs.indexOf("《隐私政策》");
        int fuwu_end = fuwu_start + "《服务协议》".length();
        int yinsi_end = yinsi_start + "《隐私政策》".length();

        // The underline and the ClickableSpan cover the same range, so exactly the underlined text
        // responds to taps.
        ssb.setSpan(fuwu_underlineSpan, fuwu_start, fuwu_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//下划线
        ClickableSpan clickfuwu = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(RSplashActivity.this, WebActivity.class);
                intent.putExtra("title","服务协议");
                startActivity(intent);
            }
        };

        ssb.setSpan(clickfuwu, fuwu_start, fuwu_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.setSpan(yinsi_underlineSpan, yinsi_start, yinsi_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//下划线
        ClickableSpan clickyinsi = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(RSplashActivity.this, WebActivity.class);
                intent.putExtra("title","隐私政策");
                startActivity(intent);

            }
        };

        ssb.setSpan(clickyinsi, yinsi_start, yinsi_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        LayoutInflater inflater = LayoutInflater.from(this);
        final View v = inflater.inflate(R.layout.dialog_xieyi, null);
        final Dialog dialogSystem = new Dialog(this, R.style.DiyDialog);
        dialogSystem.setContentView(v);
        // Neither back nor an outside touch closes the dialog. Cancel finishes the splash without
        // any init. Ok stores isFirst=false with apply, which writes asynchronously, and then
        // initializes.
        dialogSystem.setCancelable(false);
        dialogSystem.setCanceledOnTouchOutside(false);

        TextView diy_dialog_msg = v.findViewById(R.id.diy_dialog_msg);
        TextView diy_dialog_cancle = v.findViewById(R.id.diy_dialog_cancle);
        TextView diy_dialog_ok = v.findViewById(R.id.diy_dialog_ok);

        diy_dialog_msg.setText(ssb);//设置内容
        diy_dialog_msg.setMovementMethod(LinkMovementMethod.getInstance());//一定要加这句话，否则无法点击链接
        diy_dialog_msg.setHighlightColor(0);

        diy_dialog_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogSystem.dismiss();
                finish();
            }
        });

        diy_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.edit().putBoolean("isFirst", false).apply();
                dialogSystem.dismiss();
                initVivoYM();

            }
        });

        dialogSystem.show();

    }


    /**
     * Runs in this order: Umeng init, union SDK init, ad SDK init with a callback, then the
     * delayed jump. The ad init callback only logs, so the jump is scheduled whether init succeeds
     * or fails.
     */
    public void initVivoYM() {

        UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APPKEY", "vivo", UMConfigure.DEVICE_TYPE_PHONE, "");

        VivoUnionSDK.initSdk(this, "YOUR_VIVO_APP_ID", false);

        VOpenLog.setEnableLog(true);

        // init with init callback.

        long startInitTime = System.currentTimeMillis();
        Log.d("SDKInit", "start:" + startInitTime);

        VivoAdManager.getInstance().init(getApplication(), "YOUR_VIVO_AD_MEDIA_ID", new VInitCallback() {
            @Override
            public void suceess() {
                VOpenLog.d("SDKInit", "suceess");
            }

            @Override
            public void failed(@NonNull VivoAdError error) {
                VOpenLog.e("SDKInit", "failed: " + error.toString());

            }
        });

        // The total covers the time until init returns, not until suceess or failed is called.
        long interTime = System.currentTimeMillis();
        Log.d("SDKInit", "end:" + interTime + ", total=" + (interTime - startInitTime));

        VivoAdManager.getInstance().repairNavigationBar(false);

        handler.sendEmptyMessageDelayed(0, DELAY_TIME - 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWitch = 720;
        // Uses integer math. On a 1080x2340 display, 720 * 2340 / 1080 = 1560, so the height keeps
        // the real aspect ratio at a width of 720.
        screenHeight = (720 * dm.heightPixels) / dm.widthPixels;
        Log.e("hel", "onResume: " + screenHeight + "," + screenWitch);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
