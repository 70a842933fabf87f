/*
 * Starts level 1 once, then calls the canvas's level loader, rectsOverlap, Projectile.update and
 * checkLandingHit directly and checks their results against worked numbers. Only the map and
 * landing checks go through onEventThread.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the levels rest on, called on the host's event thread between frames. */
public class RulesTest extends MidletHarness {

    @BeforeClass
    public static void playLevelOne() {
        newGame(RIGHT);
        until(MidletHarness::resting);
    }

    @Test
    public void aLevelsBlockIsReadFromTheFileAndAMissingOneLeavesAnEmptyMap() {
        // Level 3's block gives a 56 by 20 map. Row 12 is compared as text, and the last cell is
        // checked so that the read stops before the next block's header.
        onEventThread(() -> game.loadLevelMap(3));
        assertEquals(56, field("mapCols"));
        assertEquals(20, field("mapRows"));
        assertEquals("AA..........WWWWWW.....3.....3...........3....P.....D.AA", new String(game.tileMap[12]));
        assertEquals("the last row, not the next level's header", 'R', game.tileMap[19][55]);

        // Loading 7, which has no block, keeps the 56 by 20 size and leaves every checked cell as
        // the null char.
        onEventThread(() -> game.loadLevelMap(7));
        assertEquals(56, field("mapCols"));
        assertEquals(20, field("mapRows"));
        assertEquals('\0', game.tileMap[13][0]);
    }

    @Test
    public void rectanglesOverlapOnHalfOpenEdges() {
        // Each rectangle is given as x, y, width, height: 0..10 and 9..19 share a pixel, while
        // rectangles whose edges only meet at 10 do not count as overlapping.
        assertTrue(game.rectsOverlap(0, 0, 10, 10, 9, 9, 10, 10));
        assertTrue(game.rectsOverlap(9, 9, 10, 10, 0, 0, 10, 10));
        assertFalse(game.rectsOverlap(0, 0, 10, 10, 10, 0, 10, 10));
        assertFalse(game.rectsOverlap(0, 0, 10, 10, 0, 10, 10, 10));
        assertFalse(game.rectsOverlap(10, 0, 10, 10, 0, 0, 10, 10));
    }

    @Test
    public void theArrowLivesTwentyUpdatesAndTheFireballTwentyOne() {
        Projectile arrow = new Projectile(176, 220, 1);
        Projectile fireball = new Projectile(176, 220, 2);
        // After 19 updates both are still showing; the next update hides the arrow, and the
        // fireball hides one update later.
        for (int i = 0; i < 19; i++) {
            arrow.update();
            fireball.update();
        }
        assertFalse(arrow.hidden);
        arrow.update();
        fireball.update();
        assertTrue(arrow.hidden);
        assertFalse(fireball.hidden);
        fireball.update();
        assertTrue(fireball.hidden);
    }

    @Test
    public void thePlayerLandsOnlyWhereItsFeetMeetATileTopExactly() {
        boolean[] landed = new boolean[6];
        onEventThread(() -> {
            // The player is 60..80 wide at y 70..100 on the screen.
            landed[0] = game.checkLandingHit(60, 100, 'Q');
            // A tile top at y 100 meets the player's bottom exactly; at 110 or 90 it is 10 px off
            // either way and does not count.
            landed[1] = game.checkLandingHit(60, 110, 'Q');
            landed[2] = game.checkLandingHit(60, 90, 'Q');
            // Tiles are 20 px wide: one at x 50 spans 50..70 and overlaps 60..80, while one at 40
            // ends at 60 and misses, except for type '1'.
            landed[3] = game.checkLandingHit(50, 100, 'Q');
            landed[4] = game.checkLandingHit(40, 100, 'Q');
            landed[5] = game.checkLandingHit(40, 100, '1');
        });
        assertTrue(landed[0]);
        assertFalse(landed[1]);
        assertFalse(landed[2]);
        assertTrue(landed[3]);
        assertFalse(landed[4]);
        assertTrue("the donkey's back is wider", landed[5]);
    }
}
