/*
 * Main menu opened from the splash screen. onCreate starts a vivo account login, and a successful
 * login sets loginSuccess. The start, sound and about buttons refuse with a toast until that flag
 * is true, while exit and back always go through VivoUnionSDK.exit. The sound setting is an int in
 * the "liujiaofangkuai" preferences shared with RSplashActivity; it is reloaded on each resume and
 * toggled by its button. A logout or cancelled login opens a dialog that cannot be dismissed,
 * which either retries or closes the activity.
 */
package com.selvonia.hexpuzzle.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class GameActivity extends Activity {

    private Button btn_start, btn_sound, btn_abort, btn_exit;
    private SharedPreferences sp;
    /**
     * 1 means sound on and 0 means off; it defaults to 1 when the key is absent.
     */
    private int soundon;
    /**
     * Starts false, so every gated button is refused until onVivoAccountLogin runs.
     */
    private boolean loginSuccess = false;
    /**
     * Logout and cancel both lead to the same retry dialog. The token, nickname and openId from a
     * login are not kept.
     */
    private VivoAccountCallback mAcccountCallback = new VivoAccountCallback() {
        @Override
        public void onVivoAccountLogin(String authToken, String nickName, String openId) {

            Constants.setFullScreen(GameActivity.this);
            loginSuccess = true;
        }

        @Override
        public void onVivoAccountLogout(int code) {
            vivoLoginFail();
            Log.e("hel","onVivoAccountLogout: ");
        }

        @Override
        public void onVivoAccountLoginCancel() {
            vivoLoginFail();
            Log.e("hel","onVivoAccountLoginCancel: ");
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        btn_start = findViewById(R.id.btn_start);
        btn_sound = findViewById(R.id.btn_sound);
        btn_abort = findViewById(R.id.btn_abort);
        btn_exit = findViewById(R.id.btn_exit);


        // Login is requested first. sp is still assigned later in this same method, before
        // onResume reads it.
        loginVivo();


        sp = getSharedPreferences("liujiaofangkuai", MODE_PRIVATE);

        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loginSuccess){
                    Toast.makeText(GameActivity.this,"请先登录",Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(GameActivity.this, AndroidLauncher.class);
                startActivity(intent);
            }
        });
        btn_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loginSuccess){
                    Toast.makeText(GameActivity.this,"请先登录",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Flips between values: 0 becomes 1, and anything else becomes 0. commit writes
                // synchronously, so the value is stored before the label updates.
                if (soundon == 0) { //音乐关了状态
                    soundon = 1;
                } else {
                    soundon = 0;
                }
                sp.edit().putInt("sound", soundon).commit();

                if (soundon == 0) {
                    btn_sound.setText("音效关");
                } else if (soundon == 1) {
                    btn_sound.setText("音效开");
                }
            }
        });
        btn_abort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loginSuccess){
                    Toast.makeText(GameActivity.this,"请先登录",Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(GameActivity.this,AboutActivity.class);
                startActivity(intent);
            }
        });
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The SDK owns the exit prompt. Only onExitConfirm finishes this activity;
                // cancelling leaves the menu as it is.
                VivoUnionSDK.exit(GameActivity.this, new VivoExitCallback() {
                    @Override
                    public void onExitConfirm() {
                        finish();
                    }
                    @Override
                    public void onExitCancel() {
                    }
                });
            }
        });

    }


    /**
     * Back does not call super, so the menu never closes without the SDK confirmation.
     */
    @Override
    public void onBackPressed() {
        VivoUnionSDK.exit(this, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                finish();
            }
            @Override
            public void onExitCancel() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Constants.setFullScreen(this);
        Log.e("hel","onResume: ");
        MobclickAgent.onResume(this);
        // Reloaded on every resume so the label matches the stored value after returning from
        // other screens. A value other than 0 or 1 leaves the label unchanged.
        soundon = sp.getInt("sound", 1);
        if (soundon == 0) {
            btn_sound.setText("音效关");
        } else if (soundon == 1) {
            btn_sound.setText("音效开");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * The callback is registered before login so the result reaches mAcccountCallback. The failure
     * dialog's ok button calls this method again as its retry path.
     */
    public void loginVivo(){
        Constants.setFullScreen(this);
        VivoUnionSDK.registerAccountCallback(this, mAcccountCallback);
        VivoUnionSDK.login(this);
    }

    /**
     * Builds a dialog that back presses and outside touches cannot close, so the user must pick.
     * Cancel finishes the menu, and ok calls loginVivo again. diy_dialog_msg is looked up, but its
     * text stays as set in the layout.
     */
    public void vivoLoginFail(){
        Toast.makeText(this,"登录失败",Toast.LENGTH_SHORT).show();
        LayoutInflater inflater = LayoutInflater.from(this);
        final View v = inflater.inflate(R.layout.dialog_common, null);
        final Dialog dialogSystem = new Dialog(this, R.style.DiyDialog);
        dialogSystem.setContentView(v);
        dialogSystem.setCancelable(false);
        dialogSystem.setCanceledOnTouchOutside(false);

        TextView diy_dialog_msg = v.findViewById(R.id.diy_dialog_msg);
        TextView diy_dialog_cancle = v.findViewById(R.id.diy_dialog_cancle);
        TextView diy_dialog_ok = v.findViewById(R.id.diy_dialog_ok);

        diy_dialog_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                dialogSystem.dismiss();
            }
        });

        diy_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginVivo();
                dialogSystem.dismiss();
            }
        });

        dialogSystem.show();

    }
}
