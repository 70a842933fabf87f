/*
 * Drives a new game from the menu: the character screen (state 13) switches playerGender by key,
 * the right soft key backs out to the menu with entry 1 still highlighted, and a second new game
 * picked with 6 starts level 1 showing character 1 on sprite 0.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CharacterChoiceTest extends MidletHarness {

    static int character() {
        return (Integer) field("playerGender");
    }

    @Test
    public void newGamePicksACharacterOrGoesBackThenStartsLevelOne() {
        choose(1);
        assertEquals(13, GameCanvas.state);
        press(Canvas.KEY_NUM6);
        assertEquals(1, character());
        press(Canvas.KEY_NUM4);
        assertEquals(0, character());
        // The raw key codes -4 and -3 go straight to the display and act like 6 and 4 here,
        // setting the character to 1, then 0.
        press(-4);
        assertEquals(1, character());
        press(-3);
        assertEquals(0, character());
        press(SOFT_RIGHT);
        assertEquals(2, GameCanvas.state);
        assertEquals(1, game.menuIndex);

        newGame(RIGHT);
        assertEquals(4, GameCanvas.state);
        assertEquals(1, game.level);
        assertEquals(1, ((Player2) game.sprites[0]).gender);
    }
}
