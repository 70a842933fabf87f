/*
 * The tests share one running MIDlet, and each ends back in state 2, so whichever order JUnit
 * picks, the next test starts from the main menu.
 */
import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main menu and the screens it opens, by the phone's keys. */
public class MenuTest extends MidletHarness {

    @Test
    public void startShowsLogoThenTitleThenMenu() {
        assertEquals(Arrays.asList(0, 1, 2), startStates);
        assertEquals(1, game.menuIndex);
    }

    @Test
    public void upAndDownWrapPastTheBlankContinueEntry() {
        // Entry 0 is blank in this menu, so the highlight cycles through 1 to 6: UP from 1 wraps
        // to 6 and DOWN from 6 wraps back to 1, skipping 0.
        while (game.menuIndex != 1) {
            press(DOWN);
        }
        press(UP);
        assertEquals(6, game.menuIndex);
        press(DOWN);
        assertEquals(1, game.menuIndex);
        // The number keys 8 and 2 move the highlight the same way as DOWN and UP.
        press(Canvas.KEY_NUM8);
        assertEquals(2, game.menuIndex);
        press(Canvas.KEY_NUM2);
        press(Canvas.KEY_NUM2);
        assertEquals(6, game.menuIndex);
        frames(1);
        assertEquals("", game.menuItems[0]);
    }

    @Test
    public void settingsTogglesSoundAndBackReturns() {
        choose(3);
        assertEquals(6, GameCanvas.state);
        assertTrue(game.soundOn);
        // In the settings screen, DOWN and UP set soundOn instead of moving a highlight.
        press(DOWN);
        assertFalse(game.soundOn);
        press(UP);
        assertTrue(game.soundOn);
        press(SOFT_RIGHT);
        assertEquals(2, GameCanvas.state);
    }

    @Test
    public void helpAndBack() {
        choose(4);
        assertEquals(7, GameCanvas.state);
        frames(1);
        press(SOFT_RIGHT);
        assertEquals(2, GameCanvas.state);
    }

    @Test
    public void aboutUsAndBack() {
        choose(5);
        assertEquals(10, GameCanvas.state);
        frames(1);
        press(SOFT_RIGHT);
        assertEquals(2, GameCanvas.state);
    }

    @Test
    public void selectCommandActsAsLeftSoftKey() {
        while (game.menuIndex != 4) {
            press(DOWN);
        }
        // commandAction is delivered on the event thread, as the host would deliver it, while the
        // highlight is on entry 4.
        onEventThread(() -> display.commandAction(midlet.selectCommand, game));
        assertEquals(7, GameCanvas.state);
        press(SOFT_RIGHT);
        assertEquals(2, GameCanvas.state);
    }
}
