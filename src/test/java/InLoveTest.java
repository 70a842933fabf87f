import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Level 2: the donkey's back lifts the player to the bridge of row 9; Cupid floats above it in
 * column 22 and a frog sits below it in column 27.
 */
public class InLoveTest extends MidletHarness {

    /** Loads a saved level 2 and walks the bridge until Cupid's arrow hits, then on to the frog. */
    static boolean fallInLoveAndMeetTheFrog(int lives) {
        saveRecord(2, lives, 1);
        choose(2);
        press(Canvas.KEY_STAR);
        until(MidletHarness::resting);
        walkTo(180);
        key(Canvas.KEY_NUM3);
        walkTo(400);
        until(() -> game.sprites[0].inLove);
        return tapRightUntil(4, () -> game.messageType == 2);
    }

    @Test
    public void inLoveNearTheFrogCostsALifeAndRestartsTheLevel() {
        assertTrue("the frog bubble", fallInLoveAndMeetTheFrog(4));
        until(() -> game.messageType == 0);
        frames(1);
        assertEquals(3, game.lives);
        assertEquals(60, cameraX());
        assertEquals(180, cameraY());
    }
}
