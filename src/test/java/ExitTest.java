/*
 * Moves the highlight to menu entry 6 and presses the left soft key. It then polls the emulator up
 * to 100 times, 100 ms apart, for the MIDlet to be replaced, and checks that its display is null.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

public class ExitTest extends MidletHarness {

    @Test
    public void exitDestroysTheMidlet() throws InterruptedException {
        while (game.menuIndex != 6) {
            press(DOWN);
        }
        display.keyPressed(SOFT_LEFT);
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
            Thread.sleep(100);
        }
        assertNull(midlet.display);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
