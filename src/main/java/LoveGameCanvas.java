/*
 * Runs a side-scrolling tile platformer on a MIDP Canvas, together with its logo and title
 * screens, menus, settings, help, character choice and save/load. A background thread asks for a
 * repaint about every 100 ms, and paint dispatches on the static gameState. During play every game
 * step runs inside paint through drawGameFrame: camera scrolling, jump arcs, tile drawing,
 * collision tests and enemy animation. keyPressed only changes state and requests another repaint.
 * The world is a character grid read from /levelData.udi and moved by cameraX/cameraY, so player
 * motion is expressed as camera changes against the player sprite's posX/posY. Level, lives and
 * chosen character are kept in a record store named "valentine".
 */
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import com.dorromex.IntRecordStore;

/**
 * One canvas object holds all game state. gameState, the screen size, frameBuffer and playerMode
 * are static, so they are shared by every instance and outlive any single canvas. The repaint loop
 * is started from inside the constructor.
 */
public class LoveGameCanvas extends Canvas implements Runnable {
    /**
     * Owning object; the only call made on it here is exitGame, when the Exit menu row is chosen.
     */
    BoyMeetsGirl midlet;
    /**
     * Seven fixed rows indexed by menuIndex, and selectMenuItem switches on the same indices, so a
     * reorder must change both. Entry 0 is rewritten on every menu paint: "Continue" when hasSave
     * is set, otherwise an empty string that still takes up its row.
     */
    String[] menuItems = {"Continue", "New game", "Load Game", "Settings", "Help", "About Us", "Exit"};
    public static final Font menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    /**
     * Device-specific code for the FIRE game action, read once when the canvas is built;
     * keyPressed compares raw key codes against it together with the numeric keys.
     */
    protected final int keyFire = getKeyCode(FIRE);
    /**
     * keySelect and keyBack are raw key codes compared directly with keyPressed input. Because
     * they are final with constant initializers, handleKey can also use them as case labels.
     */
    protected final int keySelect = 21;
    protected final int keyBack = 22;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Screen selector read by paint and keyPressed: 0 logo, 1 title, 2 main menu, 3 win quote, 4
     * playing, 6 sound settings, 7 help, 8 lose quote, 10 about, 11 pause menu, 13 character
     * choice. Any other value draws nothing and ignores keys.
     */
    public static int gameState = 0;
    /**
     * Shared counter. It times the logo and title screens (25 paints each), counts frames while a
     * jump key is held, and times the fall-in-love message (30 paints). Each use resets it at its
     * start or at its end, so these uses must not overlap.
     */
    int frameCount = 0;
    /**
     * Which fall-in-love message drawGameFrame overlays: 1 donkey, 2 frog, 0 none. drawTiles sets
     * it from proximity tests and drawFallen clears it.
     */
    int messageType = 0;
    /**
     * True when a game in progress can be resumed from the menu's Continue row; it says nothing
     * about whether a record store entry exists.
     */
    boolean hasSave = false;
    boolean jumpHeld = false;
    /**
     * Highlighted menu row. Row 0 (Continue) is reachable in state 2 only while hasSave is set.
     */
    byte menuIndex = 1;
    Image backgroundImage = null;
    Image logoImage = null;
    /**
     * Canvas-sized image on which each play frame is composed before a single blit. A null
     * offscreenGraphics means it must be rebuilt, which drawGameFrame does lazily.
     */
    static Image frameBuffer;
    boolean soundOn = true;
    protected boolean saveRequested = false;
    Image walkImage = null;
    /**
     * Level grid indexed [row][col] with one character per cell, filled by loadLevel. Picked-up
     * items are overwritten with '.', which matches no tile case, so they vanish for the rest of
     * the level.
     */
    char[][] tileMap;
    int level = 1;
    /**
     * One-frame horizontal camera shove that checkHit sets when the player runs into a wall or a
     * closed door; drawGameFrame adds it to cameraX and then zeroes it.
     */
    int pushPower = 0;
    /**
     * One flag per level's collectable, at index level-1. The HUD shows the first five, and
     * loadGame marks every level before the loaded one.
     */
    private boolean[] collected = new boolean[6];
    /**
     * Chosen character, 0 or 1. Being static, it persists across canvases; it is passed to the
     * Player constructor and stored as the third saved value.
     */
    private static int playerMode = 0;
    private int mapCols;
    private int mapRows;
    /**
     * Tile size in pixels, set to 20 by setTileMetrics through prepareLevel. It must be set before
     * computeTileRange runs, because that method divides by it.
     */
    private int tileWidth;
    private int tileHeight;
    /**
     * Map size in cells, used by computeTileRange to clamp the visible range.
     */
    private int tilesAcross;
    private int tilesDown;
    /**
     * World scroll offset in pixels. A cell (col,row) is drawn at col*tileWidth-cameraX,
     * row*tileHeight-cameraY, so raising cameraY moves the world up the screen and lowering
     * cameraX moves it right.
     */
    private int cameraX;
    private int cameraY;
    /**
     * Visible cell range from computeTileRange, with the end exclusive; drawBackgroundObjects and
     * drawTiles both read it.
     */
    private int startCol;
    private int startRow;
    private int endCol;
    private int endRow;
    /**
     * Screen position of the cell being processed. These are fields rather than locals because the
     * snake and gift cases shift them before the collision tests for that same cell; they are
     * recomputed for every cell.
     */
    private int tileX;
    private int tileY;
    /**
     * tutorialActive turns on the bottom text panel. doorOpen is set when the panel is dismissed
     * and stops it being drawn. tutorialDone marks that the last page of this level's text has
     * been shown, so the next # closes the panel instead of paging.
     */
    boolean tutorialActive = false;
    boolean doorOpen = false;
    boolean tutorialDone = false;
    boolean unusedFlag = false;
    boolean heroSpin = false;
    /**
     * lostLife is consumed on the next frame by decrementing lives. winning is set by touching the
     * target 'V', or a door 'D' while hasPotion is set, and switches drawGameFrame to the
     * level-complete screen.
     */
    boolean lostLife = false;
    boolean winning = false;
    /**
     * Current tutorial page, advanced by # until tutorialDone is set.
     */
    byte tutorialStep = 1;
    boolean introDone = false;
    /**
     * 0 lets the movement and jump keys act. 1 (the start value, also used during the fall-in-love
     * message) and 2 (after a win) lock them.
     */
    int controlMode = 1;
    /**
     * Panel slide counter, incremented each time the panel is drawn. drawTutorial maps its value
     * bands to panel heights and adds the text from 10 upward; it starts at 30, so the panel
     * appears fully open.
     */
    int tutorialTimer = 30;
    /**
     * Set when the level's item is touched; it turns door tiles 'D' from walls into exits.
     */
    boolean hasPotion = false;
    /**
     * Camera position captured when a jump starts; stepJump advances these copies and writes them
     * back to the camera each step.
     */
    private int savedCameraX;
    private int savedCameraY;
    /**
     * Per-frame fall step that startFall hands to updateCamera; with y = -10 the camera's y grows
     * by 10 each frame.
     */
    private int jumpBackX;
    private int jumpBackY;
    /**
     * pendingDir is the horizontal camera step of the current walk, positive for a left walk and
     * negative for a right walk. moveCamera reuses it with the opposite effect for knockback.
     * pendingSteps is the vertical part and is always 0 from startMove.
     */
    public int pendingDir;
    public int pendingSteps;
    /**
     * Blocking flags. updateCamera and moveCamera stop movement when pendingDir is positive and
     * pushRight is set, or negative and pushLeft is set. startMove and the wall cases of checkHit
     * set them.
     */
    public boolean pushLeft = false;
    public boolean pushRight = false;
    /**
     * Cleared whenever the player might lose support. While it is false, each frame calls
     * startFall; a ground case in checkLanding sets it true again.
     */
    boolean onGround = true;
    /**
     * jumpY is the camera y during a jump and jumpTargetY the y at which rising stops; both change
     * in 10-px steps.
     */
    int jumpY = 0;
    int jumpTargetY = 0;
    /**
     * pushing is set while a walk is under way. jumpStarted marks that updateJump has captured its
     * start values. jumpMode is 0 for no jump, 1 for straight up, 2 for diagonal.
     */
    boolean pushing;
    boolean jumpStarted;
    int jumpMode;
    /**
     * inJump is true while airborne, rising or falling, and makes startMove ignore new moves.
     * skipPush drops the horizontal part of one jump step after a wall hit during the jump.
     */
    boolean inJump = false;
    boolean skipPush = false;
    Thread gameThread;
    /**
     * Frames into the current walk (which ends after 3) or knockback (which ends after 10).
     * handleKey starts a new walk only while it is 0.
     */
    int moveStep;
    /**
     * While dying is set, dyingTimer counts frames and delayStart restarts the level once it
     * passes 4.
     */
    boolean dying = false;
    int dyingTimer = 0;
    /**
     * Starts at 4. The HUD draws lives-1 hearts, and reaching 0 ends the game in drawGameFrame.
     */
    int lives = 4;
    boolean loaded = false;
    /**
     * When true, prepareLevel re-reads the grid from the level file. delayStart clears it, so that
     * restart keeps the current grid, including removed items.
     */
    boolean restartPending = true;
    public Image tileset = null;
    public Image groundImage;
    public Image giftImage;
    public Image smallObjects;
    public Image cloudImage;
    public Image bgImage;
    public Image objectsImage = null;
    public Image boyImage;
    public Image girlImage;
    Graphics offscreenGraphics;
    /**
     * Slot 0 is the player. Slot 1 is the arrow, whose hit makes the player fall in love; slot 2
     * is the devil's shot, whose hit starts knockback. initActors fills the slots and
     * disposeActors releases them.
     */
    Sprite[] actors = new Sprite[3];
    /**
     * Set by enemy hits. While it is true, each frame runs moveCamera instead of the walk step.
     */
    boolean knockback;
    /**
     * tutorialY is the running text offset, tutorialLineH the 15-px line step, and tutorialHeight
     * the full panel height of 50.
     */
    private int tutorialY;
    private int tutorialLineH;
    private int tutorialHeight;
    /**
     * True from a key repeat until the next release. It makes walks use the 5-px step and continue
     * past three steps.
     */
    boolean keyHeld;
    /**
     * Incremented during the tile passes and reset to 0 at the end of each pass.
     */
    int colCounter;
    int rowCounter;
    /**
     * donkeyFrame stays 0 until donkeyAlert is set by landing on or bumping a donkey, then runs 1,
     * 2 and back to 0, clearing the alert.
     */
    int donkeyFrame = 0;
    boolean donkeyAlert;
    /**
     * Frog position captured by drawTiles when a '2' cell is visible. hazardOffsetX is its
     * accumulated leftward creep, hazardStep is both its hop state and its vertical offset, and
     * animTick paces both.
     */
    int hazardX;
    int hazardY;
    int animTick;
    int hazardOffsetX;
    int hazardStep;
    /**
     * Animation counters such as cupidFrame, snakeFrame, giftTimer and devilFrame are shared per
     * kind, so with two of a kind on screen a counter advances twice per frame.
     */
    int cupidFrame;
    Image assLeftImage = null;
    Image cupidImage = null;
    Image devilImage = null;
    Image devilRightImage = null;
    /**
     * Sprite sheets. snakeImages[0] is used when the player is left of the snake and [1] when
     * right of it.
     */
    Image[] frogImages = new Image[1];
    Image[] snakeImages = new Image[2];
    int snakeFrame = 0;
    boolean snakeNear;
    boolean giftFrame;
    int giftTimer;
    int devilFrame = 0;
    /**
     * Set by landing on a donkey, a devil or the bouncing gift; the next updateJump uses a 100-px
     * rise instead of 50 and clears it.
     */
    boolean highJump = false;
    /**
     * Lowered by 2 on every intro paint; the intro ends at -250, which is after 125 paints.
     */
    public int storyTimer = 0;
    /**
     * True while a frog is active. drawTiles sets it; it is cleared when the player is more than
     * half a screen away or when a fall-in-love message ends.
     */
    boolean hasHazard;

    /**
     * Stores the screen size in the static fields that all drawing uses, clears the collected
     * flags, and starts the repaint thread.
     */
    public LoveGameCanvas(BoyMeetsGirl boyMeetsGirl) {
        this.midlet = boyMeetsGirl;
        screenWidth = getWidth();
        screenHeight = getHeight();
        for (int i = 0; i < 6; i++) {
            this.collected[i] = false;
        }
        startThread();
    }

