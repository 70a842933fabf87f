import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.dorromex.RecordStoreHelper;

import static org.junit.Assert.assertTrue;

/**
 * Starts the MIDlet in MicroEmulator's Headless host, in this JVM, and drives its canvas the way
 * the host does: key events and commands through the display, frames painted on its event thread.
 */
public abstract class MidletHarness {

    static final int UP = -1, DOWN = -2, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    static final int LEFT = Canvas.KEY_NUM4, RIGHT = Canvas.KEY_NUM6;

    static BoyMeetsGirl midlet;
    static GameCanvas game;
    static DisplayAccess display;
    static Image screenImage;
    static Graphics screen;
    /** The screen states seen while the MIDlet started, in order, without repeats. */
    static final List<Integer> startStates = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startMidlet() throws Exception {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "BoyMeetsGirl"});
        midlet = (BoyMeetsGirl) MIDletBridge.getCurrentMIDlet();
        game = midlet.game;
        display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        midlet.display.callSerially(new Runnable() {
            public void run() {
                // Queued again behind the frame each painted frame asks for, so no screen is missed.
                if (startStates.isEmpty() || startStates.get(startStates.size() - 1) != GameCanvas.state) {
                    startStates.add(GameCanvas.state);
                }
                if (GameCanvas.state != 2) {
                    midlet.display.callSerially(this);
                }
            }
        });
        screenImage = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
        screen = screenImage.getGraphics();
        until(() -> GameCanvas.state == 2);
        onEventThread(() -> { });
    }

    /**
     * Runs r on the host's event thread after every event queued before it; what r throws fails
     * the test.
     */
    static void onEventThread(Runnable r) {
        CountDownLatch done = new CountDownLatch(1);
        Throwable[] thrown = new Throwable[1];
        midlet.display.callSerially(() -> {
            try {
                r.run();
            } catch (Throwable t) {
                thrown[0] = t;
            } finally {
                done.countDown();
            }
        });
        try {
            assertTrue("event thread stalled", done.await(20, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (thrown[0] != null) {
            throw new AssertionError(thrown[0]);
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

    /** Paints a frame and returns the colour at x, y of what it showed. */
    static int pixel(int x, int y) {
        frames(1);
        int[] rgb = new int[1];
        screenImage.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    /** The flat colour of a placeholder image. */
    static int colourOf(String image) throws java.io.IOException {
        int[] rgb = new int[1];
        Image.createImage(image).getRGB(rgb, 0, 1, 0, 0, 1, 1);
        return rgb[0] & 0xffffff;
    }

    /** Reads one of the canvas's private fields, such as cameraX. */
    static Object field(String name) {
        try {
            java.lang.reflect.Field f = GameCanvas.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(game);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static int cameraX() {
        return (Integer) field("cameraX");
    }

    static int cameraY() {
        return (Integer) field("cameraY");
    }

    /** Moves the highlight down to menu entry i, then selects it with the left soft key. */
    static void choose(int i) {
        while (game.menuIndex != i) {
            press(DOWN);
        }
        press(SOFT_LEFT);
    }

    /** New game, the character picked by its key, then the hints skipped once the level shows. */
    static void newGame(int characterKey) {
        choose(1);
        press(characterKey);
        press(SOFT_LEFT);
    }

    /** Writes a saved game into the record store the way saveGame stores it. */
    static void saveRecord(int level, int lives, int character) {
        onEventThread(() -> {
            RecordStoreHelper helper = new RecordStoreHelper();
            RecordStore store = helper.openStore("valentine");
            helper.addData(store, new int[] {level, lives, character});
            helper.closeStore(store);
        });
    }

    /** True while the player stands still on a tile with nothing in progress. */
    static boolean resting() {
        return GameCanvas.state != 4 || game.levelDone
                || (!game.jumpPressed && !game.scrolling && !game.jumping && game.actionType == 0
                    && !game.knockActive && !game.hitOccurred && game.followPlayer && game.messageType == 0);
    }

    /** Presses a key, then paints frames until what it started is over. */
    static void key(int key) {
        press(key);
        frames(1);
        until(MidletHarness::resting);
        frames(2);
        until(MidletHarness::resting);
    }

    /** Taps 6 until cameraX reaches x, a wall stops the player or the level ends. */
    static void walkTo(int x) {
        int stuck = 0;
        while (cameraX() < x && stuck < 3 && !game.levelDone) {
            int before = cameraX();
            key(RIGHT);
            stuck = cameraX() > before ? 0 : stuck + 1;
        }
    }

    /** Presses a key and returns the lowest cameraY seen before the player rests again. */
    static int highestPoint(int key) {
        press(key);
        int top = cameraY();
        for (int i = 0; i < 100 && (i < 2 || !resting()); i++) {
            frames(1);
            top = Math.min(top, cameraY());
        }
        return top;
    }

    /** Taps 6 at most the given times, watching every frame; true once the condition held. */
    static boolean tapRightUntil(int taps, BooleanSupplier condition) {
        for (int i = 0; i < taps; i++) {
            press(RIGHT);
            for (int f = 0; f < 6; f++) {
                frames(1);
                if (condition.getAsBoolean()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Holds 6, the way a held key repeats, until cameraX reaches x. */
    static void runTo(int x) {
        display.keyPressed(RIGHT);
        frames(5);
        display.keyRepeated(RIGHT);
        until(() -> cameraX() >= x || game.levelDone);
        display.keyReleased(RIGHT);
        until(MidletHarness::resting);
    }

    /** Jumps right over the animal in map column col, walking up to it first; tries again if hit. */
    static void jumpOver(int col) {
        for (int tries = 0; tries < 6 && cameraX() + 60 <= col * 20 + 20; tries++) {
            while (col * 20 - cameraX() > 99) {
                key(RIGHT);
            }
            key(Canvas.KEY_NUM3);
        }
    }

    /** Plays the level from its start to its door (the Valentine on level 6) by keys. */
    static void playLevel(int level) {
        switch (level) {
            case 1: // over the stone step, then the donkey's back up to the bridge with the Rose
                walkTo(188);
                key(Canvas.KEY_NUM3);
                walkTo(468);
                key(Canvas.KEY_NUM3);
                break;
            case 2: // the donkey's back to the bridge, running past Cupid to the gift
                walkTo(180);
                key(Canvas.KEY_NUM3);
                walkTo(300);
                runTo(700);
                break;
            case 3: // up the stone stairs, along the walkway, over a snake to the potion
                walkTo(300);
                key(Canvas.KEY_NUM3);
                walkTo(400);
                key(Canvas.KEY_NUM3);
                walkTo(400);
                key(Canvas.KEY_NUM3);
                walkTo(700);
                jumpOver(41);
                break;
            case 4: // up the cloud steps over the devil to the Love Poem
                walkTo(250);
                key(Canvas.KEY_NUM2);
                key(Canvas.KEY_NUM2);
                walkTo(340);
                key(Canvas.KEY_NUM2);
                break;
            case 5: // over a snake, the donkey's back to the bridge, past Cupid to the Heart
                jumpOver(12);
                walkTo(290);
                key(Canvas.KEY_NUM3);
                runTo(900);
                break;
            default: // the donkey's back to the bridge, over a snake to the Valentine
                walkTo(180);
                key(Canvas.KEY_NUM3);
                runTo(600);
                jumpOver(38);
                break;
        }
        walkTo(2000);
    }
}
