/*
 * Launches the app, opens map 0 and then calls setGameState directly, without playing. The tests
 * check that only the first outcome after a map starts changes the state, the stored completion
 * count and the eggs. They also check that a win paid beyond the third completion of a map still
 * counts but pays nothing, and that a loss on a later map leaves the about page closed.
 */
package ego.emy.fertilization;

import static ego.emy.fertilization.RunningApp.app;
import static ego.emy.fertilization.RunningApp.complete;
import static ego.emy.fertilization.RunningApp.support;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import ego.emy.fertilization.service.database.DbMapCompleted;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * GameController.setGameState, which every end of a map goes through.
 */
@RunWith(RobolectricTestRunner.class)
public class GameControllerTest {

    @Test
    public void onlyTheFirstOutcomeAfterAMapStartsCounts() {
        RunningApp app = RunningApp.launch();
        app.play(0);
        // The second WIN and the LOSE after it must be dropped. The state, the count and the eggs
        // must all still show the first WIN.
        app.game().setGameState(GameController.WIN);
        app.game().setGameState(GameController.WIN);
        app.game().setGameState(GameController.LOSE);
        assertEquals(GameController.WIN, app.game().getGameState());
        assertEquals(1, new DbMapCompleted(app()).getCountCompleted(0));
        // With no swipes made, the single win pays 3 eggs.
        assertEquals(3, support().getEgg());
        assertFalse(app.shown(R.id.webView));
    }

    @Test
    public void rewardsStopAfterTheThirdCompletionOfAMap() {
        // Marks all ten maps of level 1 as done three times: 10 x 3 = 30 completions.
        complete(0, 9, 3);
        RunningApp app = RunningApp.launch();
        app.play(0);
        app.game().setGameState(GameController.WIN);
        // Gives the result animation time to run before the counter and the win seeds are read.
        RunningApp.idle(700);
        assertEquals(0, support().getEgg());
        assertEquals("0", app.text(R.id.menuEggCountTitle));
        assertFalse(app.shown(R.id.winSeedImgView1));
        int completions = 0;
        for (int count : new DbMapCompleted(app()).getListAllCompletedMap().values()) {
            completions += count;
        }
        // Thirty seeded completions plus this win make 31. The win is stored even though it earns
        // no eggs and shows no seeds.
        assertEquals(31, completions);
    }

    @Test
    public void aLossAfterTheTutorialWasWonOpensNoAboutPage() {
        RunningApp app = RunningApp.launch();
        app.play(0);
        // The tap after the tutorial win starts the next map, so the LOSE below happens on a map
        // that is not the tutorial.
        app.swipes(JobsTest.TUTORIAL_WIN);
        app.tapBoard();
        app.game().setGameState(GameController.LOSE);
        RunningApp.idle(300);
        assertEquals("Try again", app.text(R.id.statImgText));
        assertFalse(app.shown(R.id.webView));
    }
}
