/*
 * Drives the whole app through RunningApp, one test per user job. The jobs are launch and its
 * stored defaults, the level menu with its lock and cost, buying a level, playing, winning and
 * losing maps, settings, the about page, share, rate, Back, and keeping progress across a restart.
 * Two helpers read the board back from views: blocks finds which of the 25 cell images show a
 * block, and cellOf turns a piece's on-screen position into a grid column and row. Each test
 * expects empty stored counts at launch, unless it first seeds them through complete or
 * support().setEgg.
 */
package ego.emy.fertilization;

import static ego.emy.fertilization.RunningApp.app;
import static ego.emy.fertilization.RunningApp.complete;
import static ego.emy.fertilization.RunningApp.drawable;
import static ego.emy.fertilization.RunningApp.idle;
import static ego.emy.fertilization.RunningApp.support;
import static ego.emy.fertilization.RunningApp.text;
import static ego.emy.fertilization.RunningApp.vibrated;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ego.emy.fertilization.service.database.DbMapCompleted;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * One test a job of the app (shared/JOBS.md), each through MainActivity as a user drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /** The route that wins the tutorial, map 0 unturned. */
    static final String TUTORIAL_WIN = "ULDRU";

    /** Board cells (row * 5 + column) that show a block. */
    private static Set<Integer> blocks(RunningApp app) {
        // Cell n stands for row n / 5 and column n % 5. For example, map 0's blocks at (1,1),
        // (1,3), (3,1) and (4,3) give {6, 8, 16, 23}.
        Set<Integer> blocks = new HashSet<>();
        for (int n = 0; n < 25; n++) {
            if (drawable(app.game().getInitView().getImgCellsList().get(n)) == R.drawable.block) {
                blocks.add(n);
            }
        }
        return blocks;
    }

    /** A piece's grid column and row, from its view's position. */
    private static int[] cellOf(RunningApp app, int pieceId) {
        View piece = app.view(pieceId);
        int size = app.game().getInitView().getSizeCell();
        // The board is five cells wide and centred on the InitView centre, so its top-left corner
        // lies 2.5 cells left of and above that centre.
        float originX = app.game().getInitView().getCenterX() - size * 2.5f;
        float originY = app.game().getInitView().getCenterY() - size * 2.5f;
        // Rounding the offset divided by the cell size gives the column and row, and it tolerates
        // drift of up to half a cell. A piece at originX + 4 * size is column 4.
        return new int[]{Math.round((piece.getX() - originX) / size), Math.round((piece.getY() - originY) / size)};
    }

    @Test
    public void launchShowsTheFullScreenLevelMenuAndWritesTheDefaults() {
        RunningApp app = RunningApp.launch();
        // The window flags are a bit set, so only the FLAG_FULLSCREEN bit is tested.
        assertTrue((app.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        RecyclerView list = app.view(R.id.menuRecyclerView);
        assertTrue(list.isShown());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertTrue(app.shown(R.id.backImageMenu) && app.shown(R.id.settingImageMenu) && app.shown(R.id.eggCountImg));
        assertEquals("0", app.text(R.id.menuEggCountTitle));
        assertFalse(app.shown(R.id.cells) || app.shown(R.id.webView) || app.shown(R.id.settingMenuLayout));

        HashMap<String, Integer> rows = new HashMap<>();
        // Reads the support table straight from the database file, so the test sees the stored
        // rows and not what DbSupport reports.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("fertilization.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("select name, value from support", null)) {
            while (cursor.moveToNext()) {
                rows.put(cursor.getString(0), cursor.getInt(1));
            }
        }
        db.close();
        // On first launch, sound and vibration are on (1), no eggs are held, and level index 0 is
        // the open level.
        assertEquals(1, (int) rows.get("sound"));
        assertEquals(1, (int) rows.get("vibrator"));
        assertEquals(0, (int) rows.get("egg"));
        assertEquals(0, (int) rows.get("open_level"));
    }

    @Test
    public void theLevelMenuLocksTheNextLevelUntil22CompletionsThenShowsItsCost() {
        RunningApp app = RunningApp.launch();
        // Twenty maps at ten per level make two menu items.
        assertEquals(2, ((RecyclerView) app.view(R.id.menuRecyclerView)).getAdapter().getItemCount());
        assertEquals("Level 1", text(app.item(0), R.id.itemMenuTextView));
        // The total is ten maps times three counted completions each.
        assertEquals("0 of 30", text(app.item(0), R.id.itemMenuStateTextView));
        assertEquals("Level 2", text(app.item(1), R.id.itemMenuTextView));
        assertEquals(R.drawable.lock, drawable(app.item(1).findViewById(R.id.itemMenuStateImageView)));
        assertEquals(R.drawable.menu_setting_bg, drawable(app.item(1).findViewById(R.id.menuLayoutBackgroundImg)));

        // 7 maps x 3 plus 1 gives 22 completions, which is what opens level 2 for buying. The item
        // then shows its price and no longer shows the lock.
        complete(0, 6, 3);
        complete(7, 7, 1);
        app = app.restart();
        assertEquals("22 of 30", text(app.item(0), R.id.itemMenuStateTextView));
        assertEquals("34", text(app.item(1), R.id.itemMenuStateTextView));
        assertEquals(R.drawable.item_menu, drawable(app.item(1).findViewById(R.id.menuLayoutBackgroundImg)));
    }

    @Test
    public void tappingALockedLevelShakesItsLockAndVibrates() {
        RunningApp app = RunningApp.launch();
        ImageView lock = app.item(1).findViewById(R.id.itemMenuStateImageView);
        float x = lock.getX();
        // Level 2 is still locked, so the tap only shakes the lock and vibrates for 50 ms.
        app.item(1).performClick();
        idle(60);
        // After 60 ms the shake has moved the lock away from its resting x.
        assertNotEquals(x, lock.getX(), 0.01f);
        assertEquals(50, vibrated());
        assertFalse(app.shown(R.id.cells));
    }

    @Test
    public void buyingTheNextLevelOpensItAndSpendsItsCost() {
        // Eight maps x 3 = 24 completions, which is past the 22 needed to buy level 2.
        complete(0, 7, 3);
        support().setEgg(40);
        RunningApp app = RunningApp.launch();
        app.item(1).performClick();
        idle(700);
        assertEquals(1, support().getOpenLevel());
        // 40 eggs minus the price of 34 leaves 6. The open level index becomes 1.
        assertEquals(6, support().getEgg());
        assertEquals("6", app.text(R.id.menuEggCountTitle));
        assertEquals("0 of 30", text(app.item(1), R.id.itemMenuStateTextView));
        // A purchase that succeeds does not vibrate.
        assertEquals(0, vibrated());
    }

    @Test
    public void buyingWithTooFewEggsShakesTheCounterAndStoresNothing() {
        complete(0, 7, 3);
        // One egg short of the price of 34.
        support().setEgg(33);
        RunningApp app = RunningApp.launch();
        View counter = app.view(R.id.eggCountLayout);
        float x = counter.getX();
        app.item(1).performClick();
        idle(60);
        assertNotEquals(x, counter.getX(), 0.01f);
        assertEquals(50, vibrated());
        // A failed purchase changes neither the open level nor the eggs.
        assertEquals(0, support().getOpenLevel());
        assertEquals(33, support().getEgg());
    }

    @Test
    public void firstPlayShowsTheUnturnedTutorialMapWithHandAndGhost() throws InterruptedException {
        RunningApp app = RunningApp.launch();
        app.play(0);
        assertTrue(app.shown(R.id.cells));
        assertFalse(app.shown(R.id.menuRecyclerView));
        // The first play uses map 0 exactly as written, not turned or mirrored, so its block cells
        // match the literal.
        assertEquals(new HashSet<>(Arrays.asList(6, 8, 16, 23)), blocks(app));
        assertEquals(4, cellOf(app, R.id.player1)[0]);
        // The player starts on map 0's 5 at column 4, row 4.
        assertEquals(4, cellOf(app, R.id.player1)[1]);
        ImageView ghost = app.view(R.id.player2);
        assertTrue(ghost.isShown());
        // The ghost that shows the route uses the second player's view, drawn at 0.7 alpha.
        assertEquals(0.7f, ghost.getAlpha(), 0.001f);
        float ghostY = ghost.getY();
        Thread.sleep(1000); // the guide checks the player's cell every 700 ms
        idle(350);
        assertTrue(app.shown(R.id.supportImg));
        assertEquals(R.drawable.hand, drawable(app.view(R.id.supportImg)));
        assertTrue(ghost.getY() < ghostY); // up, the route's first move
        app.swipes(TUTORIAL_WIN);
    }

    @Test
    public void aRandomTurnedMapOfTheLevelIsPlayedRewardedMapsFirst() {
        // After this, only map 9 of level 1 has been completed fewer than 3 times, so it is the
        // only map that still pays a reward.
        complete(0, 8, 3);
        RunningApp app = RunningApp.launch();
        app.play(0);
        assertTrue(app.shown(R.id.cells));
        assertFalse(app.shown(R.id.supportImg));
        // map 9, the only one of level 1 done fewer than 3 times, in one of its 8 turns and mirrors
        Set<Set<Integer>> forms = new HashSet<>();
        // Map 9's blocks as {row, column}.
        int[][] blocks = {{0, 3}, {1, 1}, {1, 4}, {3, 0}, {3, 2}, {4, 1}};
        for (int form = 0; form < 8; form++) {
            Set<Integer> cells = new HashSet<>();
            for (int[] block : blocks) {
                int row = block[0], column = block[1];
                // Each pass is a quarter turn of the 5x5 grid: (row, column) becomes (column, 4 -
                // row). For example, (0,3) after one turn becomes (3,4), which is cell 19.
                for (int turn = 0; turn < form % 4; turn++) {
                    int oldRow = row;
                    row = column;
                    column = 4 - oldRow;
                }
                // Forms 0-3 are the grid turned 0 to 3 times. Forms 4-7 are the same turns
                // mirrored left to right through column 4 - column.
                cells.add(row * 5 + (form < 4 ? column : 4 - column));
            }
            forms.add(cells);
        }
        assertTrue(forms.contains(blocks(app)));
        // Map 9 has players 5 and 6 and no enemy.
        assertTrue(app.shown(R.id.player1) && app.shown(R.id.player2));
        assertFalse(app.shown(R.id.enemy1) || app.shown(R.id.enemy2) || app.shown(R.id.enemy3) || app.shown(R.id.enemy4));
    }

    @Test
    public void swipesSlideTheSeedsBumpBlockedOnesAndShrinkTheEggPastPar() {
        RunningApp app = RunningApp.launch();
        app.play(0);
        ImageView egg = app.view(R.id.egg);
        // Column 4 is empty from row 3 up to row 0, so the player slides all the way to the top
        // edge.
        app.swipes("U");
        assertEquals(4, cellOf(app, R.id.player1)[0]);
        assertEquals(0, cellOf(app, R.id.player1)[1]);
        assertEquals(0, vibrated());
        // A swipe that moves nothing still counts as a move.
        app.swipes("U"); // blocked by the edge: a bump and a vibration
        assertEquals(0, cellOf(app, R.id.player1)[1]);
        assertEquals(50, vibrated());
        // Below par, the egg shows its first image.
        assertEquals(R.drawable.enter_1, drawable(egg));
        app.swipes("UUU"); // 5 moves: par
        assertEquals(R.drawable.enter_2, drawable(egg));
        assertEquals(2, app.game().getMover().getRewardEgg());
        app.swipes("UUU"); // 8 moves: 1.5 x par
        assertEquals(R.drawable.enter_3, drawable(egg));
        assertEquals(1, app.game().getMover().getRewardEgg());
        app.swipes("LDRU");
    }

    @Test
    public void winningShowsTheResultStoresTheCompletionAndPaysEggs() {
        RunningApp app = RunningApp.launch();
        app.play(0);
        // The tutorial route ULDRU goes up to column 4, row 0, left to column 0, down to row 4,
        // then right until the block at column 3 stops it at column 2, then up into the egg. That
        // is five moves, which is par.
        app.swipes(TUTORIAL_WIN);
        // Gives the result animation time to finish before the result views and stored values are
        // read.
        idle(700);
        assertEquals(GameController.WIN, app.game().getGameState());
        assertEquals("Excellent", app.text(R.id.statImgText));
        assertTrue(app.shown(R.id.statImgText));
        assertTrue(app.shown(R.id.winSeedImgView1) && app.shown(R.id.winSeedImgView2) && app.shown(R.id.winSeedImgView3));
        assertEquals(1, new DbMapCompleted(app()).getCountCompleted(0));
        assertEquals(3, support().getEgg());
        assertEquals("3", app.text(R.id.menuEggCountTitle));
        // The tutorial hand disappears once the map is won.
        assertFalse(app.shown(R.id.supportImg));
    }

    @Test
    public void losingTheTutorialAtTwiceParShowsTryAgainVibratesAndOpensAbout() {
        RunningApp app = RunningApp.launch();
        app.play(0);
        // The player starts on the bottom edge, so every D is a bump that does not move. Nine
        // bumps keep the game going.
        app.swipes("DDDDDDDDD");
        assertEquals(GameController.IN_GAME, app.game().getGameState());
        // The tenth move reaches twice the par of 5, and the map is lost.
        app.swipes("D");
        assertEquals(GameController.LOSE, app.game().getGameState());
        assertEquals("Try again", app.text(R.id.statImgText));
        assertEquals(50, vibrated());
        assertNotEquals(View.VISIBLE, app.view(R.id.player1).getVisibility());
        // Losing the tutorial opens the about page. A loss on a later map does not, as
        // GameControllerTest checks.
        assertTrue(app.shown(R.id.webView));
        assertEquals(0, support().getEgg());
    }

    @Test
    public void tappingTheBoardAfterAWinStartsTheNextMap() {
        RunningApp app = RunningApp.launch();
        app.play(0);
        app.swipes(TUTORIAL_WIN);
        // Tapping after a win starts the next map with a fresh egg image.
        app.tapBoard();
        assertEquals(GameController.IN_GAME, app.game().getGameState());
        assertTrue(app.shown(R.id.cells) && app.shown(R.id.player1));
        assertFalse(app.shown(R.id.statImgText) || app.shown(R.id.supportImg));
        assertEquals(R.drawable.enter_1, drawable(app.view(R.id.egg)));
    }

    @Test
    public void tappingTheBoardWhenNoRewardedMapIsLeftGoesBackToTheMenu() {
        // With every map of level 1 done three times, the map being played pays no reward.
        complete(0, 9, 3);
        RunningApp app = RunningApp.launch();
        app.play(0);
        // The loop ends as soon as the map is won or lost. The limit of 20 only bounds it.
        for (int i = 0; i < 20 && app.game().getGameState() == GameController.IN_GAME; i++) {
            app.swipes("D");
        }
        assertNotEquals(GameController.IN_GAME, app.game().getGameState());
        // No rewarded map is left to start, so the tap returns to the menu.
        app.tapBoard();
        assertTrue(app.shown(R.id.menuRecyclerView));
        assertFalse(app.shown(R.id.cells));
    }

    @Test
    public void theSettingsMenuOpensFromTheGearAndClosesOnTheBackground() {
        RunningApp app = RunningApp.launch();
        app.click(R.id.settingImageMenu);
        assertTrue(app.shown(R.id.settingMenuLayout) && app.shown(R.id.settingImageSound) && app.shown(R.id.settingImageAbout));
        assertTrue(app.shown(R.id.backgroundSettingLayout));
        // A tap on the dim background outside the panel closes the settings menu.
        RunningApp.touch(app.view(R.id.backgroundSettingLayout), 0, 0);
        assertFalse(app.shown(R.id.settingMenuLayout) || app.shown(R.id.backgroundSettingLayout));
    }

    @Test
    public void soundAndVibrationSwitchesFlipIconAndSettingAndOutliveARestart() {
        RunningApp app = RunningApp.launch();
        app.click(R.id.settingImageMenu);
        app.click(R.id.settingImageVibrator);
        app.click(R.id.settingImageSound);
        assertEquals(R.drawable.vibrator_off, drawable(app.view(R.id.settingImageVibrator)));
        assertEquals(R.drawable.sound_off, drawable(app.view(R.id.settingImageSound)));
        assertFalse(support().getSettingVibrator() || support().getSettingSound());
        // Level 2 is locked, so with vibration on this tap would vibrate. With vibration off, it
        // does not.
        app.item(1).performClick();
        assertEquals(0, vibrated());

        app = app.restart();
        // Both switches are read back from the store after a restart, and the icon follows them.
        assertFalse(app.game().isVibratorOn() || app.game().isSoundOn());
        assertEquals(R.drawable.vibrator_off, drawable(app.view(R.id.settingImageVibrator)));
        app.item(1).performClick();
        assertEquals(0, vibrated());
        app.click(R.id.settingImageVibrator);
        assertEquals(R.drawable.vibrator_on, drawable(app.view(R.id.settingImageVibrator)));
        app.item(1).performClick();
        // Turning vibration back on brings the 50 ms vibration back on a locked tap.
        assertEquals(50, vibrated());
    }

    @Test
    public void theAboutPageShowsTheRawPageAndBackReturns() {
        RunningApp app = RunningApp.launch();
        app.click(R.id.settingImageMenu);
        app.click(R.id.settingImageAbout);
        WebView web = app.view(R.id.webView);
        assertTrue(web.isShown());
        assertFalse(app.shown(R.id.menuRecyclerView) || app.shown(R.id.settingMenuLayout));
        // The page is loaded as a string through loadDataWithBaseURL, so the check looks in the
        // loaded data for its heading.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h1>Fertilization</h1>"));
        app.back();
        assertTrue(app.shown(R.id.menuRecyclerView));
        assertFalse(web.isShown());
    }

    @Test
    public void shareOpensAChooserForTheStoreLink() {
        RunningApp app = RunningApp.launch();
        app.click(R.id.settingImageMenu);
        app.click(R.id.settingImageShare);
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a plain-text send intent, and the store link is carried in its text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=ego.emy.fertilization"));
    }

    @Test
    public void rateOpensTheMarketPageAndStoresTheMark() {
        RunningApp app = RunningApp.launch();
        assertFalse(support().getMark());
        app.click(R.id.settingImageMenu);
        app.click(R.id.settingImageMarket);
        Intent market = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=ego.emy.fertilization", market.getDataString());
        // Opening the market page also stores the mark.
        assertTrue(support().getMark());
    }

    @Test
    public void backClosesTheMenuLeavesGameAndAboutAndFinallyClosesTheApp() {
        RunningApp app = RunningApp.launch();
        app.click(R.id.settingImageMenu);
        // With the settings menu open, Back only closes the menu.
        app.back();
        assertFalse(app.shown(R.id.settingMenuLayout));
        assertTrue(app.shown(R.id.menuRecyclerView));

        app.play(0);
        // The back icon on the board leaves the game and returns to the menu.
        app.click(R.id.backImageMenu);
        assertTrue(app.shown(R.id.menuRecyclerView));
        assertFalse(app.shown(R.id.cells));

        app.play(0);
        app.activity.onBackPressed(); // the list is redrawn, and a tap before its layout is dropped
        ((RecyclerView) app.view(R.id.menuRecyclerView)).getChildAt(0).performClick();
        idle(300);
        // The tap made before the list's layout is dropped, so no game opens.
        assertFalse(app.shown(R.id.cells));

        app.play(0);
        app.click(R.id.settingImageMenu);
        app.click(R.id.settingImageAbout);
        // Back from the about page opened during a game returns to the board, not to the menu.
        app.back();
        assertTrue(app.shown(R.id.cells));
        app.back();
        assertTrue(app.shown(R.id.menuRecyclerView));
        assertFalse(app.activity.isFinishing());
        app.back();
        // Back on the plain menu finishes the activity.
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void eggsAndCompletionsOutliveARestart() {
        RunningApp app = RunningApp.launch();
        app.play(0);
        app.swipes(TUTORIAL_WIN);
        // A fresh launch reads the eggs and completions back from the database.
        app = app.restart();
        assertEquals("3", app.text(R.id.menuEggCountTitle));
        assertEquals("1 of 30", text(app.item(0), R.id.itemMenuStateTextView));
        // This also holds when the activity is rebuilt from its saved state after a parcel round
        // trip.
        app = app.restoreSaved();
        assertEquals("3", app.text(R.id.menuEggCountTitle));
        app.play(0);
        assertFalse(app.shown(R.id.supportImg)); // no tutorial once a map is completed
    }
}
