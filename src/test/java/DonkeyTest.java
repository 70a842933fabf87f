/*
 * Walks level 1 to the donkey and checks two things. Touching it pushes the camera back while
 * lives stay at 4. Jumping onto it from at least 80 px away then reaches a peak of camera y 50 and
 * lands at 60.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Level 1's donkey stands in column 28, under the cloud bridge of row 8. */
public class DonkeyTest extends MidletHarness {

    @Test
    public void touchingKnocksBackWithoutALifeAndLandingBounces() {
        newGame(RIGHT);
        press(SOFT_RIGHT);
        press(Canvas.KEY_STAR);
        until(MidletHarness::resting);
        walkTo(188);
        key(Canvas.KEY_NUM3);
        walkTo(460);

        assertTrue("the donkey hits", tapRightUntil(10, () -> game.hitOccurred));
        int hitAt = cameraX();
        until(MidletHarness::resting);
        assertTrue("knocked back", cameraX() < hitAt);
        assertEquals(4, game.lives);

        // 28 * 20 is the donkey column's left edge in map pixels; stepping left until it lies at
        // least 80 px ahead of cameraX gives the 3-key jump room to come down on its back.
        while (28 * 20 - cameraX() < 80) {
            key(LEFT);
        }
        int top = highestPoint(Canvas.KEY_NUM3);
        until(MidletHarness::resting);
        assertEquals("bounced 90 px above the donkey's back", 140 - 90, top);
        assertEquals("and landed on the bridge", 60, cameraY());
    }
}
