/*
 * Shows a progress dialog centered on its parent frame: a red bar that grows with the share of
 * expected iterations done, or a "Please Wait" message when the total is 0 or less. addNotify
 * sizes the window and draws the empty bar outline or the message into an offscreen image once.
 * addIterations and setIterations update the done count, widen the bar in that image, and paint
 * the image onto the window's graphics.
 */
package telvilia.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

public class AssureBox
extends
	java.awt.Dialog
{

	Image offImage;	// an offscreen image for double buffering
	Graphics offGraphics;
	int iXImageOffset;
	int iYImageOffset;
	int iXBoxOffset;
	int iYBoxOffset;
	int iBoxWidth;
	int iBoxHeight;
	int iBoxDone;
	long lIterationsTotal;
	long lIterationsDone;
	Graphics thisGraphics;
	String strNoBar="Please Wait";
	int iNoBarFontSize=25;

	public AssureBox(Frame frameParent)
	{
		super(frameParent);
		setLayout(null);
		// The intended client area; addNotify grows the window by the insets to keep this space
		// inside the borders.
		setSize(350,40);
		setVisible(false);
		SymWindow aSymWindow=new SymWindow();
		addWindowListener(aSymWindow);
	}
	
	public AssureBox(	Frame frameParent,
						String strTitle,
						short sIterationsTotal)
	{
		this(	frameParent,
				strTitle,
				(long) sIterationsTotal);
	}
	
	public AssureBox(	Frame frameParent,	// The parent Frame.
						String strTitle,	// The title.
						int iIterationsTotal)	// The total number of iterations which are expected, or 0 or less for 'Please Wait' message.
	{
		this(	frameParent,
				strTitle,
				(long) iIterationsTotal);
	}
	
	public AssureBox(	Frame frameParent,	// The parent Frame.
						String strTitle,	// The title.
						long lIterationsTotal)	// The total number of iterations which are expected, or 0 or less for 'Please Wait' message.
	{
		this(frameParent);
		setTitle(strTitle);
		// Must be set before setVisible(true), which creates the peer and runs addNotify, where
		// the total picks bar or message.
		this.lIterationsTotal=lIterationsTotal;
		setVisible(true);
	}
	
	@Override
	public void addNotify()
	{
		// Read before the peer exists, so this is still the size requested by setSize.
		Dimension d=getSize();
		super.addNotify();
		if (fComponentsAdjusted)
		{
			return;
		}
		// Adjust components according to insets.
		Insets insets=getInsets();
		setSize(insets.left+insets.right+d.width,insets.top+insets.bottom+d.height);
		Component[] components=getComponents();
		for (int i=0; i<components.length; i++)
		{
			Point p=components[i].getLocation();
			p.translate(insets.left,insets.top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted=true;
  
		// Create offscreen graphics
		offImage=createImage(d.width,d.height);
		offGraphics=offImage.getGraphics();
		offGraphics.setColor(Color.white);
		offGraphics.fillRect(0,0,d.width,d.height);
		iXImageOffset=insets.left;
		iYImageOffset=insets.top;
		thisGraphics=getGraphics();
		offGraphics.setColor(Color.red);
		if (lIterationsTotal>0)
		{
			// For the 350 by 40 area the bar outline sits at 35,8 and is 280 by 24.
			iXBoxOffset=(int)(0.1*(float)d.width);
			iYBoxOffset=(int)(0.2*(float)d.height);
			iBoxWidth=d.width-2*iXBoxOffset;
			iBoxHeight=d.height-2*iYBoxOffset;
			iBoxDone=0;
			offGraphics.drawRect(	iXBoxOffset,
									iYBoxOffset,
									iBoxWidth,
									iBoxHeight);
		}
		else
		{
			// Show the "Please Wait" message instead of a progress bar.
			Font f=new Font("Serif",Font.BOLD,iNoBarFontSize);
			offGraphics.setFont(f);
			FontMetrics fm=offGraphics.getFontMetrics();
			int iXTextBegin=(d.width-fm.stringWidth(strNoBar))/2;
			// Baseline placed so the text's ascent is centred vertically.
			int iYTextBegin=d.height-(d.height-fm.getAscent())/2;
			offGraphics.drawString(	strNoBar,
									iXTextBegin,
									iYTextBegin);
		}
	} //	addNotify
  
	/**
	 * Keeps the inset adjustment and image set-up to the first addNotify.
	 */
	boolean fComponentsAdjusted=false;

	@Override
	public void setVisible(boolean b)
	{
		if (b)
		{		  
		  Rectangle bounds=getParent().getBounds();
		  Rectangle abounds=getBounds();
		  // Centers the dialog over its parent's bounds each time it is shown.
		  setLocation(bounds.x+(bounds.width-abounds.width)/2,bounds.y+(bounds.height-abounds.height)/2);
		}
		super.setVisible(b);
	}

	class SymWindow
	extends
		java.awt.event.WindowAdapter
	{
		@Override
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object=event.getSource();
			if (object==AssureBox.this)
				AssureBox_WindowClosing(event);
		}
	}

	void AssureBox_WindowClosing(java.awt.event.WindowEvent event)
	{
		setVisible(false);
	}

	@Override
	public void update(Graphics g)
	{
		// Draws straight over the window without clearing it first, since the image covers the
		// whole area.
		paint(g);
	}

	@Override
	public void paint(Graphics g)
	{
		g.drawImage(offImage,iXImageOffset,iYImageOffset,this);
	}

	public void addIterations(short sIterationsAdd)
	{
		addIterations((long) sIterationsAdd);
	} // addIterations

	public void addIterations(int iIterationsAdd)
	{
		addIterations((long) iIterationsAdd);
	} // addIterations

	public void addIterations(long lIterationsAdd)
	{
	  // Widened counts from the short and int overloads all land here.
	  lIterationsDone+=lIterationsAdd;
	  displayAssureBox();
	}
	
	public void setIterations(short sIterationsDone)
	{
		setIterations((long) sIterationsDone);
	} // setIterations

	public void setIterations(int iIterationsDone)
	{
		setIterations((long) iIterationsDone);
	}

	public void setIterations(long lIterationsDone)
	{
		this.lIterationsDone=lIterationsDone;
		displayAssureBox();
	}
	
	private void displayAssureBox()
	{
		if (lIterationsTotal>0)
		{
			// With a total of 200 and 50 done, 0.25 of 280 gives a 70-pixel bar; the image and
			// window change only when the bar grows, so equal or smaller counts draw nothing.
			double dPortionDone=(double)lIterationsDone/lIterationsTotal;
			int iBoxTest=(int)((float)iBoxWidth*dPortionDone);
			if (iBoxTest>iBoxDone)
			{
				offGraphics.fillRect(	iXBoxOffset,
										iYBoxOffset,
										iBoxTest,
										iBoxHeight);
				paint(thisGraphics);
				iBoxDone=iBoxTest;
			}
		}
		else
		{
			// Paint the message only once.
			if (iBoxDone==0)
			{
				paint(thisGraphics);
			}
			iBoxDone=-1;
		}
	}

}
