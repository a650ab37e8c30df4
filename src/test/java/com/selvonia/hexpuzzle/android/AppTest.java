/*
 * Drives each activity as the app starts it. Robolectric builds and sets up the activity, the
 * helpers click dialog buttons and views, and started reads which activity was launched next and
 * with which title extra. Login, exit and ad prompts are AlertDialogs answered with press; the
 * consent and retry dialogs are custom layouts clicked by view id with tap.
 */
package com.selvonia.hexpuzzle.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvonia.game.Constant;
import com.selvonia.game.HexrGame;
import com.selvonia.game.MainGame;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Each screen started as the app starts it, driven through its dialogs and buttons. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idles the main looper so that work posted by the click runs before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity takes the intent off the queue, so each launch is seen only once.
        // Results look like ".WebActivity 服务协议", or ".GameActivity null" when there is no title
        // extra.
        return next == null ? null : next.getComponent().getShortClassName() + " " + next.getStringExtra("title");
    }

    private static GameActivity menu(boolean login) {
        GameActivity menu = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The menu opens with the login prompt: positive logs in, and negative cancels into a
        // toast and the retry dialog.
        press(login ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
        return menu;
    }

    @Test
    public void appInstallsMultiDexThenPreInitsAnalytics() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        // The first UMConfigure log must be preInit, with its placeholder key and channel.
        assertEquals("preInit: YOUR_UMENG_APPKEY, vivo", ShadowLog.getLogsForTag("UMConfigure").get(0).msg);
    }

    @Test
    public void splashAsksConsentOnFirstLaunchOnly() {
        RSplashActivity splash = Robolectric.buildActivity(RSplashActivity.class).setup().get();
        // The splash records width 720 and the real screen height, which MainGame.show reads
        // later.
        assertEquals(720, RSplashActivity.screenWitch);
        assertTrue(RSplashActivity.screenHeight > 0);
        // Declining consent closes the app from the splash.
        tap(R.id.diy_dialog_cancle);
        assertTrue(splash.isFinishing());

        // A declined consent is not remembered, so the next launch asks again.
        splash = Robolectric.buildActivity(RSplashActivity.class).setup().get();
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.diy_dialog_msg);
        Spanned text = (Spanned) msg.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, text.getSpans(0, text.length(), UnderlineSpan.class).length);
        // The message carries two underlined, clickable titles, and each opens WebActivity with
        // its own title.
        assertEquals("《服务协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(msg);
        assertEquals(".WebActivity 服务协议", started(splash));
        links[1].onClick(msg);
        assertEquals(".WebActivity 隐私政策", started(splash));
        tap(R.id.diy_dialog_ok);
        // Accepting stores isFirst as false and starts analytics. The menu then opens 1500 ms
        // later: nothing has started at 1400 ms, and the menu starts after 100 ms more.
        assertFalse(splash.getSharedPreferences("liujiaofangkuai", 0).getBoolean("isFirst", true));
        assertFalse(ShadowLog.getLogsForTag("UMConfigure").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(started(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(".GameActivity null", started(splash));

        // With consent stored, a third launch shows no new dialog and still opens the menu after
        // 1500 ms.
        int dialogs = ShadowDialog.getShownDialogs().size();
        splash = Robolectric.buildActivity(RSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(".GameActivity null", started(splash));
    }

    @Test
    public void webActivityShowsTheDocumentOfItsTitle() throws Exception {
        for (String[] doc : new String[][]{{"服务协议", "fuwu.html"}, {"隐私政策", "yinsi.html"}}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("title", doc[0]);
            WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            ViewGroup page = (ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(doc[0], ((TextView) page.getChildAt(0)).getText().toString());
            assertEquals("file:///android_asset/" + doc[1], shadowOf((WebView) page.getChildAt(1)).getLastLoadedUrl());
            // Each asset page, read as UTF-8, must contain its own title.
            assertTrue(new String(web.getAssets().open(doc[1]).readAllBytes(), "UTF-8").contains(doc[0]));
        }
    }

    @Test
    public void menuLoginRetriesAfterCancel() {
        GameActivity menu = menu(false);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // OK on the retry dialog asks for login again, and once logged in, the about button opens
        // AboutActivity.
        tap(R.id.diy_dialog_ok);
        press(AlertDialog.BUTTON_POSITIVE);
        menu.findViewById(R.id.btn_abort).performClick();
        assertEquals(".AboutActivity null", started(menu));

        menu = menu(false);
        // Cancel on the retry dialog closes the menu.
        tap(R.id.diy_dialog_cancle);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void startOpensTheGameOnlyAfterLogin() {
        GameActivity menu = menu(false);
        menu.findViewById(R.id.btn_start).performClick();
        // Pressing start without a login only shows a toast and launches nothing.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(started(menu));
        menu = menu(true);
        menu.findViewById(R.id.btn_start).performClick();
        assertEquals(".AndroidLauncher null", started(menu));
    }

    @Test
    public void soundSwitchIsKeptInPreferences() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        press(AlertDialog.BUTTON_POSITIVE);
        TextView sound = controller.get().findViewById(R.id.btn_sound);
        assertEquals("音效开", sound.getText().toString());
        // The switch flips its label and stores 0; after a pause and resume, the label follows the
        // stored value again.
        sound.performClick();
        assertEquals("音效关", sound.getText().toString());
        assertEquals(0, controller.get().getSharedPreferences("liujiaofangkuai", 0).getInt("sound", 1));
        controller.get().getSharedPreferences("liujiaofangkuai", 0).edit().putInt("sound", 1).commit();
        controller.pause().resume();
        assertEquals("音效开", sound.getText().toString());
    }

    @Test
    public void aboutShowsVersionAndLinks() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本：V 1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        for (int id : new int[]{R.id.about_fuwu, R.id.about_yinsi}) {
            TextView link = about.findViewById(id);
            ((Spanned) link.getText()).getSpans(0, 4, ClickableSpan.class)[0].onClick(link);
            assertEquals(".WebActivity " + link.getText(), started(about));
        }
    }

    @Test
    public void exitAndBackFinishOnlyOnConfirm() {
        GameActivity menu = menu(true);
        menu.findViewById(R.id.btn_exit).performClick();
        // Declining the exit prompt keeps the menu open; Back raises the same kind of prompt, and
        // confirming it finishes the menu.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void launcherHostsTheGameAndShowsTheAd() {
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        AndroidLauncher launcher = controller.get();
        assertTrue(launcher.getApplicationListener() instanceof HexrGame);
        Constant.isBack = false;
        // Back in the launcher only raises Constant.isBack; MainGame.checkBack does the leaving.
        launcher.onBackPressed();
        assertTrue(Constant.isBack);
        assertFalse(launcher.isFinishing());

        AndroidLauncher.showad = 0;
        MainGame.BackHasTouched = true;
        // Resuming rearms both the ad and Back handling for the new visit.
        controller.pause().resume();
        assertEquals(1, AndroidLauncher.showad);
        assertFalse(MainGame.BackHasTouched);

        View decor = launcher.getWindow().getDecorView();
        // The flags are cleared first, so the final check proves that closing the ad reapplies
        // full screen.
        decor.setSystemUiVisibility(0);
        launcher.showChapingAD();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        press(AlertDialog.BUTTON_POSITIVE);
        assertNotEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
