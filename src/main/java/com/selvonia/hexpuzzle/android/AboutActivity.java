/*
 * Shows an about screen with two tappable labels and the app's version. Each label carries a
 * ClickableSpan over its whole text that opens WebActivity with a matching "title" extra. The
 * version comes from the package manager and falls back to "未知" on any error. Analytics session
 * calls are paired in onResume and onPause.
 */
package com.selvonia.hexpuzzle.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends Activity {

    private TextView about_fuwu;
    private TextView about_yinsi;
    private TextView tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        about_fuwu = findViewById(R.id.about_fuwu);
        about_yinsi = findViewById(R.id.about_yinsi);
        tv_version = findViewById(R.id.tv_version);

        // The span runs from index 0 to the full length, so a tap anywhere on the label fires it.
        // The same literal is sent as the title, which lets WebActivity tell the two pages apart.
        SpannableString fuwuspannableString = new SpannableString("服务协议");
        ClickableSpan clickFuwuable = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(AboutActivity.this,WebActivity.class);
                intent.putExtra("title","服务协议");
                startActivity(intent);
            }
        };
        fuwuspannableString.setSpan(clickFuwuable, 0, fuwuspannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not route touches to a ClickableSpan, so
        // the label would not respond. A highlight color of 0 is fully transparent.
        about_fuwu.setMovementMethod(LinkMovementMethod.getInstance());
        about_fuwu.setHighlightColor(0); // 点击后的背景颜色
        about_fuwu.setText(fuwuspannableString);

        SpannableString yinsispannableString = new SpannableString("隐私政策");
        ClickableSpan clickYinsiable = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(AboutActivity.this,WebActivity.class);
                intent.putExtra("title","隐私政策");
                startActivity(intent);
            }
        };
        yinsispannableString.setSpan(clickYinsiable, 0, yinsispannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        about_yinsi.setMovementMethod(LinkMovementMethod.getInstance());
        about_yinsi.setHighlightColor(0); // 点击后的背景颜色
        about_yinsi.setText(yinsispannableString);

        tv_version.setText("版本："+"V "+getVersion());

    }

    /**
     * Reads versionName for this package. Any exception, such as NameNotFoundException, yields
     * "未知", so the version label always gets text.
     */
    public String getVersion(){
        try{
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(),0);
            return packageInfo.versionName;
        }catch (Exception e){
            return "未知";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent.onResume is matched by onPause below, so each visit to this screen is
        // timed as one session.
        MobclickAgent.onResume(this);
        Constants.setFullScreen(AboutActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
