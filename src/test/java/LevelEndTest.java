/*
 * Plays level 1 by keys. The Rose is collected after the second jump, and its colour then shows at
 * pixel 35, 10 in the top bar. Walking on to the door sets levelDone, and the right soft key loads
 * level 2 at camera 60, 180.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class LevelEndTest extends MidletHarness {

    @Test
    public void theRoseOpensTheDoorAndTheRightSoftKeyGoesOn() throws Exception {
        newGame(RIGHT);
        press(SOFT_RIGHT);
        press(Canvas.KEY_STAR);
        until(MidletHarness::resting);
        // colourOf reads the first pixel of the gift image itself, so the top-bar checks compare
        // the painted screen with the picture rather than with a fixed number.
        int gift = colourOf("/gift.png");
        assertNotEquals("no item in the top bar yet", gift, pixel(35, 10));

        walkTo(188);
        key(Canvas.KEY_NUM3);
        walkTo(468);
        key(Canvas.KEY_NUM3);
        walkTo(700);
        assertTrue(((boolean[]) field("collected"))[0]);
        assertEquals("the Rose in the top bar", gift, pixel(35, 10));
        assertFalse(game.levelDone);

        walkTo(2000);
        assertTrue("the door ends the level", game.levelDone);
        assertEquals("the level message", 0xff9bc8, pixel(88, 40));

        press(SOFT_RIGHT);
        assertEquals(2, game.level);
        assertFalse(game.levelDone);
        assertEquals(60, cameraX());
        assertEquals(180, cameraY());
    }
}
