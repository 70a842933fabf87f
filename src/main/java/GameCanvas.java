/*
 * Runs a side-scrolling tile game on one full-screen canvas. A background thread repaints every
 * 100 ms, and paint switches on the static state code to draw the logo, title, menus, settings,
 * help, message screens or a play frame. In play, drawGame draws the map through a camera offset
 * (cameraX, cameraY) into an off-screen buffer. The tile pass also runs the collision tests, which
 * set shared flags such as hitOccurred, levelDone, moveDir and followPlayer that the rest of the
 * same frame acts on. Key handlers only start moves through setMove or change state; the camera
 * really moves during painting, through updateCamera, pushSprites, updateJump and moveCameraBy, so
 * walking, falling and jumping are all camera motion. Level maps come from a text resource, and
 * progress is kept in a record store through RecordStoreHelper.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import com.dorromex.RecordStoreHelper;

import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends FullCanvas implements
		Runnable {


    BoyMeetsGirl game;
    /**
     * Entry 0 is rewritten on each menu draw: "Continue" when canContinue is set, otherwise empty,
     * and the state-2 key handling then skips it. The positions match the cases in
     * activateMenuItem, so reordering the array needs that switch to follow.
     */
    String menuItems[]={"Continue","New game","Load Game","Settings","Help","About Us","Exit"};
    /**
     * Shared font; paint sets it on every frame, and drawMainMenu uses its string width to place
     * the items.
     */
    public static final Font font=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    /**
     * Key code mapped to the FIRE game action; the menus and the character screen accept it as
     * select.
     */
    protected final int selectKeyCode = getKeyCode(FullCanvas.FIRE);
    /**
     * Left and right soft keys.
     */
    protected final int KEY_SOFTKEY1=-6;
    protected final int KEY_SOFTKEY2=-7;
        
    /**
     * Read once in the constructor from getWidth and getHeight; static so the static
     * drawClippedImage can reset the clip to the full screen.
     */
    public static int screenWidth;
    public static int screenHeight;  
    
    /**
     * Screen code that paint and keyPressed switch on: 0 logo, 1 title, 2 main menu, 3 win
     * message, 4 play, 6 sound settings, 7 help, 8 lose message, 10 about, 11 in-game menu, 13
     * character choice.
     */
    public static int state=0;
    /**
     * Frame counter shared by several uses: logo and title timing in states 0 and 1, the length of
     * a jump press in play, and the 30-frame life of the love bubble. Each use resets it to 0 when
     * it finishes.
     */
    int frameTimer=0;
    
    /**
     * Selects the love bubble drawn in play: the donkey ('1') and frog ('2') tiles set 1 and 2
     * when an in-love player is close, and drawLoseBubble sets it back to 0.
     */
    int messageType=0;
    /**
     * True when there is play to resume; it both shows the Continue entry and lets the main menu
     * index reach row 0.
     */
    boolean canContinue=false;
    /**
     * Set by a jump key and held until the player lands with frameTimer above 10, so a new jump
     * cannot start mid-air and setSpriteState keeps the jump frame meanwhile.
     */
    boolean jumpPressed=false;
    /**
     * Selected menu row. It starts at 1 because row 0, Continue, is empty until there is a game to
     * continue.
     */
    byte menuIndex=1;
    Image backgroundImage=null;
    Image logoImage=null;
    /**
     * Off-screen frame for play, created on first use in drawGame at the canvas size; it and
     * offscreenGraphics are set to null when leaving play so the memory can be reclaimed.
     */
    static Image bufferImage;
    boolean soundOn=true;
    /**
     * Whether the finished level has been saved; the Save label and the save key both check it,
     * and setupSprites clears it for the next level.
     */
    protected boolean saved=false;
    boolean commandsDirty=false;
    
    
    
    Image characterImage=null;//Valentine image for the last level
    /**
     * Indexed [row][column] and filled by loadLevelMap; drawTiles changes a collected 'P' cell to
     * '.' so the item stays gone until the map is read again.
     */
    char[][] tileMap;//holds tiles in map format
    /**
     * Current level, 1 to 6. setStartPosition, the hint texts and the level messages each switch
     * on it.
     */
    int level =1;
    int moveDir=0;//Camera push applied on the next frame
       
    /**
     * Entry level-1 is set when that level's 'P' item is taken; the HUD draws icons for entries 0
     * to 4, and loadGame sets the entries for levels before the saved one.
     */
    private boolean collected[]=new boolean[6];//Used for collected gifts
    /**
     * 0 or 1 from the character screen: 0 is the left-hand picture (girl.png), 1 the right-hand
     * one (boy.png). It is passed to the player sprite when created, saved with the game, and
     * picks the image loaded for level 6.
     */
    private static int playerGender=0;
    private int mapCols;//Columns in Map
    private int mapRows;//Rows in Map
    /**
     * Tile size in pixels, set to 20 by prepareLevel; all map-to-screen arithmetic multiplies or
     * divides by these.
     */
    private int tileWidth;
    private int tileHeight;
    /**
     * Map size in tiles, copied from mapCols and mapRows; updateVisibleRange caps the drawn range
     * with them.
     */
    private int tilesWide;
    private int tilesHigh;
    /**
     * Camera offset in world pixels: the tile at column c, row r is drawn at c*tileWidth-cameraX,
     * r*tileHeight-cameraY. Raising cameraY moves the world up the screen, which is how falling is
     * shown.
     */
    private int cameraX;
    private int cameraY;
    /**
     * Visible tile range from updateVisibleRange; the first values are inclusive, the last values
     * exclusive.
     */
    private int firstCol;
    private int firstRow;
    private int lastCol;
    private int lastRow;
    /**
     * Screen position of the tile being drawn, shared by drawTiles and drawHazards; the snake case
     * shifts drawX for the rest of its own tests.
     */
    private int drawX;
    private int drawY;
    /**
     * Whether the hint bar is up. startLevel sets it, and drawGame draws it each frame while
     * doorOpen is false.
     */
    boolean tutorialActive=false;
    /**
     * Set when the player closes or skips the hints; together with controlMode 0 it hands control
     * to the player.
     */
    boolean doorOpen=false;
    /**
     * Set by drawTutorialText when the last hint page of the level is shown, so the next '#'
     * closes the hints instead of paging.
     */
    boolean tutorialDone=false;
    boolean hintShown=false;
    boolean introDone=false;
    boolean showHit=false;
    boolean levelDone=false;
    /**
     * Hint page, from 1; '#' advances it and drawTutorialText picks the text by level and page.
     */
    byte tutorialStep=1;
    /**
     * Stays false until the level 1 story has run its time or the right soft key is pressed; while
     * it is false on level 1, drawGame shows only the story.
     */
    boolean skipIntro=false;
    /**
     * Movement keys act only at 0. It starts at 1 and becomes 0 when '#' or '*' closes the hints;
     * the love bubble sets 1 and a finished level sets 2 to freeze input.
     */
    int controlMode=1;
    /**
     * Frame counter for the hint bar's slide-in: drawTutorialText increments it on each call and
     * grows the bar while it is below 10. It starts at 30.
     */
    int introTimer=30;
    /**
     * Set by touching or landing on the level's 'P' item; a door tile 'D' finishes the level only
     * when this is true.
     */
    boolean hasPotion=false;
    /**
     * Ten tone slots filled by loadSounds; playSound indexes them directly, so an index outside 0
     * to 9 fails inside its try and is ignored.
     */
    private static Sound[] sounds = new Sound[10];
    /**
     * Camera position captured on the first frame of a jump; moveJump steps jumpStartX sideways
     * and writes it into the camera each frame.
     */
    private  int jumpStartX;
    private  int jumpStartY;
    /**
     * Camera step used by pushSprites for falling: 0 across and -10 down, which updateCamera turns
     * into cameraY plus 10.
     */
    private  int pushX;
    private int pushY;
    /**
     * Walk step chosen by setMove, in pixels. updateCamera subtracts it from cameraX each frame,
     * and moveCameraBy adds it back after a hit, so a hit knocks the player against the walking
     * direction.
     */
    public int knockX;
    public int knockY;
    /**
     * Wall flags. setMove sets blockRight and clears blockLeft for a right step (the reverse for a
     * left step), so the running push is not stopped; a wall touch in checkTileTouch flips them.
     * updateCamera and moveCameraBy end a push when knockX is below 0 with blockLeft set or above
     * 0 with blockRight set.
     */
    public boolean blockLeft=false;
    public boolean blockRight=false;
    /**
     * True while the player stands on ground. When false, drawGame calls pushSprites each frame,
     * which drops the camera 10 px; checkLandingHit sets it back to true on landing.
     */
    boolean followPlayer=true;
    /**
     * Camera Y during a jump and the value it must reach; moveJump steps jumpCurY by 10, so the
     * targets stay multiples of 10 from the start.
     */
    int jumpCurY=0;
    int jumpTargetY=0;
    /**
     * True while a walk push runs; setMove starts one only when none is running, and updateCamera
     * ends it.
     */
    boolean knockActive;
    /**
     * False before the first frame of a jump, so updateJump records the start and target then;
     * moveJump clears it when the target is reached.
     */
    boolean jumping;
    /**
     * Move in progress: 0 walk, 1 straight jump, 2 sideways jump. drawGame calls updateJump for 1
     * and 2, and checkDirectionalHit sizes its test by it.
     */
    int actionType;
    /**
     * True while jumping or falling. setMove refuses input then, and wall touches also set
     * hitFlag.
     */
    boolean scrolling=false;
    /**
     * Set by a wall touch while airborne; moveJump skips one sideways step and clears it, so a
     * sideways jump stops advancing into the wall.
     */
    boolean hitFlag=false;
    Thread thread;
    /**
     * Frames of the current push: the walk push in updateCamera, where a new step needs it back at
     * 0, or the knockback in moveCameraBy.
     */
    int repeatCount;
    boolean blinking=false;
    int blinkCounter=0;
    /**
     * Starts at 4. The HUD draws lives-1 hearts, each love bubble costs one, and drawGame ends the
     * game at 0.
     */
    int lives=4;
    boolean started=false;
    /**
     * When false, prepareLevel keeps the current tileMap instead of reading it again; delayRestart
     * clears it and the level advance in handleGameKey sets it.
     */
    boolean reloadLevel=true;
    public Image tileImage = null;
    public Image stoneImage;
    public Image giftImage;
   
    public Image smallObjectsImage;
    public Image cloudImage;
    public Image bgImage;
    public Image objectsImage=null;
    public Image  boyImage;
    public Image girlImage;
    Graphics offscreenGraphics;
    /**
     * Index 0 is the player, 1 the arrow shot by the 'U' tile, 2 the projectile thrown by the '9'
     * and '4' tiles. setupSprites creates any that are null and releaseSprites nulls them.
     */
    Sprite[] sprites=new Sprite[3];
      /**
       * Set when the player is struck; while set, drawGame runs the knockback in moveCameraBy
       * instead of the walk push.
       */
      boolean hitOccurred;
      private int lineY;
 private int lineGap;
 private int barHeight;
    /**
     * True between keyRepeated and keyReleased; a new walk push then uses the larger held step,
     * and updateCamera keeps a push going past its first three frames.
     */
    boolean keyHeld;
    int drawnCount;
    int rowCount;
        int donkeyFrame=0;
        boolean donkeyAlert;
        /**
         * Set by drawTiles when a '2' tile is in view, with its screen position in hazardX and
         * hazardY; drawGame then animates that creature and clears the flag once the player is
         * more than half a screen away.
         */
        boolean hasHazard;
        int hazardX;
        int hazardY;
        /**
         * Frame counter for that creature; a hop starts whenever it is a multiple of 50.
         */
        int frameCount;
        /**
         * Leftward drift of the creature from its tile, in pixels, and its hop height: 0 on the
         * ground, negative in the air.
         */
        int hazardOffsetX;
        int hazardStep;
        /**
         * Cupid ('U') pose counter: 0 to 21 loop through three poses, and 30 to 37 hold the
         * shooting pose after an arrow is fired.
         */
        int cupidFrame;
        Image assLeftImage=null;
        Image cupidImage=null;
        Image devilLeftImage=null;
        Image devilRightImage=null;
        Image frogImages[]=new Image[1];
        Image snakeImages[]=new Image[2];       
        /**
         * Snake ('3') pose counter, 0 to 10; from 0 it goes to the strike poses only when
         * snakeNear was set on an earlier frame.
         */
        int snakeFrame=0;
        boolean snakeNear;
       /**
        * Doubles the next jump; set by landing on a '1', '9', '4' or gift tile and cleared when
        * updateJump uses it.
        */
       boolean highJump=false;
        /**
         * Pose counter for the gift ('7') tile; frames 21 to 28 are the pressed pose in which
         * landing bounces the player.
         */
        int giftTimer;
        int devilFrame=0;
