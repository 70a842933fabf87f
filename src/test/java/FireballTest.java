/*
 * Loads a saved level 4 with 4 lives and taps right until a hit. It checks that sprite 2 is
 * showing and that the player is still more than 73 px short of the devil's column, so the
 * fireball caused the hit. It also checks that the camera moves back and that no life is lost.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Level 4's devil stands on the ground in column 28; the player walks up to him. */
public class FireballTest extends MidletHarness {

    @Test
    public void theDevilsFireballKnocksBackWithoutALife() {
        saveRecord(4, 4, 0);
        choose(2);
        assertEquals(4, game.level);
        press(Canvas.KEY_STAR);
        until(MidletHarness::resting);

        assertTrue(tapRightUntil(40, () -> game.hitOccurred));
        assertFalse("thrown", game.sprites[2].hidden);
        assertTrue("by the fireball, not by touching the devil", 28 * 20 - cameraX() > 73);
        int hitAt = cameraX();
        until(MidletHarness::resting);
        assertTrue("knocked back", cameraX() < hitAt);
        assertEquals(4, game.lives);
    }
}
