/*
 * Reads the valentine store through RecordStoreHelper to check saving. The left soft key in
 * mid-level writes nothing. After level 1 it stores level 2, 4 lives and character 0, and after
 * level 2 it saves only once.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import com.dorromex.RecordStoreHelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SaveTest extends MidletHarness {

    /**
     * Reads on the event thread and returns the array through a one-slot holder, since a lambda
     * cannot assign a local variable.
     */
    static int[] saved() {
        int[][] data = new int[1][];
        onEventThread(() -> {
            RecordStoreHelper helper = new RecordStoreHelper();
            RecordStore store = helper.openStore("valentine");
            data[0] = helper.readData(store);
            helper.closeStore(store);
        });
        return data[0];
    }

    static void finish(int level) {
        press(Canvas.KEY_STAR);
        until(MidletHarness::resting);
        playLevel(level);
        assertTrue(game.levelDone);
        frames(2);
    }

    @Test
    public void saveAfterALevelKeepsTheNextLevelLivesAndCharacterOncePerLevel() {
        newGame(LEFT);
        press(SOFT_RIGHT);
        press(SOFT_LEFT);
        assertNull("no save in the middle of a level", saved());
        finish(1);
        press(SOFT_LEFT);
        assertArrayEquals(new int[] {2, 4, 0}, saved());

        press(SOFT_RIGHT);
        finish(2);
        // Setting lives to 3 and then 2 before the two saves makes it visible which save, if
        // either, reached the store.
        game.lives = 3;
        press(SOFT_LEFT);
        assertArrayEquals("the second save overwrites the first", new int[] {3, 3, 0}, saved());
        game.lives = 2;
        press(SOFT_LEFT);
        assertArrayEquals("once per level", new int[] {3, 3, 0}, saved());
        assertEquals(3, saved().length);
    }
}
