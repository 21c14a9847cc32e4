/*
 * Robolectric test of the level menu built from a launched game's state. It records completions on
 * two map ranges, then checks the two menu entries. The first is the open level: clickable,
 * showing its completion count out of 30, with no status image and no cost. The second is the next
 * level: locked, not clickable and without a description.
 */
package ego.emy.fertilization.menu;

import static ego.emy.fertilization.RunningApp.complete;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ego.emy.fertilization.R;
import ego.emy.fertilization.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemsMenuListTest {

    @Test
    public void only22CompletionsOnTheOpenLevelItselfUnlockTheNextOne() {
        // The 21 completions are one short of the 22 that the test name requires, so the second
        // entry must stay locked.
        complete(0, 6, 3); // 21 on level 1
        complete(10, 12, 3); // completions of level 2's maps count for level 2 alone
        // The launch comes after the completions, so the menu sees them.
        List<ItemMenu> items = new ItemsMenuList(RunningApp.launch().game()).getItemMenuList();
        assertEquals(2, items.size());

        ItemMenu open = items.get(0);
        assertTrue(open.isClickable());
        assertEquals("21 of 30", open.getDescription());
        assertEquals(0, open.getStatImg());
        assertEquals(0, open.getCost());

        ItemMenu next = items.get(1);
        assertFalse(next.isClickable());
        assertEquals(R.drawable.lock, next.getStatImg());
        assertEquals(R.drawable.menu_setting_bg, next.getBg());
        assertEquals(0, next.getCost());
        assertNull(next.getDescription());
    }
}
