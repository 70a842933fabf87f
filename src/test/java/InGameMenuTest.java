/*
 * Pauses level 1 with the right soft key and checks that Continue returns to state 4 with the
 * camera where it was. It then opens Help from the pause menu, backs out to the main menu, which
 * now lists Continue, and resumes the same level from there.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class InGameMenuTest extends MidletHarness {

    @Test
    public void theRightSoftKeyPausesAndContinueGoesBackIntoTheLevel() {
        newGame(RIGHT);
        press(SOFT_RIGHT);
        press(Canvas.KEY_STAR);
        until(MidletHarness::resting);
        key(RIGHT);
        int x = cameraX();

        press(SOFT_RIGHT);
        assertEquals(11, GameCanvas.state);
        assertEquals(0, game.menuIndex);
        frames(1);
        assertEquals("Continue", game.menuItems[0]);
        press(SOFT_LEFT);
        assertEquals(4, GameCanvas.state);
        // Resuming must leave the level's tile image loaded; the camera then settles back exactly
        // at x, with no drift from the pause.
        assertNotNull(game.tileImage);
        until(MidletHarness::resting);
        assertEquals(x, cameraX());
        key(RIGHT);
        assertEquals("play goes on", x + 12, cameraX());

        press(SOFT_RIGHT);
        // choose(4) steps down from entry 0 of the pause menu to entry 4 and selects it; the test
        // expects state 7, which MenuTest also reaches from the main menu's entry 4.
        choose(4);
        assertEquals("Help from the in-game menu", 7, GameCanvas.state);
        press(SOFT_RIGHT);
        assertEquals(2, GameCanvas.state);
        frames(1);
        assertEquals("Continue", game.menuItems[0]);
        press(DOWN);
        press(DOWN);
        press(DOWN);
        assertEquals("the menu now wraps through Continue", 0, game.menuIndex);
        press(SOFT_LEFT);
        assertEquals(4, GameCanvas.state);
        assertEquals(1, game.level);
        assertEquals(x + 12, cameraX());
    }
}
