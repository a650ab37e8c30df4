/*
 * Plays a hex-grid block puzzle: pieces from a three-slot tray are dropped onto a 61-cell board,
 * full lines empty, and play ends when no piece left fits. The board lives in cells, a 9×9 grid
 * indexed [q + SIZE][r + SIZE], and the pieces in tray; the rule methods and render share both. A
 * touch goes from touchDown (pick a slot) to touchDragged (follow the finger) to touchUp, which
 * turns the point into a hex and calls place. place then runs clearLines, deal when needed,
 * playSound and checkGameOver, in that order.
 */
package com.selvonia.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ScreenUtils;
import com.selvonia.hexpuzzle.android.AndroidLauncher;
import com.selvonia.hexpuzzle.android.RSplashActivity;

/**
 * The hexagon board of 61 cells (axial coordinates q, r, each line also having s = -q - r) and
 * the tray of three pieces. GL objects are made in show(), so the rules run without them.
 */
public class MainGame extends ScreenAdapter {

    /**
     * Cleared by AndroidLauncher on every resume; set once Back has left the game.
     */
    public static boolean BackHasTouched;

    /**
     * Board radius: (q, r) is on the board when |q|, |r| and |q + r| are all at most 4, which
     * gives 1 + 6·(1+2+3+4) = 61 cells and grid sides of 2·SIZE + 1 = 9.
     */
    static final int SIZE = 4;
    /**
     * Each entry is {q, r}, filled by the static block in q-then-r order; board-wide loops walk
     * this instead of the 9×9 grid.
     */
    static final int[][] BOARD = new int[61][];
    /**
     * Offsets {dq, dr} from a piece's first cell: one single cell, bars of two to four cells in
     * each of the three line directions ({1, -1} keeps s fixed), a three-cell triangle and a
     * four-cell rhombus.
     */
    static final int[][][] SHAPES = {
            {{0, 0}},
            {{0, 0}, {1, 0}}, {{0, 0}, {1, 0}, {2, 0}}, {{0, 0}, {1, 0}, {2, 0}, {3, 0}},
            {{0, 0}, {0, 1}}, {{0, 0}, {0, 1}, {0, 2}}, {{0, 0}, {0, 1}, {0, 2}, {0, 3}},
            {{0, 0}, {1, -1}}, {{0, 0}, {1, -1}, {2, -2}}, {{0, 0}, {1, -1}, {2, -2}, {3, -3}},
            {{0, 0}, {1, 0}, {0, 1}}, {{0, 0}, {1, 0}, {0, 1}, {1, 1}}};
    /**
     * The dragged piece is drawn LIFT above the finger, and touchUp adds the same LIFT before
     * converting, so the drop lands where the piece was drawn.
     */
    private static final float R = 44, LIFT = 120, SQRT3 = 1.7320508f;

    static {
        int i = 0;
        for (int q = -SIZE; q <= SIZE; q++)
            for (int r = -SIZE; r <= SIZE; r++)
                if (onBoard(q, r)) BOARD[i++] = new int[]{q, r};
    }

    /**
     * Only on-board entries ever become true, because fits checks onBoard before place marks a
     * cell.
     */
    final boolean[][] cells = new boolean[2 * SIZE + 1][2 * SIZE + 1];
    /**
     * A null slot holds a piece already placed.
     */
    final int[][][] tray = new int[3][][];
    int score;
    boolean gameOver;

    private Sound sound;
    private OrthographicCamera camera;
    private ShapeRenderer shapes;
    private SpriteBatch batch;
    private BitmapFont font;
    private float height, boardY;
    private int dragging = -1;
    /**
     * Last touch in world units, updated on every drag so render can draw the piece at the finger.
     */
    private final Vector3 touch = new Vector3();

    public MainGame() {
        newGame();
    }

    static boolean onBoard(int q, int r) {
        return Math.abs(q) <= SIZE && Math.abs(r) <= SIZE && Math.abs(q + r) <= SIZE;
    }

    void newGame() {
        for (boolean[] row : cells) java.util.Arrays.fill(row, false);
        score = 0;
        gameOver = false;
        deal();
    }

    void deal() {
        // MathUtils.random(n) includes n, so any of the 12 shapes can come up, and two slots may
        // get the same shape.
        for (int i = 0; i < tray.length; i++) tray[i] = SHAPES[MathUtils.random(SHAPES.length - 1)];
    }

