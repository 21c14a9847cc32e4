/*
 * Tests of the two database helpers against the Robolectric app context. The first test checks
 * that settings take their defaults on the very first read and keep written values across new
 * helper instances. The second test checks that completions are counted per map and that the
 * counts persist. It also checks that a map never completed reports -1.
 */
package ego.emy.fertilization.service.database;

import static ego.emy.fertilization.RunningApp.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DbTest {

    @Test
    public void theFirstReadWritesTheDefaultsAndSettingsAreStored() {
        DbSupport support = new DbSupport(app());
        // This write happens before any read, so the assertion below that the egg count is 0 shows
        // it was not stored.
        support.setEgg(5); // no row to change yet
        assertTrue(support.getSettingSound()); // the very first read gets its default too
        assertEquals(0, support.getOpenLevel());
        assertTrue(support.getSettingVibrator());
        assertEquals(0, support.getEgg());
        assertFalse(support.getMark());

        support.setEgg(12);
        support.setOpenLevel(1);
        support.setSettingSound(false);
        // A fresh instance must read back the values written through the first one, so they are
        // persisted and not held per object.
        DbSupport again = new DbSupport(app());
        assertEquals(12, again.getEgg());
        assertEquals(1, again.getOpenLevel());
        assertFalse(again.getSettingSound());
        // The vibrator setting was never written, so it keeps its default of true.
        assertTrue(again.getSettingVibrator());
    }

    @Test
    public void completionsAreCountedPerMap() {
        DbMapCompleted completed = new DbMapCompleted(app());
        // A map with no completions gives -1, not 0.
        assertEquals(-1, completed.getCountCompleted(5));
        assertTrue(completed.getListAllCompletedMap().isEmpty());
        completed.updateCompletedMapList(5);
        completed.updateCompletedMapList(12);
        // A repeated map adds to its count, so map 5 ends at 2 and map 12 at 1.
        completed.updateCompletedMapList(5);
        assertEquals(2, completed.getCountCompleted(5));

        HashMap<Integer, Integer> expected = new HashMap<>();
        expected.put(5, 2);
        expected.put(12, 1);
        assertEquals(expected, new DbMapCompleted(app()).getListAllCompletedMap());

        DbMapCompleted later = new DbMapCompleted(app()); // completes a map before it lists them
        later.updateCompletedMapList(7);
        expected.put(7, 1);
        assertEquals(expected, later.getListAllCompletedMap());
    }
}
