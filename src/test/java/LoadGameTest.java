/*
 * With no save, Load leads to state 13 and the default character 0. After saveRecord(4, 2, 1) it
 * restores level 4, 2 lives and character 1, sets the first three collected flags and skips the
 * story. The level then starts at camera 60, 140.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoadGameTest extends MidletHarness {

    @Test
    public void loadResumesTheSavedLevelOrWithNoSaveChoosesACharacter() {
        choose(2);
        assertEquals("no save: the character choice", 13, GameCanvas.state);
        // Confirms the untouched choice, as newGame does after its key, which shows that character
        // 0 is the default.
        press(SOFT_LEFT);
        press(SOFT_RIGHT);
        press(Canvas.KEY_STAR);
        until(MidletHarness::resting);
        assertEquals(0, ((Player2) game.sprites[0]).gender);

        saveRecord(4, 2, 1);
        // Opens the in-game menu, whose entry 2 loads the record just written.
        press(SOFT_RIGHT);
        choose(2);
        assertEquals(4, GameCanvas.state);
        assertEquals(4, game.level);
        assertEquals(2, game.lives);
        assertEquals(1, field("playerGender"));
        assertEquals("the saved character is shown", 1, ((Player2) game.sprites[0]).gender);
        assertArrayEquals(new boolean[] {true, true, true, false, false, false}, (boolean[]) field("collected"));
        assertTrue("no story", game.skipIntro);
        press(Canvas.KEY_STAR);
        until(MidletHarness::resting);
        assertEquals(60, cameraX());
        assertEquals(140, cameraY());
    }
}