    boolean fits(int[][] piece, int q, int r) {
        for (int[] c : piece) {
            // onBoard is tested first so the grid is never indexed past 0..8; anchor (4, 0) with
            // offset {1, 0} would otherwise index column 9.
            if (!onBoard(q + c[0], r + c[1]) || cells[q + c[0] + SIZE][r + c[1] + SIZE]) return false;
        }
        return true;
    }

    /**
     * Puts the piece of the given tray slot with its first cell on (q, r), one point a cell, then
     * clears full lines, deals when the tray is empty and checks for game over.
     */
    boolean place(int slot, int q, int r) {
        int[][] piece = tray[slot];
        // A used slot or a spot that does not fit returns false and changes nothing.
        if (piece == null || !fits(piece, q, r)) return false;
        for (int[] c : piece) cells[q + c[0] + SIZE][r + c[1] + SIZE] = true;
        tray[slot] = null;
        score += piece.length;
        // Clearing runs before the refill and the game-over check, so freed cells count when
        // judging whether anything still fits.
        clearLines();
        // deal replaces all three slots at once.
        if (tray[0] == null && tray[1] == null && tray[2] == null) deal();
        playSound();
        checkGameOver();
        return true;
    }

    /**
     * Empties every full line along the q, r and s axes at once, ten points a cleared cell.
     */
    void clearLines() {
        // open[axis][line] is true while that line still has an empty cell; lines are indexed q +
        // SIZE, r + SIZE and s + SIZE, where s + SIZE = SIZE - q - r.
        boolean[][] open = new boolean[3][2 * SIZE + 1];
        for (int[] c : BOARD) {
            if (!cells[c[0] + SIZE][c[1] + SIZE]) {
                open[0][c[0] + SIZE] = open[1][c[1] + SIZE] = open[2][SIZE - c[0] - c[1]] = true;
            }
        }
        int cleared = 0;
        for (int[] c : BOARD) {
            // A cell empties when any one of its three lines has no gap. Every open mark is set
            // before any cell changes, so crossing lines clear together and a cell on two full
            // lines is counted once.
            if (!open[0][c[0] + SIZE] || !open[1][c[1] + SIZE] || !open[2][SIZE - c[0] - c[1]]) {
                cells[c[0] + SIZE][c[1] + SIZE] = false;
                cleared++;
            }
        }
        // The full lines q = 1 (8 cells), r = 0 (9 cells) and s = -1 (8 cells) share only (1, 0),
        // so 23 cells clear for 230 points.
        score += 10 * cleared;
    }

    /**
     * Over when no piece left in the tray fits anywhere; the first game over of a visit shows an ad.
     */
    void checkGameOver() {
        // Tries each remaining piece with its first cell on each of the 61 cells and returns at
        // the first fit; a tray of three nulls counts as over.
        for (int[][] piece : tray) {
            if (piece == null) continue;
            for (int[] c : BOARD) if (fits(piece, c[0], c[1])) return;
        }
        gameOver = true;
        if (AndroidLauncher.showad == 1) {
            AndroidLauncher.showad = 0;
            final AndroidLauncher launcher = AndroidLauncher.instance;
            // runOnUiThread hands the ad to the Android UI thread, because this code runs on the
            // libGDX thread that renders and handles input.
            launcher.runOnUiThread(launcher::showChapingAD);
        }
    }

    private void playSound() {
        // Reads the same "liujiaofangkuai" preferences that the menu's sound switch writes. A
        // missing key counts as on, and any value other than 1 is silent.
        if (Gdx.app.getPreferences("liujiaofangkuai").getInteger("sound", 1) != 1) return;
        if (sound == null) sound = Gdx.audio.newSound(Gdx.files.internal("place.wav"));
        sound.play();
    }

    /**
     * Leaves to the menu once for each Back that AndroidLauncher reports.
     */
    void checkBack() {
        if (Constant.isBack && !BackHasTouched) {
            // Setting BackHasTouched and lowering isBack before exit keeps later frames from
            // exiting again.
            BackHasTouched = true;
            Constant.isBack = false;
            Gdx.app.exit();
        }
    }

