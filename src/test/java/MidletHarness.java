import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Starts the MIDlet in MicroEmulator's Headless host, in this JVM, and drives its canvas the way
 * the host does: key events and commands through the display, frames painted on its event thread.
 */
public abstract class MidletHarness {

    static BoyMeetsGirl midlet;
    static GameCanvas game;
    static DisplayAccess display;
    static Graphics screen;
    /** The screen states seen while the MIDlet started, in order, without repeats. */
    static final List<Integer> startStates = new java.util.concurrent.CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startMidlet() throws Exception {
        Thread watcher = new Thread(() -> {
            while (startStates.isEmpty() || startStates.get(startStates.size() - 1) != 2) {
                if (startStates.isEmpty() || startStates.get(startStates.size() - 1) != GameCanvas.state) {
                    startStates.add(GameCanvas.state);
                }
                Thread.yield();
            }
        });
        watcher.setDaemon(true);
        watcher.start();
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "BoyMeetsGirl"});
        midlet = (BoyMeetsGirl) MIDletBridge.getCurrentMIDlet();
        game = midlet.game;
        display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        screen = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics();
        until(() -> GameCanvas.state == 2);
        watcher.join(10000);
    }

    /** Runs r on the host's event thread after every event queued before it. */
    static void onEventThread(Runnable r) {
        CountDownLatch done = new CountDownLatch(1);
        midlet.display.callSerially(() -> {
            try {
                r.run();
            } finally {
                done.countDown();
            }
        });
        try {
            assertTrue("event thread stalled", done.await(20, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void press(int key) {
        display.keyPressed(key);
        display.keyReleased(key);
        onEventThread(() -> { });
    }

    static void frames(int n) {
        for (int i = 0; i < n; i++) {
            onEventThread(() -> display.paint(screen));
        }
    }

    /** Paints frames until the condition holds; fails after 2000 of them. */
    static void until(BooleanSupplier condition) {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            frames(1);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
