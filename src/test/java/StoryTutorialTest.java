/*
 * Starts a new game through the harness and checks three things in turn: the story screen stays up
 * until the right soft key, movement waits while the tutorial hints show, and the star key ends
 * the hints so that right moves the camera.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StoryTutorialTest extends MidletHarness {

    @Test
    public void storyShowsUntilTheRightSoftKeyThenHintsStepAndSkip() {
        newGame(LEFT);
        frames(30);
        assertFalse(game.skipIntro);
        assertEquals(0xff9bc8, pixel(88, 200));
        press(SOFT_RIGHT);
        assertTrue(game.skipIntro);
        until(MidletHarness::resting);

        int x = cameraX();
        press(RIGHT);
        frames(6);
        assertEquals("movement waits for the hints", x, cameraX());
        // Two pound presses bring tutorialStep to 3, yet the camera must still stay at x.
        press(Canvas.KEY_POUND);
        press(Canvas.KEY_POUND);
        assertEquals(3, game.tutorialStep);
        press(RIGHT);
        frames(6);
        assertEquals(x, cameraX());

        press(Canvas.KEY_STAR);
        assertEquals(0, game.controlMode);
        key(RIGHT);
        assertEquals(x + 12, cameraX());
    }
}
