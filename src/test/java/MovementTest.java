/*
 * Starts level 1 once for the class and checks its movement in a single walk. It covers the left
 * wall, a 12 px tap, running when the key repeats, and jumps with 2, 3 and 1. It ends with
 * climbing the step and falling off its end.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Level 1 from its start: ground at row 13, a one-tile stone step at columns 13 to 15. */
public class MovementTest extends MidletHarness {

    @BeforeClass
    public static void playLevelOne() {
        newGame(RIGHT);
        press(SOFT_RIGHT);
        press(Canvas.KEY_STAR);
        until(MidletHarness::resting);
    }

    @Test
    public void walkRunJumpFallLandAndMeetAWall() {
        // Twelve left taps reach the wall, so the extra tap leaves cameraX unchanged; x + 60 is
        // the player's left edge in map pixels and must lie in 30..49.
        for (int i = 0; i < 12; i++) {
            key(LEFT);
        }
        int x = cameraX();
        key(LEFT);
        assertEquals("the wall of columns 0 and 1 stops the walk", x, cameraX());
        assertTrue(x + 60 >= 30 && x + 60 < 50);
        walkTo(60);

        x = cameraX();
        key(RIGHT);
        assertEquals("a tap walks 12 px", x + 12, cameraX());

        // A keyRepeated event after five frames of a held key mimics holding 6, which switches the
        // player from walking to running.
        display.keyPressed(RIGHT);
        frames(5);
        display.keyRepeated(RIGHT);
        frames(1);
        assertEquals("held, it runs 5 px a frame", -5, game.knockX);
        display.keyReleased(RIGHT);
        until(MidletHarness::resting);

        x = cameraX();
        // Camera y 160 is the ground here, so a 50 px jump peaks at 110 and lands back at 160 with
        // x unchanged.
        assertEquals("2 jumps 50 px up", 110, highestPoint(Canvas.KEY_NUM2));
        until(MidletHarness::resting);
        assertEquals(x, cameraX());
        assertEquals(160, cameraY());

        key(Canvas.KEY_NUM3);
        assertEquals("3 jumps 50 px right", x + 50, cameraX());
        key(Canvas.KEY_NUM1);
        assertEquals("1 jumps 50 px left", x, cameraX());
        assertEquals(160, cameraY());

        walkTo(300);
        assertTrue("the step stops the walk", cameraX() < 13 * 20 - 50);
        key(Canvas.KEY_NUM3);
        assertEquals("landed on the step", 140, cameraY());
        walkTo(16 * 20 - 50);
        assertEquals("walked off its end and fell to the ground", 160, cameraY());
    }
}
