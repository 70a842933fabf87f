/*
 * Base sprite that holds the frame images, position, velocity, bounds and visibility flags. update
 * moves the sprite by its velocity under one of two bounds modes. paint draws the current frame at
 * its top-left corner unless the sprite is hidden. Subclasses override update, paint and release.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {

    public Sprite() {
    }

    public Sprite(Image[] aImages, int aFrameIndex, int aFrameCount,
            int aInitialState,
            int aX, int aY, int vx, int vy,
            int aLayer, int aBoundsWidth,
            int aBoundsHeight, int aMode) {
        frames = aImages;

        if (aImages != null) {
            // With null images, the frame size stays 0 and is left for the subclass to set.
            frameWidth = aImages[aFrameIndex].getWidth();
            frameHeight = aImages[aFrameIndex].getHeight();
        }
        frameIndex = aFrameIndex;
        frameCount = aFrameCount;

        initialState = aInitialState;
        state = initialState;

        layer = aLayer;

        // initialize the rest of the Sprite-specific parameters
        boundsX = 20000;
        boundsY = 20000;
        boundsWidth = aBoundsWidth;
        boundsHeight = aBoundsHeight;
        mode = aMode;

        setVelocity(vx, vy);
        setPosition(aX, aY);
    }

    public void setFrames(Image[] img) {
        frames = img;
        // img must be non-empty, and img[0] must be non-null.
        frameWidth = img[0].getWidth();
        frameHeight = img[0].getHeight();
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public void setVelocity(int vx, int vy) {
        offsetX = vx;
        offsetY = vy;
    }

    public void setPosition(int aX, int aY) {
        posX = aX;
        posY = aY;
    }

    public int update() {
        // DOES THIS SPRITE MOVE?
        int newX = posX + this.offsetX;
        int newY = posY + this.offsetY;
        // Returns COLLISION_BOUNDS without moving once the frame would lie entirely outside the
        // bounds. For example, with frameWidth 15 and boundsX 0, a newX of -16 gives -1 < 0 and
        // counts as outside, while -15 does not. The right edge is compared against boundsWidth
        // alone.
        if (mode == MODE_EXIT_BOUNDS) {
            if (((newX + frameWidth) < boundsX) || (newX > boundsWidth)
                    || ((newY + frameHeight) < boundsY) || (newY > boundsHeight)) {
                // left the bounds: report it without moving
                return COLLISION_BOUNDS;
            }
        } else {
            // Every other mode clamps the position to boundsX..boundsX+boundsWidth-frameWidth,
            // stops the sprite and hides it. For example, with boundsX 0, width 176 and frame
            // width 20, a newX of 160 becomes 156.
            if (newX < boundsX || (newX > (boundsX + boundsWidth - frameWidth))) {
                newX = Math.max(boundsX, Math.min(newX, boundsX + boundsWidth - frameWidth));
                setVelocity(0, 0);
                this.hidden = true;
            }
            if (newY < boundsY || (newY > (boundsY + boundsHeight - frameHeight))) {
                newY = Math.max(boundsY, Math.min(newY, boundsY + boundsHeight - frameHeight));
                setVelocity(0, 0);
                this.hidden = true;
            }
        }
        setPosition(newX, newY);
        return 0;
    }

    public void paint(Graphics g) {
        if (!hidden) {
            g.drawImage(frames[frameIndex], posX, posY, Graphics.TOP | Graphics.LEFT);
        }
    }

    public void release() {
    }

    public Image[] frames;
    public int frameWidth;
    public int frameHeight;
    public int frameIndex;
    public int frameCount;

    //OTHER PARAMETERS
    public int state;
    public int initialState;
    public int kind;
    public int posX;
    public int posY;
    public int layer;
    /**
     * Player2 treats -1 as facing left; every other value faces right.
     */
    public int direction = 1;

    public int offsetX;
    public int offsetY;

    public int boundsX;
    public int boundsY;
    public int boundsWidth;
    public int boundsHeight;
    public int mode;
    public boolean hidden = false; // used to indicate an OOBS Sprite
    public boolean inLove;
    public boolean hit;
    // collision bounds actions
    public static final int COLLISION_BOUNDS = 1;
    // boundary bounds modes     
    public static final int MODE_EXIT_BOUNDS = 3;
}
