/*
 * Plays levels 1 to 6 by keys from a new game with character 0, pressing the right soft key
 * between levels. It then checks that the win screen, state 3, comes back through Continue after
 * an interruption. Leaving the win screen returns to the menu with lives reset to 4.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PlayThroughTest extends MidletHarness {

    @Test
    public void levelsOneToSixReachTheValentine() {
        newGame(LEFT);
        // The loop presses * on each level, so it starts only once skipIntro is true.
        until(() -> game.skipIntro);
        for (int level = 1; level <= 6; level++) {
            assertEquals(level, game.level);
            press(Canvas.KEY_STAR);
            until(MidletHarness::resting);
            playLevel(level);
            assertTrue("level " + level + " finished", game.levelDone);
            frames(2);
            // After level 6 no key is pressed; the win screen follows on its own.
            if (level < 6) {
                press(SOFT_RIGHT);
            }
        }
        assertEquals("the win screen", 3, GameCanvas.state);
        // A call hides the win screen: the menu shows on return, and Continue brings it back.
        onEventThread(() -> midlet.display.setCurrent(new Form("call")));
        onEventThread(() -> midlet.display.setCurrent(game));
        frames(1);
        assertEquals("the menu", 2, GameCanvas.state);
        assertEquals("Continue", game.menuItems[0]);
        choose(0);
        until(() -> GameCanvas.state == 3);
        press(SOFT_RIGHT);
        assertEquals(2, GameCanvas.state);
        assertEquals(4, game.lives);
    }
}
