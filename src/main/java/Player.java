/*
 * Draws a player character from sprite sheets that are shared by every instance, and overlays
 * timed effect sprites while the inLove or hit flags are set. The constructor loads one
 * character's sheets into the static arrays, so constructing another Player overwrites the images
 * the earlier one draws. paint picks a sheet from direction and a sub-rectangle from frameIndex,
 * then runs paintEffects, which moves the animFrame and effectStep counters forward once per call.
 * Each draw goes through drawClipped, which afterwards resets the clip to the full screen. release
 * clears the shared images for all players.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Player extends Sprite {

    /**
     * Static, so the same arrays are seen by every Player; release sets this reference itself to
     * null.
     */
    public static Image[] sharedFrames = new Image[5];
    /**
     * Index 0 and 1 hold the walk sheets for right and left, and 2 and 3 the jump/hit sheets for
     * right and left; paint relies on this order.
     */
    public static Image[] bodyFrames = new Image[4];
    public static Image effectsImage = null;
    LoveGameCanvas game;
    int characterType;
    int animFrame;
    /**
     * Counts 0 to 10 and is used by both the love and the hit effect, so one effect continues the
     * other's cycle.
     */
    int effectStep;

    public Player(int startX, int startY, int areaWidth, int areaHeight, LoveGameCanvas world, int character) {
        super(null, 0, 1, 0, startX, startY, 0, 5, 10, areaWidth, areaHeight, 0);
        game = world;
        characterType = character;
        // Must run before setFrames so that the static array already holds this character's
        // sheets.
        loadImages();
        setFrames(bodyFrames);
        frameHeight = 30;
        frameWidth = 20;
    }

    public void loadImages() {
        try {
            // Any failed load is swallowed by the catch below, leaving that slot with its previous
            // image or null.
            effectsImage = Image.createImage("/smallObjects.png");

            switch (characterType) {
                case 0:
                    // Girl character
                    bodyFrames[0] = Image.createImage("/girlWalkRight.png");
                    bodyFrames[1] = Image.createImage("/girlWalkLeft.png");
                    bodyFrames[2] = Image.createImage("/girlJumpHitRight.png");
                    bodyFrames[3] = Image.createImage("/girlJumpHitLeft.png");
                    break;
                case 1:
                    // Boy character
                    bodyFrames[0] = Image.createImage("/boyWalkRight.png");
                    bodyFrames[1] = Image.createImage("/boyWalkLeft.png");
                    bodyFrames[2] = Image.createImage("/boyJumpHitRight.png");
                    bodyFrames[3] = Image.createImage("/boyJumpHitLeft.png");
                    break;
                default:
                    // Default to boy
                    bodyFrames[0] = Image.createImage("/boyWalkRight.png");
                    bodyFrames[1] = Image.createImage("/boyWalkLeft.png");
                    bodyFrames[2] = Image.createImage("/boyJumpHitRight.png");
                    bodyFrames[3] = Image.createImage("/boyJumpHitLeft.png");
                    break;
            }
        } catch (Exception iOException) {
        }
    }

    /**
     * Direction -1 draws from the left-facing sheets, any other value from the right-facing ones;
     * frameIndex 0 and 2 share one pose, 4 and 5 are the jump/hit poses, and a frameIndex outside
     * 0 to 5 draws no body.
     */
    public void paint(Graphics g) {
        if (direction == -1) {
            switch (frameIndex) {
                case 0:
                case 2:
                    if (characterType == 0) { // Girl
                        drawClipped(g, posX, posY, bodyFrames[1], 17, 0, 13, 31);
                    } else { // Boy
                        drawClipped(g, posX, posY, bodyFrames[1], 17, 0, 13, 31);
                    }
                    break;
                case 1:
                    if (characterType == 0) { // Girl
                        drawClipped(g, posX, posY, bodyFrames[1], 31, 0, 18, 31);
                    } else { // Boy
                        drawClipped(g, posX, posY, bodyFrames[1], 30, 0, 18, 31);
                    }
                    break;
                case 3:
                    if (characterType == 0) { // Girl
                        drawClipped(g, posX, posY, bodyFrames[1], 0, 0, 17, 31);
                    } else { // Boy
                        drawClipped(g, posX, posY, bodyFrames[1], 0, 0, 17, 31);
                    }
                    break;
                case 4:
                    if (characterType == 0) { // Girl
                        drawClipped(g, posX, posY, bodyFrames[3], 0, 0, 24, 28);
                    } else { // Boy
                        drawClipped(g, posX, posY, bodyFrames[3], 0, 0, 14, 30);
                    }
                    break;
                case 5:
                    if (characterType == 0) { // Girl
                        drawClipped(g, posX, posY, bodyFrames[3], 24, 0, 17, 28);
                    } else { // Boy
                        drawClipped(g, posX, posY, bodyFrames[3], 16, 0, 16, 30);
                    }
                    break;
            }
        } else {
            switch (frameIndex) {
                case 0:
                case 2:
                    if (characterType == 0) { // Girl
                        drawClipped(g, posX, posY, bodyFrames[0], 19, 0, 13, 31);
                    } else { // Boy
                        drawClipped(g, posX, posY, bodyFrames[0], 18, 0, 13, 31);
                    }
                    break;
                case 1:
                    if (characterType == 0) { // Girl
                        drawClipped(g, posX, posY, bodyFrames[0], 0, 0, 18, 31);
                    } else { // Boy
                        drawClipped(g, posX, posY, bodyFrames[0], 0, 0, 18, 31);
                    }
                    break;
                case 3:
                    if (characterType == 0) { // Girl
                        drawClipped(g, posX, posY, bodyFrames[0], 32, 0, 17, 31);
                    } else { // Boy
                        drawClipped(g, posX, posY, bodyFrames[0], 32, 0, 17, 31);
                    }
                    break;
                case 4:
                    if (characterType == 0) { // Girl
                        drawClipped(g, posX, posY, bodyFrames[2], 17, 0, 24, 28);
                    } else { // Boy
                        drawClipped(g, posX, posY, bodyFrames[2], 14, 0, 16, 30);
                    }
                    break;
                case 5:
                    if (characterType == 0) { // Girl
                        drawClipped(g, posX, posY, bodyFrames[2], 0, 0, 17, 28);
                    } else { // Boy
                        drawClipped(g, posX, posY, bodyFrames[2], 0, 0, 14, 30);
                    }
                    break;
            }
        }

        // Effects are drawn after the body so that they appear on top of it.
        if (inLove || hit) {
            paintEffects(g);
        }
    }

    /**
     * Called once per paint, so its counters advance in frames; the love effect lasts until
     * animFrame passes 60 and the hit effect until it passes 30.
     */
    public void paintEffects(Graphics g) {
        if (inLove) {
            animFrame++;
            // On every fifth frame two small sprites are drawn instead of three, which makes the
            // overlay flicker.
            if (animFrame % 5 == 0) {
                drawClipped(g, posX + 5, posY - 5, effectsImage, 43, 6, 5, 4);
                drawClipped(g, posX + 10, posY - 8, effectsImage, 43, 6, 5, 4);
            } else {
                drawClipped(g, posX - 1, posY - 5, effectsImage, 43, 6, 5, 4);
                drawClipped(g, posX + 15, posY - 8, effectsImage, 42, 0, 7, 5);
                drawClipped(g, posX + 5, posY - 15, effectsImage, 42, 0, 7, 5);
            }

            // Steps 0 to 3 draw the first region, 4 to 6 the second and 7 to 9 the third, while
            // step 10 draws nothing and restarts, so a full cycle takes 11 paints.
            switch (effectStep) {
                case 0:
                case 1:
                case 2:
                case 3:
                    effectStep++;
                    drawClipped(g, posX + 3, posY - 5, effectsImage, 0, 0, 10, 4);
                    break;
                case 4:
                case 5:
                case 6:
                    effectStep++;
                    drawClipped(g, posX + 6, posY - 5, effectsImage, 10, 0, 11, 5);
                    break;
                case 7:
                case 8:
                case 9:
                    effectStep++;
                    drawClipped(g, posX + 9, posY - 5, effectsImage, 21, 0, 9, 8);
                    break;
                case 10:
                    effectStep = 0;
                    break;
            }

            // While inLove is set, hit is cleared, so the hit block below never runs in the same
            // call and love always wins.
            hit = false;
            // Also resets animFrame so that a later hit effect starts its count at zero.
            if (animFrame > 60) {
                inLove = false;
                animFrame = 0;
            }
        }

        // Uses the same three-region cycle as the love effect, continuing from whatever effectStep
        // was left at.
        if (hit) {
            switch (effectStep) {
                case 0:
                case 1:
                case 2:
                case 3:
                    effectStep++;
                    drawClipped(g, posX + 3, posY - 5, effectsImage, 0, 0, 10, 4);
                    break;
                case 4:
                case 5:
                case 6:
                    effectStep++;
                    drawClipped(g, posX + 6, posY - 5, effectsImage, 10, 0, 11, 5);
                    break;
                case 7:
                case 8:
                case 9:
                    effectStep++;
                    drawClipped(g, posX + 9, posY - 5, effectsImage, 21, 0, 9, 8);
                    break;
                case 10:
                    effectStep = 0;
                    break;
            }

            animFrame++;
            // Shares animFrame with the love effect; it is reset to 0 when the love effect ends,
            // so a hit that follows it gets its full 31 frames.
            if (animFrame > 30) {
                animFrame = 0;
                hit = false;
            }
        }
    }

    public int update() {
        return 0;
    }

    /**
     * Shows only the rectangle (sourceX, sourceY, width, height) of the image at (destX, destY) by
     * clipping to the destination and moving the whole image back by the source offset, e.g. posX
     * 50 with source x 17 and width 13 draws the image at x 33 and clips to x 50 to 62, showing
     * sheet columns 17 to 29.
     */
    public void drawClipped(Graphics g, int destX, int destY, Image image, int sourceX, int sourceY, int width, int height) {
        try {
            g.setClip(destX, destY, width, height);
            g.drawImage(image, destX - sourceX, destY - sourceY, 0);
        } catch (Exception e) {
        }
        // Runs even when drawing fails, so no later drawing is left clipped to the small
        // rectangle.
        g.setClip(0, 0, LoveGameCanvas.screenWidth, LoveGameCanvas.screenHeight);
    }

    /**
     * The arrays are static, so this removes the images for every Player, not only this one.
     */
    public void release() {
        sharedFrames = null;
        bodyFrames[0] = null;
        bodyFrames[1] = null;
        bodyFrames[2] = null;
        bodyFrames[3] = null;
        effectsImage = null;
    }
}
