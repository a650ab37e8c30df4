/*
 * Checks the puzzle rules on the launcher's own game under Robolectric. Each test writes board
 * cells and tray slots straight into the game, calls place, checkGameOver or checkBack, and then
 * reads the score, cells, flags and shown dialogs. Building the launcher first gives Gdx the
 * files, preferences and app that place and checkBack use.
 */
package com.selvonia.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.selvonia.hexpuzzle.android.AndroidLauncher;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The game's rules, driven through the MainGame that AndroidLauncher's HexrGame holds. */
@RunWith(RobolectricTestRunner.class)
public class MainGameTest {

    private static final int[][] SINGLE = {{0, 0}}, BAR = {{0, 0}, {1, 0}};
    private AndroidLauncher launcher;
    private MainGame game;

    @Before
    public void startLauncher() {
        // Set before setup so that the first game over in a test reaches the ad.
        AndroidLauncher.showad = 1;
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        game = ((HexrGame) launcher.getApplicationListener()).mainGame;
    }

    private void fill(int[] c, boolean full) {
        game.cells[c[0] + MainGame.SIZE][c[1] + MainGame.SIZE] = full;
    }

    /**
     * Needs exactly three arguments, because arraycopy copies three; a null marks a used slot.
     */
    private void tray(int[][]... pieces) {
        System.arraycopy(pieces, 0, game.tray, 0, 3);
    }

    @Test
    public void piecesGoOnEmptyCellsOnlyAndTheTrayIsDealtWhenEmpty() {
        assertEquals(61, MainGame.BOARD.length);
        tray(BAR, SINGLE, SINGLE);
        // The bar's second cell, (5, -1), is off the board.
        assertFalse("off the board", game.place(0, 4, -1));
        assertTrue(game.place(0, 3, -1));
        assertEquals(2, game.score);
        assertNull(game.tray[0]);
        assertFalse("cell taken", game.place(1, 4, -1));
        assertFalse("slot used", game.place(0, 0, 0));
        assertTrue(game.place(1, 0, 0));
        // The third placement empties the tray, so all three slots are dealt again; a score of 4
        // shows that no line bonus was added.
        assertTrue(game.place(2, -4, 4));
        assertEquals(4, game.score);
        for (int[][] piece : game.tray) assertNotNull(piece);
    }

    @Test
    public void fullLinesOnAllThreeAxesClearTogether() {
        // The lines q = 1, r = 0 and s = -1 through (1, 0), full but for that cell: 23 cells.
        for (int[] c : MainGame.BOARD) fill(c, c[0] == 1 || c[1] == 0 || c[0] + c[1] == 1);
        fill(new int[]{1, 0}, false);
        // (-3, 3) lies on none of the three lines, so it must survive the clear.
        fill(new int[]{-3, 3}, true);
        tray(SINGLE, SINGLE, SINGLE);
        assertTrue(game.place(0, 1, 0));
        // 23 = 8 (q = 1) + 9 (r = 0) + 8 (s = -1), less two for the shared cell counted three
        // times.
        assertEquals(1 + 10 * 23, game.score);
        for (int[] c : MainGame.BOARD) {
            assertEquals(c[0] == -3 && c[1] == 3, game.cells[c[0] + MainGame.SIZE][c[1] + MainGame.SIZE]);
        }
    }

    @Test
    public void gameOverShowsOneAdPerVisit() {
        // Only the centre is empty, so a single cell fits there and a two-cell bar cannot.
        for (int[] c : MainGame.BOARD) fill(c, c[0] != 0 || c[1] != 0);
        tray(null, SINGLE, BAR);
        game.checkGameOver();
        assertFalse(game.gameOver);
        tray(null, null, BAR);
        game.checkGameOver();
        assertTrue(game.gameOver);
        assertEquals(0, AndroidLauncher.showad);
        // The test runs on the main thread, so runOnUiThread shows the ad dialog at once.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        game.newGame();
        assertFalse(game.gameOver);
        for (int[] c : MainGame.BOARD) fill(c, true);
        game.checkGameOver();
        assertTrue(game.gameOver);
        // showad is now 0, so the second game over adds no dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backLeavesToTheMenuOnce() {
        MainGame.BackHasTouched = false;
        launcher.onBackPressed();
        game.checkBack();
        assertTrue(MainGame.BackHasTouched);
        assertFalse(Constant.isBack);
        // Lets the main looper run the launcher's pending work before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());

        Constant.isBack = true;
        game.checkBack();
        // With BackHasTouched still set, the flag stays raised and nothing exits.
        assertTrue("handled only once a visit", Constant.isBack);
    }

    @Test
    public void placingPlaysTheSoundOnlyWhenTheMenuTurnedItOn() {
        assertTrue(Gdx.files.internal("place.wav").exists());
        List<String> played = new ArrayList<>();
        ClassLoader loader = getClass().getClassLoader();
        // Every Audio call returns a Sound proxy, which records the name of each method called on
        // it and returns 0L.
        Gdx.audio = (Audio) Proxy.newProxyInstance(loader, new Class[]{Audio.class}, (a, m, args) ->
                Proxy.newProxyInstance(loader, new Class[]{Sound.class}, (s, call, x) -> played.add(call.getName()) ? 0L : 0L));
        tray(SINGLE, SINGLE, SINGLE);
        // On Android, Gdx preferences are the app's shared preferences of the same name, so this
        // changes the setting that place reads.
        launcher.getSharedPreferences("liujiaofangkuai", 0).edit().putInt("sound", 0).commit();
        game.place(0, 0, 0);
        assertTrue(played.isEmpty());
        launcher.getSharedPreferences("liujiaofangkuai", 0).edit().putInt("sound", 1).commit();
        game.place(1, 1, 0);
        assertEquals(List.of("play"), played);
    }
}
