/*
 * A short-lived projectile. Kind 1 shows a whole arrow image, and kind 2 flickers between two 6 by
 * 6 cuts of the small-objects sheet. update adds the velocity to the position and counts age until
 * the projectile hides. paint draws only while the projectile is not hidden.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Projectile extends Sprite
  {
   
   public Projectile(int aX, int aY, int type)
   {
        super(null, 0, 0, 0, 0, 0, 0, 0, 0, aX, aY, Sprite.MODE_EXIT_BOUNDS);
        kind = type;
        loadImage();
   }

   public void loadImage()
   {       
      try {

      switch (this.kind)
      {
      	case 1:
       	frames = new Image[1];
       	frames[0] = Image.createImage("/arrow.png"); 
        frameHeight = 15;
      	frameIndex = 0;
      	break;
        case 2:
       	frames = new Image[1];
       	frames[0] = Image.createImage("/smallObjects.png"); 
        frameHeight = 12;
        break;
      }
      
      // Both kinds use a width of 15; only the height differs by kind.
      frameWidth = 15;
      
      } catch (Exception e) 
      {
	    }
   }

   public int update()
   {
     posY = posY + offsetY;
     posX = posX + offsetX;
     age++;
     // Kind 1 hides on its 20th update because it tests age >= 20. Kind 2 tests age > 20, so it
     // lasts one update longer. The position keeps advancing even while hidden.
     switch (this.kind)
     {
     	case 1:
        if (age >= 20)
      	{
            hidden = true;
            age = 0;
      	    frameIndex = 0;
     	}  
        break;
        case 2:
        	if (age > 20) 
        	{
        		hidden = true;
        		age = 0;
        	}
        	break;
      }
      return 0;   
   }
   
    public void paint(Graphics g)
  {

   try {
    if (!hidden)
   {
     if (this.kind == 1)
     { 
        g.drawImage(frames[0], this.posX, this.posY, 0);	
     }
     else if (kind == 2)
     {
     	
     	// Even ages draw columns 30..35 of the sheet and odd ages draw columns 36..41.
     	if (age % 2 == 0)
        drawPart(g, this.posX, this.posY, frames[0], 30, 0, 6, 6);
        else
        drawPart(g, this.posX, this.posY, frames[0], 36, 0, 6, 6);     	
     }
   }
    } catch (Exception e) 
    {
  
    }
  }
   
  public static void drawPart(Graphics g, int sx, int sy, Image image, int x, int y, int w, int h)
 {
    try {
    g.setClip(sx, sy, w, h);
    g.drawImage(image, sx-x, sy-y, 0);
    g.setClip(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
    
    } catch (Exception e1) 
    {
    
    }   	
  }
  
	public void release()
	{
     	frames = null;
	}
   
  public int age;

}
