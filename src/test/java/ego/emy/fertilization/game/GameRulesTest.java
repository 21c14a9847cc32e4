/*
 * Tests the game rules below the UI, on the running app's views. The board helper builds
 * MapCreator, Egg, MapSelector and Mover by hand around a given grid. The move tests call Mover's
 * move methods, then read the seeds' cells and the grid back. Other tests check that MapSelector
 * returns fresh turned copies and puts rewarded maps first. The last test checks which shadow
 * image and rotation MapDrawable picks and when a border shadow shows.
 */
package ego.emy.fertilization.game;

import static ego.emy.fertilization.RunningApp.app;
import static ego.emy.fertilization.RunningApp.complete;
import static ego.emy.fertilization.RunningApp.drawable;
import static ego.emy.fertilization.RunningApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import ego.emy.fertilization.GameController;
import ego.emy.fertilization.R;
import ego.emy.fertilization.RunningApp;
import ego.emy.fertilization.service.InitView;
import ego.emy.fertilization.service.database.DbMapCompleted;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The rules the jobs rest on: how seeds move and reach the egg, how maps are chosen, and how the
 * board's shadows are picked.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    private MapCreator mapping;
    private Mover mover;

    /** A board of the running app's views, on the given grid, with map 0's par of 5. */
    private void board(int[][] grid) {
        // Launches the app only to get an InitView with real views to draw on.
        GameController controller = RunningApp.launch().game();
        InitView view = controller.getInitView();
        GameAnimator animator = new GameAnimator(view);
        mapping = new MapCreator(view, animator);
        Egg egg = new Egg(mapping);
        MapSelector selector = new MapSelector(new DbMapCompleted(app()));
        // Makes map 0 the selector's current map, so the mover uses map 0's par.
        selector.getMap(0);
        mover = new Mover(controller, mapping, egg, animator, selector);
        // The grid is drawn first, because the egg and the mover are then refreshed from the seeds
        // it creates.
        mapping.createGraphicMap(grid);
        egg.refreshEgg();
        mover.refreshMover();
        // Waits for the seeds to fly in, since moves made earlier do not count.
        idle(1500);
    }

    private Seed seed(int id) {
        for (Seed seed : mapping.getPlaySeed()) {
            if (seed.getId() == id) {
                return seed;
            }
        }
        throw new AssertionError("no seed " + id);
    }

    private void assertAt(int id, int x, int y) {
        assertEquals(x, seed(id).getX());
        assertEquals(y, seed(id).getY());
    }

    @Test
    public void seedsSlideToTheFirstNonEmptyCellLeadingSeedFirst() {
        board(new int[][]{
                {5, 0, 0, 1, 0},
                {0, 0, 0, 0, 0},
                {0, 0, 4, 0, 0},
                {0, 0, 0, 0, 0},
                {6, 0, 0, 7, 0}});
        // A move returns 0 while play goes on. Seed x is the column and y is the row.
        assertEquals(0, mover.moveRight());
        // Seed 5 at row 0 slides right from column 0 until the block at column 3 stops it at
        // column 2.
        assertAt(5, 2, 0); // stopped by the block
        assertAt(7, 4, 4); // the leading seed moves first
        assertAt(6, 3, 4); // and the one behind stops on it
        // Seed 6 slides up column 3 from row 4 until the block at row 0 stops it at row 1. The
        // grid moves its code and clears the cell it left.
        assertEquals(0, mover.moveUp());
        assertAt(5, 2, 0); // blocked by the edge, it stays
        assertAt(6, 3, 1);
        assertEquals(6, mapping.getMap()[1][3]);
        assertEquals(0, mapping.getMap()[4][3]);
    }

    @Test
    public void anEnemyInTheEggLosesAndEveryPlayerInTheEggWins() {
        board(new int[][]{
                {0, 0, 5, 0, 0},
                {0, 0, 0, 0, 0},
                {6, 0, 4, 0, 0},
                {1, 0, 0, 0, 0},
                {0, 0, 0, 0, 7}});
        // Seed 5 slides down column 2 into the egg. The centre cell still holds the egg code 4.
        assertEquals(0, mover.moveDown()); // one player in: not yet won
        assertTrue(seed(5).isEgg());
        assertEquals(4, mapping.getMap()[2][2]);
        // Seed 6 slides right along row 2 into the egg, so every player is now inside and the move
        // returns 1. Enemy 7 is already on the right edge and stays outside.
        assertEquals(1, mover.moveRight()); // the second one in: won
        assertTrue(seed(6).isEgg());
        assertFalse(seed(7).isEgg());

        board(new int[][]{
                {5, 0, 0, 0, 0},
                {0, 0, 0, 0, 0},
                {0, 0, 4, 0, 0},
                {0, 0, 0, 0, 0},
                {0, 0, 7, 0, 0}});
        // Enemy 7 slides up column 2 into the egg, and the move returns LOSE.
        assertEquals(GameController.LOSE, mover.moveUp());
        assertTrue(seed(7).isEgg());
    }

    @Test
    public void turnedAndMirroredMapsAreCopiesThatKeepTheMapsPieces() {
        MapSelector selector = new MapSelector(new DbMapCompleted(app()));
        for (int id = 0; id < selector.getAllMaps(); id++) {
            int[][] original = new Maps().getMaps().get(id).getMap();
            // Each map is checked for its id, for the egg at the centre, and for the same count of
            // each cell code as the unturned map.
            int[][] played = selector.getMap(id);
            assertEquals(id, selector.getMapId());
            assertEquals(4, played[2][2]);
            assertEquals(pieces(original), pieces(played));
            // Zeroing the returned array and then asking again still gives the full pieces, so
            // every getMap call returns a new array.
            for (int[] row : played) {
                Arrays.fill(row, 0);
            }
            assertEquals(pieces(original), pieces(selector.getMap(id)));
        }
        // Id -1 gives map 0 exactly as written, which is the first-start map.
        assertEquals(Arrays.deepToString(new Maps().getMaps().get(0).getMap()), Arrays.deepToString(selector.getMap(-1)));
    }

    private static String pieces(int[][] map) {
        // Cell codes run from 0 to 10, so there are 11 counters.
        int[] counts = new int[11];
        for (int[] row : map) {
            for (int cell : row) {
                counts[cell]++;
            }
        }
        return Arrays.toString(counts);
    }

    @Test
    public void rewardedMapsComeFirstAndNoneIsLeftOnceEachIsDoneThreeTimes() {
        // Maps 10-18 done three times leave map 19 as the only rewarded map of level index 1.
        complete(10, 18, 3);
        MapSelector selector = new MapSelector(new DbMapCompleted(app()));
        assertNotNull(selector.getRandomMap(1));
        assertEquals(19, selector.getMapId());

        complete(19, 19, 3);
        // Once map 19 is also done three times, no rewarded map is left and getRandomMap returns
        // null. getRandomMapNoReward still picks one of the level's ids, 10-19.
        assertNull(selector.getRandomMap(1));
        assertNotNull(selector.getRandomMapNoReward(1));
        assertTrue(selector.getMapId() >= 10 && selector.getMapId() <= 19);
    }

    @Test
    public void shadowsMatchDirectlyMirroredOrNotAtAll() {
        int[][] map = {
                {1, 0, 1, 0, 0},
                {1, 1, 1, 1, 0},
                {0, 0, 4, 0, 0},
                {0, 0, 0, 0, 0},
                {0, 0, 0, 0, 0}};
        MapDrawable drawable = new MapDrawable();
        ImageView cell = new ImageView(app());
        ImageView shadow = new ImageView(app());

        // The 3x3 matrix for (1,2) is 010 / 111 / 000, the cell itself counting as a block. It
        // matches shadow_15 directly, with no rotation.
        drawable.drawCell(cell, shadow, map, 1, 2); // blocks up, right and left
        assertEquals(R.drawable.block, drawable(cell));
        assertEquals(R.drawable.shadow_15, drawable(shadow));
        assertEquals(0f, shadow.getRotation(), 0f);
        assertEquals(0f, shadow.getRotationX(), 0f);

        // At (0,0), cells off the board count as 0, giving 000 / 010 / 011. That pattern matches
        // only after a -90 degree rotation and a flip about the X axis.
        drawable.drawCell(cell, shadow, map, 0, 0); // blocks below and below right: a mirrored pattern
        assertEquals(R.drawable.shadow_08, drawable(shadow));
        assertEquals(-90f, shadow.getRotation(), 0f);
        assertEquals(180f, shadow.getRotationX(), 0f);

        drawable.drawCell(cell, shadow, map, 4, 4); // no block around
        assertEquals(R.drawable.cell, drawable(cell));
        // With no block around, no shadow drawable is set.
        assertNull(shadow.getDrawable());

        ImageView border = new ImageView(app());
        // Border 2 lies above row 0, column 2, which is a block, so its shadow is hidden.
        drawable.drawBorder(border, shadow, map, 2); // above a block
        assertEquals(R.drawable.border, drawable(border));
        assertEquals(View.INVISIBLE, shadow.getVisibility());
        // Border 7 lies below the last row, column 7 % 5 = 2, which is empty, so its shadow shows.
        drawable.drawBorder(border, shadow, map, 7); // below an empty cell
        assertEquals(View.VISIBLE, shadow.getVisibility());
    }
}
