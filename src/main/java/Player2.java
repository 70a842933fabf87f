/*
 * Draws the boy or girl character. Each pose is cut from one of four static image strips, chosen
 * by gender. paint picks a source rectangle from direction and frameIndex, then overlays the love
 * or hit effect taken from a shared small-objects sheet. drawMoveEffects steps both effects
 * through frameTick and animPhase. The images are static, so every instance shares them, and
 * release clears them for all instances.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Player2 extends Sprite
  {

   public Player2(int aX, int aY, int aBoundsWidth, int aBoundsHeight, GameCanvas g, int g2)
   {
    // No images are passed, so the Sprite constructor skips sizing. The stored velocity of 0,5 is
    // never applied, because update below does not move the sprite.
    super(null, 0, 1, 0, aX, aY, 0, 5, 10, aBoundsWidth, aBoundsHeight, 0);

        game = g;
        gender = g2;
        // loadImages must run first, because setFrames reads the width and height of
        // actorFrames[0].
        loadImages();
        
        setFrames(actorFrames);
       
        // These values replace the full strip size that setFrames just set, since each strip holds
        // several poses side by side at the offsets used in paint.
        frameHeight = 30;
        frameWidth = 20;
        
   }
   
   public void loadImages()
   {
        // A failed load silently stops the remaining loads. Unfilled static slots keep whatever an
        // earlier instance stored there, or null.
        try {
        
        effectSheet = Image.createImage("/smallObjects.png");
        
        
        // Gender 0 loads the girl strips, and 1 or any other value loads the boy strips.
        switch (this.gender)
        {
           case 0:   
           actorFrames[0] = Image.createImage("/girlWalkRight.png"); 
           actorFrames[1] = Image.createImage("/girlWalkLeft.png"); 
           actorFrames[2] = Image.createImage("/girlJumpHitRight.png"); 
           actorFrames[3] = Image.createImage("/girlJumpHitLeft.png"); 
           break;
           case 1:
          actorFrames[0] = Image.createImage("/boyWalkRight.png"); 
          actorFrames[1] = Image.createImage("/boyWalkLeft.png"); 
          actorFrames[2] = Image.createImage("/boyJumpHitRight.png"); 
          actorFrames[3] = Image.createImage("/boyJumpHitLeft.png"); 
          break;  
         default:
          actorFrames[0] = Image.createImage("/boyWalkRight.png"); 
          actorFrames[1] = Image.createImage("/boyWalkLeft.png"); 
          actorFrames[2] = Image.createImage("/boyJumpHitRight.png"); 
          actorFrames[3] = Image.createImage("/boyJumpHitLeft.png"); 
        }
        
       } catch (Exception e1) 
       {
       
       }
   
   }
   
   public void paint(Graphics g)
   {
     // Direction -1 draws from actorFrames[1] and [3], and any other direction draws from [0] and
     // [2]. Frames 0 and 2 share one pose, frames 4 and 5 come from the jump/hit strip, and an
     // index outside 0..5 draws no body.
     if (direction == -1)
     {
        switch (this.frameIndex)
        {
           case 0:
           case 2:
             if (gender == 0)
               drawPart(g, posX, posY, actorFrames[1], 17, 0, 13, 31);
             else
                drawPart(g, posX, posY, actorFrames[1], 17, 0, 13, 31);
             break;
           case 1:
            if (gender == 0)
               drawPart(g, posX, posY, actorFrames[1], 31, 0, 18, 31);
          else
            drawPart(g, posX, posY, actorFrames[1], 30, 0, 18, 31);
            break;
           case 3:
            if (gender == 0)
               drawPart(g, posX, posY, actorFrames[1], 0, 0, 17, 31);
            else
             drawPart(g, posX, posY, actorFrames[1], 0, 0, 17, 31);
            break;
           case 4:
              if (gender == 0)
               drawPart(g, posX, posY, actorFrames[3], 0, 0, 24, 28);
              else
               drawPart(g, posX, posY, actorFrames[3], 0, 0, 14, 30);
           break;
           case 5:
                 if (gender == 0)
               drawPart(g, posX, posY, actorFrames[3], 24, 0, 17, 28);
              else
               drawPart(g, posX, posY, actorFrames[3], 16, 0, 16, 30);
           break;
        }
     }
     else
     {
        switch (this.frameIndex)
        {
           case 0:
           case 2:
             if (gender == 0)
               drawPart(g, posX, posY, actorFrames[0], 19, 0, 13, 31);
             else
               drawPart(g, posX, posY, actorFrames[0], 18, 0, 13, 31);
             break;
           case 1:
            if (gender == 0)
               drawPart(g, posX, posY, actorFrames[0], 0, 0, 18, 31);
            else
             drawPart(g, posX, posY, actorFrames[0], 0, 0, 18, 31);
            break;
           case 3:
             if (gender == 0)
               drawPart(g, posX, posY, actorFrames[0], 32, 0, 17, 31);
             else
                 drawPart(g, posX, posY, actorFrames[0], 32, 0, 17, 31);
             break;
          case 4:
             if (gender == 0)
                drawPart(g, posX, posY, actorFrames[2], 17, 0, 24, 28);
             else
                drawPart(g, posX, posY, actorFrames[2], 14, 0, 16, 30);
           break;
          case 5:
             if (gender == 0)
                drawPart(g, posX, posY, actorFrames[2], 0, 0, 17, 28);
             else
                drawPart(g, posX, posY, actorFrames[2], 0, 0, 14, 30);
           break;
        }
     }
     
     // The effects are drawn after the body so they appear on top of it.
     if ((inLove) || (hit))
     {
       drawMoveEffects(g);
     }
   }
   
   

   public void drawMoveEffects(Graphics g)
   {
      if (this.inLove)
      {
         // frameTick counts effect paints. At ticks 5, 10 and so on up to 30, two small pieces are
         // drawn; on every other tick, three pieces are drawn.
         frameTick = frameTick + 1;
         if (frameTick % 5 == 0)
         {
            drawPart(g, posX + 5, posY - 5, effectSheet, 43, 6, 5, 4); 
            drawPart(g, posX + 10, posY - 8, effectSheet, 43, 6, 5,4);
            
         } else
         {
            drawPart(g, posX - 1, posY - 5, effectSheet, 43, 6, 5,4); 
            drawPart(g, posX + 15, posY - 8, effectSheet, 42, 0, 7,5);
            drawPart(g, posX + 5, posY - 15, effectSheet, 42, 0, 7,5);
         }
        // One cycle lasts 11 paints. Phases 0–3 draw the first piece, 4–6 the second and 7–9 the
        // third. Phase 10 draws nothing and wraps back to 0.
        switch (this.animPhase)
        {
            case 0:
            case 1:
            case 2:
            case 3:                    
              animPhase++;
              drawPart(g, posX + 3, posY - 5, effectSheet, 0, 0, 10, 4);
              break;
            case 4:
            case 5:
            case 6:
              animPhase++;
              drawPart(g, posX + 6, posY - 5, effectSheet, 10, 0, 11, 5);            
              break;
            case 7:
            case 8:
            case 9:
              animPhase++;
              drawPart(g, posX + 9, posY - 5, effectSheet, 21, 0, 9, 8);
              break;
            case 10:
              animPhase=0; 
              break;
        }  
     // Falling in love cancels the hit effect, so its block below never runs in the same call.
     hit= false;     
      // Both effects end after 31 draws; animPhase is not reset, so the next effect resumes mid-cycle.
      if (frameTick > 30)  
        {
           inLove = false;
           frameTick = 0;
        }
      }

     // This uses the same animPhase cycle as the love effect. frameTick is incremented after
     // drawing here, whereas the love block increments it before drawing.
     if (this.hit)
      {
        switch (this.animPhase)
        {
            case 0:
            case 1:
            case 2:
            case 3:                    
              animPhase++;
              drawPart(g, posX + 3, posY - 5, effectSheet, 0, 0, 10, 4);
              break;
            case 4:
            case 5:
            case 6:
              animPhase++;
              drawPart(g, posX + 6, posY - 5, effectSheet, 10, 0, 11, 5);            
              break;
            case 7:
            case 8:
            case 9:
              animPhase++;
              drawPart(g, posX + 9, posY - 5, effectSheet, 21, 0, 9, 8);
              break;
            case 10:
              animPhase=0; 
              break;
        }
        
        frameTick++;
        if (frameTick > 30) 
        {
           frameTick = 0;
           hit = false;
        }
       
      }
   }

   /**
    * Always returns 0 and leaves the position unchanged, so Sprite's bounds handling never runs
    * for this class.
    */
   public int update()
  {

   return 0;
  }
   
   /**
    * Clips to w by h at sx,sy and shifts the image by -x,-y, so only the source rectangle shows;
    * with x 17 and w 13, image columns 17..29 land at sx. The clip is then reset to the full
    * screen, not the previous clip, also when drawing fails.
    */
   public void drawPart(Graphics g, int sx, int sy, Image image, int x, int y, int w, int h)
  {
    try {
    g.setClip(sx, sy, w, h);
    g.drawImage(image, sx-x, sy-y, 0);
    
    } catch (Exception e1) 
    {
    
    }    		
    g.setClip(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
	}

	/**
	 * Because these fields are static, this clears the images of every Player2. actorFrames keeps
	 * its array with emptied slots, and effectFrames becomes null.
	 */
	public void release()
	{
          effectFrames = null;
          actorFrames[0] = null;
          actorFrames[1] = null;          
          actorFrames[2] = null;
          actorFrames[3] = null;          
          effectSheet = null;
	}
        
         public int gender;
         /**
          * One counter is shared by both effects and is reset to 0 once it passes 30.
          */
         public int frameTick;
         /**
          * Position within the 11-step effect cycle, kept in the range 0..10.
          */
         public int animPhase;
         
         public GameCanvas game;
         
         public static Image[] effectFrames = new Image[5];
         public static Image[] actorFrames = new Image[4];
         public static Image effectSheet = null;


   
}
