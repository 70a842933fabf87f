/*
 * Starts level 2 with one life, falls in love and meets the frog, then waits for state 8. It
 * checks that OK returns to the menu with lives reset to 4.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoseTest extends MidletHarness {

    @Test
    public void theLastLifeLostShowsTheLoseScreenAndOkGoesToTheMenu() {
        assertTrue(InLoveTest.fallInLoveAndMeetTheFrog(1));
        until(() -> GameCanvas.state == 8);
        frames(1);
        press(SOFT_RIGHT);
        assertEquals(2, GameCanvas.state);
        assertEquals(4, game.lives);
    }
}
