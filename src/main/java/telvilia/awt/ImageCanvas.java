package telvilia.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
Create a canvas where people can draw onto with a similar size
of an old canvas.  The nice thing about this ImageCanvas is that
to clear the canvas you can just call clearImage( ), this
will <b>get rid of any garbage painted on the canvas.</b>
<p>

Draw on the image using the following method:
<ol>
<li> Get the graphics ...<br>
Graphics g = imageCanvas.getImageGraphics( );<br>
<li> ... draw on the graphics<br>
<li> Repaint to show the drawing<br>
</ol>
*/

public class ImageCanvas extends Canvas
{

    ///////////////////////////////////////////////////////////////////////////
    Graphics graphicsImage;
    Image imageCanvas;
    FontMetrics fontMetricsImage;

    Color cBackground = Color.white;
    Color cForeground = Color.black;
    
    int iImageWidth;
    int iImageHeight;

    ///////////////////////////////////////////////////////////////////////////
    
    /**
    	Initialize an image canvas given a canvas for size and
	position information
    */
    
    public ImageCanvas(Canvas canvasDummy) {
	
	// The placeholder must already sit in a container. This canvas joins that container, takes the
	// placeholder's bounds and hides it.
	Container cont = canvasDummy.getParent();
	cont.add(this);   // for vis & invalidate
		
	 Rectangle rect = canvasDummy.getBounds();
	 canvasDummy.setVisible(false);
	 this.setBounds(rect);
	 
	 // remember size
	 iImageWidth = rect.width;
	 // The image size is fixed here, and later resizing does not change it. Component.createImage
	 // returns null unless the container is displayable, so the container must be shown before
	 // this runs.
	 iImageHeight= rect.height;
	 
	 // create off-screen image
	 imageCanvas = cont.createImage(iImageWidth, iImageHeight);
	 
	// make graphics for image
	graphicsImage =
	    imageCanvas.getGraphics();
	    
	// Font used when drawing on the image
	graphicsImage.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );

	// For getstringWdith
	fontMetricsImage	= graphicsImage.getFontMetrics();

	// Clear the image so it is ready to have others write on the
	// image canvas.
	clearImage( );
	
    }

    ///////////////////////////////////////////////////////////////////////////

    /**
	setBackground - set the background for this canvas.
	@param	c	The color to set the background of this canvas.
    */

    @Override
    public void setBackground( Color c )
    {
	// Only changes the colour clearImage fills with, not the component's own background. The
	// change shows after the next clearImage.
	cBackground	= c;
    }

    ///////////////////////////////////////////////////////////////////////////

    /**
	setForeground - set the foreground for this canvas.
	@param	c	The color to set the foreground of this canvas.
    */
    
    @Override
    public void setForeground( Color c )
    {
	// The image graphics picks this up only at the next clearImage.
	cForeground	= c;
    }
	
    ///////////////////////////////////////////////////////////////////////////

    /**
	Clear the Canvas Image
	@see 	#setForegroundColor
    */
    
    public void clearImage()
    {
	// Fill first, then leave the shared graphics set to the foreground for the caller's drawing.
	graphicsImage.setColor( cBackground );
	graphicsImage.fillRect( 0, 0, iImageWidth, iImageHeight );
	graphicsImage.setColor( cForeground );
	
    }
    
    ///////////////////////////////////////////////////////////////////////////

    /**
	getImageGraphics used to paint on this canvas.
	@return The graphicsImage used to paint on this Image Canvas
    */
    
    public Graphics getImageGraphics( )
    {
	// This is the one graphics object for the image, so colour or font changes made by callers
	// stay for all later drawing.
	return graphicsImage;
    }
    
    ///////////////////////////////////////////////////////////////////////////

    /** 
	Get the FontMetrics used to paint on this canvas
	@return The font metrics used to paint on this Image Canvas
    */
    
    public FontMetrics getImageFontMetrics( )
    {
	return fontMetricsImage;
    }
    
    ///////////////////////////////////////////////////////////////////////////

    /**
	setBackgroundColor for the image - this call does the same
	as setBackground. 
	@param c Color to set the background.
	@see #setBackground
    */
    
    public void setBackgroundColor( Color c )
    {
	this.cBackground		= c;
    }

    ///////////////////////////////////////////////////////////////////////////

    /** 
	setForegroundColor for the image - this call does the same
	as setForeground. 
	@param c Color to set the foreground.
	@see #setForeground
    */
    
    public void setForegroundColor( Color c )
    {
	this.cForeground		= c;
    }

    ///////////////////////////////////////////////////////////////////////////

    /**
    	update() override: The usual update() method erases the 
	image and repaints from top.  We don't want that.
    */
    
    @Override
    public void update(Graphics g) {
	
	// Skipping the default clear avoids flicker, because the image covers the whole area sized in
	// the constructor.
	paint(g);
    }

    ///////////////////////////////////////////////////////////////////////////

    /**
    	paint draws the off-screen image onto the screen.
    */

    
     @Override
     public void paint(Graphics g)
     {
	g.drawImage( imageCanvas, 0, 0, null );  
     }
}