    /**
     * Drives the game: every 100 ms it requests a repaint, and all movement and collision logic
     * then runs in paint. The loop has no exit condition, and exceptions, including interruption
     * of the sleep, are swallowed.
     */
    public void run() {
        while (true) {
            try {
                repaint();
                Thread.sleep(100L);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns null when the resource is missing or unreadable. Most drawing calls that could
     * receive such a null sit inside try blocks, so one missing file does not stop the game.
     */
    public Image loadImage(String str) {
        Image image = null;
        try {
            image = Image.createImage(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    public void loadTitleImage() {
        this.backgroundImage = loadImage("/boy-meets-girl.png");
    }

    public void loadLogoImage() {
        this.logoImage = loadImage("/logo.png");
    }

    public void clearTitleImage() {
        this.backgroundImage = null;
    }

    /**
     * If the canvas is hidden while the win quote (state 3) is showing, this returns to the main
     * menu with hasSave set so Continue is offered. Other states are left unchanged and simply
     * repainted.
     */
    protected void hideNotify() {
        if (gameState == 3) {
            this.hasSave = true;
            gameState = 2;
        }
        repaint();
    }

    /**
     * Dispatches on gameState. The menu font is set first so every screen starts from the same
     * font.
     */
    public void paint(Graphics graphics) {
        graphics.setFont(menuFont);
        if (gameState == 0) {
            if (this.logoImage == null) {
                loadLogoImage();
            }
            // The logo stays for 25 paints, then its image is dropped and the title image loaded.
            // Calling repaint here keeps paints coming in addition to those from the background
            // thread, so the real duration depends on how fast the platform services repaints.
            this.frameCount++;
            graphics.drawImage(this.logoImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            if (this.frameCount >= 25) {
                gameState = 1;
                this.frameCount = 0;
                this.logoImage = null;
                loadTitleImage();
            }
            repaint();
            return;
        } else if (gameState == 1) {
            // The title screen uses the same 25-paint timing, then swaps in the image used as the
            // menu background.
            this.frameCount++;
            graphics.drawImage(this.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            if (this.frameCount >= 25) {
                gameState = 2;
                this.frameCount = 0;
                clearTitleImage();
                this.backgroundImage = loadImage("/losewin.png");
            }
            repaint();
            return;
        } else if (gameState == 2 || gameState == 11) {
            // States 2 and 11 look the same. They differ only in keyPressed, where 11, entered
            // from play, lets the selection reach every row.
            graphics.drawImage(this.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            drawMainMenu(graphics);
            return;
        } else if (gameState == 4) {
            drawGameFrame(graphics);
            return;
        } else if (gameState == 3) {
            // Win quote shown after the last level; only keyBack leaves it, resetting lives and
            // hasSave.
            drawQuote(graphics, (byte) 1);
            drawButton(graphics, "Ok", screenWidth - 15, screenHeight - 20);
            return;
        } else if (gameState == 8) {
            // Lose quote shown when the last life is gone; keyBack returns to the menu.
            drawQuote(graphics, (byte) 0);
            drawButton(graphics, "Ok", screenWidth - 15, screenHeight - 20);
            return;
        } else if (gameState == 13) {
            // Images are loaded lazily, so this screen works whichever state led to it. The boy
            // picture is placed at the right edge and the girl picture at the left edge.
            if (this.backgroundImage == null) {
                this.backgroundImage = loadImage("/losewin.png");
            }
            graphics.setColor(147, 4, 4);
            if (this.girlImage == null) {
                this.girlImage = loadImage("/girl.png");
            }
            if (this.boyImage == null) {
                this.boyImage = loadImage("/boy.png");
            }
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            graphics.drawImage(this.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            graphics.drawString("PLAYER MODE", screenWidth / 3, 7, 0);
            graphics.drawImage(this.boyImage, screenWidth - this.girlImage.getWidth() - 1, 30, 0);
            graphics.drawImage(this.girlImage, 1, 30, 0);
            graphics.drawString("Press 4 & 6 to toggle", screenWidth / 6, screenHeight - 80, 0);
            graphics.drawString("between the characters. ", screenWidth / 7, screenHeight - 60, 0);
            graphics.drawString("Press select to continue.", screenWidth / 7, screenHeight - 40, 0);
            graphics.setColor(255, 0, 0);
            // A red double frame marks the current choice: playerMode 0 frames the picture at the
            // left edge, 1 the picture at the right edge.
            switch (playerMode) {
                case 0:
                    graphics.drawRect(1, 30, this.boyImage.getWidth(), this.boyImage.getHeight());
                    graphics.drawRect(2, 31, this.boyImage.getWidth(), this.boyImage.getHeight() - 2);
                    break;
                case 1:
                    graphics.drawRect(screenWidth - this.girlImage.getWidth() - 1, 30, this.girlImage.getWidth(), this.girlImage.getHeight());
                    graphics.drawRect(screenWidth - this.girlImage.getWidth(), 31, this.girlImage.getWidth(), this.girlImage.getHeight() - 2);
                    break;
            }
            drawButton(graphics, "Select", 10, screenHeight - 20);
            drawButton(graphics, "Back", screenWidth - 30, screenHeight - 20);
            return;
        } else if (gameState == 6) {
            // The settings, help and about screens share a pink backdrop and a Back label.
            graphics.setColor(255, 155, 200);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
            drawSoundSettings(graphics);
            drawButton(graphics, "Back", screenWidth - 30, screenHeight - 20);
            return;
        } else if (gameState == 7) {
            graphics.setColor(255, 155, 200);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
            drawHelp(graphics);
            drawButton(graphics, "Back", screenWidth - 30, screenHeight - 20);
            return;
        } else if (gameState == 10) {
            graphics.setColor(255, 155, 200);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
            drawAboutUs(graphics);
            drawButton(graphics, "Back", screenWidth - 30, screenHeight - 20);
            return;
        } else {
            return;
        }
    }

    /**
     * All rows share one x, computed by centering the width of row 2. Rows start at y =
     * screenHeight/7 - font height; for example, a 208-px screen with a 16-px font starts at 29-16
     * = 13.
     */
    private void drawMainMenu(Graphics graphics) {
        int stringWidth = (screenWidth / 2) - (menuFont.stringWidth(this.menuItems[2]) / 2);
        int height = (screenHeight / this.menuItems.length) - menuFont.getHeight();
        graphics.setColor(16777215);
        if (this.hasSave) {
            this.menuItems[0] = "Continue";
        } else {
            this.menuItems[0] = "";
        }
        for (int i = 0; i < this.menuItems.length; i++) {
            graphics.setColor(184, 76, 104);
            if (i == this.menuIndex) {
                graphics.setColor(255, 0, 0);
                graphics.drawString(this.menuItems[i], stringWidth, height, Graphics.TOP | Graphics.LEFT);
            } else {
                graphics.drawString(this.menuItems[i], stringWidth, height, Graphics.TOP | Graphics.LEFT);
            }
            // Each row moves down by screenHeight/7 minus 4, for example 29-4 = 25 px on a 208-px
            // screen.
            height = (height + (screenHeight / this.menuItems.length)) - 4;
        }
        graphics.setColor(184, 76, 104);
        graphics.drawString("Select", 2, screenHeight - 20, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Key handling per screen. Every branch ends with a repaint, except the start-game path of
     * state 13, which relies on the background thread.
     */
    protected void keyPressed(int keyCode) {
        switch (gameState) {
            case 2:
                // In state 2 the reachable rows depend on hasSave. Without a save the selection
                // wraps between 1 and 6, skipping the blank Continue row: UP from 1 goes 0 then 6,
                // and DOWN from 6 goes 7 then 1. With a save it wraps over 0..6, so UP from 0 goes
                // -1 then 6.
                if (keyCode == Canvas.UP || keyCode == Canvas.KEY_NUM2) {
                    this.menuIndex--;
                    if (!this.hasSave || this.menuIndex >= 0) {
                        if (!this.hasSave && this.menuIndex < 1) {
                            this.menuIndex = (byte) (this.menuItems.length - 1);
                        }
                    } else {
                        this.menuIndex = (byte) (this.menuItems.length - 1);
                    }
                } else if (keyCode == Canvas.DOWN || keyCode == Canvas.KEY_NUM8) {
                    this.menuIndex++;
                    if (!this.hasSave || this.menuIndex < this.menuItems.length) {
                        if (!this.hasSave && this.menuIndex >= this.menuItems.length) {
                            this.menuIndex = 1;
                        }
                    } else {
                        this.menuIndex = 0;
                    }
                } else if (keyCode == this.keyFire || keyCode == Canvas.KEY_NUM5 || keyCode == this.keySelect) {
                    selectMenuItem();
                }
                repaint();
                return;
            case 3:
                // Only keyBack leaves the quote screen; it also restores 4 lives and hides
                // Continue.
                if (keyCode == this.keyBack) {
                    gameState = 2;
                    this.lives = 4;
                    this.hasSave = false;
                }
                repaint();
                return;
            case 4:
                // In play, the first keyBack while the level-1 story is showing dismisses it.
                if (keyCode == this.keyBack && !this.introDone) {
                    this.introDone = true;
                } else if (keyCode != this.keyBack || !this.winning) {
                    if (keyCode != this.keyBack) {
                        handleKey(keyCode);
                    } else {
                        // keyBack during play opens the pause menu (state 11) with Continue
                        // highlighted and releases the level images to free memory; Continue later
                        // reloads them through selectMenuItem.
                        gameState = 11;
                        releaseImages();
                        this.backgroundImage = loadImage("/losewin.png");
                        this.hasSave = true;
                        this.menuIndex = 0;
                    }
                } else {
                    // After level 6 the counter reaches 7. The level data and frame buffer are
                    // then dropped and the game returns to the main menu.
                    this.level++;
                    if (this.level < 7) {
                        unloadLevel();
                        this.winning = false;
                        enterLevel(this.level);
                        setStartPosition(this.level);
                    } else {
                        unloadLevel();
                        loadTitleImage();
                        this.offscreenGraphics = null;
                        frameBuffer = null;
                        gameState = 2;
                    }
                }
                repaint();
                return;
            case 6:
                switch (keyCode) {
                    case Canvas.UP:
                    case Canvas.DOWN:
                    case Canvas.KEY_NUM2:
                    case Canvas.KEY_NUM8:
                        // Up or down toggles the flag; within this code only drawSoundSettings
                        // reads it.
                        this.soundOn = !this.soundOn;
                        break;
                }
                if (keyCode == this.keyBack) {
                    this.backgroundImage = loadImage("/losewin.png");
                    gameState = 2;
                }
                repaint();
                return;
            case 7:
                if (keyCode == this.keyBack) {
                    this.backgroundImage = loadImage("/losewin.png");
                    gameState = 2;
                }
                repaint();
                return;
            case 8:
                if (keyCode == this.keyBack) {
                    gameState = 2;
                    this.lives = 4;
                    this.hasSave = false;
                }
                repaint();
                return;
            case 10:
                if (keyCode == this.keyBack) {
                    this.backgroundImage = loadImage("/losewin.png");
                    gameState = 2;
                }
                repaint();
                return;
            case 11:
                // Pause-menu navigation wraps over all rows 0..6, without the hasSave test used in
                // state 2.
                if (keyCode == Canvas.UP || keyCode == Canvas.KEY_NUM2) {
                    if (this.menuIndex <= 0) {
                        this.menuIndex = (byte) (this.menuItems.length - 1);
                    } else {
                        this.menuIndex--;
                    }
                } else if (keyCode == Canvas.DOWN || keyCode == Canvas.KEY_NUM8) {
                    if (this.menuIndex >= this.menuItems.length - 1) {
                        this.menuIndex = 0;
                    } else {
                        this.menuIndex++;
                    }
                } else if (keyCode == this.keyFire || keyCode == Canvas.KEY_NUM5 || keyCode == this.keySelect) {
                    // Dropping the frame buffer makes drawGameFrame build a fresh one if play
                    // resumes.
                    this.offscreenGraphics = null;
                    frameBuffer = null;
                    selectMenuItem();
                }
                repaint();
                return;
            case 13:
                switch (keyCode) {
                    case Canvas.LEFT:
                    case Canvas.KEY_NUM4:
                        // Left or 4 picks character 0, right or 6 picks 1; other keys leave the
                        // choice as it is.
                        playerMode = 0;
                        break;
                    case Canvas.RIGHT:
                    case Canvas.KEY_NUM6:
                        playerMode = 1;
                        break;
                }
                // Starting play frees the selection images and any leftover level data, then
                // enters this.level. Both routes into state 13 reset the level to 1 first.
                if (keyCode == this.keyFire || keyCode == this.keySelect) {
                    this.backgroundImage = null;
                    this.boyImage = null;
                    this.girlImage = null;
                    unloadLevel();
                    System.gc();
                    gameState = 4;
                    enterLevel(this.level);
                    return;
                } else if (keyCode == this.keyBack) {
                    this.backgroundImage = null;
                    this.boyImage = null;
                    this.girlImage = null;
                    this.backgroundImage = loadImage("/losewin.png");
                    gameState = 2;
                    this.menuIndex = 1;
                    this.hasSave = false;
                }
                repaint();
                return;
            default:
        }
    }

    /**
     * Acts on menuIndex. Every route except Load game and Exit drops the menu background image, so
     * its memory is free before the next screen loads its own.
     */
    public void selectMenuItem() {
        switch (this.menuIndex) {
            case 0:
                // Continue re-reads the current level's grid from the file and reloads the sprite
                // images that the pause menu released. The actors, camera and lives are kept.
                this.hasSave = false;
                gameState = 4;
                clearTitleImage();
                loadLevel(this.level);
                loadSprites();
                repaint();
                return;
            case 1:
                // New game goes to character choice after wiping level data, actors and progress.
                // Disposing the actors makes initActors build a new Player with whatever
                // playerMode is chosen.
                this.menuIndex = 0;
                gameState = 13;
                clearTitleImage();
                unloadLevel();
                disposeActors();
                resetProgress();
                repaint();
                return;
            case 2:
                // Load game resumes from the record store or, when there is no record, behaves
                // exactly like New game.
                this.backgroundImage = null;
                loadGame();
                repaint();
                return;
            case 3:
                gameState = 6;
                clearTitleImage();
                repaint();
                return;
            case 4:
                gameState = 7;
                clearTitleImage();
                repaint();
                return;
            case 5:
                clearTitleImage();
                gameState = 10;
                repaint();
                return;
            case 6:
                this.midlet.exitGame();
                return;
            default:
                return;
        }
    }

    /**
     * Draws one rectangle of a sprite sheet: clip to the target box, then offset the whole image
     * so that the wanted region lands inside it. For example, (x 40, y 50, clipX 20, clipY 0,
     * 20x20) clips to (40,50,20,20) and draws the image at (20,50), so sheet columns 20..39 appear
     * at 40..59. Failures such as a null image are swallowed.
     */
    public static void drawClipped(Graphics graphics, int x, int y, Image image, int clipX, int clipY, int clipWidth, int clipHeight) {
        try {
            graphics.setClip(x, y, clipWidth, clipHeight);
            graphics.drawImage(image, x - clipX, y - clipY, 0);
        } catch (Exception e) {
        }
        // The clip is always reset to the full screen afterwards, so callers cannot keep a clip of
        // their own across this call.
        graphics.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Creates only the missing actors, so an existing player survives level changes. Both
     * projectiles start hidden, the per-level save flag is cleared, and the images are reloaded.
     * Always returns false.
     */
    public boolean initActors(int levelNum) {
        boolean result = false;
        if (this.actors[0] == null) {
            this.actors[0] = new Player(60, 90, screenWidth, screenHeight, this, playerMode);
        }
        if (this.actors[2] == null) {
            this.actors[2] = new Projectile(screenWidth, screenHeight, 2);
        }
        if (this.actors[1] == null) {
            this.actors[1] = new Projectile(screenWidth, screenHeight, 1);
        }
        this.actors[2].hidden = true;
        this.actors[1].hidden = true;
        this.saveRequested = false;
        loadSprites();
        return result;
    }

    /**
     * Loads every per-level image. Because loadImage returns null on failure, a missing file
     * leaves only that one field null.
     */
    public void loadSprites() {
        try {
            this.bgImage = loadImage("/bg-1.png");
            this.cloudImage = loadImage("/cloudFlower.png");
            this.groundImage = loadImage("/stone.png");
            this.tileset = loadImage("/tiles.png");
            this.smallObjects = loadImage("/smallObjects.png");
            this.giftImage = loadImage("/gift.png");
            this.frogImages[0] = loadImage("/frogLeft.png");
            this.snakeImages[0] = loadImage("/snakeLeft.png");
            this.snakeImages[1] = loadImage("/snakeRight.png");
            this.devilImage = loadImage("/devil-strip.png");
            this.devilRightImage = loadImage("/devil-strip-rite.png");
            this.assLeftImage = loadImage("/assLeft.png");
            this.cupidImage = loadImage("/cupide-through-arrow-strip.png");
        } catch (Exception e) {
        }
    }

    /**
     * Drops images, per-level flags and the grid, but keeps the actors, level number, lives and
     * collected flags. Always returns true.
     */
    public boolean unloadLevel() {
        releaseImages();
        resetLevelState();
        this.tileMap = null;
        System.gc();
        return true;
    }

    /**
     * objectsImage, walkImage and the character-choice images are not among those released here.
     */
    public void releaseImages() {
        this.bgImage = null;
        this.cloudImage = null;
        this.groundImage = null;
        this.tileset = null;
        this.smallObjects = null;
        this.giftImage = null;
        this.frogImages[0] = null;
        this.assLeftImage = null;
        this.snakeImages[0] = null;
        this.snakeImages[1] = null;
        this.devilImage = null;
        this.devilRightImage = null;
        this.cupidImage = null;
        System.gc();
    }

    /**
     * Restores the start of a whole game. It is used by New game, by Load game when there is no
     * record, and at game over.
     */
    public void resetProgress() {
        this.level = 1;
        this.lives = 4;
        this.collected[0] = false;
        this.collected[1] = false;
        this.collected[2] = false;
        this.collected[3] = false;
        this.collected[4] = false;
        this.collected[5] = false;
    }

    /**
     * Clears the per-level flags and camera and turns an existing player to face right.
     * unloadLevel calls it before every level load.
     */
    public void resetLevelState() {
        this.tutorialActive = false;
        this.doorOpen = false;
        this.tutorialDone = false;
        this.heroSpin = false;
        this.tutorialStep = 1;
        this.hasPotion = false;
        this.winning = false;
        this.controlMode = 1;
        this.cameraX = 0;
        this.cameraY = 0;
        this.hasHazard = false;
        if (this.actors[0] != null) {
            this.actors[0].direction = 1;
        }
    }

    /**
     * Runs one frame of play in a fixed order: tile passes with their collision tests, then fall,
     * walk, life loss, knockback, wall shove, jump, player, panel and projectiles. Later steps
     * read the flags that earlier steps set in the same frame.
     */
    public void drawGameFrame(Graphics graphics) {
        if (this.offscreenGraphics == null) {
            frameBuffer = Image.createImage(getWidth(), getHeight());
            this.offscreenGraphics = frameBuffer.getGraphics();
        }
        // The level-1 story is drawn straight to the screen and ends the frame, so no game logic
        // runs until introDone is set.
        if (!this.introDone && this.level == 1) {
            try {
                drawLevelText(graphics, 1, (byte) 3);
                return;
            } catch (Exception e) {
                return;
            }
        }
        this.offscreenGraphics.setColor(155, 206, 254);
        this.offscreenGraphics.fillRect(0, 0, screenWidth, screenHeight);
        if (!this.winning) {
            // Counts frames while a jump key is marked held; checkLanding clears jumpHeld only
            // after more than 10 of them.
            if (this.jumpHeld) {
                this.frameCount++;
            }
            this.offscreenGraphics.drawImage(this.bgImage, 0, 0, 0);
            // The visible range must be computed before both tile passes. drawTiles also runs
            // every collision test, so this frame's onGround, knockback and winning flags come
            // from it.
            computeTileRange();
            try {
                drawBackgroundObjects(this.offscreenGraphics);
                drawTiles(this.offscreenGraphics);
            } catch (Exception e2) {
            }
            // If onGround is still false after the collision tests, no landing succeeded, and the
            // world scrolls up 10 px so the player falls.
            if (!this.onGround) {
                startFall();
            }
            // Walk steps are skipped during knockback.
            if (this.pushing && !this.knockback) {
                updateCamera(this.pendingDir, this.pendingSteps);
            }
            // A life is taken one frame after drawFallen sets lostLife.
            if (this.lostLife) {
                this.lives--;
                this.lostLife = false;
            }
            if (this.knockback) {
                this.pushing = false;
                moveCamera(this.pendingDir, this.pendingSteps);
            }
            if (this.pushPower != 0) {
                this.cameraX += this.pushPower;
                this.pushPower = 0;
            }
            // Both jump modes share updateJump, which chooses vertical or diagonal steps from
            // jumpMode.
            if (this.jumpMode == 2) {
                updateJump();
            } else if (this.jumpMode == 1) {
                updateJump();
            }
            // The player is drawn after the tiles so it appears in front of them.
            if (!this.dying) {
                this.actors[0].paint(this.offscreenGraphics);
            }
            if (this.tutorialActive && !this.doorOpen) {
                drawTutorial(this.offscreenGraphics);
            }
            // Projectiles are drawn and advanced only while visible.
            if (!this.actors[2].hidden) {
                this.actors[2].paint(this.offscreenGraphics);
                this.actors[2].update();
            }
            if (!this.actors[1].hidden) {
                this.actors[1].paint(this.offscreenGraphics);
                this.actors[1].update();
            }
            // findSpriteHit returns 0 when a projectile overlaps the player. An arrow makes the
            // player fall in love and disappears; the message then appears in drawTiles once a
            // donkey or frog is near.
            if (findSpriteHit(1) == 0) {
                this.actors[0].inLove = true;
                this.actors[1].hidden = true;
            }
            // The devil's shot starts knockback but stays visible until it is hidden elsewhere.
            if (findSpriteHit(2) == 0) {
                this.actors[0].hit = true;
                this.knockback = true;
            }
        }
        if (this.hasHazard && !this.winning) {
            try {
                // Every 50 ticks the frog restarts its hop.
                if (this.animTick % 50 == 0) {
                    this.hazardStep = -1;
                }
                // Hop sequence: -1 draws the crouch, then -8, -12, -16, -5, -3 and finally 0. Each
                // value is set before drawing, so the drawn lifts run 1, 12, 16, 5 and 3 px, and
                // at 0 the frog rests on the ground.
                switch (this.hazardStep) {
                    case -16:
                        this.hazardStep = -5;
                        drawClipped(this.offscreenGraphics, this.hazardX + this.hazardOffsetX, this.hazardY + this.hazardStep, this.frogImages[0], 0, 5, 14, 12);
                        break;
                    case -12:
                        this.hazardStep = -16;
                        drawClipped(this.offscreenGraphics, this.hazardX + this.hazardOffsetX, this.hazardY + this.hazardStep, this.frogImages[0], 14, 3, 17, 14);
                        break;
                    case -8:
                        this.hazardStep = -12;
                        drawClipped(this.offscreenGraphics, this.hazardX + this.hazardOffsetX, this.hazardY + this.hazardStep, this.frogImages[0], 0, 5, 14, 12);
                        break;
                    case -5:
                        this.hazardStep = -3;
                        drawClipped(this.offscreenGraphics, this.hazardX + this.hazardOffsetX, this.hazardY + this.hazardStep, this.frogImages[0], 31, 0, 17, 17);
                        break;
                    case -3:
                        this.hazardStep = 0;
                        break;
                    case -1:
                        drawClipped(this.offscreenGraphics, this.hazardX + this.hazardOffsetX, this.hazardY + this.hazardStep, this.frogImages[0], 31, 0, 17, 17);
                        this.hazardStep = -8;
                        break;
                }
                // On the ground the frog creeps left 1 px on ticks where animTick % 8 equals the
                // level, for example ticks 3, 11 and 19 on level 3. On other ticks it is drawn in
                // its resting pose.
                if ((this.animTick % 8) - this.level == 0 && this.hazardStep == 0) {
                    drawClipped(this.offscreenGraphics, this.hazardX + this.hazardOffsetX, this.hazardY + this.hazardStep, this.frogImages[0], 0, 5, 14, 12);
                    this.hazardOffsetX--;
                } else if (this.hazardStep == 0) {
                    drawClipped(this.offscreenGraphics, this.hazardX + this.hazardOffsetX, this.hazardY + this.hazardStep, this.frogImages[0], 14, 3, 17, 14);
                }
                this.animTick++;
            } catch (Exception e3) {
            }
            // The frog is dropped once the player is more than half the screen width away on
            // either side.
            if (this.actors[0].posX - this.hazardX > getWidth() / 2 || this.hazardX - this.actors[0].posX > getWidth() / 2) {
                this.hasHazard = false;
                this.hazardStep = 0;
                this.hazardOffsetX = 0;
            }
            // checkSideHit with tile '2' only reports an overlap, so the knockback and hit
            // reaction happen here.
            if (checkSideHit(this.hazardX + this.hazardOffsetX, this.hazardY + this.hazardStep, '2')) {
                this.knockback = true;
                this.actors[0].hit = true;
            }
        }
        // The love message is drawn over play. drawFallen also counts its duration and, when it
        // ends, costs a life.
        if (this.messageType == 1 || this.messageType == 2) {
            this.offscreenGraphics.setFont(menuFont);
            drawFallen(this.offscreenGraphics, this.messageType);
        }
        if (this.winning) {
            try {
                // The first winning frame reopens the tutorial state and sets controlMode 2, which
                // locks the movement keys until the level is left.
                if (!this.tutorialActive) {
                    this.tutorialActive = true;
                    this.controlMode = 2;
                    this.tutorialStep = 1;
                }
                // Levels 1 to 5 show a congratulation screen. Finishing level 6 ends the game on
                // the win quote, state 3.
                if (this.level < 6) {
                    drawLevelText(this.offscreenGraphics, this.level, (byte) 1);
                } else {
                    gameState = 3;
                    this.walkImage = null;
                    disposeActors();
                    this.menuIndex = 1;
                }
                // The Save label stays until one save has been made for this level.
                if (!this.saveRequested) {
                    drawButton(this.offscreenGraphics, "Save", 6, screenHeight - 20);
                }
            } catch (Exception e4) {
            }
        }
        // The composed frame is blitted first; the hearts, items and level number below are drawn
        // directly on the screen Graphics.
        graphics.drawImage(frameBuffer, 0, 0, 0);
        if (this.dying) {
            this.dyingTimer++;
            if (this.dyingTimer > 4) {
                delayStart();
            }
        }
        // When no lives remain, the painting thread sleeps 3 s so the last frame stays visible.
        // Play then ends on the lose quote with actors, level data and progress reset.
        if (this.lives == 0) {
            try {
                Thread.sleep(3000L);
            } catch (Exception e5) {
            }
            gameState = 8;
            disposeActors();
            this.menuIndex = 1;
            unloadLevel();
            resetProgress();
            this.gameThread = null;
            System.gc();
        }
        if (!this.winning) {
            // Draws one heart per life beyond the first, 8 px apart from x = 2; for example, 4
            // lives give hearts at x 2, 10 and 18.
            int i = 1;
            int i2 = 2;
            while (i < this.lives) {
                drawClipped(graphics, i2, 2, this.smallObjects, 42, 0, 7, 5);
                i++;
                i2 += 8;
            }
            try {
                // Collected items are drawn at fixed slots from x 30 to 90. The outer loop repeats
                // the same draws once per level number.
                for (int i3 = 1; i3 <= this.level; i3++) {
                    if (this.collected[0]) {
                        drawClipped(graphics, 30, 2, this.giftImage, 46, 20, 12, 18);
                    }
                    if (this.collected[1]) {
                        drawClipped(graphics, 45, 2, this.giftImage, 18, 20, 14, 14);
                    }
                    if (this.collected[2]) {
                        drawClipped(graphics, 60, 2, this.giftImage, 0, 39, 16, 13);
                    }
                    if (this.collected[3]) {
                        drawClipped(graphics, 75, 2, this.giftImage, 0, 20, 18, 18);
                    }
                    if (this.collected[4]) {
                        drawClipped(graphics, 90, 2, this.giftImage, 32, 20, 14, 17);
                    }
                }
            } catch (Exception e6) {
            }
            graphics.setColor(255, 0, 0);
            graphics.drawString("L " + this.level, 2, 10, 0);
        }
    }

    /**
     * Restarts the current level after a 2-s pause. Clearing restartPending makes prepareLevel
     * keep the current grid instead of re-reading it.
     */
    public void delayStart() {
        this.dyingTimer = 0;
        try {
            Thread.sleep(2000L);
        } catch (Exception e) {
        }
        this.restartPending = false;
        enterLevel(this.level);
    }

    /**
     * Stores level+1, lives and playerMode, updating an existing record or creating the first one.
     * A save made on the win screen therefore resumes at the next level; finishing level 2 stores
     * 3. Always returns true.
     */
    public boolean saveGame() {
        int[] iArr = new int[3];
        IntRecordStore intRecordStore = new IntRecordStore();
        RecordStore rms = intRecordStore.openStore("valentine");
        if (intRecordStore.readScores(rms) != null) {
            int[] readScores = intRecordStore.readScores(rms);
            readScores[0] = this.level + 1;
            readScores[1] = this.lives;
            readScores[2] = playerMode;
            intRecordStore.writeScores(rms, readScores);
        } else {
            iArr[0] = this.level + 1;
            iArr[1] = this.lives;
            iArr[2] = playerMode;
            intRecordStore.saveScores(rms, iArr);
        }
        intRecordStore.closeStore(rms);
        rms = null;
        System.gc();
        return true;
    }

    /**
     * With a record, restores level, lives and character and goes straight into play. Without one,
     * it does the New game steps and opens character choice. Always returns 1.
     */
    public int loadGame() {
        IntRecordStore intRecordStore = new IntRecordStore();
        RecordStore rms = intRecordStore.openStore("valentine");
        if (intRecordStore.readScores(rms) != null) {
            int[] readScores = intRecordStore.readScores(rms);
            this.level = readScores[0];
            this.lives = readScores[1];
            playerMode = readScores[2];
            unloadLevel();
            System.gc();
            // Marks every earlier level's item as collected; a loaded level 4 sets indices 0 to 2.
            for (int i = 0; i < this.level - 1; i++) {
                this.collected[i] = true;
            }
            gameState = 4;
            enterLevel(this.level);
            // Setting introDone keeps the level-1 story from showing after a load.
            this.introDone = true;
        } else {
            this.menuIndex = 0;
            gameState = 13;
            clearTitleImage();
            unloadLevel();
            disposeActors();
            resetProgress();
        }
        intRecordStore.closeStore(rms);
        rms = null;
        return 1;
    }

    /**
     * Handles in-game keys forwarded from keyPressed and keyRepeated. Movement and jumps need
     * controlMode 0; # and * drive the tutorial panel; select saves after a win. Always returns
     * true.
     */
    public boolean handleKey(int keyCode) {
        boolean result = true;
        switch (keyCode) {
            case Canvas.UP:
            case Canvas.KEY_NUM2:
                // Jump keys ignore repeats while jumpHeld is set. frameCount is zeroed so
                // checkLanding can tell a finished jump, after more than 10 frames, from the
                // take-off.
                if (!this.jumpHeld) {
                    this.frameCount = 0;
                    if (this.controlMode == 0 && !this.inJump) {
                        startMove(this.actors[0].direction, 0, 0, false, false, false, 1);
                        this.jumpStarted = false;
                    }
                    this.jumpHeld = true;
                    break;
                }
                break;
            case Canvas.LEFT:
            case Canvas.KEY_NUM4:
                // A walk starts only when controls are free and no walk is in progress. Left
                // passes camera steps of 3 (tap) or 5 (held); from cameraX 60 one step gives 57,
                // so the world slides right and the player appears to move left.
                if (this.controlMode == 0 && this.moveStep == 0) {
                    startMove(-1, 3, 5, true, false, true, 0);
                    break;
                }
                break;
            case Canvas.RIGHT:
            case Canvas.KEY_NUM6:
                if (this.controlMode == 0 && this.moveStep == 0) {
                    // Mirror of the left walk: steps of -3 or -5 raise cameraX, so the world
                    // slides left.
                    startMove(1, -3, -5, false, true, true, 0);
                    break;
                }
                break;
            case keySelect:
                // Saves at most once per won level and only while lives remain.
                if (this.lives > 0 && !this.saveRequested && this.winning) {
                    saveGame();
                    this.saveRequested = true;
                    break;
                }
                break;
            case keyBack:
                if (this.winning) {
                    this.restartPending = true;
                    unloadLevel();
                    this.level++;
                    enterLevel(this.level);
                    break;
                } else {
                    gameState = 11;
                    this.hasSave = true;
                    this.menuIndex = 0;
                    break;
                }
            // While pages remain, # shows the next one. Once tutorialDone is set, or when no panel
            // is active, # closes the panel, frees its image and enables control.
            case Canvas.KEY_POUND:
                if (this.tutorialDone || !this.tutorialActive) {
                    this.doorOpen = true;
                    this.controlMode = 0;
                    this.objectsImage = null;
                    System.gc();
                    break;
                } else {
                    this.tutorialStep = (byte) (this.tutorialStep + 1);
                    break;
                }
            // * skips the rest of the panel at once, with the same effects as closing it with #.
            case Canvas.KEY_STAR:
                this.tutorialDone = true;
                this.doorOpen = true;
                this.controlMode = 0;
                this.objectsImage = null;
                System.gc();
                break;
            // Keys 1 and 3 start diagonal jumps (action 2) facing left or right, with the same
            // repeat guard as the straight jump.
            case Canvas.KEY_NUM1:
                if (!this.jumpHeld) {
                    this.frameCount = 0;
                    if (this.controlMode == 0 && !this.inJump) {
                        startMove(-1, 0, 0, false, false, false, 2);
                        this.jumpStarted = false;
                    }
                    this.jumpHeld = true;
                    break;
                }
                break;
            case Canvas.KEY_NUM3:
                if (!this.jumpHeld) {
                    this.frameCount = 0;
                    if (this.controlMode == 0 && !this.inJump) {
                        startMove(1, 0, 0, false, false, false, 2);
                        this.jumpStarted = false;
                    }
                    this.jumpHeld = true;
                    break;
                }
                break;
        }
        repaint();
        return result;
    }

    /**
     * Draws a four-line quote, 15 px apart from screenHeight/2-30, over the menu background, which
     * is loaded if absent: type 0 for the lose screen, 1 for the win screen. Always returns 0.
     */
    public int drawQuote(Graphics graphics, byte type) {
        if (this.backgroundImage == null) {
            this.backgroundImage = loadImage("/losewin.png");
        }
        graphics.drawImage(this.backgroundImage, 0, 0, 0);
        graphics.setColor(255, 0, 0);
        switch (type) {
            case 0:
                graphics.drawString("Love begins with a", screenWidth / 6, (screenHeight / 2) - 30, 0);
                graphics.drawString("smile, grows with a", screenWidth / 6, (screenHeight / 2) - 15, 0);
                graphics.drawString("kiss, and ends with", screenWidth / 6, screenHeight / 2, 0);
                graphics.drawString("a teardrop.", screenWidth / 6, (screenHeight / 2) + 15, 0);
                break;
            case 1:
                graphics.drawString("There is no challenge", screenWidth / 6, (screenHeight / 2) - 30, 0);
                graphics.drawString("that true love ", screenWidth / 6, (screenHeight / 2) - 15, 0);
                graphics.drawString("cannot conquer. ", screenWidth / 6, screenHeight / 2, 0);
                graphics.drawString("Congratulations!!! ", screenWidth / 6, (screenHeight / 2) + 15, 0);
                break;
        }
        drawButton(graphics, "Ok", screenWidth - 15, screenHeight - 20);
        return 0;
    }

    /**
     * Slides the panel in by counter bands: value 1 gives height 25, 2-3 give 30, 4-5 give 35, 6-7
     * give 40, 8-9 give 45, and 10 or more give the full 50 with text. A value of 0 or less draws
     * nothing. Always returns 1.
     */
    public int drawTutorial(Graphics graphics) {
        this.tutorialTimer++;
        this.tutorialHeight = 50;
        if (this.tutorialTimer > 0 && this.tutorialTimer < 2) {
            drawTutorialBar(this.tutorialHeight - 25, graphics);
        } else if (this.tutorialTimer < 2 || this.tutorialTimer >= 4) {
            if (this.tutorialTimer >= 4 && this.tutorialTimer < 6) {
                drawTutorialBar(this.tutorialHeight - 15, graphics);
            } else if (this.tutorialTimer >= 6 && this.tutorialTimer < 8) {
                drawTutorialBar(this.tutorialHeight - 10, graphics);
            } else if (this.tutorialTimer >= 8 && this.tutorialTimer < 10) {
                drawTutorialBar(this.tutorialHeight - 5, graphics);
            } else if (this.tutorialTimer >= 10) {
                drawTutorialBar(this.tutorialHeight, graphics);
                graphics.setColor(0, 0, 0);
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                this.tutorialY = 2;
                this.tutorialLineH = 15;
                // Text lines sit at panel top + 2, +17 and +32. Per level, the page that sets
                // tutorialDone is the last, so the following # closes the panel.
                switch (this.level) {
                    case 1:
                        switch (this.tutorialStep) {
                            case 1:
                                graphics.drawString(" Press 4 and 6 to move", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString(" left & right. Use 1,2 & 3 ", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString(" to jump left, up & right. ", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                break;
                            case 2:
                                graphics.drawString(" To jump high, over the", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString(" clouds, jump on the", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString(" mushroom or Donkey's", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                break;
                            case 3:
                                graphics.drawString(" back. Avoid going close  ", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString(" to the animals...they are  ", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString(" ferocious & will attack. ", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                break;
                            case 4:
                                graphics.drawString("Collect the Rose to open", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString("the door to the next level.", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialDone = true;
                                break;
                            case 5:
                                graphics.drawString("the door to the", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString("next level.", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialDone = true;
                                break;
                        }
                        break;
                    case 2:
                        switch (this.tutorialStep) {
                            case 1:
                                graphics.drawString("Love is in the air & Cupid's", 22, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString("around...Avoid his arrows,", 22, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString("if you're hit, you'll fall ", 22, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                break;
                            case 2:
                                graphics.drawString("in love with the first", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString("living thing you come", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString("across!! Collect the gift", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                break;
                            case 3:
                                graphics.drawString("to  open the door to the ", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString("next level.", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialDone = true;
                                break;
                            case 4:
                                graphics.drawString("the next level.", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialDone = true;
                                break;
                        }
                        break;
                    case 3:
                        switch (this.tutorialStep) {
                            case 1:
                                graphics.drawString(" This part of the forest is", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString(" home to a large number", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString(" of snakes. Stay away ", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                break;
                            case 2:
                                graphics.drawString("from them ! ! !.Collect the ", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString("heart  to open the ", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString("door to the next level", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialDone = true;
                                break;
                            case 3:
                                graphics.drawString("open the door to", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString("the next level.", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialDone = true;
                                break;
                        }
                        break;
                    case 4:
                        switch (this.tutorialStep) {
                            case 1:
                                graphics.drawString(" Satan' found out about", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString(" your secret  mission and ", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString(" will try & stop  you.", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                break;
                            case 2:
                                graphics.drawString("Beware!!! Collect the ", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString("Love Poem to open the ", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString("door to the  next level.", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialDone = true;
                                break;
                            case 3:
                                graphics.drawString("the door to the", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString("next level.", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialDone = true;
                                break;
                        }
                        break;
                    case 5:
                        switch (this.tutorialStep) {
                            case 1:
                                graphics.drawString("May the force of true", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString("love be with you. Just the", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString("last item for you to ", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                break;
                            case 2:
                                graphics.drawString("collect. Be careful......", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString("Collect the love potion", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString("to open the door to ", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                break;
                            case 3:
                                graphics.drawString("the next level..", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialDone = true;
                                break;
                        }
                        break;
                    case 6:
                        switch (this.tutorialStep) {
                            case 1:
                                graphics.drawString("You're almost there...", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString("Find your way to your", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString("Valentine. You're  ", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                break;
                            case 2:
                                graphics.drawString("running out of time . . .", 24, (screenHeight - this.tutorialHeight) + this.tutorialY, 0);
                                this.tutorialY += this.tutorialLineH;
                                graphics.drawString("HURRY ! ! !", 24, (screenHeight - this.tutorialHeight) + this.tutorialY + 3, 0);
                                this.tutorialDone = true;
                                break;
                        }
                        break;
                }
            }
        } else {
            drawTutorialBar(this.tutorialHeight - 20, graphics);
        }
        return 1;
    }

    /**
     * Draws a pink panel barH tall at the bottom, plus two tabs above it labelled "*:Skip" and
     * "#:Next" and white outlines. Always returns 1.
     */
    public int drawTutorialBar(int barH, Graphics graphics) {
        graphics.setColor(255, 155, 200);
        graphics.fillRect(0, screenHeight - barH, screenWidth, barH);
        graphics.setColor(255, 0, 0);
        graphics.setColor(255, 155, 200);
        graphics.fillRect(1, (screenHeight - barH) - 21, 38, 21);
        graphics.fillRect(screenWidth - 35, (screenHeight - barH) - 21, 40, 21);
        graphics.setColor(255, 255, 255);
        graphics.drawRect(0, (screenHeight - barH) - 21, 38, 21);
        graphics.drawRect(screenWidth - 36, (screenHeight - barH) - 21, 40, 21);
        graphics.setColor(0, 0, 0);
        graphics.drawString("*:Skip", 3, (screenHeight - barH) - 20, 0);
        graphics.drawString("#:Next", screenWidth - 35, (screenHeight - barH) - 20, 0);
        graphics.setColor(255, 255, 255);
        graphics.drawRect(0, screenHeight - barH, screenWidth, barH);
        try {
            // objectsImage is dropped when the panel is dismissed; the try block absorbs a failed
            // draw in that case.
            graphics.drawImage(this.objectsImage, 2, (screenHeight - barH) + 5, Graphics.TOP | Graphics.LEFT);
        } catch (Exception e) {
        }
        return 1;
    }

    /**
     * Sets up a walk or jump from a key press, unless the player is airborne, in which case it
     * returns true and changes nothing. It sets facing and blocking flags, and for walks clears
     * onGround so that the landing tests must re-establish ground on the next frame.
     */
    public boolean startMove(int direction, int push, int heldPush, boolean left, boolean right, boolean pushCamera, int action) {
        boolean result = false;
        if (this.inJump) {
            result = true;
        } else {
            this.actors[0].direction = direction;
            try {
                this.pushLeft = left;
                this.pushRight = right;
                if (pushCamera) {
                    this.onGround = false;
                    if (!this.pushing) {
                        // A new walk keeps the step chosen at its start, the larger one if the key
                        // was already repeating. A walk already in progress is not restarted.
                        this.pendingDir = this.keyHeld ? heldPush : push;
                        this.pendingSteps = 0;
                        this.pushing = true;
                    }
                }
                // Walks pass action 0, so starting a walk also clears any jump mode.
                this.jumpMode = action;
            } catch (Exception e) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Marks the key as held and forwards only horizontal repeats, so holding a direction keeps
     * walking while held jump keys stay guarded by jumpHeld.
     */
    public void keyRepeated(int keyCode) {
        this.keyHeld = true;
        switch (keyCode) {
            case Canvas.LEFT:
            case Canvas.RIGHT:
            case Canvas.KEY_NUM4:
            case Canvas.KEY_NUM6:
                handleKey(keyCode);
                return;
            default:
                return;
        }
    }

    /**
     * Any release clears keyHeld, so a walk stops at its next step check.
     */
    public void keyReleased(int keyCode) {
        this.keyHeld = false;
    }

    /**
     * Moves the camera by subtracting (x, y), while also advancing the walk animation when
     * pushing. A tap walk runs moveStep 1, 2, 3 with a camera shift each frame and stops on the
     * fourth, which still shifts: 4 × 3 = 12 px. Always returns false.
     */
    public boolean updateCamera(int x, int y) {
        boolean result = false;
        // The blocking test reads pendingDir, not x, so it also applies when startFall calls this
        // with (0,-10). A blocked walk is stopped and the frame reset, but the shift is still
        // applied.
        if (!((this.pendingDir > 0 && this.pushRight) || (this.pendingDir < 0 && this.pushLeft))) {
            if (this.pushing) {
                if (this.moveStep >= 3) {
                    if (!this.keyHeld) {
                        this.pushing = false;
                        this.moveStep = 0;
                        this.actors[0].frameIndex = 0;
                    } else {
                        setFrame(this.actors[0].frameIndex + 1, this.actors, 0);
                    }
                } else {
                    this.moveStep++;
                    setFrame(this.actors[0].frameIndex + 1, this.actors, 0);
                }
                this.onGround = false;
                setCamera(this.cameraX - x, this.cameraY - y);
            } else {
                setCamera(this.cameraX - x, this.cameraY - y);
            }
            return result;
        }
        this.pushing = false;
        this.moveStep = 0;
        this.actors[0].frameIndex = 0;
        setCamera(this.cameraX - x, this.cameraY - y);
        return result;
    }

    public final boolean setCamera(int x, int y) {
        boolean result = false;
        this.cameraX = x;
        this.cameraY = y;
        return result;
    }

    /**
     * Runs the landing, side and jump tests without short-circuiting, so each test's side effects
     * happen even when an earlier test already succeeded.
     */
    public boolean checkCollisions(int x, int y, char t) {
        boolean result = false;
        if (checkLanding(x, y, t)) {
            result = true;
        }
        if (checkSideHit(x, y, t)) {
            result = true;
        }
        if (checkJumpHit(x, y, t)) {
            result = true;
        }
        return result;
    }

    /**
     * Checks the player's leading edge by facing. Facing left tests posX and, on a wall, sets
     * pushRight, which blocks positive pendingDir, with a +6 shove. Facing right tests posX+10,
     * sets pushLeft and shoves -6.
     */
    public boolean checkSideHit(int tx, int ty, char tile) {
        boolean result = false;
        switch (this.actors[0].direction) {
            case -1:
                result = checkHit(tile, true, false, 6, 0, tx, ty);
                break;
            case 1:
                result = checkHit(tile, false, true, -6, 10, tx, ty);
                break;
        }
        return result;
    }

    /**
     * Reports whether the player's edge at posX+amt lies within [tx, tx+tileWidth] and the player
     * vertically overlaps the tile, reacting by tile type. For example, with tx 100 and amt 10,
     * posX 90 to 110 qualifies horizontally.
     */
    public boolean checkHit(char tile, boolean right, boolean left, int dir, int amt, int tx, int ty) {
        boolean result = false;
        if (this.actors[0].posX + amt >= tx && this.actors[0].posX + amt <= tx + this.tileWidth
                && (this.actors[0].posY >= ty && this.actors[0].posY <= ty + this.tileHeight
                || this.actors[0].posY <= ty && this.actors[0].posY + this.actors[0].frameHeight > ty)) {
            // Enemy tiles 1 to 3 only report the hit, leaving the caller to react. Walls push back
            // and set the block flags; the door is a wall until the item is held; 'P' grants the
            // item; 'V' wins. Any other character also returns true.
            switch (tile) {
                case '1':
                case '2':
                case '3':
                    result = true;
                    break;
                case 'A':
                case 'Q':
                case 'R':
                case 'S':
                case 'T':
                case 'W':
                    this.pushRight = right;
                    this.pushLeft = left;
                    if (this.inJump) {
                        this.skipPush = true;
                    }
                    this.onGround = false;
                    this.pushPower = dir;
                    result = true;
                    break;
                case 'D':
                    if (this.hasPotion) {
                        System.gc();
                        this.winning = true;
                    } else {
                        this.pushRight = right;
                        this.pushLeft = left;
                        if (this.inJump) {
                            this.skipPush = true;
                        }
                        this.onGround = false;
                        this.pushPower = dir;
                    }
                    result = true;
                    break;
                case 'P':
                    this.hasPotion = true;
                    result = true;
                    break;
                case 'V':
                    this.winning = true;
                    result = true;
                    break;
                default:
                    result = true;
                    break;
            }
        }
        return result;
    }

    /**
     * Reports a landing when the player stands within half a tile of tx and exactly on the tile
     * top. Ground tiles set onGround and clear inJump here, which is the only place in this code
     * where ground is re-established.
     */
    public boolean checkLanding(int tx, int ty, char tile) {
        boolean result = false;
        // Enemy tiles 1, 4 and 9 use a full tile width around tx+10. With tileWidth 20 and tx 100,
        // a normal tile accepts posX in (90,110], while '1' accepts (100-10+10... ) that is
        // (100,140]… no, (110-20, 110+20] = (90,130].
        int strokeWidth = this.tileWidth / 2;
        switch (tile) {
            case '1':
            case '4':
            case '9':
                strokeWidth = this.tileWidth;
                tx += 10;
                break;
        }
        // Feet must equal the tile top exactly (posY+frameHeight == ty), so a vertical step that
        // jumps past the top does not count as a landing.
        if (!(this.actors[0].posX <= tx - strokeWidth || this.actors[0].posX > tx + strokeWidth || this.actors[0].posY + this.actors[0].frameHeight != ty)) {
            switch (tile) {
                case '1':
                case '2':
                    result = true;
                    break;
                case '3':
                    result = true;
                    break;
                case 'A':
                case 'L':
                case 'M':
                case 'N':
                case 'Q':
                case 'R':
                case 'S':
                case 'T':
                case 'W':
                    this.inJump = false;
                    this.onGround = true;
                    // A held jump is finished only after more than 10 frames, which keeps the
                    // take-off frame, still on the ground, from cancelling it.
                    if (this.jumpHeld && this.frameCount > 10) {
                        this.jumpHeld = false;
                        setFrame(0, this.actors, 0);
                        this.frameCount = 0;
                        repaint();
                    }
                    result = true;
                    break;
                case 'P':
                    this.hasPotion = true;
                    result = true;
                    break;
                default:
                    result = true;
                    break;
            }
        }
        return result;
    }

    /**
     * Prepares a level, places the camera, loads the target's walk image on level 6 and the panel
     * image if absent. Always returns true; tutorialActive makes the level's text panel open.
     */
    public boolean enterLevel(int lvl) {
        this.loaded = true;
        this.tutorialActive = true;
        prepareLevel(lvl);
        setStartPosition(lvl);
        if (this.level == 6) {
            if (playerMode == 0) {
                this.walkImage = loadImage("/boyWalkLeft.png");
            } else {
                this.walkImage = loadImage("/girlWalkLeft.png");
            }
        }
        if (this.objectsImage == null) {
            this.objectsImage = loadImage("/objects.png");
        }
        return true;
    }

    /**
     * Re-reads the grid only while restartPending is set, then ensures the actors exist and sets
     * 20×20 tiles. onGround starts false, so the player falls on the first frame until a landing
     * test succeeds.
     */
    public boolean prepareLevel(int lvl) {
        this.dying = false;
        if (this.restartPending) {
            try {
                loadLevel(lvl);
            } catch (Exception e) {
            }
        }
        boolean initActors = initActors(lvl);
        this.onGround = false;
        // setTileMetrics keeps only the tile size and the map size; the view size arguments are
        // not stored.
        setTileMetrics(20, 20, this.mapCols, this.mapRows, screenWidth + 40, screenHeight + 20);
        return initActors;
    }

    /**
     * Reads the level file a character at a time, skips to the header that starts with "Level n",
     * then reads "col=" and "row=" lines followed by that many grid rows, and copies them into
     * tileMap. Always returns 1.
     */
    public int loadLevel(int lvl) {
        String levelCode = "Level " + lvl;
        String[] rows = null;
        try {
            InputStream inputStream = getClass().getResourceAsStream("/levelData.udi");
            if (inputStream == null) {
                throw new Exception("File Does Not Exist");
            }
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            StringBuffer stringBuffer = new StringBuffer();
            int rowsLeft = 0;
            int rowIndex = 0;
            boolean inLevel = false;
            int read;
            while ((read = inputStreamReader.read()) > -1) {
                stringBuffer.append((char) read);
                // a line is complete only at a carriage return
                if (read != 13 || read == 10) {
                    continue;
                }
                // Each line is trimmed, which also removes the line feed carried over from a CR LF
                // ending; leading or trailing spaces in a grid row are lost with it.
                String line = stringBuffer.toString().trim();
                stringBuffer = new StringBuffer();
                // skip everything before the header of the requested level
                if (!line.startsWith(levelCode) && !inLevel) {
                    continue;
                }
                inLevel = true;
                // "col" must come before "row". Until "row" sets the count, rowsLeft is 0 or
                // negative, so the header and col lines are not stored; a col line after the row
                // line would be stored as a grid row.
                if (line.startsWith("col")) {
                    this.mapCols = Integer.parseInt(line.substring(line.indexOf("=") + 1));
                } else if (line.startsWith("row")) {
                    rowsLeft = Integer.parseInt(line.substring(line.indexOf("=") + 1));
                    this.mapRows = rowsLeft;
                    rows = new String[rowsLeft];
                    continue;
                }
                if (rowsLeft > 0) {
                    rows[rowIndex] = line;
                    rowIndex++;
                }
                // For example, "row=12" followed by 12 grid lines counts 12 down to 0, and the
                // read stops after the last row.
                if (--rowsLeft == 0) {
                    break;
                }
            }
            if (inputStreamReader != null) {
                inputStreamReader.close();
            }
        } catch (Exception e) {
        }
        System.gc();
        // Copies each row into the grid. A short or missing row raises an exception that ends the
        // copy, leaving the remaining cells '\0', which matches no tile case. If the file was not
        // read, the old sizes are used with no rows.
        this.tileMap = new char[this.mapRows][this.mapCols];
        try {
            for (int i2 = 0; i2 < this.mapRows; i2++) {
                for (int i3 = 0; i3 < this.mapCols; i3++) {
                    this.tileMap[i2][i3] = rows[i2].charAt(i3);
                }
            }
        } catch (Exception e2) {
        }
        return 1;
    }

    /**
     * Draws every visible cell and runs that cell's collision tests in the same pass, so drawing
     * order and game reactions are tied together. Always returns false; an exception ends the rest
     * of the pass for this frame.
     */
    public boolean drawTiles(Graphics graphics) {
        boolean result = false;
        try {
            for (int i = this.startRow; i < this.endRow; i++) {
                this.rowCounter++;
                this.colCounter = 0;
                for (int i2 = this.startCol; i2 < this.endCol; i2++) {
                    this.colCounter++;
                    // For example, with cameraX 60 and tileWidth 20, column 5 lands at screen x
                    // 5*20-60 = 40.
                    this.tileX = (i2 * this.tileWidth) - this.cameraX;
                    this.tileY = (i * this.tileHeight) - this.cameraY;
                    if (i >= 0 && i2 >= 0) {
                        switch (this.tileMap[i][i2]) {
                            case '1':
                                try {
                                    // Donkey: the idle pose is drawn until an alert, then two more
                                    // poses, and the cycle returns to idle.
                                    switch (this.donkeyFrame) {
                                        case 0:
                                            drawClipped(graphics, this.tileX, this.tileY - 5, this.assLeftImage, 74, 0, 32, 25);
                                            if (this.donkeyAlert) {
                                                this.donkeyFrame = 1;
                                            }
                                            break;
                                        case 1:
                                            drawClipped(graphics, this.tileX, this.tileY - 5, this.assLeftImage, 36, 0, 38, 25);
                                            this.donkeyFrame = 2;
                                            break;
                                        case 2:
                                            this.donkeyFrame = 0;
                                            drawClipped(graphics, this.tileX, this.tileY - 5, this.assLeftImage, 0, 0, 36, 25);
                                            this.donkeyAlert = false;
                                            break;
                                    }
                                    // Landing on the donkey arms a 100-px jump straight up;
                                    // otherwise a bump from the side starts knockback.
                                    if (checkLanding(this.tileX, this.tileY, this.tileMap[i][i2])) {
                                        this.highJump = true;
                                        this.donkeyAlert = true;
                                        this.jumpMode = 1;
                                    } else if (checkHit(this.tileMap[i][i2], true, true, 0, 13 * this.actors[0].direction, this.tileX, this.tileY)) {
                                        this.donkeyAlert = true;
                                        this.knockback = true;
                                        this.actors[0].hit = true;
                                    }
                                    // An enamoured player triggers the donkey message when the
                                    // donkey is up to 50 px to the right or up to 30 px to the
                                    // left.
                                    if (this.actors[0].inLove && ((this.tileX - this.actors[0].posX < 50 && this.tileX - this.actors[0].posX > 0) || (this.actors[0].posX - this.tileX < 30 && this.actors[0].posX - this.tileX > 0))) {
                                        this.messageType = 1;
                                    }
                                    break;
                                } catch (Exception e) {
                                    break;
                                }
                            case '2':
                                // Frog cells are only recorded here, 10 px lower than the cell
                                // top; drawGameFrame draws and animates the frog.
                                this.hasHazard = true;
                                this.hazardX = this.tileX;
                                this.hazardY = this.tileY + 10;
                                if (this.actors[0].inLove && ((this.tileX - this.actors[0].posX < 50 && this.tileX - this.actors[0].posX > 0) || (this.actors[0].posX - this.tileX < 30 && this.actors[0].posX - this.tileX > 0))) {
                                    this.messageType = 2;
                                }
                                break;
                            case '3':
                                try {
                                    // Snake cycle: when not near it alternates 0 and 1. When near,
                                    // 0 goes to 2 and then runs 3 to 10 and back to 0, showing the
                                    // 40-px-wide strike for frames 2 to 4.
                                    switch (this.snakeFrame) {
                                        case 0:
                                            if (this.actors[0].posX < this.tileX) {
                                                drawClipped(graphics, this.tileX, this.tileY, this.snakeImages[0], 0, 0, 24, 23);
                                            } else {
                                                drawClipped(graphics, this.tileX, this.tileY, this.snakeImages[1], 71, 0, 24, 23);
                                            }
                                            this.snakeFrame = this.snakeNear ? 2 : 1;
                                            break;
                                        case 1:
                                            if (this.actors[0].posX < this.tileX) {
                                                drawClipped(graphics, this.tileX, this.tileY, this.snakeImages[0], 24, 0, 31, 23);
                                            } else {
                                                drawClipped(graphics, this.tileX, this.tileY, this.snakeImages[1], 40, 0, 31, 23);
                                            }
                                            this.snakeFrame = 0;
                                            break;
                                        case 2:
                                            if (this.actors[0].posX < this.tileX) {
                                                drawClipped(graphics, this.tileX, this.tileY, this.snakeImages[0], 55, 0, 40, 23);
                                            } else {
                                                drawClipped(graphics, this.tileX, this.tileY, this.snakeImages[1], 0, 0, 40, 23);
                                            }
                                            this.snakeFrame = 3;
                                            // The strike frame shifts this cell's x 10 px left, so
                                            // the side test below reaches further for that frame.
                                            this.tileX -= 10;
                                            break;
                                        case 3:
                                            if (this.actors[0].posX < this.tileX) {
                                                drawClipped(graphics, this.tileX, this.tileY, this.snakeImages[0], 55, 0, 40, 23);
                                            } else {
                                                drawClipped(graphics, this.tileX, this.tileY, this.snakeImages[1], 0, 0, 40, 23);
                                            }
                                            this.snakeFrame = 4;
                                            break;
                                        case 4:
                                            if (this.actors[0].posX < this.tileX) {
                                                drawClipped(graphics, this.tileX, this.tileY, this.snakeImages[0], 55, 0, 40, 23);
                                            } else {
                                                drawClipped(graphics, this.tileX, this.tileY, this.snakeImages[1], 0, 0, 40, 23);
                                            }
                                            this.snakeFrame = 5;
                                            break;
                                        case 5:
                                            if (this.actors[0].posX < this.tileX) {
                                                drawClipped(graphics, this.tileX, this.tileY, this.snakeImages[0], 0, 0, 24, 23);
                                            } else {
                                                drawClipped(graphics, this.tileX, this.tileY, this.snakeImages[1], 71, 0, 24, 23);
                                            }
                                            this.snakeFrame = 6;
                                            break;
                                        case 6:
                                            if (this.actors[0].posX < this.tileX) {
                                                drawClipped(graphics, this.tileX, this.tileY, this.snakeImages[0], 0, 0, 24, 23);
                                            } else {
                                                drawClipped(graphics, this.tileX, this.tileY, this.snakeImages[1], 71, 0, 24, 23);
                                            }
                                            this.snakeFrame = 7;
                                            break;
                                        case 7:
                                            if (this.actors[0].posX < this.tileX) {
                                                drawClipped(graphics, this.tileX, this.tileY, this.snakeImages[0], 0, 0, 24, 23);
                                            } else {
                                                drawClipped(graphics, this.tileX, this.tileY, this.snakeImages[1], 71, 0, 24, 23);
                                            }
                                            this.snakeFrame = 8;
                                            break;
                                        case 8:
                                            if (this.actors[0].posX < this.tileX) {
                                                drawClipped(graphics, this.tileX, this.tileY, this.snakeImages[0], 0, 0, 24, 23);
                                            } else {
                                                drawClipped(graphics, this.tileX, this.tileY, this.snakeImages[1], 71, 0, 24, 23);
                                            }
                                            this.snakeFrame = 9;
                                            break;
                                        case 9:
                                            if (this.actors[0].posX < this.tileX) {
                                                drawClipped(graphics, this.tileX, this.tileY, this.snakeImages[0], 0, 0, 24, 23);
                                            } else {
                                                drawClipped(graphics, this.tileX, this.tileY, this.snakeImages[1], 71, 0, 24, 23);
                                            }
                                            this.snakeFrame = 10;
                                            break;
                                        case 10:
                                            this.snakeFrame = 0;
                                            break;
                                    }
                                    // The snake counts as near when the player is 1 to 29 px away
                                    // horizontally on either side.
                                    if (this.tileX - this.actors[0].posX >= 30 || this.tileX - this.actors[0].posX <= 0) {
                                        if (this.actors[0].posX - this.tileX < 30 && this.actors[0].posX - this.tileX > 0) {
                                            this.snakeNear = true;
                                        } else {
                                            this.snakeNear = false;
                                        }
                                    } else {
                                        this.snakeNear = true;
                                    }
                                } catch (Exception e2) {
                                }
                                if (checkSideHit(this.tileX, this.tileY, this.tileMap[i][i2])) {
                                    this.donkeyAlert = true;
                                    this.knockback = true;
                                    this.snakeNear = true;
                                    this.actors[0].hit = true;
                                }
                                break;
                            case '4':
                            case '9':
                                try {
                                    // Devil cycle: frames 0 to 10 show the idle pose and 11 to 18
                                    // the second pose. At 19 it may throw and the counter returns
                                    // to 0.
                                    switch (this.devilFrame) {
                                        case 0:
                                        case 1:
                                        case 2:
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                        case 10:
                                            if (this.actors[0].posX < this.tileX) {
                                                drawClipped(graphics, this.tileX, this.tileY - 11, this.devilImage, 0, 7, 28, 31);
                                            } else {
                                                drawClipped(graphics, this.tileX, this.tileY - 8, this.devilRightImage, 55, 7, 28, 28);
                                            }
                                            this.devilFrame++;
                                            break;
                                        case 11:
                                        case 12:
                                        case 13:
                                        case 14:
                                        case 15:
                                        case 16:
                                        case 17:
                                        case 18:
                                            if (this.actors[0].posX < this.tileX) {
                                                drawClipped(graphics, this.tileX, this.tileY - 10, this.devilImage, 28, 8, 26, 30);
                                            } else {
                                                drawClipped(graphics, this.tileX, this.tileY - 10, this.devilRightImage, 28, 8, 27, 30);
                                            }
                                            this.devilFrame++;
                                            break;
                                        case 19:
                                        case 20:
                                        case 21:
                                            // The devil throws only while the shot is hidden and
                                            // the player is within 60 px on that side.
                                            if (this.actors[0].posX < this.tileX && this.actors[2].hidden) {
                                                drawClipped(graphics, this.tileX, this.tileY - 18, this.devilImage, 55, 0, 28, 38);
                                                if (this.tileX - this.actors[0].posX < 60 && this.actors[2].hidden) {
                                                    this.actors[2].hidden = false;
                                                    // If the player is no more than 20 px below the
                                                    // devil row, the shot flies flat (±3, 0); otherwise
                                                    // it drops steeply (±1, 10).
                                                    if (this.actors[0].posY - this.tileY <= 20) {
                                                        this.actors[2].setVelocity(-3, 0);
                                                    } else {
                                                        this.actors[2].setVelocity(-1, 10);
                                                    }
                                                    this.actors[2].setPosition(this.tileX, this.tileY);
                                                }
                                            } else if (this.actors[0].posX > this.tileX && this.actors[2].hidden) {
                                                drawClipped(graphics, this.tileX, this.tileY - 18, this.devilRightImage, 0, 0, 28, 38);
                                                if (this.actors[0].posX - this.tileX < 60 && this.actors[2].hidden) {
                                                    this.actors[2].hidden = false;
                                                    if (this.actors[0].posY - this.tileY <= 20) {
                                                        this.actors[2].setVelocity(3, 0);
                                                    } else {
                                                        this.actors[2].setVelocity(1, 10);
                                                    }
                                                    this.actors[2].setPosition(this.tileX + 10, this.tileY);
                                                }
                                            } else if (this.actors[0].posX < this.tileX) {
                                                drawClipped(graphics, this.tileX, this.tileY - 11, this.devilImage, 0, 7, 28, 31);
                                            } else {
                                                drawClipped(graphics, this.tileX, this.tileY - 11, this.devilRightImage, 55, 7, 28, 31);
                                            }
                                            this.devilFrame = 0;
                                            break;
                                    }
                                    // Touching the devil from the side or landing on it both start
                                    // knockback.
                                    if (checkHit(this.tileMap[i][i2], true, true, 0, 13 * this.actors[0].direction, this.tileX, this.tileY)) {
                                        this.donkeyAlert = true;
                                        this.knockback = true;
                                        this.actors[0].hit = true;
                                    }
                                    if (checkLanding(this.tileX, this.tileY, this.tileMap[i][i2])) {
                                        this.highJump = true;
                                        this.donkeyAlert = true;
                                        this.knockback = true;
                                        this.actors[0].hit = true;
                                    }
                                    break;
                                } catch (Exception e3) {
                                    break;
                                }
                            case '7':
                                try {
                                    // Bouncing gift: frames 0 to 20 draw it 2 px lower, and 21 to
                                    // 28 draw the squashed pose 5 px lower.
                                    switch (this.giftTimer) {
                                        case 0:
                                        case 1:
                                        case 2:
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 11:
                                        case 12:
                                        case 13:
                                        case 14:
                                        case 15:
                                        case 16:
                                        case 17:
                                        case 18:
                                        case 19:
                                        case 20:
                                            drawClipped(graphics, this.tileX, this.tileY, this.giftImage, 16, 39, 20, 19);
                                            this.giftTimer++;
                                            this.tileY += 2;
                                            break;
                                        case 21:
                                        case 22:
                                        case 23:
                                        case 24:
                                        case 25:
                                        case 26:
                                        case 27:
                                        case 28:
                                            drawClipped(graphics, this.tileX, this.tileY, this.giftImage, 36, 39, 20, 17);
                                            this.giftTimer++;
                                            this.giftFrame = false;
                                            this.tileY += 5;
                                            // The landing test undoes the 5-px shift; landing on
                                            // the squashed gift arms a 100-px jump.
                                            if (checkLanding(this.tileX, this.tileY - 5, this.tileMap[i][i2])) {
                                                this.highJump = true;
                                                this.giftFrame = true;
                                                this.jumpMode = 1;
                                            }
                                            break;
                                        case 29:
                                            this.giftTimer = 0;
                                            drawClipped(graphics, this.tileX, this.tileY, this.giftImage, 16, 39, 20, 19);
                                            this.giftTimer++;
                                            this.tileY += 2;
                                            break;
                                    }
                                } catch (Exception e4) {
                                    break;
                                }
                                break;
                            // Plain scenery cells draw one 20×20 sheet piece and then run all
                            // collision tests.
                            case 'A':
                                drawClipped(graphics, this.tileX, this.tileY, this.tileset, 20, 20, 20, 20);
                                checkCollisions(this.tileX, this.tileY, this.tileMap[i][i2]);
                                break;
                            // The door is a flat orange square; checkHit makes it a wall until the
                            // level item is held.
                            case 'D':
                                graphics.setColor(255, 125, 100);
                                graphics.fillRect(this.tileX, this.tileY, 20, 20);
                                checkCollisions(this.tileX, this.tileY, this.tileMap[i][i2]);
                                break;
                            case 'L':
                                drawClipped(graphics, this.tileX, this.tileY, this.cloudImage, 0, 0, 20, 20);
                                checkCollisions(this.tileX, this.tileY, this.tileMap[i][i2]);
                                break;
                            case 'M':
                                drawClipped(graphics, this.tileX, this.tileY, this.cloudImage, 20, 0, 20, 20);
                                checkCollisions(this.tileX, this.tileY, this.tileMap[i][i2]);
                                break;
                            case 'N':
                                drawClipped(graphics, this.tileX, this.tileY, this.cloudImage, 40, 0, 20, 20);
                                checkCollisions(this.tileX, this.tileY, this.tileMap[i][i2]);
                                break;
                            case 'P':
                                // Each level draws its own item picture from the gift sheet.
                                switch (this.level) {
                                    case 1:
                                        drawClipped(graphics, this.tileX, this.tileY, this.giftImage, 46, 20, 12, 18);
                                        break;
                                    case 2:
                                        drawClipped(graphics, this.tileX, this.tileY, this.giftImage, 18, 20, 14, 15);
                                        break;
                                    case 3:
                                        drawClipped(graphics, this.tileX, this.tileY, this.giftImage, 0, 39, 16, 13);
                                        break;
                                    case 4:
                                        drawClipped(graphics, this.tileX, this.tileY, this.giftImage, 0, 20, 18, 18);
                                        break;
                                    case 5:
                                        drawClipped(graphics, this.tileX, this.tileY, this.giftImage, 32, 20, 14, 17);
                                        break;
                                    case 6:
                                        drawClipped(graphics, this.tileX, this.tileY, this.giftImage, 18, 20, 14, 15);
                                        break;
                                }
                                // Touching the item removes it from the grid and marks it
                                // collected; checkCollisions has already set hasPotion.
                                if (checkCollisions(this.tileX, this.tileY, this.tileMap[i][i2])) {
                                    this.tileMap[i][i2] = '.';
                                    this.collected[this.level - 1] = true;
                                }
                                break;
                            case 'Q':
                                drawClipped(graphics, this.tileX, this.tileY, this.tileset, 0, 0, 20, 20);
                                checkCollisions(this.tileX, this.tileY, this.tileMap[i][i2]);
                                break;
                            case 'R':
                                drawClipped(graphics, this.tileX, this.tileY, this.tileset, 20, 0, 20, 20);
                                checkCollisions(this.tileX, this.tileY, this.tileMap[i][i2]);
                                break;
                            case 'S':
                                drawClipped(graphics, this.tileX, this.tileY, this.tileset, 80, 0, 20, 20);
                                checkCollisions(this.tileX, this.tileY, this.tileMap[i][i2]);
                                break;
                            case 'T':
                                drawClipped(graphics, this.tileX, this.tileY, this.tileset, 40, 0, 20, 20);
                                checkCollisions(this.tileX, this.tileY, this.tileMap[i][i2]);
                                break;
                            case 'U':
                                try {
                                    // Cupid cycle: frames 0 to 21 draw idle poses and reset at 22.
                                    // After a shot, frames 30 to 36 show the shooting pose, and 37
                                    // resets the counter.
                                    switch (this.cupidFrame) {
                                        case 0:
                                        case 1:
                                        case 2:
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                            drawClipped(graphics, this.tileX, this.tileY, this.cupidImage, 0, 0, 35, 43);
                                            this.cupidFrame++;
                                            break;
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 11:
                                        case 12:
                                        case 13:
                                        case 14:
                                        case 15:
                                        case 16:
                                            drawClipped(graphics, this.tileX, this.tileY, this.cupidImage, 69, 10, 37, 33);
                                            this.cupidFrame++;
                                            break;
                                        case 17:
                                        case 18:
                                        case 19:
                                        case 20:
                                        case 21:
                                        case 22:
                                            drawClipped(graphics, this.tileX, this.tileY, this.cupidImage, 34, 10, 36, 33);
                                            this.cupidFrame++;
                                            if (this.cupidFrame == 22) {
                                                this.cupidFrame = 0;
                                            }
                                            break;
                                        case 30:
                                        case 31:
                                        case 32:
                                        case 33:
                                        case 34:
                                        case 35:
                                        case 36:
                                            drawClipped(graphics, this.tileX, this.tileY, this.cupidImage, 0, 42, 35, 28);
                                            this.cupidFrame++;
                                            break;
                                        case 37:
                                            this.cupidFrame = 0;
                                            break;
                                    }
                                    // An arrow is shot when the player is within 60 px on either
                                    // side, no arrow is flying and cupid is idle (frame below 22).
                                    // It falls straight down (0, 5) from 20 px right of and below
                                    // cupid's cell.
                                    if (this.actors[0].posX >= this.tileX || !this.actors[1].hidden) {
                                        if (this.actors[0].posX > this.tileX && this.actors[1].hidden && this.actors[0].posX - this.tileX < 60 && this.actors[1].hidden && this.cupidFrame < 22) {
                                            this.actors[1].hidden = false;
                                            drawClipped(graphics, this.tileX, this.tileY, this.cupidImage, 0, 42, 35, 28);
                                            this.cupidFrame = 30;
                                            if (this.actors[0].posY - this.tileY <= 20) {
                                                this.actors[1].setVelocity(0, 5);
                                            } else {
                                                this.actors[1].setVelocity(0, 5);
                                            }
                                            this.actors[1].setPosition(this.tileX + 20, this.tileY + 20);
                                        }
                                    } else if (this.tileX - this.actors[0].posX < 60 && this.actors[1].hidden && this.cupidFrame < 22) {
                                        this.actors[1].hidden = false;
                                        drawClipped(graphics, this.tileX, this.tileY, this.cupidImage, 0, 42, 35, 28);
                                        this.cupidFrame = 30;
                                        if (this.actors[0].posY - this.tileY <= 20) {
                                            this.actors[1].setVelocity(0, 5);
                                        } else {
                                            this.actors[1].setVelocity(0, 5);
                                        }
                                        this.actors[1].setPosition(this.tileX + 20, this.tileY + 20);
                                    }
                                    break;
                                } catch (Exception e5) {
                                    break;
                                }
                            case 'V':
                                // The level-6 target is drawn from the walk sheet chosen by
                                // playerMode; touching it wins through checkHit 'V'.
                                if (playerMode == 0) {
                                    drawClipped(graphics, this.tileX, this.tileY - 10, this.walkImage, 17, 0, 13, 31);
                                } else {
                                    drawClipped(graphics, this.tileX, this.tileY - 10, this.walkImage, 17, 0, 13, 31);
                                }
                                checkCollisions(this.tileX, this.tileY, this.tileMap[i][i2]);
                                break;
                            case 'W':
                                try {
                                    graphics.drawImage(this.groundImage, this.tileX, this.tileY, 0);
                                } catch (Exception e6) {
                                }
                                checkCollisions(this.tileX, this.tileY, this.tileMap[i][i2]);
                                break;
                            case 'Z':
                                try {
                                    drawClipped(graphics, this.tileX, this.tileY, this.giftImage, 0, 0, 58, 20);
                                    break;
                                } catch (Exception e7) {
                                    break;
                                }
                            default:
                        }
                    }
                }
            }
        } catch (Exception e8) {
        }
        // The counters are reset so the next pass starts from zero.
        this.colCounter = 0;
        this.rowCounter = 0;
        return result;
    }

    /**
     * Computes the visible range with a 2-cell margin and clamps it to the map. For example,
     * cameraX 60 and screen width 176 give startCol 60/20-2 = 1 and endCol (60+176)/20+2 = 13.
     * Always returns false.
     */
    public boolean computeTileRange() {
        boolean result = false;
        this.startCol = (this.cameraX / this.tileWidth) - 2;
        this.startRow = (this.cameraY / this.tileHeight) - 2;
        this.endCol = ((Math.abs(this.cameraX) + screenWidth) / this.tileWidth) + 2;
        this.endRow = ((Math.abs(this.cameraY) + screenHeight) / this.tileHeight) + 2;
        if (this.endCol > this.tilesAcross) {
            this.endCol = this.tilesAcross;
        }
        if (this.endRow > this.tilesDown) {
            this.endRow = this.tilesDown;
        }
        if (this.startCol < 0) {
            this.startCol = 0;
        }
        if (this.startRow < 0) {
            this.startRow = 0;
        }
        return result;
    }

    /**
     * Stores only the tile size and map size; the view size parameters are ignored. Always returns
     * false.
     */
    public boolean setTileMetrics(int tWidth, int tHeight, int tileCols, int tileRows, int viewWidth, int viewHeight) {
        boolean result = false;
        this.tileWidth = tWidth;
        this.tileHeight = tHeight;
        this.tilesAcross = tileCols;
        this.tilesDown = tileRows;
        return result;
    }

    /**
     * One 10-px fall step: marks the player airborne and shifts the camera so the world rises.
     * Visible projectiles move up 10 px as well, so they keep their place in the world. Always
     * returns false.
     */
    public boolean startFall() {
        boolean result = false;
        this.inJump = true;
        this.jumpBackX = 0;
        this.jumpBackY = -10;
        if (!this.actors[2].hidden) {
            this.actors[2].setPosition(this.actors[2].posX, this.actors[2].posY - 10);
        }
        if (!this.actors[1].hidden) {
            this.actors[1].setPosition(this.actors[1].posX, this.actors[1].posY - 10);
        }
        updateCamera(this.jumpBackX, this.jumpBackY);
        return result;
    }

    /**
     * On the first call of a jump it captures the camera and sets a target 50 px up, or 100 px
     * after highJump. Mode 1 then rises straight; mode 2 also shifts 10 px per step toward the
     * facing side. Always returns false.
     */
    public boolean updateJump() {
        boolean result = false;
        this.inJump = true;
        if (!this.jumpStarted) {
            this.savedCameraX = this.cameraX;
            this.savedCameraY = this.cameraY;
            this.jumpY = this.cameraY;
            if (this.highJump) {
                this.jumpTargetY = this.cameraY - 100;
                this.highJump = false;
            } else {
                this.jumpTargetY = this.cameraY - 50;
            }
            this.jumpStarted = true;
        }
        if (this.jumpMode == 1) {
            stepJump(0, 10);
        } else if (this.jumpMode == 2) {
            switch (this.actors[0].direction) {
                case -1:
                    stepJump(10, 10);
                    break;
                case 1:
                    stepJump(-10, 10);
                    break;
            }
        }
        return result;
    }

    /**
     * Raises the jump 10 px per frame until the target is reached exactly, which the 50- and
     * 100-px rises always hit. From cameraY 140 the steps run 130, 120, 110, 100, 90; the next
     * frame clears the jump and starts the fall. Always returns false.
     */
    public boolean stepJump(int x, int y) {
        boolean result = false;
        if (this.jumpY != this.jumpTargetY) {
            this.jumpY -= y;
            if (!this.skipPush) {
                // A left diagonal passes x = 10, so savedCameraX drops 10 per step and the world
                // moves right. skipPush cancels this shift for one step after a wall hit.
                this.savedCameraX -= x;
            }
            this.skipPush = false;
            setCamera(this.savedCameraX, this.jumpY);
            if (!this.actors[2].hidden) {
                this.actors[2].setPosition(this.actors[2].posX + x, this.actors[2].posY + y);
            }
            if (!this.actors[1].hidden) {
                this.actors[1].setPosition(this.actors[1].posX + x, this.actors[1].posY + y);
            }
            setFrame(5, this.actors, 0);
        } else {
            this.onGround = false;
            this.jumpStarted = false;
            this.jumpMode = 0;
            setFrame(5, this.actors, 0);
        }
        return result;
    }

    /**
     * During a jump, tests the horizontal window around sx: [sx, sx+10] for a left diagonal,
     * [sx-10, sx+10] for a right diagonal and [sx-10, sx+20] for a straight jump, with 20-px
     * tiles.
     */
    public boolean checkJumpHit(int sx, int sy, char t) {
        boolean result = false;
        if (this.jumpMode == 2) {
            if (this.actors[0].direction == -1) {
                result = checkStandHit(0, this.tileWidth / 2, t, sx, sy);
            } else {
                result = checkStandHit(this.tileWidth / 2, this.tileWidth / 2, t, sx, sy);
            }
        } else if (this.jumpMode == 1) {
            result = checkStandHit(this.tileWidth / 2, this.tileWidth, t, sx, sy);
        }
        return result;
    }

    /**
     * Reports any tile whose window the player is inside, with posY in (sy, sy+tileHeight]. The
     * only side effect is that the 'P' item sets hasPotion.
     */
    public boolean checkStandHit(int left, int right, char t, int sx, int sy) {
        if (!(this.actors[0].posX < sx - left || this.actors[0].posX > sx + right || this.actors[0].posY > sy + this.tileHeight || this.actors[0].posY <= sy)) {
            switch (t) {
                case '1':
                case '2':
                case '3':
                case 'W':
                    break;
                case 'P':
                    this.hasPotion = true;
                    break;
                default:
                    return true;
            }
            return true;
        }
        return false;
    }

    /**
     * While a jump key is held, slot 0 is forced to frame 5. Otherwise a sprite already on its
     * last frame wraps to 0 and any other takes the requested frame.
     */
    public void setFrame(int frame, Sprite[] sprites, int index) {
        if (this.jumpHeld) {
            sprites[0].frameIndex = 5;
        } else if (sprites[index].frameIndex >= sprites[index].frames.length - 1) {
            sprites[index].frameIndex = 0;
        } else {
            sprites[index].frameIndex = frame;
        }
    }

    /**
     * Draws a full pink screen of level text: type 1 is the level-complete message, type 3 the
     * level-1 story. An Ok label is always drawn at the bottom right.
     */
    public void drawLevelText(Graphics graphics, int lvl, byte type) {
        graphics.setColor(255, 155, 200);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        graphics.setColor(255, 255, 255);
        switch (lvl) {
            case 1:
                switch (type) {
                    case 1:
                        graphics.drawString("Great going !!! ", 28, (screenHeight / 2) - 15, 0);
                        break;
                    case 2:
                        graphics.drawString("All you had to do", 20, screenHeight / 2, 0);
                        graphics.drawString("was be more careful...", 20, (screenHeight / 2) + 15, 0);
                        break;
                    case 3:
                        // Each story paint lowers storyTimer by 2. At -250, after 125 paints, the
                        // intro ends by itself if keyBack has not ended it first.
                        this.storyTimer -= 2;
                        graphics.drawString("Satan  has possessed your", 7, 15, 0);
                        graphics.drawString("Valentine... Go around the", 7, 32, 0);
                        graphics.drawString("forest  &  collect  all the", 7, 49, 0);
                        graphics.drawString("5  sacred items  to resurrect", 7, 66, 0);
                        graphics.drawString("your  Valentine. Remember. . .", 7, 83, 0);
                        graphics.drawString("it  can  only  be  done  by a", 7, 100, 0);
                        graphics.drawString("true lover before the clock", 7, 117, 0);
                        graphics.drawString("strikes 12 on Valentines Day!!!", 7, 134, 0);
                        try {
                            if (this.storyTimer <= -250) {
                                this.introDone = true;
                                this.storyTimer = 0;
                            }
                            break;
                        } catch (Exception e) {
                            System.out.println("- " + e.toString());
                            break;
                        }
                }
                break;
            case 2:
                switch (type) {
                    case 1:
                        graphics.drawString("Keep up the Pace.", 19, (screenHeight / 2) - 18, 0);
                        graphics.drawString("You're doin' great.", 19, screenHeight / 2, 0);
                        break;
                    case 2:
                        graphics.drawString("Everyone knows that", 20, screenHeight / 2, 0);
                        graphics.drawString("love is blind.....", 20, (screenHeight / 2) + 15, 0);
                        graphics.drawString("but this is....", 20, (screenHeight / 2) + 30, 0);
                        break;
                }
                break;
            case 3:
                switch (type) {
                    case 1:
                        graphics.drawString("You're nearly there.", 15, (screenHeight / 2) - 18, 0);
                        break;
                    case 2:
                        graphics.drawString("It is better to have", 20, (screenHeight / 2) - 15, 0);
                        graphics.drawString("loved and lost than ", 20, screenHeight / 2, 0);
                        graphics.drawString("never to have loved ", 20, (screenHeight / 2) + 15, 0);
                        graphics.drawString("at all.", 7, (screenHeight / 2) + 20, 0);
                        break;
                }
                break;
            case 4:
                switch (type) {
                    case 1:
                        graphics.drawString("That's a Step closer...", 30, (screenHeight / 2) - 18, 0);
                        graphics.drawString("Good work.", 50, screenHeight / 2, 0);
                        break;
                    case 2:
                        graphics.drawString("Everyone knows that", 20, screenHeight / 2, 0);
                        graphics.drawString("love is blind.....", 20, (screenHeight / 2) + 15, 0);
                        graphics.drawString("but this is....", 20, (screenHeight / 2) + 30, 0);
                        break;
                }
                break;
            case 5:
                switch (type) {
                    case 1:
                        graphics.drawString("Woohoo you're on", 20, (screenHeight / 2) - 18, 0);
                        graphics.drawString("Fire.", 20, screenHeight / 2, 0);
                        break;
                    case 2:
                        graphics.drawString("It is better to have", 20, (screenHeight / 2) - 36, 0);
                        graphics.drawString("loved and lost than ", 20, (screenHeight / 2) - 18, 0);
                        graphics.drawString("never to have loved ", 20, screenHeight / 2, 0);
                        graphics.drawString("at all.", 20, (screenHeight / 2) + 18, 0);
                        break;
                }
                break;
            case 6:
                switch (type) {
                    case 2:
                        graphics.drawString("Everyone knows that", 20, screenHeight / 2, 0);
                        graphics.drawString("love is blind.....", 20, (screenHeight / 2) + 15, 0);
                        graphics.drawString("but this is....", 20, (screenHeight / 2) + 30, 0);
                        break;
                }
                break;
        }
        drawButton(graphics, "Ok", screenWidth - 15, screenHeight - 20);
    }

    /**
     * Draws a soft-key label with its top-left at (x, y) in the small bold font and menu color.
     * The font and color stay set for the caller. Always returns 1.
     */
    public int drawButton(Graphics graphics, String cmd, int x, int y) {
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        graphics.setColor(184, 76, 104);
        graphics.drawString(cmd, x, y, 0);
        return 1;
    }

    /**
     * Draws a 1-px yellow frame along the screen edges.
     */
    public void drawBorder(Graphics graphics) {
        graphics.setColor(255, 255, 0);
        graphics.drawLine(0, 0, 0, screenHeight - 1);
        graphics.drawLine(0, screenHeight - 1, screenWidth - 1, screenHeight - 1);
        graphics.drawLine(screenWidth - 1, screenHeight - 1, screenWidth - 1, 0);
        graphics.drawLine(screenWidth - 1, 0, 0, 0);
    }

    /**
     * Draws the heading in red, then restores the menu color so the caller's following text uses
     * it.
     */
    protected void drawLabel(Graphics graphics, String header, int x, int y) {
        graphics.setColor(255, 0, 0);
        graphics.drawString(header, x, y, 0);
        graphics.setColor(184, 76, 104);
    }

    /**
     * A » marker and the small bold font mark the current choice, On at y 60 or Off at y 80; a red
     * status line repeats it at y 110. Always returns 1.
     */
    public int drawSoundSettings(Graphics graphics) {
        drawBorder(graphics);
        int x = 70;
        int y = 60;
        int gap = 20;
        drawLabel(graphics, "Sound Settings", 40, 25);
        if (this.soundOn) {
            graphics.setColor(255, 0, 0);
            graphics.drawString("\u00bb", x - 15, y - 2, Graphics.TOP | Graphics.LEFT);
            graphics.setColor(184, 76, 104);
            graphics.drawString("Off ", x, y + gap, Graphics.TOP | Graphics.LEFT);
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            graphics.drawString("On ", x, y, Graphics.TOP | Graphics.LEFT);
            graphics.setColor(255, 0, 0);
            graphics.drawString("Sound ON ", 50, y + gap + 30, Graphics.TOP | Graphics.LEFT);
        } else {
            graphics.setColor(184, 76, 104);
            graphics.drawString("On ", x, y, Graphics.TOP | Graphics.LEFT);
            graphics.setColor(255, 0, 0);
            graphics.drawString("\u00bb", x - 15, y + gap - 2, Graphics.TOP | Graphics.LEFT);
            graphics.setColor(184, 76, 104);
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            graphics.drawString("Off ", x, y + gap, Graphics.TOP | Graphics.LEFT);
            graphics.setColor(255, 0, 0);
            graphics.drawString("Sound OFF", 50, y + gap + 30, Graphics.TOP | Graphics.LEFT);
        }
        return 1;
    }

    /**
     * Draws the heading and a text block in rows 20 px apart from y 45, with the last row in red.
     * Always returns 1.
     */
    public int drawAboutUs(Graphics graphics) {
        drawBorder(graphics);
        drawLabel(graphics, "About Us", 65, 5);
        int x = 15;
        graphics.drawString("Pixel Harbor is a team", x, 45, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("of  people  dedicated to", x, 65, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("making great games. For", x, 85, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("more  games,reviews and ", x, 105, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("queries ,  log  on  to", x, 125, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(255, 0, 0);
        graphics.drawString("www.pixelharbor.example", x, 145, Graphics.TOP | Graphics.LEFT);
        return 1;
    }

    /**
     * Lists the movement and jump keys in rows 18 px apart from y 30. Always returns 1.
     */
    public int drawHelp(Graphics graphics) {
        drawBorder(graphics);
        drawLabel(graphics, "Help", 75, 3);
        int x = 20;
        graphics.drawString("Press 2 to Jump up.", x, 30, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("Press 4 to move left.", x, 48, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("Press 6 to move right.", x, 66, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("Press 1 to jump left.", x, 84, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("Press 3 to jump right.", x, 102, Graphics.TOP | Graphics.LEFT);
        return 1;
    }

    /**
     * The knockback counterpart of updateCamera: it adds (x, y), pushing the player opposite to
     * the last walk step. From moveStep 0, ten counted frames plus the ending frame each shift the
     * camera, for example 11 × 3 = 33 px. The hurt frame 4 is shown after step 2. Always returns
     * false.
     */
    public boolean moveCamera(int x, int y) {
        boolean result = false;
        if (!((this.pendingDir > 0 && this.pushRight) || (this.pendingDir < 0 && this.pushLeft))) {
            if (this.knockback) {
                if (this.moveStep >= 10) {
                    this.knockback = false;
                    this.moveStep = 0;
                    this.actors[0].frameIndex = 0;
                } else {
                    this.moveStep++;
                    if (this.moveStep > 2) {
                        this.actors[0].frameIndex = 4;
                    }
                }
                this.onGround = false;
                setCamera(this.cameraX + x, this.cameraY + y);
            } else {
                setCamera(this.cameraX + x, this.cameraY + y);
            }
            return result;
        }
        this.knockback = false;
        this.moveStep = 0;
        this.actors[0].frameIndex = 0;
        setCamera(this.cameraX + x, this.cameraY + y);
        return result;
    }

    /**
     * Starts the repaint loop in run; gameThread keeps only a reference to it.
     */
    public void startThread() {
        this.gameThread = new Thread(this);
        this.gameThread.start();
    }

    /**
     * Draws a backdrop piece behind every enemy, object and target cell, so those cells are not
     * left showing only sky before drawTiles draws the sprite over them. It does no collision
     * tests and always returns false.
     */
    public boolean drawBackgroundObjects(Graphics graphics) {
        boolean result = false;
        try {
            for (int i = this.startRow; i < this.endRow; i++) {
                this.rowCounter++;
                this.colCounter = 0;
                for (int i2 = this.startCol; i2 < this.endCol; i2++) {
                    this.colCounter++;
                    this.tileX = (i2 * this.tileWidth) - this.cameraX;
                    this.tileY = (i * this.tileHeight) - this.cameraY;
                    if (i >= 0 && i2 >= 0) {
                        switch (this.tileMap[i][i2]) {
                            case '1':
                            case '2':
                            case '3':
                            case '7':
                            case '9':
                            case 'B':
                            case 'V':
                            case 'Z':
                                drawClipped(graphics, this.tileX, this.tileY, this.cloudImage, 60, 0, 20, 20);
                                break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        this.colCounter = 0;
        this.rowCounter = 0;
        return result;
    }

    /**
     * Shows the love message over play and locks controls while counting frameCount. At 30 it ends
     * the message, flags a lost life, puts the camera back at the level start, clears the hit and
     * love states and hides both projectiles. Returns true only on that ending frame.
     */
    public boolean drawFallen(Graphics graphics, int type) {
        this.frameCount++;
        this.controlMode = 1;
        int y = screenHeight / 2 - 25;
        graphics.setColor(255, 198, 255);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        graphics.fillRoundRect(42, y - 3, 110, 70, 15, 15);
        graphics.setColor(147, 4, 4);
        this.actors[0].inLove = false;
        switch (type) {
            case 1:
                graphics.drawString("OOPS!! you've", 45, y, 0);
                graphics.drawString("fallen in love ", 45, y + 20, 0);
                graphics.drawString("with the donkey!!", 45, y + 40, 0);
                break;
            case 2:
                graphics.drawString("OOPS!! you've", 45, y, 0);
                graphics.drawString("fallen in love ", 45, y + 20, 0);
                graphics.drawString("with the frog!!", 45, y + 40, 0);
                break;
        }
        if (this.frameCount < 30) {
            return false;
        }
        this.hasHazard = false;
        this.frameCount = 0;
        this.messageType = 0;
        this.lostLife = true;
        this.controlMode = 0;
        setStartPosition(this.level);
        this.actors[0].inLove = false;
        this.actors[0].hit = false;
        this.actors[0].direction = 1;
        this.actors[1].hidden = true;
        this.actors[2].hidden = true;
        return true;
    }

    /**
     * Returns the index of the first other visible actor whose frame box overlaps actor i, or -1
     * if none overlaps, if i is hidden, or if any actor is missing. Slot 0 is tested first, so a
     * hit on the player wins over a projectile overlap.
     */
    protected int findSpriteHit(int i) {
        int i2;
        int i3 = -1;
        try {
            int i4 = 0;
            while (true) {
                i2 = i4;
                if (i2 >= 3) {
                    break;
                } else if (i == i2 || this.actors[i].hidden || this.actors[i2].hidden || !overlaps(this.actors[i].posX, this.actors[i].posY, this.actors[i].getFrameWidth(), this.actors[i].getFrameHeight(), this.actors[i2].posX, this.actors[i2].posY, this.actors[i2].getFrameWidth(), this.actors[i2].getFrameHeight())) {
                    i4 = i2 + 1;
                } else {
                    i3 = i2;
                    break;
                }
            }
            return i3;
        } catch (Exception e) {
            return i3;
        }
    }

    /**
     * Axis-aligned box test with half-open edges: boxes at x 0 and x 10, each 10 wide, do not
     * overlap because 10 < 0+10 is false.
     */
    protected boolean overlaps(int r1x, int r1y, int r1w, int r1h, int r2x, int r2y, int r2w, int r2h) {
        boolean result = false;
        if ((r2x >= r1x && r2x < r1x + r1w) || (r1x >= r2x && r1x < r2x + r2w)) {
            if ((r2y >= r1y && r2y < r1y + r1h) || (r1y >= r2y && r1y < r2y + r2h)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Puts the camera at x 60 with a per-level y. Levels outside 1 to 6 keep their current y.
     * Always returns false.
     */
    public boolean setStartPosition(int lvl) {
        boolean result = false;
        this.cameraX = 60;
        switch (lvl) {
            case 1:
                this.cameraY = 140;
                break;
            case 2:
                this.cameraY = 160;
                break;
            case 3:
                this.cameraY = 140;
                break;
            case 4:
                this.cameraY = 140;
                break;
            case 5:
                this.cameraY = 140;
                break;
            case 6:
                this.cameraY = 200;
                break;
        }
        return result;
    }

    /**
     * Releases and clears all three slots, so the next initActors builds new actors, including a
     * Player made with the current playerMode.
     */
    public void disposeActors() {
        if (this.actors[0] != null) {
            this.actors[0].release();
            this.actors[0] = null;
        }
        if (this.actors[1] != null) {
            this.actors[1].release();
            this.actors[1] = null;
        }
        if (this.actors[2] != null) {
            this.actors[2].release();
            this.actors[2] = null;
        }
    }
}