boolean giftFrame;
public int storyTimer=0;

    /**
     * Tones are loaded before the start tone plays, and the screen size is read before the repaint
     * thread starts, because paint uses screenWidth and screenHeight from its first call.
     */
    public GameCanvas(BoyMeetsGirl game) {
             super();
            this.game = game;
             try {
                        this.loadSounds();
                    } catch (Exception e) {e.printStackTrace();
                    }
                    playSound(1);
            screenWidth = getWidth();
            screenHeight = getHeight();
            // Clears the item flags; resetLevelFlags does the same for a new game.
            for(int i = 0; i < 6; i++)
                collected[i] = false;
            startThread();
         
       }
    
    @Override
	public void run() {
        // Repaints about ten times a second for the life of the canvas; the loop never exits, and
        // all game timing counts these frames. An interrupted sleep is ignored.
        while (true) {
            try {
                //repaint
                repaint();
                //wait
                Thread.sleep(100);
            } catch (Exception e) {
            }
        }
	}
    
     /**
      * Returns null, after printing the error, when the image cannot be read, so every caller has
      * to cope with a null image.
      */
     public Image loadImage(String name){
        Image img=null;
        try {
            img=Image.createImage(name);
        } catch (Exception e) {
            e.printStackTrace();
        
        }
        return img;
    }
    public void loadTitleImage(){
         backgroundImage=loadImage("/boy-meets-girl.png");
    }
    
    public void loadLogoImage(){
         logoImage=loadImage("/logo.png");
    }
    public void clearTitleImage(){
        backgroundImage=null;
    
    }
    
    protected void hideNotify()
{
    // If the screen is hidden while the win message is up, the main menu shows on return, with
    // Continue available.
    if (state == 3) {
        canContinue = true;
        state = 2;
    }
    repaint();
    
}
    @Override
    public void paint(Graphics g) {
       // States 0 and 1 each last 25 frames, about 2.5 s at the thread's 100 ms; the title image
       // is loaded when the logo ends, and the menu background when the title ends.
       g.setFont(font);
        if(state == 0) {
            if (logoImage==null) loadLogoImage();
              
            frameTimer++;
         
            g.drawImage(logoImage, screenWidth/2,screenHeight/2, Graphics.HCENTER|Graphics.VCENTER);
            if (frameTimer>= 25) {
                state = 1;
                frameTimer = 0;
                logoImage=null;
                loadTitleImage();
            }
            repaint();
        }
        else if(state == 1) {
            frameTimer++;
         
            g.drawImage(backgroundImage,0,0,Graphics.TOP|Graphics.LEFT);
            if (frameTimer>= 25) {
                state = 2;
                frameTimer = 0;
                clearTitleImage();
                backgroundImage=loadImage("/losewin.png");

            }
            repaint();
        }
        else if(state == 2||state==11){
            
            // The in-game menu (11) shares the main menu's drawing; keyPressed gives it its own
            // index wrapping.
            g.drawImage(backgroundImage,0,0,Graphics.TOP|Graphics.LEFT);
            drawMainMenu(g);
        }
        else if(state==4){
            
            drawGame(g);
        }
      
         
        else if(state==3){
            drawMessageScreen(g,(byte)1);
            drawButton(g,"Ok",screenWidth-15,screenHeight-15);
        }
        
        else if(state==8){
            //Game Lose Message
            drawMessageScreen(g,(byte)0);
            drawButton(g,"Ok",screenWidth-15,screenHeight-15);
        }
            
      
               
        else if(state==13){
                // Images are loaded lazily here because this screen is entered from the menu after
                // the game images were cleared.
                if (backgroundImage==null) backgroundImage=loadImage("/losewin.png");
               g.setColor(0x930404);
                if(girlImage==null)girlImage=loadImage("/girl.png");
                if(boyImage==null)boyImage=loadImage("/boy.png");
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                g.drawImage(backgroundImage,0,0,Graphics.TOP|Graphics.LEFT);
                g.drawString("PLAYER MODE",screenWidth/4 ,screenHeight/10-5,Graphics.TOP|Graphics.LEFT);
              // The boy picture sits at the right edge and the girl picture at the left; the
              // highlight below follows playerGender, 0 framing the left picture and 1 the right
              // one.
              g.drawImage(boyImage,screenWidth-girlImage.getWidth()-1,50,Graphics.TOP|Graphics.LEFT);
                g.drawImage(girlImage,1,50,Graphics.TOP|Graphics.LEFT);
                g.drawString("Press 4 & 6 to toggle",screenWidth/7 ,screenHeight-65,Graphics.TOP|Graphics.LEFT);
                g.drawString("between the characters.",screenWidth/7 ,screenHeight-50,Graphics.TOP|Graphics.LEFT);
                g.drawString("Press select to continue",screenWidth/7 ,screenHeight-35,Graphics.TOP|Graphics.LEFT);
              g.setColor(0xFF0000);
                switch(playerGender){
                    case 0:
                    g.drawRect(1,50,boyImage.getWidth(),boyImage.getHeight());
                    g.drawRect(2,51,boyImage.getWidth(),boyImage.getHeight()-2);
                    break;
                    case 1:
                    g.drawRect(screenWidth-girlImage.getWidth()-1,50,girlImage.getWidth(),girlImage.getHeight());
                    g.drawRect(screenWidth-girlImage.getWidth(),51,girlImage.getWidth(),girlImage.getHeight()-2);
                    break;
                }
                drawButton(g,"Select",5,screenHeight-13);
                drawButton(g,"Back",screenWidth-30,screenHeight-13);
            
        }
        else if(state==6){
        
            // Settings, help and about each clear to pink, draw their text and a Back label for
            // the right soft key.
            g.setColor(255, 155, 200);
            g.fillRect(0, 0,screenWidth,screenHeight);
            drawSoundSettings(g);
            drawButton(g,"Back",screenWidth-30,screenHeight-13);
        }
        else  if(state==7){
            g.setColor(255, 155, 200);
            g.fillRect(0, 0,screenWidth,screenHeight);
            drawHelp(g);
            drawButton(g,"Back",screenWidth-30,screenHeight-13);
        }
           else  if(state==10){
            g.setColor(255, 155, 200);
            g.fillRect(0, 0,screenWidth,screenHeight);
            drawAboutUs(g);
            drawButton(g,"Back",screenWidth-30,screenHeight-13);
        }
    }
   
    private void drawMainMenu(Graphics g){
        // Every item starts at the x that centres "Load Game", so the items line up on the left.
        // Rows begin one font height above screenHeight/7 and step screenHeight/7 - 4: on a 208 px
        // screen that is 29 less the font height, then 25 px per row.
        int x = screenWidth / 2 - font.stringWidth(menuItems[2]) / 2;
        int y = (screenHeight / menuItems.length) - font.getHeight();
       
        g.setColor(0xffffff);

        // Row 0 is drawn empty when there is nothing to continue, keeping the other rows in place.
        if(canContinue) menuItems[0] = "Continue";
        else menuItems[0] = "";
	
        for(int i=0; i<menuItems.length; i++) {
            g.setColor(184,76,104);
            if(i == menuIndex) {
                g.setColor(0xFF0000);
                g.drawString(menuItems[i], x,y, Graphics.TOP|Graphics.LEFT);
            }
            else
                g.drawString(menuItems[i], x, y, Graphics.TOP|Graphics.LEFT);
            y += (screenHeight / menuItems.length) - 4;
        }
         
         g.setColor(184,76,104);
         g.drawString("Select", 2, screenHeight-13,Graphics.TOP|Graphics.LEFT);
    }
    
     protected void keyPressed(int keyCode) {
        
         switch(state){
            case 2:
            // Up wraps to the last row; without a game to continue the top reachable row is 1, so
            // from row 1 an up press goes to row 6.
            if (keyCode == Canvas.KEY_NUM2 || keyCode == -1){
                menuIndex--;
                if(canContinue&&menuIndex < 0) menuIndex = (byte)(menuItems.length - 1);
                else if(!canContinue&&menuIndex < 1)menuIndex = (byte)(menuItems.length - 1);
            }
            else if (keyCode == Canvas.KEY_NUM8 || keyCode == -2){
                // Down wraps to 0 when Continue is available and to 1 otherwise.
                menuIndex++;
                if(canContinue&&menuIndex >= menuItems.length) menuIndex = 0;
                else if(!canContinue&&menuIndex >= menuItems.length) menuIndex = 1;
            }
            else if(keyCode == selectKeyCode||keyCode == Canvas.KEY_NUM5||keyCode == KEY_SOFTKEY1){
                activateMenuItem();
            }
             
            repaint();
            break;
         case 3:
              // The win screen returns to the main menu with lives refilled and Continue removed.
              if(keyCode == KEY_SOFTKEY2){
                    state = 2;
                    lives=4;
                    canContinue=false;
                 }
            repaint();
           break;
         case 4:
             // The right soft key has three meanings in play, checked in order: the first press
             // sets skipIntro, which ends the level 1 story; once a level is done it moves to the
             // next level; otherwise it opens the in-game menu. Every other key goes to
             // handleGameKey.
             if(keyCode == KEY_SOFTKEY2&&!skipIntro){
             skipIntro=true;
               }else if (keyCode==KEY_SOFTKEY2&&levelDone) {
              level+=1;
              // After level 6 the counter reaches 7, and play returns to the main menu with the
              // frame buffer dropped.
              if(level<7){
                 releaseResources();
                levelDone=false;
                   startLevel(level);
                setStartPosition(level);
              }else{
                 releaseResources();
                 loadTitleImage();
                  offscreenGraphics=null;
                bufferImage=null;
                
                 state=2;
                 
             }
             }else if(keyCode==KEY_SOFTKEY2) {
                 // Pausing frees the game images and marks play as resumable; the Continue entry
                 // in activateMenuItem reloads the map and images.
                 state=11;
                 unloadImages();
                 backgroundImage=loadImage("/losewin.png");          
                 canContinue=true;
                 menuIndex=0;
               }else {
              handleGameKey(keyCode);
             }
            repaint();
            break;
         case 6:
             
                // Any up or down key flips the sound setting, since there are only two options.
                switch (keyCode) {
                    case Canvas.KEY_NUM8:
                    case -1:
                    case Canvas.KEY_NUM2:
                    case -2:
                soundOn=!soundOn;
                break;
                }
            
            if(keyCode == KEY_SOFTKEY2){
            backgroundImage=loadImage("/losewin.png");
                    state = 2;
                 }
            repaint();
            break;
        case 7:
            if(keyCode == KEY_SOFTKEY2){
            backgroundImage=loadImage("/losewin.png");
                    state = 2;
                 }
            repaint();
            break;
            case 10:
            if(keyCode == KEY_SOFTKEY2){
            backgroundImage=loadImage("/losewin.png");
                    state = 2;
                 }
            repaint();
            break;
         case 11:
             if (keyCode == Canvas.KEY_NUM2 || keyCode == -1){
                // The in-game menu wraps over every row, including Continue at 0.
                if(menuIndex <= 0) menuIndex =(byte)( menuItems.length- 1);
                else menuIndex--;
           
            }else if (keyCode == Canvas.KEY_NUM8 || keyCode == -2){
                if(menuIndex >= menuItems.length - 1) menuIndex = 0;
                else menuIndex++;
             
            }else if(keyCode == selectKeyCode||keyCode == Canvas.KEY_NUM5||keyCode == KEY_SOFTKEY1){
            // The frame buffer is dropped before acting on the choice; drawGame creates a new one
            // if play resumes.
            offscreenGraphics=null;
            bufferImage=null;
                activateMenuItem();
                
            }
            repaint();
            break;
        case 8:
             if(keyCode ==KEY_SOFTKEY2){
                 state = 2;
                 lives=4;
                 canContinue=false;
             }
             
            repaint();
            break;
        case 13:
            switch(keyCode){
                // Right picks the right-hand picture (1) and left the left-hand one (0).
                case Canvas.KEY_NUM6:
                case -4:// Right Keypad
                playerGender=1;
               break;
                case Canvas.KEY_NUM4:
                case -3:// Left Keypad
                playerGender=0;
                
                      break;
            }
            // Selecting frees the picker images before startLevel builds the level with the chosen
            // playerGender.
            if(keyCode==selectKeyCode||keyCode == KEY_SOFTKEY1){
                backgroundImage=null;
                boyImage=null;
                girlImage=null;
                releaseResources();
                System.gc();
                state=4;
                startLevel(level);
            }else {
                if(keyCode ==KEY_SOFTKEY2){
                backgroundImage=null;
                boyImage=null;
                girlImage=null;
                backgroundImage=loadImage("/losewin.png");
                state=2;
                menuIndex=1;
                canContinue=false;
                }
                repaint();
            }
            break;
        }
       
       
    }
    /**
     * Acts on menuIndex, whose values follow menuItems. Continue reloads the map and the images
     * freed when the menu opened; the sprites and camera are left as they were.
     */
    public void activateMenuItem(){
        switch(menuIndex){
            case 0://Continue
            canContinue=false;
            state=4;
            clearTitleImage();
                loadLevelMap(level);
                loadGameImages();
           repaint();
            break;
            case 1://New game
            // New game frees sprites and level progress and opens the character screen.
            menuIndex=0;
            state=13;//playType
            clearTitleImage();
            releaseResources();//allows memory for other task
                    releaseSprites();//Clears old data
                    resetLevelFlags();
            
            repaint();
            break;
            
            // Load Game resumes a save or, when none exists, does what New game does; see
            // loadGame.
            case 2://Load Game
            backgroundImage=null;
            loadGame();
             repaint();
            break;
            case 3://Settings
            state = 6;
            clearTitleImage();
            repaint();
            break;
             case 4://Help
            state = 7;
            clearTitleImage();
            repaint();
            break;
            case 5://About Us
             clearTitleImage();
                 state = 10;
            repaint();
            break;
            case 6://Exit
             game.exitGame();
            break;
           
        
        }
        
        
    }
 /**
     * Draws a clipped portion of passed image.
     * @param g Reference to graphics object
     * @param x X Dest
     * @param y Y Dest
     * @param img Source Image
     * @param clipX X source
     * @param clipY Y source
     * @param clipWidth Clipping width
     * @param clipHeight Clipping height
     */
    public static void drawClippedImage(Graphics g, int x, int y, Image img, int clipX, int clipY, int clipWidth, int clipHeight){
        // Shows the clipWidth x clipHeight region at (clipX, clipY) of img at (x, y). It clips to
        // the destination and offsets the whole image: clipX 42 at x 2 draws the image at -40, so
        // only columns 42 to 48 show. The clip is then set to the full screen rather than
        // restored, also when an error such as a null image is swallowed.
        try{
             g.setClip(x, y, clipWidth, clipHeight);
                //Paint image
                g.drawImage(img, x-(clipX), y-(clipY), Graphics.TOP|Graphics.LEFT);
       }catch(Exception ex){}
                //Change clip
                g.setClip(0, 0, screenWidth, screenHeight);
           
           
        }
    
      /**
       * Fills each of the ten slots with a tone built from the first 25 bytes of the same
       * resource. An exception stops the filling, and slots not reached keep their earlier value.
       */
      public void loadSounds() {
        int size =25;
        try {
            sounds[0] = new Sound(readResourceBytes("/Bonus3.ott",size), 1);
            sounds[1] = new Sound(readResourceBytes("/Bonus3.ott",size), 1);
            sounds[2] = new Sound(readResourceBytes("/Bonus3.ott",size), 1);
            sounds[3] = new Sound(readResourceBytes("/Bonus3.ott",size), 1);
            sounds[4] = new Sound(readResourceBytes("/Bonus3.ott",size), 1);
            sounds[5] = new Sound(readResourceBytes("/Bonus3.ott",size), 1);
            sounds[6] = new Sound(readResourceBytes("/Bonus3.ott",size), 1);
            sounds[7] = new Sound(readResourceBytes("/Bonus3.ott",size), 1);
             sounds[8] = new Sound(readResourceBytes("/Bonus3.ott",size), 1);
             sounds[9] = new Sound(readResourceBytes("/Bonus3.ott",size), 1);
          
        } catch (Exception e) {
        }
    }

    /**
     * Plays the slot once; a missing slot or a failed play is ignored, so game logic never depends
     * on sound.
     */
    public void playSound(final int index) {
        //Play sound if soundOn is true
        if (soundOn) {
            try {
                sounds[index].play(1);
            } catch (Exception e) {
            }
        }
    }
   /**
    * Reads with a single read call into a new array of length n and returns that array; on any
    * exception, such as a missing resource, it returns null.
    */
   private static byte[] readResourceBytes(final String s, final int n) {
        final byte[] array = new byte[n];
        try {
            final InputStream resourceAsStream = s.getClass().getResourceAsStream(s);
            resourceAsStream.read(array);
            resourceAsStream.close();
            return array;
        }
        catch (Exception ex) {
            return null;
        }
    }
  
    /**
     * Creates any missing sprite, hides both projectiles, reloads tones and game images and clears
     * the saved flag, so it runs at each level start. The player is created only when null, so a
     * change of character needs releaseSprites first, as New game and loadGame do. Always returns
     * false.
     */
    public boolean setupSprites(int lvl)
	{
        if (sprites[0]==null){sprites[0]=new Player2(60,70,screenWidth, screenHeight,this,playerGender);
        }
         
          
       
        if (sprites[2]==null){sprites[2]=new Projectile(screenWidth, screenHeight,2);
        }
		if (sprites[1]==null){sprites[1]=new Projectile(screenWidth, screenHeight,1);
		}
		sprites[2].hidden = true;
			sprites[1].hidden=true;
               loadSounds();
                saved=false;
               loadGameImages();
		return false;
	}
    /**
     * Loads the images the play screens draw; a missing one comes back null from loadImage, and
     * the drawing code catches the resulting errors.
     */
    public void loadGameImages(){
         try {
                    bgImage=loadImage("/bg-1.png");
                     cloudImage=loadImage("/cloudFlower.png");
                     stoneImage=loadImage("/stone.png");
                     tileImage=loadImage("/tiles.png");
                     smallObjectsImage=loadImage("/smallObjects.png");
                     giftImage=loadImage("/gift.png");
                     frogImages[0]=loadImage("/frogLeft.png");
                     snakeImages[0]=loadImage("/snakeLeft.png");
                     snakeImages[1]=loadImage("/snakeRight.png");
                     devilLeftImage=loadImage("/devil-strip.png");
                      devilRightImage=loadImage("/devil-strip-rite.png");
                     assLeftImage=loadImage("/assLeft.png");
                     cupidImage=loadImage("/cupide-through-arrow-strip.png");
          
            } catch (Exception ex) {

            }
    }
     /** Release used resources */
   public boolean releaseResources()
    {
        // Drops the game images, resets the per-level player state and the map; the sprites are
        // kept and need releaseSprites. Always returns true.
        unloadImages();
       resetPlayerState();
       tileMap=null;
        
        System.gc();
        
        return true;
    }
    /**
     * Nulls each game image so it can be collected; loadGameImages must run before drawGame is
     * used again.
     */
    public void unloadImages(){
    bgImage=null;
    cloudImage=null;
     stoneImage=null;
     tileImage=null;
    smallObjectsImage=null;
    giftImage=null;
    frogImages[0]=null;
      assLeftImage=null;
      snakeImages[0]=null;
       snakeImages[1]=null;
        devilLeftImage=null;
       devilRightImage=null;
         cupidImage=null;
      System.gc();
    }
    /**
     * Starts progress over: level 1, four lives and no items.
     */
    public void resetLevelFlags(){
        level=1;
         lives=4;
       collected[0]=false;
       collected[1]=false;
        collected[2]=false;
        collected[3]=false;
        collected[4]=false;
        collected[5]=false;
    
    }
      /**
       * Per-level state back to its start: hints up, movement locked at controlMode 1, no potion,
       * camera at 0,0 and the player facing right. setStartPosition later sets the real camera
       * start.
       */
      public void resetPlayerState(){
    
        tutorialActive=false;
        doorOpen=false;
        tutorialDone=false;
        introDone=false;
         tutorialStep=1;
        hasPotion=false;
        levelDone=false;
         controlMode=1;
        cameraX=0;
        cameraY=0;
        hasHazard=false;
        if (sprites[0]!=null)
        sprites[0].direction=1;
    
    }
      
     /**
      * Draws one play frame into the off-screen buffer and advances the game one step: the tile
      * pass runs the collisions, then the camera is moved by falling, walking, knockback, pending
      * push and jumping in that order, the projectiles are updated, and results such as a finished
      * level or lost lives are acted on. The buffer is then copied to the screen and the HUD drawn
      * straight onto g.
      */
     public void drawGame(Graphics g) {
       if (offscreenGraphics==null) {
           bufferImage=Image.createImage(getWidth(),getHeight());
         offscreenGraphics=bufferImage.getGraphics();
        }
       
           // Until skipIntro is set, level 1 shows only the story screen, drawn straight onto g.
           if(!skipIntro&&level==1){
                try{
                drawLevelMessage(g,1,(byte)3);
              }catch(Exception ex){}
           }else{
   
              offscreenGraphics.setColor(155,206,254);
              offscreenGraphics.fillRect(0, 0,screenWidth,screenHeight);
                // While a level is finished the world is frozen: only the sky fill, the bubble and
                // the level message are drawn.
                if(!levelDone){
                     if(jumpPressed){
                         frameTimer++;
                     }
                    
                      offscreenGraphics.drawImage(bgImage,0,0,Graphics.TOP|Graphics.LEFT);
                      // The range must be updated before drawing, since both tile passes loop over
                      // it.
                      updateVisibleRange();
                     
                    try{
                    // The backings of creature tiles are drawn first so drawTiles paints the
                    // creatures over them; drawTiles also sets the collision flags the rest of
                    // this frame reads.
                    drawHazards(offscreenGraphics);
                    drawTiles(offscreenGraphics);
                    }catch(Exception ex){}
                    // No ground under the player: fall by moving the camera 10 px down.
                    if(!followPlayer){
                    pushSprites();
                    }
                    // The walk push runs only while no knockback is, so a hit replaces walking
                    // until it ends.
                    if(knockActive&&!hitOccurred){
                        updateCamera(knockX,knockY);
                    }
                    // showHit is raised by drawLoseBubble after its 30 frames, and the life is
                    // taken here on the following frame.
                    if(showHit){
                    playSound(5);
                    lives--;
                    showHit=false;
                    }
                    // Knockback moves the camera by +knockX, the opposite of the walk step: after
                    // a right step (knockX -3), a hit moves cameraX 3 px left per frame.
                    if(hitOccurred){ 
                     playSound(3);
                      knockActive=false;
                       moveCameraBy(knockX,knockY);
                    }
                    
                     // Apply pending camera push
                     if (moveDir!=0){
                        cameraX=cameraX+moveDir;
                        moveDir=0;
                     }
                     if (actionType==2){
                           updateJump();
                     }else if (actionType==1) {
                           updateJump();
                     }
                     // blinking hides the player; it is checked again after the frame to restart
                     // the level.
                     if (!blinking){
                          sprites[0].paint(offscreenGraphics);
                     }
                     //show tutorial data
                     if (tutorialActive&&!doorOpen)
                     drawTutorialText(offscreenGraphics);
                       if (!sprites[2].hidden) { sprites[2].paint(offscreenGraphics);sprites[2].update();  }
                       if (!sprites[1].hidden) { sprites[1].paint(offscreenGraphics); sprites[1].update(); }
			// findSpriteOverlap returns the first visible sprite touching the given one, so 0
			// means the arrow (1) reached the player, who falls in love, or the thrown projectile
			// (2) struck the player.
			if(findSpriteOverlap(1) == 0)	{	
                            playSound(4);
                            sprites[0].inLove=true;
               sprites[1].hidden=true;
              
              
                        }
                        if(findSpriteOverlap(2) == 0)	
                        {	
                            playSound(3);
                        sprites[0].hit=true;
                        hitOccurred=true;
                        }
                        
                }
               // Animates the creature found at a '2' tile. Every 50 frames a hop starts:
               // hazardStep runs -1, -8, -12, -16, -5, -3, 0, and each frame is drawn after the
               // step changes, so the heights drawn are 1, 12, 16, 5 and 3 px above its base.
               if(hasHazard&&!levelDone){
                   try{
                //move frog above tile
                if((frameCount%50)==0) hazardStep=-1;
                switch (hazardStep){
                    
                    case -1:
                    drawClippedImage(offscreenGraphics,hazardX+hazardOffsetX,hazardY+hazardStep,frogImages[0],31,0,17,17);
                hazardStep=-8;
                break;
                    case -8:
                  hazardStep=-12;
                
                 drawClippedImage(offscreenGraphics,hazardX+hazardOffsetX,hazardY+hazardStep,frogImages[0],0,5,14,12);
                 break;
                    case -12:
                  hazardStep=-16;
                  drawClippedImage(offscreenGraphics,hazardX+hazardOffsetX,hazardY+hazardStep,frogImages[0],14,3,17,14);
                 break;
                    case -16:
                    hazardStep=-5;
                  drawClippedImage(offscreenGraphics,hazardX+hazardOffsetX,hazardY+hazardStep,frogImages[0],0,5,14,12);
                   break;
                   case -5:
                  hazardStep=-3;
                  drawClippedImage(offscreenGraphics,hazardX+hazardOffsetX,hazardY+hazardStep,frogImages[0],31,0,17,17);
                   break;
                case -3:
                        hazardStep=0;
                    break;
                  }
                    
                   // On the ground it creeps 1 px left on frames where frameCount % 8 equals the
                   // level, e.g. frames 1, 9 and 17 on level 1; on other ground frames it is drawn
                   // standing.
                   if(((frameCount%8)-level)==0&&hazardStep==0){
                          drawClippedImage(offscreenGraphics,hazardX+hazardOffsetX,hazardY+hazardStep,frogImages[0],0,5,14,12);
                          hazardOffsetX--;
                }
                   else{
                   if (hazardStep==0) drawClippedImage(offscreenGraphics,hazardX+hazardOffsetX,hazardY+hazardStep,frogImages[0],14,3,17,14);
                   }
               
                    frameCount++;
                }catch(Exception ex){}
               // Once the player is more than half a screen away horizontally the creature is
               // dropped and its hop and drift reset; the next view of its tile sets it again.
               if(sprites[0].posX-hazardX>getWidth()/2||hazardX-sprites[0].posX>getWidth()/2){
                 hasHazard=false;
                 hazardStep=0;
                 hazardOffsetX=0;
               
               }
               
               // The creature's current position is tested, not its tile, so hops and drift move
               // its hit area.
               if(checkSpriteCollision(hazardX+hazardOffsetX,hazardY+hazardStep,'2')){
                    playSound(3);
                   hitOccurred=true;
                   sprites[0].hit=true;
                   
                
               }
               }
               if(messageType==1||messageType==2){
                
                 offscreenGraphics.setFont(font);
                   drawLoseBubble(offscreenGraphics,messageType);
                   
               }
               // On a finished level the hint state is forced on with controlMode 2, which blocks
               // movement. Levels 1 to 5 show their message; level 6 switches to the win screen
               // and frees the sprites.
               if(levelDone){
              try{
                 if(!tutorialActive){
                      
                                      tutorialActive=true;
                                      controlMode=2;
                                    tutorialStep=1;
                      }
                    if(level<6) drawLevelMessage(offscreenGraphics,level,(byte)1);
                                    else {
                                    state=3;
                                    characterImage=null;
                                    releaseSprites();
                                    menuIndex=1;//replay
                                    }
                    if (!saved)  drawButton(offscreenGraphics,"Save",6,screenHeight-15);   
              }catch(Exception ex){}
              
            }
        
               g.drawImage(bufferImage,0,0,Graphics.TOP|Graphics.LEFT);
               
              // A blinking player restarts the level after five frames; delayRestart sleeps 2 s
              // inside this paint call.
              if(blinking){
                  blinkCounter++;
                          if (blinkCounter>4){
                        
                        delayRestart();
                            }
              }
               // At zero lives the frame stays for 3 s, then the lose screen opens and all game
               // state is released, so the next menu choice starts fresh.
               if(lives==0){
                     try {
							Thread.sleep(3000);
						
	        	 }catch (Exception e) { }
                 state=8;
                releaseSprites();
                menuIndex=1;//replay
                releaseResources();
                resetLevelFlags();
                thread=null;
                System.gc();
               }
                    // HUD, drawn on g after the buffer so it lies over the world: one heart per
                    // life beyond the current one (lives 4 gives three hearts at x 2, 10 and 18),
                    // then item icons at x 30 to 90 for levels 1 to 5.
                    if(!levelDone){
                      int j=1;
                        int x=2;
                        while(j<lives){
                        drawClippedImage(g,x,2,smallObjectsImage,42,0,7,5);
                        j++;
                        x+=8;
                      }
                    try{
                        for(int i=1; i<=level; i++)
                        {
                            if(collected[0]){
                                drawClippedImage(g,30,2,giftImage,46,20,12,18);
                            }
                             if(collected[1]){
                                     drawClippedImage(g,45,2,giftImage,18,20,14,14);
                             }
                               if(collected[2]){
                                  
                                      drawClippedImage(g,60,2,giftImage,0,39,16,13);
                            }
                               if(collected[3]){
                                      
                                      drawClippedImage(g,75,2,giftImage,0,20,18,18);
                              }
                                if(collected[4]){                           
                                      drawClippedImage(g,90,2,giftImage,32,20,14,17);
                             }
                        }
                    }catch(Exception ex){}
                        
               g.setColor(0xFF0000);
              
               g.drawString("L "+level,2,10,Graphics.TOP|Graphics.LEFT);
                 }
           }
    }
     /**
      * Sleeps 2 s, then starts the level again keeping the current map, since reloadLevel is
      * cleared first; blinkCounter is reset so the restart runs once.
      */
     public void delayRestart(){
        blinkCounter=0;
                try {
							Thread.sleep(2000);
						
				}catch (Exception e) { }
                                reloadLevel=false;
                                startLevel(level);
    }
     /**
      * Stores level+1, lives and playerGender in the "valentine" record store, so loading resumes
      * at the level after the one just finished. When the helper reads an existing record it is
      * updated, otherwise a new one is added. Always returns true.
      */
     public boolean saveGame(){
      
     int[] intData=new int[3];
     RecordStoreHelper rshelper=new RecordStoreHelper();
      RecordStore store=rshelper.openStore("valentine");
     if(rshelper.readData(store)!= null){
       int[] scoreData=rshelper.readData(store);
      scoreData[0] =level+1 ;
     scoreData[1] =lives;    
     scoreData[2] = playerGender;    
      rshelper.updateData(store,scoreData);       
     }else
     {
         intData[0]=level+1;     
     intData[1]=lives;
	    intData[2]=playerGender;

		rshelper.addData(store,intData);
              
     }
      
     rshelper.closeStore(store);
     rshelper=null;
     intData=null;
     store=null;
     System.gc();
    return true;
}
    /**
     * With a save, restores level, lives and gender, frees the old sprites so setupSprites builds
     * the player with the saved gender, and starts play with the story skipped. Without one it
     * does what New game does. Returns 1.
     */
    public int loadGame(){


     RecordStoreHelper rshelper=new RecordStoreHelper();
      RecordStore store=rshelper.openStore("valentine");
      if(rshelper.readData(store)!= null){
       int[] scoreData=rshelper.readData(store);
        level=scoreData[0];
        lives=scoreData[1];
      playerGender=scoreData[2];
  
	 releaseResources();
         releaseSprites();//so the saved character is the one created
         System.gc();
          // Items of earlier levels count as taken: a saved level 3 sets entries 0 and 1.
          for (int i=0;i<level-1;i++){
            collected[i]=true;
        }
         state=4;
         startLevel(level);
         skipIntro=true;
    }else{
          menuIndex=0;
            state=13;//playType
            clearTitleImage();
            releaseResources();//allows memory for other task
                    releaseSprites();//Clears old data
                    resetLevelFlags();
    }
     
     rshelper.closeStore(store);
     rshelper=null;
     store=null;
    return 1;
}
    /**
     * Play keys, reached from the state-4 branch of keyPressed and from keyRepeated. Jump and walk
     * keys act only at controlMode 0 and outside a jump or fall, and jump keys also need the last
     * jump's press to have ended. Always returns true and repaints.
     */
    public boolean handleGameKey(int keyCode){
        boolean handled=true;
          
          switch(keyCode){
            case KEY_SOFTKEY2:
                if(levelDone){
                   reloadLevel=true;
                   releaseResources();
                   level+=1;
                 startLevel(level);
                  }else{
                       state=11;
                        canContinue=true;
                     menuIndex=0;

                }
                    
                 break;
            // The save is offered once per level, after it is finished, because saved is cleared
            // only in setupSprites.
            case KEY_SOFTKEY1: // Save
                // Besides a finished, unsaved level, a save also needs at least one life.
                if(lives>0&&!saved&&levelDone){
                    saveGame();
                    saved=true;
                }
                break;
            case Canvas.KEY_NUM2:
		case -1:// Up Arrow key
               // jumpPressed is set even when the move is refused, so jump keys stay locked until
               // a landing clears it.
               if(!jumpPressed) {
                    frameTimer = 0;
                    if(controlMode==0&&!this.scrolling)  {
                        // Straight jump in the facing direction; jumping is cleared so updateJump
                        // records a fresh start.
                        setMove( sprites[0].direction,0,0,false,false,false,1);
                         jumping=false;
                    } jumpPressed=true;
               }    
                break;
            case Canvas.KEY_NUM1: // Left Jump Keypad
            if(!jumpPressed) {
                    frameTimer = 0;
                 if(controlMode==0&&!this.scrolling){
                     setMove(-1,0,0,false,false,false,2);
                        jumping=false;
                        
                }   jumpPressed=true;
            }     
                      break;
                case Canvas.KEY_NUM3: // Right Jump Keypad
            if(!jumpPressed) {
                  frameTimer = 0;
                 if(controlMode==0&&!this.scrolling){
                   setMove(1,0,0,false,false,false,2);
                   jumping=false;
                }    
                jumpPressed=true;
            }
                      break;
                case -4:// Right Keypad
                case Canvas.KEY_NUM6:// Right Keypad
                // repeatCount 0 means no walk step is in progress. The right step is 3 px per
                // frame, or 5 while the key is held, and blockRight is set so the push is not
                // ended by its own flag.
                if(controlMode==0&&repeatCount==0){
                  setMove(1,-3,-5,false,true,true,0);
                 }
                      break;
                case -3:// Left Keypad
                case 	Canvas.KEY_NUM4:// Left Keypad
                if(controlMode==0&&repeatCount==0){
                    setMove(-1,3,5,true,false,true,0);
                 }
                      break;  
                   
                 // '#' pages the hints until the last page, then closes them, unlocks movement and
                 // frees the hint image.
                 case Canvas.KEY_POUND: //# Next command
                if(!tutorialDone&&tutorialActive){      
                tutorialStep++;}
                     else{
                    doorOpen=true;
                     controlMode=0;
                     objectsImage=null;
                     System.gc();
                    
               }
			break;
                 // '*' closes the hints at once, from any page.
                 case Canvas.KEY_STAR: //* Skip
                tutorialDone=true;
                doorOpen=true;
                controlMode=0;
                objectsImage=null;
                System.gc();
			break;
                
                    
            default:break;
          }
          repaint();
     return handled;
    }
    
    /***Message Screen
    type == 0, Lose game
    type == 1, Win game
    ****/
    public int drawMessageScreen(Graphics g,byte type){
    
     // The tone plays once, when the screen first loads its background, not on every paint.
     if (backgroundImage==null){playSound(8);backgroundImage=loadImage("/losewin.png");}
      
    g.drawImage(backgroundImage,0,0,Graphics.TOP|Graphics.LEFT);
      g.setColor(0xFF0000);
      switch(type){
          case 0:
    g.drawString("Love begins with a",screenWidth/6 ,screenHeight/2-20,Graphics.TOP|Graphics.LEFT);
     g.drawString("smile, grows with a",screenWidth/6 ,screenHeight/2-10,Graphics.TOP|Graphics.LEFT);
      g.drawString("kiss, and ends with",screenWidth/6 ,screenHeight/2,Graphics.TOP|Graphics.LEFT);
     g.drawString("a teardrop.",screenWidth/6 ,screenHeight/2+10,Graphics.TOP|Graphics.LEFT);
          break;
              case 1:
              g.drawString("There is no challenge",screenWidth/6 ,screenHeight/2-20,Graphics.TOP|Graphics.LEFT);
     g.drawString("that true love ",screenWidth/6 ,screenHeight/2-10,Graphics.TOP|Graphics.LEFT);
      g.drawString("cannot conquer. ",screenWidth/6 ,screenHeight/2,Graphics.TOP|Graphics.LEFT);
     g.drawString("Congratulations!!! ",screenWidth/6 ,screenHeight/2+10,Graphics.TOP|Graphics.LEFT);
              break;
              
      
      }
      drawButton(g,"Ok",screenWidth-15,screenHeight-15);
      return 0;
    }
       /**
        * Draws the hint bar and two lines for the current level and page. The bar height follows
        * introTimer: 8, 13, 18, 23 and 28 px for values 1 to 9 in steps of two, then the full 33
        * px with text from 10 on. The last page of each level sets tutorialDone. Returns 1.
        */
       public int drawTutorialText(Graphics g){
        introTimer++;
       barHeight=33;
        if (introTimer>0&&introTimer<2){
            drawTutorialBar(barHeight-25,g);
        }else  if(introTimer>=2&&introTimer<4){
                drawTutorialBar(barHeight-20,g);
        }
         else  if(introTimer>=4&&introTimer<6){
                drawTutorialBar(barHeight-15,g);
        }else if(introTimer>=6&&introTimer<8){
        drawTutorialBar(barHeight-10,g);
            
        }else if(introTimer>=8&&introTimer<10){
        drawTutorialBar(barHeight-5,g);
            
        }else  if(introTimer>=10){
                drawTutorialBar(barHeight,g);
                g.setColor(0x000000);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            //Display hints
               lineY=2;
 lineGap=15;
               switch(level){
              
              case 1:
                     switch(tutorialStep){
                         case 1:
                        g.drawString("Press 4 and 6 to move",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                       lineY+=lineGap;
                        g.drawString("left & right. Use 1,2 & 3 to",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                        
                        break; 
                          
                          case 2:
                       
                        g.drawString("jump left, up & right. To jump",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                       
                         lineY+=lineGap;
                        g.drawString("high, jump on the mushroom or",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                        break;
                         case 3:
                       
                        g.drawString("the Donkey's back. Avoid going close",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                       
                         lineY+=lineGap;
                        g.drawString("to the animals....they are ",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                     
                        break;
                         case 4:
                       
                        g.drawString("ferocious & will attack.",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                       
                         lineY+=lineGap;
                        g.drawString("Collect the Rose to open",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                        break;
                         case 5:
                       
                        g.drawString("the door to the next level.",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                       tutorialDone=true;
                        break;
                        
                        
                    } break;
                    case 2:
                     switch(tutorialStep){
                         case 1:
                        g.drawString("Love is in the air &",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                       lineY+=lineGap;
                        g.drawString("Cupid's around...Avoid his",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                        
                        break; 
                          
                          case 2:
                       
                        g.drawString("arrows, if you're hit, you'll",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                       
                         lineY+=lineGap;
                        g.drawString("fall in love with the first ",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                        break;
                         case 3:
                       
                        g.drawString("living thing you come across!!",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                       
                         lineY+=lineGap;
                        g.drawString("Collect the gift to open the",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                     
                        break;
                         case 4:
                       
                        g.drawString("door to the next level.",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                       tutorialDone=true;
                        break;
                        
                        
                    } break;
                    case 3:
                     switch(tutorialStep){
                         case 1:
                        g.drawString("This part of the forest",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                       lineY+=lineGap;
                        g.drawString("is home to a large number of",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                        
                        break; 
                          
                          case 2:
                       
                        g.drawString("snakes. Stay away from them!!!",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                       
                         lineY+=lineGap;
                        g.drawString("Collect the love potion to",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                        break;
                         case 3:
                       
                        g.drawString("open the door to the ",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                       
                         lineY+=lineGap;
                        g.drawString("next level.",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                     tutorialDone=true;
                        break;
                        
                        
                    } break;
                    case 4:
                     switch(tutorialStep){
                         case 1:
                        g.drawString("Satan' found out about",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                       lineY+=lineGap;
                        g.drawString("your secret mission & will",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                        
                        break; 
                          
                          case 2:
                       
                        g.drawString("try & stop  you. Beware!!!",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                       
                         lineY+=lineGap;
                        g.drawString("Collect the Love Poem to",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                        break;
                         case 3:
                       
                        g.drawString("open the door to the next",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                       
                         lineY+=lineGap;
                        g.drawString("door.",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                       tutorialDone=true;
                        break;
                        
                        
                    } break;
                    case 5:
                     switch(tutorialStep){
                         case 1:
                        g.drawString("May the force of true",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                       lineY+=lineGap;
                        g.drawString("love be with you...Just the",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                        break; 
                          
                          case 2:
                       
                        g.drawString("last item for you to ",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                       
                         lineY+=lineGap;
                        g.drawString("collect. Be careful...",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                        break;
                         case 3:
                       
                        g.drawString("Collect the Heart to open",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                       
                         lineY+=lineGap;
                        g.drawString("the door to the next level.",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                       tutorialDone=true;
                        break;
                        
                        
                    } break;
                    case 6:
                     switch(tutorialStep){
                         case 1:
                        g.drawString("You're almost there...Find",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                       lineY+=lineGap;
                        g.drawString("your way to your Valentine.",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                        
                        break; 
                          
                          case 2:
                       
                        g.drawString("You're running out of ",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                       
                         lineY+=lineGap;
                        g.drawString("time... HURRY ! ! !",24,screenHeight-barHeight+lineY,Graphics.TOP|Graphics.LEFT);
                        tutorialDone=true;
                        break;
                         
                        
                        
                    } break;
                    
            }
              }
          return 1;
        
    }
        
      /**
       * Fills a pink bar barH px tall at the bottom with two 15 px tabs above it labelled for '*'
       * and '#', and draws the hint image at its left; a null image is ignored. Returns 1.
       */
      public int drawTutorialBar(int barH, Graphics g){
          g.setColor(255, 155, 200);
         g.fillRect(0, screenHeight-barH,screenWidth,barH);
          g.setColor(0xFF0000);
          g.setColor(255, 155, 200);
         g.fillRect(1, screenHeight-barH-15,38,15);
         g.fillRect(screenWidth-35, screenHeight-barH-15,40,15);
         g.setColor(0xffffff);
        g.drawRect(0, screenHeight-barH-15,38,15);
        g.drawRect(screenWidth-36, screenHeight-barH-15,40,15);
        g.setColor(0x000000);
         g.drawString("*:Skip",3,screenHeight-barH-13,Graphics.TOP|Graphics.LEFT);
        g.drawString("#:Next",screenWidth-35,screenHeight-barH-13,Graphics.TOP|Graphics.LEFT);
           g.setColor(0xffffff);
        g.drawRect(0, screenHeight-barH,screenWidth,barH);
        try{
            
        g.drawImage(objectsImage,5,screenHeight-barH+10,Graphics.TOP|Graphics.LEFT);
        }catch(Exception ex){}
        return 1;
          
      } 
    
   
        /**
         * Starts a player move. direction is the facing; push is the walk push, or heldPush while
         * the key is held; left and right set the wall flags; pushCamera starts a camera push;
         * action is 0 walk, 1 jump up, 2 jump sideways. Returns true when the move is ignored
         * because the player is airborne.
         */
        public boolean setMove(int direction,int push,int heldPush, boolean left, boolean right, boolean pushCamera,int action){
       boolean ignored=false;
      
       // While jumping or falling, the move is refused and nothing changes.
       if(scrolling){ignored=true;}
      else { 
         
            sprites[0].direction=direction;
              try{ 
                      blockLeft=left;
                      blockRight=right;
                      if(pushCamera) {
                          followPlayer=false;
                      
                        if(!knockActive){
                            // A push is set only when none is running. For a right step setMove
                            // gets push -3 and heldPush -5, so knockX is -3, or -5 while the key is
                            // held. updateCamera subtracts knockX, so cameraX grows 3 or 5 px per
                            // frame.
                            knockX=(keyHeld)?heldPush:push;
                            
                        knockY=0;
                        knockActive=true;
                        }
                        }
                              // The action is recorded even without a camera push, so jump keys
                              // only set actionType and drawGame runs the jump through updateJump.
                              actionType=action;
                           
            }catch(Exception ex){
              ignored=true;
           }
        
        }
        return ignored;
    }
    /**
     * Held walk keys repeat the step; keyHeld stays set until any key is released.
     */
    public void keyRepeated(int keyCode) {
        keyHeld=true;
    switch (keyCode) {
        case Canvas.KEY_NUM4:
		case -3:// Left Keypad
                case Canvas.KEY_NUM6:
                case -4:// Right Keypad
 handleGameKey(keyCode); break;
    }
    }
        public void keyReleased(int keyCode) {
           keyHeld=false;
      }
         /**
          * Runs the walk push once per frame, moving the camera by (-x, -y). A tap lasts four
          * frames: repeatCount counts 1, 2, 3 while stepping, and the fourth frame ends the push
          * unless the key is held yet still moves, so a 3 px step moves 12 px. pushSprites also
          * calls it for falling, with no push running. Returns false.
          */
         public boolean updateCamera(int x, int y){
             // A set wall flag matching the push direction ends it; the camera still moves this
             // frame.
             if((knockX>0&&blockRight)||(knockX<0&&blockLeft)){
                knockActive=false;//stop knockback here.
                            
                repeatCount=0;
                sprites[0].frameIndex=0;
                
          }
          if(knockActive){
           if (repeatCount>=3){
                  if (!keyHeld){
               knockActive=false;//stop knockback here.
                             
                            repeatCount=0;
                            
                           sprites[0].frameIndex=0;
               }else{
                   setSpriteState(sprites[0].frameIndex+1, sprites,0);
               }
               
           }else{
                   repeatCount++;
                   // Each step advances the walk animation; setSpriteState wraps it from the last
                   // frame to 0.
                   setSpriteState(sprites[0].frameIndex+1, sprites,0);
           }
           followPlayer=false;
          //Move camera and tiles for knockback
           setCamera(cameraX - x, cameraY - y);
          }else{
          setCamera(cameraX - x, cameraY - y);
          }
        return false;

           }
      /**
       * Sets the camera absolutely; callers pass the new offset, not a change.
       */
      public final boolean setCamera(int x, int y)
    {
        cameraX = x;
                cameraY = y;
     
                
        return false;
      }
    /** Process sprite collision with tiles */
    public boolean checkCollisions(int x,int y, char t)
    {
        // All three tests run even after one succeeds, since each can set flags; the result is
        // true if any reported a touch.
        boolean touched=false;
        if(checkLandingHit(x , y, t))
            touched=true;
       if(checkSpriteCollision(x, y, t))
            touched=true;
        if(checkDirectionalHit(x,y,t))
            touched=true;  
        return touched;
    }//end checkCollisions
  
         //Tests collision with a sprite
   public boolean checkSpriteCollision(int tx,int ty,char tile)
    {

      boolean touched=false;
        
       // The test point is the player's x when facing left and x+10 when facing right; a wall
       // touch pushes back 6 px against the facing. Any other direction value tests nothing.
       switch (sprites[0].direction){
           case -1:
            touched=checkTileTouch(tile,true,false,6,0,tx,ty);
            break;
           case 1:
            touched=checkTileTouch(tile,false,true,-6,10,tx,ty);
            break;
        }
        
        return touched;
    }
   /**
    * Tests whether the point posX+amt lies within the tile's width, inclusive at both ends, while
    * the player overlaps the tile vertically, then acts by tile: '1' to '3' only report the touch,
    * walls and a locked door set the wall flags and the push-back moveDir, 'P' takes the item, 'V'
    * or an unlocked door finishes the level, and other tiles report a touch. Example: a player at
    * x 50 facing right tests 60, which lies in 58..78 for a 'Q' at 58, so moveDir becomes -6.
    */
   public boolean checkTileTouch( char tile,boolean right, boolean left , int dir,int amt,int tx,int ty){
     boolean touched=false;
       if ((sprites[0].posX+amt>=tx&&sprites[0].posX+amt<=tx+tileWidth)&&((sprites[0].posY>=ty&&sprites[0].posY<=ty+tileHeight)||(sprites[0].posY<=ty&&sprites[0].posY+sprites[0].frameHeight>ty))){
            switch (tile)
    {
            case '1':
            case '2':
            case '3':
            touched=true;
            break;
    case 'Q':
   case 'R':
     case 'S':
    case 'T':
      case 'W':
      case 'A':
        blockRight=right;
                         blockLeft=left;
                       if(scrolling) hitFlag=true;
                        followPlayer=false;
                        moveDir=dir;
                        touched=true;
            
    break;
     case 'D':
        // Is player holding a potion?
        if(hasPotion){
            playSound(6);
            System.gc();
            levelDone=true;
        }else {
        blockRight=right;
                         blockLeft=left;
                       if(scrolling) hitFlag=true;
                        followPlayer=false;
                        moveDir=dir;
        }
          touched=true;
       
    break;
            case 'P':
            hasPotion=true;
            touched=true;
    
             break;
            case 'V':
          levelDone=true;
            touched=true;
            break;
            default:
          touched=true;
      
    }
       }
       return touched;
   }
   /*
    *  Tests landing collision with a tile location for player
    */
   public boolean checkLandingHit(int tx,int ty, char tile)
   {
       // The player's bottom edge must equal the tile's top exactly, and posX must lie in (tx-10,
       // tx+10]; for '9', '1' and '4' the window is a full tile each way around tx+10, that is
       // (tx-10, tx+30]. Ground tiles end a fall and return true; '1', '2', '3' and 'P' report a
       // landing with their sounds.
       boolean touched=false;
     int strokewidth;
          switch (tile)
     {
   
    case '9':
    case '1':
    case '4':  strokewidth=tileWidth;
    
      
     tx=tx+10;
     
     break;
     default:strokewidth=tileWidth/2;break;
     }
     
   if(!((sprites[0].posX > tx - strokewidth && sprites[0].posX <= tx + strokewidth))||!(sprites[0].posY+sprites[0].frameHeight == ty)){
     return touched;
   }
                switch (tile)
    {
     case 'M':
    case 'N':
    case 'W':
    case 'A':
      case 'Q':
   case 'R':
     case 'S':
    case 'T':
	case 'L':
        // Standing on ground ends the fall; a held jump press is ended only after more than 10
        // frames, so the press that starts a jump is not ended on its take-off frame.
        scrolling=false;
               followPlayer=true;
                       
                         if (jumpPressed&&frameTimer>10){//if the button is pressed here then stop
                          jumpPressed=false;
                          setSpriteState(0,sprites,0);
                          frameTimer = 0;
                          repaint();
                         }
                          return true;
                // These cases fall through: '1' plays tone 2 twice and tone 3, '2' plays tone 2
                // and tone 3, and '3' only tone 3.
                case '1':playSound(2);
            case '2':playSound(2);
            case '3':playSound(3);
                touched=true;
             
    break;
                case 'P':
                  playSound(7);
                  hasPotion=true;
               
                touched=true;
    break;
           
    default:
           touched=true;
             
    }
   
    return touched;
   }
  /*
   *  BEGIN Game Level
   */
    public boolean startLevel(int nextLevel){
       // prepareLevel loads the map and sprites before setStartPosition places the camera. Level 6
       // also loads the walking character drawn on the 'V' tile, chosen by playerGender, and the
       // hint image is loaded when absent.
       started=true;
         tutorialActive=true;
        
       prepareLevel(nextLevel);
       setStartPosition(nextLevel);
                
                if(level==6){
                    if(playerGender==0){
                      characterImage=loadImage("/boyWalkLeft.png");
                }else{
                     characterImage=loadImage("/girlWalkLeft.png");
                }
                }
                 if (objectsImage==null)
                    objectsImage=loadImage("/objects.png");
                
        return true;
    } 
     /** Prepares level */
    public boolean prepareLevel (int lvl)
	{
           // Loads the map unless a restart asked to keep it, builds sprites and images, starts
           // with the player falling (followPlayer false) until it lands, and sets 20 px tiles
           // over the loaded map size. Returns setupSprites' result, which is false.
           int pos=0;
           boolean result=false;
                
      blinking=false;
                                 
            if(reloadLevel){
                     try {
                          loadLevelMap(lvl);
                      } catch (Exception ex) {

                      }
               
            }
            
            result=setupSprites(lvl);
            
                        followPlayer=false;
                        
                        //setup tilemap
                       setTileDimensions(20, 20,mapCols,mapRows,screenWidth+40,screenHeight+20);
		
		return result;

	}
    

    /**
     * Loads level map.
     * @param lvl Level number
     * @return 1
     */
    public int loadLevelMap( int lvl){
          // Reads the resource one character at a time and ends a line only at a carriage return
          // (code 13); trim removes the line feed after it. From the line starting "Level <lvl>",
          // a "col=" line sets mapCols and a "row=" line sets the row count and starts collecting;
          // that many following lines form the map, then reading stops. col must come before row,
          // since after row every line is taken as a map row.
          int i;
          int j;
         int outData = 0;
        int k = 0;
             
        int yLength=0;
            String levelCode = "Level " + lvl;
            InputStream dataStream = null;
            String line="";
            String[] lines = null;
            InputStreamReader decoder = null;
             boolean newLevel = false;
           try{
                
                dataStream = getClass().getResourceAsStream("/levelData.udi");
                
           //Check if stream is valid
                if(dataStream != null){
           decoder = new InputStreamReader(dataStream);
            StringBuffer buffer = new StringBuffer();
            while ((outData=decoder.read()) > -1) {
              buffer.append((char)outData); 
              //Check for carriage return character
               if (outData==13){
                   //Retrieve line
                   line = buffer.toString().trim();   
                  //Clear buffer
                  buffer = new StringBuffer();
               
                   if (line.startsWith(levelCode) || newLevel){
                       newLevel = true;
                       if (line.startsWith("col")) 
                       mapCols = Integer.parseInt(line.substring(line.indexOf("=") + 1));
                       else if (line.startsWith("row")){
                           yLength = Integer.parseInt(line.substring(line.indexOf("=") + 1));
                       mapRows=yLength;
                             //re-initialize array
                             lines = new String[yLength];
                             continue;
                       }
                        // yLength also counts down through the header lines before "row=", going
                        // below 0, and the row line then replaces it.
                        if(  yLength>0){
                            lines[k]=line;
                          k++;
                          }
                        yLength--;
                        if(  yLength==0) break;
                   }
               }
               
            }
            //Clear within buffers
            buffer = null;
            decoder.close();
          }
          }
           catch(Exception _e) {
          }
                dataStream=null;
                decoder=null;
                System.gc();
                //Initialize tileMap
              tileMap=new char[mapRows][mapCols];
         try{
            for (i=0;i<mapRows;i++){
                for (j=0;j<mapCols;j++){
                    tileMap[i][j]=lines[i].charAt(j);
                        
                }
            }
         }catch (Exception ex){
             
         }
               lines=null;
                
            return 1;
    }
   
  
 /**
  * Draws each visible tile and runs its collision tests in the same row-by-row pass. Walls, clouds
  * and doors are fixed images; '1', '3', 'U', '9'/'4' and '7' animate with counters shared by
  * every tile of that kind, so two such tiles on screen advance the counter twice per frame. An
  * exception ends the pass for this frame. Always returns false.
  */
 public boolean drawTiles(Graphics g){
           try{      
               
                for(int r=firstRow;r<lastRow;r++){
                    rowCount++;
                    drawnCount=0;
                for(int c=firstCol;c<lastCol;c++){
                    drawnCount++;
                      // World to screen: column 5 with cameraX 60 lands at 100 - 60 = 40 px.
                      drawX=(c)*tileWidth - cameraX;
                    drawY = (r)*tileHeight - cameraY;
                    if(!(r<0||c<0))
                    {
                       switch (tileMap[r][c]){
                          // The 'V' tile shows the level 6 character; touching it finishes the
                          // level through checkTileTouch.
                          case 'V':  if(playerGender==0){
                                 drawClippedImage(g,drawX,drawY-10,characterImage,17,0,13,31);  
                              }else{
                                  drawClippedImage(g,drawX,drawY-10,characterImage,17,0,13,31);  
                              }  
                                checkCollisions(drawX,drawY,tileMap[r][c]);
                              break;
                            case 'Q':
                              
                              drawClippedImage(g,drawX,drawY,tileImage,0,0,20,20);
                              checkCollisions(drawX,drawY,tileMap[r][c]);
                              break;
                            case 'R':
                              
                              drawClippedImage(g,drawX,drawY,tileImage,20,0,20,20);
                              checkCollisions(drawX,drawY,tileMap[r][c]);
                              break;
                              case 'S':
                                drawClippedImage(g,drawX,drawY,tileImage,80,0,20,20);
                              checkCollisions(drawX,drawY,tileMap[r][c]);
                              break;
                              case 'T':
                              drawClippedImage(g,drawX,drawY,tileImage,40,0,20,20);
                              checkCollisions(drawX,drawY,tileMap[r][c]);
                              break;
                               case 'A':
                              drawClippedImage(g,drawX,drawY,tileImage,20,20,20,20);
                              checkCollisions(drawX,drawY,tileMap[r][c]);
                              break;
                              case 'W':
                                try{
                                 g.drawImage(stoneImage,drawX,drawY,Graphics.TOP|Graphics.LEFT);
                                }catch(Exception ex){}
                              checkCollisions(drawX,drawY,tileMap[r][c]);
                              break;
                              // A door is a plain filled square; checkTileTouch lets it finish the
                              // level only once the item is held.
                              case 'D':
                              g.setColor(255, 125, 100);
                          
                              g.fillRect(drawX,drawY,20,20);
                              checkCollisions(drawX,drawY,tileMap[r][c]);
                              break;
                               case 'L':
                                
                             drawClippedImage(g,drawX,drawY,cloudImage,0,0,20,20);
                                checkCollisions(drawX,drawY,tileMap[r][c]);
                              break;
                              case 'M':
                                drawClippedImage(g,drawX,drawY,cloudImage,20,0,20,20);
                               checkCollisions(drawX,drawY,tileMap[r][c]);
                              break;
                              case 'N':
                                drawClippedImage(g,drawX,drawY,cloudImage,40,0,20,20);
                            checkCollisions(drawX,drawY,tileMap[r][c]);
                              break;
                              
                             
                            case '1':
                                
                                try{
                                       // donkeyFrame animates the '1' tile. It is one counter shared
                                       // by every '1' tile in view and advances once per tile
                                       // drawn. Frame 0 idles until donkeyAlert is set; frames 1 and
                                       // 2 play the kick, then it returns to 0.
                                       switch(donkeyFrame){
                                           case 0:
                                            drawClippedImage(g,drawX,drawY-5,assLeftImage,74,0,32,25);
                                            if(donkeyAlert){donkeyFrame=1;}
                                            break;
                                            case 1:
                                              drawClippedImage(g,drawX,drawY-5,assLeftImage,36,0,38,25);
                                              donkeyFrame=2;
                                            break;
                                        case 2:
                                              donkeyFrame=0;
                                         drawClippedImage(g,drawX,drawY-5,assLeftImage,0,0,36,25);
                                                      donkeyAlert=false;
                                            break;
                                    }
                                    // Landing on this tile bounces: highJump makes updateJump
                                    // climb 100 px and actionType 1 makes it straight up. A side
                                    // touch within 13 px of the player's facing edge is a hit.
                                    if(checkLandingHit(drawX,drawY,tileMap[r][c])){
                                   
                                        highJump=true;
                                        
                                        donkeyAlert=true;//tag animation
                                        actionType=1;
                                    }else if(checkTileTouch(tileMap[r][c],true,true,0,13*sprites[0].direction,drawX,drawY)){
                                        donkeyAlert=true;
                                        hitOccurred=true;
                                        playSound(3);
                                        sprites[0].hit=true;
                                    }
                                    // An in-love player within 50 px to the left of the tile or 30
                                    // px to its right gets the donkey bubble.
                                    if (sprites[0].inLove&&((drawX-sprites[0].posX<50&&drawX-sprites[0].posX>0)||(sprites[0].posX-drawX<30&&sprites[0].posX-drawX>0))){
                                        messageType=1;
                                       
                                    }
                                }catch(Exception ex){}
                                                    break;
                        // The '2' tile draws nothing itself; it records where drawGame animates
                        // the creature, and gives the frog bubble to an in-love player within 50
                        // px to its left or 30 px to its right.
                        case '2':
                                    hasHazard=true;
                                         hazardX=drawX;
                                         hazardY=drawY+10;
                                        if (sprites[0].inLove&&((drawX-sprites[0].posX<50&&drawX-sprites[0].posX>0)||(sprites[0].posX-drawX<30&&sprites[0].posX-drawX>0))){
                                         messageType=2;
                                    }
                                    break;
                        case '3':
                                    //snake animation
                               try{
                                       // Frame 0 idles and goes to 1, a second idle pose that
                                       // returns to 0, or to 2 when snakeNear was set earlier;
                                       // frames 2 to 4 show the wide strike pose, 5 to 9 the idle
                                       // pose, and 10 returns to 0. Each picture faces the
                                       // player's side.
                                       switch(snakeFrame){
                                           case 0:
                                       if(sprites[0].posX<drawX){
                                                  drawClippedImage(g,drawX,drawY,snakeImages[0],0,0,24,23);
                                                }else{// right image
                                                drawClippedImage(g,drawX,drawY,snakeImages[1],71,0,24,23);
                                                }
                                              snakeFrame=(snakeNear)?2:1;
                                            
                                            break;
                                            case 1:
                                                   if(sprites[0].posX<drawX){
                                                  drawClippedImage(g,drawX,drawY,snakeImages[0],24,0,31,23);
                                                }else{// right image
                                                drawClippedImage(g,drawX,drawY,snakeImages[1],40,0,31,23);
                                                }
                                              snakeFrame=0;
                                            break;
                                        case 2:
                                                   if(sprites[0].posX<drawX){
                                                  drawClippedImage(g,drawX,drawY,snakeImages[0],55,0,40,23);
                                                }else{// right image
                                                drawClippedImage(g,drawX,drawY,snakeImages[1],0,0,40,23);
                                                }
                                         snakeFrame=3;
                                         // Shifting drawX 10 px left for the strike frame also
                                         // shifts the nearness and hit tests below for this tile.
                                         drawX=drawX-10;
                                            break;
                                        case 3:
                                             if(sprites[0].posX<drawX){
                                                  drawClippedImage(g,drawX,drawY,snakeImages[0],55,0,40,23);
                                                }else{// right image
                                                drawClippedImage(g,drawX,drawY,snakeImages[1],0,0,40,23);
                                                }
                                         snakeFrame=4;
                                            break;
                                          case 4:
                                             if(sprites[0].posX<drawX){
                                                  drawClippedImage(g,drawX,drawY,snakeImages[0],55,0,40,23);
                                                }else{// right image
                                                drawClippedImage(g,drawX,drawY,snakeImages[1],0,0,40,23);
                                                }
                                         snakeFrame=5;
                                            break;
                                          case 5:
                                               if(sprites[0].posX<drawX){
                                                  drawClippedImage(g,drawX,drawY,snakeImages[0],0,0,24,23);
                                                }else{// right image
                                                drawClippedImage(g,drawX,drawY,snakeImages[1],71,0,24,23);
                                                }
                                         snakeFrame=6;
                                            break;
                                          case 6:
                                              if(sprites[0].posX<drawX){
                                                  drawClippedImage(g,drawX,drawY,snakeImages[0],0,0,24,23);
                                                }else {// right image
                                                drawClippedImage(g,drawX,drawY,snakeImages[1],71,0,24,23);
                                                }
                                         snakeFrame=7;
                                            break;
                                          case 7:
                                               if(sprites[0].posX<drawX){
                                                  drawClippedImage(g,drawX,drawY,snakeImages[0],0,0,24,23);
                                                }else{// right image
                                                drawClippedImage(g,drawX,drawY,snakeImages[1],71,0,24,23);
                                                }
                                         snakeFrame=8;
                                            break;
                                          case 8:
                                              if(sprites[0].posX<drawX){
                                                  drawClippedImage(g,drawX,drawY,snakeImages[0],0,0,24,23);
                                                }else{// right image
                                                drawClippedImage(g,drawX,drawY,snakeImages[1],71,0,24,23);
                                                }
                                         snakeFrame=9;
                                            break;
                                          case 9:
                                              if(sprites[0].posX<drawX){
                                                  drawClippedImage(g,drawX,drawY,snakeImages[0],0,0,24,23);
                                                }else{// right image
                                                drawClippedImage(g,drawX,drawY,snakeImages[1],71,0,24,23);
                                                }
                                  
                                         snakeFrame=10;
                                            break;
                                          case 10:
                                              snakeFrame=0;
                                            break;
                                }
                                              // Near means within 30 px on either side; the next
                                              // idle frame then starts a strike.
                                              if((drawX-sprites[0].posX<30&&drawX-sprites[0].posX>0)){
                                              snakeNear=true;
                                              }else if((sprites[0].posX-drawX<30&&sprites[0].posX-drawX>0)){
                                              snakeNear=true;
                                              }else{
                                                snakeNear=false;
                                              }
                                }catch(Exception ex){}
                                    
                                             if(checkSpriteCollision(drawX,drawY,tileMap[r][c])){
                                            
                                              
                                                 donkeyAlert=true;//tag animation
                                                hitOccurred=true;
                                                snakeNear=true;
                                                 sprites[0].hit=true;
                                                playSound(3);
                                           }
                                    break;
                                case 'U':
                                  //Cupid animation
                                  try{
                                       // Frames 0 to 7, 8 to 16 and 17 to 21 show three poses, and
                                       // 21 wraps to 0, a 22-frame loop; 30 to 36 hold the
                                       // shooting pose after a shot and 37 returns to 0.
                                       switch(cupidFrame){
                                           case 0:
                                           case 1:
                                           case 2:
                                           case 3:
                                           case 4:
                                           case 5:
                                           case 6:
                                           case 7:
                                            drawClippedImage(g,drawX,drawY,cupidImage,0,0,35,43);
                                              cupidFrame++;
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
                                               
                                                 drawClippedImage(g,drawX,drawY,cupidImage,69,10,37,33);
                                              cupidFrame++;
                                            break;
                                              
                                              case 17:
                                              case 18:
                                              case 19:
                                            case 20:
                                              case 21:
                                              case 22:
                                          drawClippedImage(g,drawX,drawY,cupidImage,34,10,36,33);
                                          cupidFrame++;
                                          if(cupidFrame==22) cupidFrame=0;
                                          
                                            break;
                                              
                                               case 30:
                                              case 31:
                                              case 32:
                                            case 33:
                                              case 34:
                                              case 35:
                                              case 36:
                                            
                                            drawClippedImage(g,drawX,drawY,cupidImage,0,42,35,28);
                                              cupidFrame++;
                                            break;
                                            
                                            
                                            case 37:
                                              
                                              cupidFrame=0;
                                            break;
                                              
                                        }
                                       // Shoot an arrow when the player comes close
                                       if(sprites[0].posX<drawX&&sprites[1].hidden){
                                       // A shot needs the player within 60 px, no arrow in flight
                                       // and a loop frame rather than a shooting one; the arrow
                                       // starts 20 px right of and below the tile's corner with
                                       // velocity (0, 5) in both height cases.
                                       if (drawX- sprites[0].posX<60&&sprites[1].hidden&&cupidFrame<22){
                                                sprites[1].hidden=false;
                                                drawClippedImage(g,drawX,drawY,cupidImage,0,42,35,28);
                                                cupidFrame=30;
                                                if((sprites[0].posY-drawY)<=20){
                                                sprites[1].setVelocity(0,5);
                                                }else
                                                    sprites[1].setVelocity(0,5);
                                                sprites[1].setPosition(drawX+20,drawY+20);
                                        }
                                       }else if(sprites[0].posX>drawX&&sprites[1].hidden){
                                           if (sprites[0].posX- drawX<60&&sprites[1].hidden&&cupidFrame<22){
                                                sprites[1].hidden=false;
                                                drawClippedImage(g,drawX,drawY,cupidImage,0,42,35,28);
                                                cupidFrame=30;
                                                if((sprites[0].posY-drawY)<=20){
                                                sprites[1].setVelocity(0,5);
                                                }else
                                                    sprites[1].setVelocity(0,5);
                                                 sprites[1].setPosition(drawX+20,drawY+20);
                                             
                                          }
                                          
                                       }
                                      
                              }catch(Exception ex){}
                                    
                                    break;
                                
                            case '9':
                            case '4':
                            
                                //draw Devil animation
                            
                            
                            try{
                                   // Frames 0 to 10 and 11 to 18 animate facing the player; frame
                                   // 19 throws when the projectile is free and resets the counter
                                   // to 0 at once.
                                   switch(devilFrame){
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
                                       
                                           if(sprites[0].posX<drawX){
                                              drawClippedImage(g,drawX,drawY-11,devilLeftImage,0,7,28,31);
                                           }else{
                                            drawClippedImage(g,drawX,drawY-8,devilRightImage,55,7,28,28);    
                                           }
                                        devilFrame++;
                                        break;
                                        case 11:
                                               case 12:
                                           case 13:
                                        case 14:
                                               case 15:
                                           case 16:
                                        case 17:
                                               case 18:
                                        
                                           if(sprites[0].posX<drawX){
                                              drawClippedImage(g,drawX,drawY-10,devilLeftImage,28,8,26,30);
                                           }else{
                                            drawClippedImage(g,drawX,drawY-10,devilRightImage,28,8,27,30);    
                                           }
                                        devilFrame++;
                                        break;
                                        case 19:
                                     case 20:
                                      case 21:
                                            if (sprites[0].posX<drawX&&sprites[2].hidden){
                                            drawClippedImage(g,drawX,drawY-18,devilLeftImage,55,0,28,38);
                                            // Throw rule: within 60 px and no projectile in
                                            // flight. A player no more than 20 px below the tile's
                                            // top gets velocity (-3, 0), one lower down (-1, 10);
                                            // the right side mirrors these.
                                            if(drawX- sprites[0].posX<60&&sprites[2].hidden){
                                                sprites[2].hidden=false;
                                                if((sprites[0].posY-drawY)<=20){
                                                sprites[2].setVelocity(-3,0);
                                                }else
                                                    sprites[2].setVelocity(-1,10);
                                                sprites[2].setPosition(drawX,drawY);
                                              //throw fireball to the left
                                           }
                                        }else if (sprites[0].posX>drawX&&sprites[2].hidden){
                                               drawClippedImage(g,drawX,drawY-18,devilRightImage,0,0,28,38);
                                               if(sprites[0].posX- drawX<60&&sprites[2].hidden){
                                                sprites[2].hidden=false;
                                                if((sprites[0].posY-drawY)<=20){
                                                sprites[2].setVelocity(3,0);
                                                }else
                                                    sprites[2].setVelocity(1,10);
                                                sprites[2].setPosition(drawX+10,drawY);
                                              //throw fireball to the right
                                           }
                                        }
                                        else{
                                            if(sprites[0].posX<drawX){
                                              drawClippedImage(g,drawX,drawY-11,devilLeftImage,0,7,28,31);
                                           }else{
                                            drawClippedImage(g,drawX,drawY-11,devilRightImage,55,7,28,31);    
                                           }
                                        }
                                        
                                        
                                        devilFrame=0;
                                        break;
                                          
                                }
                                   
                                    //Does it hurt
                                    if(checkTileTouch(tileMap[r][c],true,true,0,13*sprites[0].direction,drawX,drawY)){
                                   
                                        donkeyAlert=true;
                                        
                                        hitOccurred=true;
                                        sprites[0].hit=true;
                                        playSound(3);
                                    }
                                    // Landing on this tile is also a hit, unlike on '1', and still
                                    // sets highJump for the next jump.
                                    if(checkLandingHit(drawX,drawY,tileMap[r][c])){
                                   
                                        highJump=true;
                                        donkeyAlert=true;
                                              hitOccurred=true;
                                        sprites[0].hit=true;
                                        playSound(3);
                                    }
                                                    
                                }catch(Exception ex){}
                                    
                                    break;
                               
                            case '7': // gift animation
                                	try{	
				
				// giftTimer 0 to 20 shows the raised pose and 21 to 28 the pressed pose; 29 wraps
				// to 1. A landing is tested only in pressed frames, at the tile's top since
				// drawY-5 undoes the +5, and bounces the player into a high straight jump with
				// tone 9. The other drawY changes have no effect, as drawY is recomputed for the
				// next tile.
				switch(giftTimer){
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
       case 20:drawClippedImage(g,drawX,drawY,giftImage,16,39,20,19);
       giftTimer++;
        drawY+=2;
		break;
	 case 21:
	 case 22:
	 case 23:
     case 24:
	 case 25:
     case 26:
	 case 27:
     case 28:
	drawClippedImage(g,drawX,drawY,giftImage,36,39,20,17);	
        giftTimer++;
        giftFrame=false;
        drawY+=5;
     if(checkLandingHit(drawX,drawY-5,tileMap[r][c])){
            highJump=true;
          giftFrame=true;
            actionType=1;
        playSound(9);
        
        }
	 
		break;
			case 29:
				giftTimer=0;
                                drawClippedImage(g,drawX,drawY,giftImage,16,39,20,19);	
				 giftTimer++;
                                 drawY+=2;
				break;
       }	

	}
				catch(Exception ex){}
                             break; 
                            // 'Z' draws a 58 px wide strip from the gift image at the tile; it has
                            // no collision.
                            case 'Z':
                               
                               try{
              drawClippedImage(g,drawX,drawY,giftImage,0,0,58,20);
            }catch(Exception ex){}
                        
                              break;
                            // 'P' is the level's item, with a picture per level. On a collision it
                            // becomes '.' in the map and entry level-1 of collected is set, so it
                            // is taken once per map load.
                            case 'P':
              switch(level){
                  
                 case 1:
                 drawClippedImage(g,drawX,drawY,giftImage,46,20,12,18);
              break;
                 case 2:
                   drawClippedImage(g,drawX,drawY,giftImage,18,20,14,15);
                     break;
                 case 3:
              drawClippedImage(g,drawX,drawY,giftImage,0,39,16,13);
                  break;
                  case 4:
                 drawClippedImage(g,drawX,drawY,giftImage,0,20,18,18);
                   break;
                case 5:
                 drawClippedImage(g,drawX,drawY,giftImage,32,20,14,17);
                    break;
                case 6:
                drawClippedImage(g,drawX,drawY,giftImage,18,20,14,15);
                   break;      
              }
                  
                             if(checkCollisions(drawX,drawY,tileMap[r][c]))
                            {
                                 tileMap[r][c]='.';
                                 collected[level-1]=true;
                             }
                                  break;
                        }
	}
                        
                   }
            }
                 if(levelDone){
                     drawnCount=0;
                     rowCount=0;
                 
                     return false;//Exit loop
                 }
                    
                    
            }catch(Exception ex){
            drawnCount=0;
            rowCount=0;
            }
           drawnCount=0;
                rowCount=0;
             return false;   
        
    }
    /**
     * Works out which tiles can be on screen, with a two-tile margin each side, clamped to the
     * map. Example: cameraX 60, screenWidth 128 and 20 px tiles give first column 60/20-2 = 1 and
     * last (60+128)/20+2 = 11, exclusive, unless the map is narrower. Always returns false.
     */
    public boolean updateVisibleRange(){
         firstCol=(cameraX/tileWidth)-2;
        firstRow=(cameraY/tileHeight)-2;
        lastCol=((Math.abs(cameraX)+screenWidth)/tileWidth)+2;
        lastRow=((Math.abs(cameraY)+screenHeight)/tileHeight)+2;
        if (lastCol>tilesWide)
        {
            lastCol=tilesWide;
        }
         if (lastRow>tilesHigh)
        {
            lastRow=tilesHigh;
        }
        if (firstCol<0){ firstCol=0;
        }
        if (firstRow<0){ firstRow=0;
        }
        return false;
    
    }
    /**
     * Set dimensions of tiles and map
     */
    public boolean setTileDimensions(int tWidth,int tHeight,int tleCols,int tleRows,int viewWidth,int viewHeight){
        tileWidth = tWidth;
		tileHeight = tHeight;
		tilesWide = tleCols;
		tilesHigh = tleRows;
		
        return false;
    }
  
  /**
   * Push sprites down with the camera
   */
    public boolean pushSprites(){
      // One falling step: marks the player airborne, moves visible projectiles 10 px up the screen
      // and the camera 10 px down (updateCamera subtracts pushY -10), so the projectiles keep
      // their place in the world.
      scrolling=true;
	pushX=0;
	pushY=-10;				
			if (!sprites[2].hidden)
			sprites[2].setPosition(sprites[2].posX,sprites[2].posY-10);
			if(!sprites[1].hidden)
			sprites[1].setPosition(sprites[1].posX,sprites[1].posY-10);
			
			updateCamera(pushX, pushY);
			
			
        return false;
    }
    /**
     * Runs one frame of a jump for actionType 1 or 2. The first frame records the camera as the
     * start and a target 50 px higher; moveJump then climbs 10 px per frame, so a normal jump
     * takes 5 frames and a high one 10, and a sideways jump also moves 10 px per frame toward the
     * facing. Returns false.
     */
    public boolean updateJump(){
      scrolling=true;
	if (!jumping){
		jumpStartX=cameraX;
		jumpStartY=cameraY;
		jumpCurY=cameraY;
                if(highJump){
                  // Bouncing off the '1' tile or the gift sets highJump, which doubles the jump:
                  // the camera climbs 100 px instead of 50.
                  jumpTargetY=cameraY-100;
                    highJump=false;
                }else
		jumpTargetY=cameraY-50;
		jumping=true;
	}
              
                if(actionType==1){
                        moveJump(0, 10);
                    
			
		}
		else if(actionType==2){
		switch(sprites[0].direction){
                    case -1: moveJump(10, 10);    
                                                      break;
            case 1: moveJump(-10, 10); 
        break;
     
                }
		}
        return false;
    }
    
    /**
     * Moves the camera one jump step: up by y each frame and across by x unless a wall touch set
     * hitFlag. At the target height the jump ends and followPlayer is cleared, so pushSprites
     * brings the player down until checkLandingHit finds ground.
     */
    public boolean moveJump(int x, int y){
        	if (jumpCurY!=jumpTargetY){
			jumpCurY-=y;
                        if(!hitFlag)
			jumpStartX-=x;
			hitFlag=false;
			// Writing the camera from jumpStartX and jumpCurY replaces any other change to cameraX
			// or cameraY made earlier in this frame.
			setCamera(jumpStartX,jumpCurY);
			// Enemy positions are screen coordinates. The camera has just moved by (-x, -y), so
			// visible enemies are shifted by (+x, +y) to keep their place in the world.
			if (!sprites[2].hidden)
				sprites[2].setPosition(sprites[2].posX+x,sprites[2].posY+y);
				if(!sprites[1].hidden)
				sprites[1].setPosition(sprites[1].posX+x,sprites[1].posY+y);
                                
				setSpriteState(5, sprites,0);
                                
			}
		else{
                         followPlayer=false;
		jumping=false;
                       actionType=0;
			setSpriteState(5, sprites,0);

					}
        return false;
    }
    /**
     * Tests impact using action type
     * @param t
     * @return
     */
    public boolean checkDirectionalHit(int sx,int sy,char t){
       // Only jumps are tested: for a sideways jump facing left posX must lie in [sx, sx+10],
       // facing right in [sx-10, sx+10]; for a straight jump in [sx-10, sx+20]. Walking
       // (actionType 0) never touches here.
       boolean touched=false;
       if (actionType==2){
                    if (sprites[0].direction==-1)
                        touched=checkNearHit(0, tileWidth/2, t,sx,sy);
                    else
                        touched=checkNearHit(tileWidth/2, tileWidth/2, t,sx,sy);
                    }
                    else if (actionType==1){
                    touched=checkNearHit(tileWidth/2, tileWidth, t,sx,sy);
                    }       
        return touched;
    }
    /**
     * The vertical test needs the player's top below the tile's top and no more than one tile
     * height below it. 'P' takes the item, and every tile that passes the window reports a touch.
     */
    public boolean checkNearHit(int left,int right,char t,int sx,int sy){
           boolean touched=false;
          
     if ((sprites[0].posX>=sx-left&&sprites[0].posX<=sx+right)&&(sprites[0].posY<=sy+tileHeight&&sprites[0].posY>sy)){
          
     switch(t){
                 case 'W':
                    case '1':
					case '2':
					case '3':
			 touched=true;
                       
                       break;
					   case 'P':
                            hasPotion=true;
                             touched=true;
                        
			break;
                        default:
                         touched=true;
                }
                 
     }
        return touched;
    }

  
   
    /**
     * Sets the frame of sprite index, except that while a jump key is held the player, s[0], shows
     * frame 5, and a sprite already on its last frame goes back to 0 instead of taking the new
     * frame.
     */
    public void setSpriteState(int frame,Sprite[] s,int index){//Changes animation frame
        if(jumpPressed)
            s[0].frameIndex=5;
        else if (s[index].frameIndex>=s[index].frames.length-1){
        s[index].frameIndex=0;
        }
        else
        s[index].frameIndex=frame;
    }
    /* 
     * Displays progress messages for levels
     * 
     *@param g
     *@param lvl Level number
     *@param type Message type that determines feedback
     ***/
    public void drawLevelMessage(Graphics g,int lvl,byte type){
      // Fills the screen pink and draws a message chosen by level and type: type 1 is the
      // level-complete praise and type 3 the level 1 story, and level 6 has only type 2 text. A
      // pair with no text leaves only the Ok label.
      g.setColor(255, 155, 200);
         g.fillRect(0, 0,screenWidth,screenHeight);
       g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(255, 255, 255);
        switch(lvl){
            case 1:
           switch(type){
              case 1:
                  
                g.drawString("Great going !!!",30,screenHeight/2,Graphics.TOP|Graphics.LEFT);
                 
              break;
              case 2:
                
                g.drawString("All you had to do",7,screenHeight/2,Graphics.TOP|Graphics.LEFT);
                g.drawString("was be more careful...",7,screenHeight/2+15,Graphics.TOP|Graphics.LEFT);
              break;
              case 3:
                // The story screen counts storyTimer down by 2 per frame and skips itself at -250,
                // that is after 125 frames.
                storyTimer-=2;
                g.drawString("Satan has possessed your",10,10,Graphics.TOP|Graphics.LEFT);
                 g.drawString("Valentine... Go around the",10,25,Graphics.TOP|Graphics.LEFT);
                 g.drawString("forest & collect all the",10,40,Graphics.TOP|Graphics.LEFT);
                  g.drawString("5 sacred items to resurrect",10,55,Graphics.TOP|Graphics.LEFT);
                   g.drawString("your Valentine. Remember...",10,70,Graphics.TOP|Graphics.LEFT);
                    g.drawString("it can only be done by a",10,85,Graphics.TOP|Graphics.LEFT);
              g.drawString("true lover before the clock",10,100,Graphics.TOP|Graphics.LEFT);
                  g.drawString("strikes 12 on Valentines Day!!!",10,115,Graphics.TOP|Graphics.LEFT);
                try{
                  if(storyTimer<=-250){
                    skipIntro=true;
                    storyTimer=0;
                  }
               }catch(Exception ex){System.out.println("- "+ex.toString());}
              break;
              
          }
           break; 
           case 2:
           switch(type){
              case 1:
                
                g.drawString("Keep up the Pace.",10,screenHeight/2,Graphics.TOP|Graphics.LEFT);
                g.drawString("You're doin' great.",10,screenHeight/2+10,Graphics.TOP|Graphics.LEFT);
           
              break;
              case 2:
               
                g.drawString("Everyone knows that",7,screenHeight/2,Graphics.TOP|Graphics.LEFT);
                 g.drawString("love is blind.....",7,screenHeight/2+10,Graphics.TOP|Graphics.LEFT);
                g.drawString("but this is....",7,screenHeight/2+20,Graphics.TOP|Graphics.LEFT);
               
              break;
             
          }
           
           break; 
           case 3:
           switch(type){
              case 1:
               g.drawString("You're nearly there.",10,screenHeight/2,Graphics.TOP|Graphics.LEFT);
                
              break;
              case 2:
               
                g.drawString("It is better to have",7,screenHeight/2-10,Graphics.TOP|Graphics.LEFT);
                 g.drawString("loved and lost than ",7,screenHeight/2,Graphics.TOP|Graphics.LEFT);
                  g.drawString("never to have loved ",7,screenHeight/2+10,Graphics.TOP|Graphics.LEFT);
                g.drawString("at all.",7,screenHeight/2+20,Graphics.TOP|Graphics.LEFT);
               
              break;
             
          }
           break; 
           case 4:
           switch(type){
              case 1:
                
                g.drawString("That's a Step closer...",10,screenHeight/2,Graphics.TOP|Graphics.LEFT);
                 g.drawString("Good work.",10,screenHeight/2+10,Graphics.TOP|Graphics.LEFT);
                
              break;
              case 2:
               
                g.drawString("Everyone knows that",7,screenHeight/2,Graphics.TOP|Graphics.LEFT);
                 g.drawString("love is blind.....",7,screenHeight/2+10,Graphics.TOP|Graphics.LEFT);
                g.drawString("but this is....",7,screenHeight/2+20,Graphics.TOP|Graphics.LEFT);
              break;
          }
           break; 
           case 5:
              switch(type){
              case 1:
               
                g.drawString("Woohoo you're on",10,screenHeight/2,Graphics.TOP|Graphics.LEFT);
                g.drawString("Fire.",10,screenHeight/2+10,Graphics.TOP|Graphics.LEFT);
               
              break;
              case 2:
              
                g.drawString("It is better to have",7,screenHeight/2-10,Graphics.TOP|Graphics.LEFT);
                 g.drawString("loved and lost than ",7,screenHeight/2,Graphics.TOP|Graphics.LEFT);
                  g.drawString("never to have loved ",7,screenHeight/2+10,Graphics.TOP|Graphics.LEFT);
                g.drawString("at all.",7,screenHeight/2+20,Graphics.TOP|Graphics.LEFT);
               break;
          }
           
           break; 
            case 6:
              switch(type){
              case 2:
                
                g.drawString("Everyone knows that",7,screenHeight/2,Graphics.TOP|Graphics.LEFT);
                 g.drawString("love is blind.....",7,screenHeight/2+10,Graphics.TOP|Graphics.LEFT);
                g.drawString("but this is....",7,screenHeight/2+20,Graphics.TOP|Graphics.LEFT);
              break;
          }
           
           break; 
            
        
        }
         drawButton(g,"Ok",screenWidth-15,screenHeight-15);
    }
     /**
      * Draws a soft-key label as plain text; it changes the font and colour of g, which later
      * drawing on g inherits. Returns 1.
      */
     public int  drawButton(Graphics g,String cmd,int x,int y){//Draws buttons at positions
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.setColor(184,76,104);
         g.drawString(cmd,x,y,Graphics.TOP|Graphics.LEFT);
       return 1;
        
    }

/**
 * Yellow 1 px frame along the screen edges.
 */
public void drawBorder(Graphics g){
    g.setColor(0xFFFF00);
    g.drawLine(0, 0,0,screenHeight-1);
    g.drawLine(0, screenHeight-1,screenWidth-1,screenHeight-1);
    g.drawLine(screenWidth-1, screenHeight-1,screenWidth-1,0);
    g.drawLine(screenWidth-1, 0,0,0);
    
   }
     /**
      * Leaves g in the plain font and body colour, so text drawn right after uses them.
      */
     protected void drawHeader(Graphics g,String header,int x,int y) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.setColor(0xFF0000);
        g.drawString(header, x, y,Graphics.TOP|Graphics.LEFT);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(184,76,104);
    }
    /**
     * Marks the current choice with a red marker and a bold label and repeats the state in red
     * below; the up and down keys in keyPressed flip soundOn. Returns 1.
     */
    public int drawSoundSettings(Graphics g){
       
        drawBorder(g);
       int x=70;
       int y=60;
       int gap=20;
       drawHeader(g,"Sound Settings",40,25);
       if (soundOn){
           g.setColor(0xFF0000);
           g.drawString("\u00bb",x-15,y-2,Graphics.TOP|Graphics.LEFT);
           g.setColor(184,76,104);
    g.drawString("Off ",x,y+gap,Graphics.TOP|Graphics.LEFT);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
     g.drawString("On ",x,y,Graphics.TOP|Graphics.LEFT);
     
      g.setColor(0xFF0000);
      g.drawString("Sound ON ",50,y+gap+30,Graphics.TOP|Graphics.LEFT);
       }else{
          g.setColor(184,76,104);
    g.drawString("On ",x,y,Graphics.TOP|Graphics.LEFT);
    g.setColor(0xFF0000);
      g.drawString("\u00bb",x-15,y+gap-2,Graphics.TOP|Graphics.LEFT);
       
          g.setColor(184,76,104);
    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
     g.drawString("Off ",x,y+gap,Graphics.TOP|Graphics.LEFT);
     
       g.setColor(0xFF0000);
      g.drawString("Sound OFF",50,y+gap+30,Graphics.TOP|Graphics.LEFT);
       
       }
       return 1;
    }
    public int drawAboutUs(Graphics g){
       
        drawBorder(g);
      
       drawHeader(g,"About Us",65,10);
       g.drawString("Pixel Harbor is a team of",20,60, Graphics.TOP|Graphics.LEFT);
       g.drawString("people dedicated to making ",20,75, Graphics.TOP|Graphics.LEFT);
       g.drawString("great games.",20,90, Graphics.TOP|Graphics.LEFT);
       g.drawString("For more games, reviews & ",20,105, Graphics.TOP|Graphics.LEFT);
       g.drawString("queries, log on to ",20,120, Graphics.TOP|Graphics.LEFT);
       g.setColor(0xFF0000);
       g.drawString("www.pixelharbor.example",30,135, Graphics.TOP|Graphics.LEFT);
       
    return 1;}
    /**
     * Key help matching the 2, 4, 6, 1 and 3 bindings in handleGameKey. Returns 1.
     */
    public int drawHelp(Graphics g){
       
        drawBorder(g);
      
       drawHeader(g,"Help",screenWidth/2-15,10);
      
       g.drawString("Press 2 to Jump up.",20,30, Graphics.TOP|Graphics.LEFT);
       g.drawString("Press 4 to move left.",20,45, Graphics.TOP|Graphics.LEFT);
       g.drawString("Keep it pressed to ",25,60, Graphics.TOP|Graphics.LEFT);
       g.drawString("make the character run.",25,75, Graphics.TOP|Graphics.LEFT);
       g.drawString("Press 6 to move right.",20,90, Graphics.TOP|Graphics.LEFT);
       g.drawString("Keep it pressed to make ",25,105, Graphics.TOP|Graphics.LEFT);
       g.drawString("the character run.",25,120, Graphics.TOP|Graphics.LEFT);
       g.drawString("Press 1 to jump left.",20,135, Graphics.TOP|Graphics.LEFT);
       g.drawString("Press 3 to jump right.",20,150, Graphics.TOP|Graphics.LEFT);
          
       return 1;
    }
    /**
     * Runs the knockback after a hit, moving the camera by (+x, +y) each frame. It lasts 11
     * frames: repeatCount counts to 10 and the next frame ends it, and from the third frame the
     * player shows frame 4. The same wall-flag test as updateCamera ends it at once. Returns
     * false.
     */
    public boolean moveCameraBy(int x, int y){
             
          if((knockX>0&&blockRight)||(knockX<0&&blockLeft)){
                hitOccurred=false;//stop knockback here.
                repeatCount=0;
                sprites[0].frameIndex=0;
                
          }
          if(hitOccurred){
           if (repeatCount>=10){
                   
                   hitOccurred=false;//stop knockback here.
                            repeatCount=0;
                            
                           sprites[0].frameIndex=0;
                       
           }else{
                   repeatCount++;
                   if(repeatCount>2){
                    sprites[0].frameIndex=4;
                    
                   }
           }
           followPlayer=false;
          //Move camera and tiles for knockback
           setCamera(cameraX + x, cameraY + y);
          }else{
          setCamera(cameraX + x, cameraY + y);
          }
        return false;

           }
    
    /**
     * Starts the repaint loop in run; the constructor calls it.
     */
    public void startThread(){
        thread=new Thread(this);
        thread.start();
     }
    
    /**
     * Paints a cloud piece under the creature, item and goal tiles in view ('1', '2', '3', '7',
     * '9', 'B', 'V', 'Z') so drawTiles can draw them over it; an exception ends the pass. Returns
     * false.
     */
    public boolean drawHazards(Graphics g){
          
     
           try{
                for(int r=firstRow;r<lastRow;r++){
                    rowCount++;
                    drawnCount=0;
                for(int c=firstCol;c<lastCol;c++){
                    drawnCount++;
                     drawX=(c)*tileWidth - cameraX;
                    drawY = (r)*tileHeight - cameraY;
                    if(!(r<0||c<0))
                    {
                        switch (tileMap[r][c]){
                            case '2':
                            case '1':
                            case '9':
                            case 'Z':
                            case 'B':
                            case 'V':
                              case '3':
                            case '7':
                                drawClippedImage(g,drawX,drawY,cloudImage,60,0,20,20);
                                break;
                        }
                    }
                }
            }
           }catch(Exception ex){
               drawnCount=0;
                rowCount=0;
           }
           drawnCount=0;
                rowCount=0;
        
        
        
        return false;
    }
      /**
       * Shows the love bubble for 30 frames of frameTimer with movement locked at controlMode 1.
       * On the 30th it resets the player to the level start, hides both projectiles, unlocks
       * control and raises showHit, which costs a life on the next frame, and returns true only
       * then. inLove is cleared on every call, so no new bubble starts meanwhile.
       */
      public boolean drawLoseBubble(Graphics g,int type){
        frameTimer++;

                 controlMode=1;
                   int y=screenHeight/2-25;
                    g.setColor(0xFFC6FF);
                   g.fillRoundRect(5
                   , y-3, 82, 36, 15,15);
                 g.setColor(0x930404);
             sprites[0].inLove=false;
             switch(type){
                 case 1:
                    
                  g.drawString("OOPS!! you've", 10, y, Graphics.TOP|Graphics.LEFT);
                  g.drawString("fallen in love ", 10, y+10, Graphics.TOP|Graphics.LEFT);
                   g.drawString("with the donkey!!", 10, y+20, Graphics.TOP|Graphics.LEFT);
                  break;
                case 2:
                   g.drawString("OOPS!! you've", 10, y, Graphics.TOP|Graphics.LEFT);
                  g.drawString("fallen in love ", 10, y+10, Graphics.TOP|Graphics.LEFT);
                   g.drawString("with the frog!!", 10, y+20, Graphics.TOP|Graphics.LEFT);
                                break;
                           
                   
                   
             }
                  if(frameTimer>=30){
                     hasHazard=false;
                      
                frameTimer = 0;
                
                    messageType=0;
                  
                    showHit=true;
                  
                     playSound(5);
                    controlMode=0;
                    setStartPosition(level);
                    sprites[0].inLove = false;
                    sprites[0].hit=false;
                    sprites[0].direction=1;
                    sprites[1].hidden=true;
				
				sprites[2].hidden=true;
                    
                    return true;
                }
                
               return false;
                
        
    }
    
    	/**
    	 * Returns the index of the first other sprite, in index order, whose frame rectangle
    	 * overlaps the given sprite, or -1 when none does or the given sprite is hidden; an
    	 * exception, such as a null sprite, also ends the search with -1.
    	 */
    	protected int findSpriteOverlap(int spriteIndex)
	{	
		int index = -1;
             try{ 
		for (int i=0;i<3;i++)
		{
			if (spriteIndex==i){continue;}
			if(sprites[spriteIndex].hidden||sprites[i].hidden){continue;}//not visible
			if (rectsOverlap(sprites[spriteIndex].posX, sprites[spriteIndex].posY, sprites[spriteIndex].getFrameWidth(), sprites[spriteIndex].getFrameHeight(), sprites[i].posX, sprites[i].posY, sprites[i].getFrameWidth(), sprites[i].getFrameHeight()))
			{
				index = i;
				return index;
			}
		}
             }catch(Exception ex){
             
             }
		return index;
	}
 
         /**Tests whether two rectangles overlap.
	 */
        protected boolean rectsOverlap(int r1x, int r1y, int r1w, int r1h, int r2x, int r2y, int r2w, int r2h)
	{
		// Two rectangles overlap when their ranges intersect on both axes, with the right and
		// bottom edges exclusive: x 0 width 10 and x 10 width 5 do not overlap, while x 9 does.
		boolean correct=false;
		if ((r1x >= r2x && r1x < r2x + r2w) ||(r1x <= r2x && r2x < r1x + r1w))
		{
			if ((r1y >= r2y && r1y < r2y + r2h) ||(r1y <= r2y && r2y < r1y + r1h))
			{
				correct=true;
			}
		}
		return correct;
	}
     /**
      * Each level starts with cameraX 60; cameraY is 160, 180, 160, 140, 180 or 240 for levels 1
      * to 6, and any other level keeps the current value. Always returns false.
      */
     public boolean setStartPosition(int lvl)
	{
		cameraX=60;
              
		switch(lvl){
		case 1:
                
		cameraY=160;
		break;
              case 2:
   
		cameraY=180;
		break;
              case 3:
                
		cameraY=160;
                    break;
                case 4:
                 cameraY=140;
                    break;
                case 5:
               
                 cameraY=180;
                    break;
                case 6:
                cameraY=240;
                    break;
             }
		return false;

    }
    /** Releases the sprites */
    public void  releaseSprites()
   {

      // Releases and nulls each sprite, so setupSprites builds new ones with the current
      // playerGender at the next level start.
      if(sprites[0] !=null){
        sprites[0].release();
        sprites[0]=null;
       }
       if (sprites[1]!=null){
           sprites[1].release();
        sprites[1]=null;
       }
       if (sprites[2]!=null){
           sprites[2].release();
        sprites[2]=null;
       }
   }
}