    @Override
    public void show() {
        // The world is 720 units wide and as tall as the screen height RSplashActivity recorded,
        // with the board centre at 60% of that height.
        height = RSplashActivity.screenHeight;
        boardY = height * 0.6f;
        camera = new OrthographicCamera();
        camera.setToOrtho(false, 720, height);
        shapes = new ShapeRenderer();
        batch = new SpriteBatch();
        font = new BitmapFont();
        font.getData().setScale(3);
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                // After game over, any tap starts a new game instead of picking up a piece.
                if (gameOver) {
                    newGame();
                    return true;
                }
                camera.unproject(touch.set(x, y, 0));
                // The tray is three 240-unit columns (x 0–239 is slot 0, 240–479 slot 1, 480–719
                // slot 2), and only touches in the bottom 30% of the screen pick up a piece.
                int slot = (int) (touch.x / 240);
                if (touch.y < height * 0.3f && slot >= 0 && slot < 3 && tray[slot] != null) dragging = slot;
                return true;
            }

            @Override
            public boolean touchDragged(int x, int y, int pointer) {
                camera.unproject(touch.set(x, y, 0));
                return true;
            }

            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {
                if (dragging < 0) return true;
                camera.unproject(touch.set(x, y, 0));
                // Inverts hex(): x = 360 + 1.5·R·q and y = boardY + √3·R·(r + q/2), solved first
                // for q and then for r.
                float fq = (touch.x - 360) / (1.5f * R), fr = (touch.y + LIFT - boardY) / (SQRT3 * R) - fq / 2;
                // Rounds q, r and s separately, then rebuilds the one with the largest rounding
                // error from the other two so that q + r + s = 0. For example, fq 0.4 and fr 0.45
                // round to q 0, r 0 and s -1, with errors 0.4, 0.45 and 0.15, so r becomes 1 and
                // the hex is (0, 1).
                int q = Math.round(fq), r = Math.round(fr), s = Math.round(-fq - fr);
                float dq = Math.abs(q - fq), dr = Math.abs(r - fr), ds = Math.abs(s + fq + fr);
                if (dq > dr && dq > ds) q = -r - s;
                else if (dr > ds) r = -q - s;
                // A failed place is ignored; clearing dragging puts the piece back in its tray
                // slot.
                place(dragging, q, r);
                dragging = -1;
                return true;
            }
        });
    }

    @Override
    public void render(float delta) {
        checkBack();
        ScreenUtils.clear(0.17f, 0.23f, 0.33f, 1);
        camera.update();
        shapes.setProjectionMatrix(camera.combined);
        batch.setProjectionMatrix(camera.combined);
        shapes.begin(ShapeRenderer.ShapeType.Filled);
        for (int[] c : BOARD) {
            boolean full = cells[c[0] + SIZE][c[1] + SIZE];
            shapes.setColor(full ? 1 : 0.35f, full ? 0.6f : 0.42f, full ? 0.2f : 0.55f, 1);
            hex(c, 360, boardY, R);
        }
        shapes.setColor(0.4f, 0.8f, 0.5f, 1);
        for (int i = 0; i < tray.length; i++) {
            // Tray pieces are drawn at half size, centred in their columns, except the one being
            // dragged.
            if (tray[i] != null && i != dragging) for (int[] c : tray[i]) hex(c, 120 + 240 * i, height * 0.15f, R / 2);
        }
        if (dragging >= 0) {
            shapes.setColor(1, 0.85f, 0.3f, 1);
            for (int[] c : tray[dragging]) hex(c, touch.x, touch.y + LIFT, R);
        }
        shapes.end();
        batch.begin();
        font.draw(batch, "SCORE " + score, 40, height - 40);
        if (gameOver) font.draw(batch, "GAME OVER", 0, boardY, 720, Align.center, false);
        batch.end();
    }

    private void hex(int[] c, float x, float y, float size) {
        // A six-segment circle draws a hexagon with a corner on the x axis. Its centre uses the
        // same axial-to-world formula that touchUp inverts, and size - 2 leaves a gap between
        // cells.
        shapes.circle(x + size * 1.5f * c[0], y + size * SQRT3 * (c[1] + c[0] / 2f), size - 2, 6);
    }

    @Override
    public void hide() {
        // show creates these objects again, so each show needs one matching hide.
        shapes.dispose();
        batch.dispose();
        font.dispose();
    }
}
