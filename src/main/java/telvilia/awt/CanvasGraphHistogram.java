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
* Graphic canvas for displaying histogram
*/
public class CanvasGraphHistogram extends Canvas
	{
	
	Graphics graphicsImage;
    Image imageHist;
    FontMetrics fontMetricsHist;
	int iImageWidth, iImageHeight, iCountMax = 0;
	boolean bFill = true, bPaint = false;
	int iXAxisBegin, iXAxisYPixelValue;
	int[] iCounts;
	int iXPixelsPerBar, iXPixelBarBegin, iXAxisLength, iXAxisMargin;
	int iYPixelHeader, iYPixelFooter, iYPixelsBody;
	int iColorLeftBar = -1, iColorRightBar = -1;
	Color colorMiddle;
	Color cBackground = Color.white, cForeground = Color.black;

	/**
	* constructor
	*/
	public CanvasGraphHistogram(Canvas canvasGraph, int iLinesHeader, int iLinesFooter)
		{
    // set canvas
    	Container cont = canvasGraph.getParent();
    	cont.add(this);
	// set image draw area
		Rectangle rect = canvasGraph.getBounds();
		setBounds(rect);
		canvasGraph.setVisible(false);
		iImageWidth = rect.width;
		iImageHeight = rect.height;
		imageHist = cont.createImage(iImageWidth, iImageHeight);
		graphicsImage = imageHist.getGraphics();
	// set font for canvas
		Font f = new Font("Dialog", Font.PLAIN, 12);
		graphicsImage.setFont(f);
		fontMetricsHist = graphicsImage.getFontMetrics();
	// fill in background color for image drawing area
		graphicsImage.setColor(cBackground);
        graphicsImage.fillRect(0, 0, iImageWidth, iImageHeight);
	// set initial foreground color
		graphicsImage.setColor(cForeground);
	// set X axis margin and pixel starting point
    	iXAxisMargin = (int)(iImageWidth / 40.0);
    	iXAxisLength = iImageWidth - 2 * iXAxisMargin;
    	iXAxisBegin = (iImageWidth - iXAxisLength) / 2;
    	iXAxisYPixelValue = iImageHeight - iLinesFooter * fontMetricsHist.getHeight();
	// set spaces for header and footer
    	iYPixelHeader = iLinesHeader * fontMetricsHist.getHeight();
		iYPixelFooter = iImageHeight - iLinesFooter * fontMetricsHist.getHeight();
    	iYPixelsBody = iYPixelFooter - iYPixelHeader;
		}

	/**
	* set background
	*/
	@Override
	public void setBackground(Color c){cBackground = c;}

	/**
	* set foreground
	*/
	@Override
	public void setForeground(Color c){cForeground = c;}

	/**
	* set up array with specified number of pixels per bar.
	*/
	public int[] setPixelsPerBar(int iXPixelsPerBar)
		{
	// set array for number of bars with specified pixels per bar
		this.iXPixelsPerBar = iXPixelsPerBar;
		// Bars get the axis length minus two more margins; the remainder is dropped and a width of
		// 0 throws. Width 400 gives margin 10, axis 380, 360/7 = 51 bars.
		iCounts = new int[(iXAxisLength - 2 * iXAxisMargin) / iXPixelsPerBar];
	// calculate starting pixel value for bars.
		iXPixelBarBegin = (iImageWidth - iXPixelsPerBar * iCounts.length) / 2;
	// set no bar color
		initializeLeftAndRightColors();
		return iCounts;
		}

	/**
	* set up array with specified number of bars
	*/
	public int[] setNumberOfBars(int iNumberOfBars)
		{
	// set number of pixels per bar
		iXPixelsPerBar = (int)Math.round((double)(iXAxisLength - 2 * iXAxisMargin) / iNumberOfBars);
	// set array for specified number of bars
		iCounts = new int[iNumberOfBars];
	// calculate starting pixel value for bars.
		iXPixelBarBegin = (iImageWidth - iXPixelsPerBar * iCounts.length) / 2;
	// set no bar color
		initializeLeftAndRightColors();
		return iCounts;
		}

	/**
	* initialize color for left of and right of middle region of histogram.  No
	* middle region.
	*/
	private void initializeLeftAndRightColors()
		{
	// set no bar color
		iColorLeftBar = iCounts.length + 1;
		iColorRightBar = -1;
		}

	/**
	* set color for middle region of histogram.  The bars from index iColorLeftBar
	* through index iColorRightBar are drawn in colorMiddle; all other bars are
	* drawn in cForeground.
	*/
	public void setColorMiddle(int iColorLeftBar, int iColorRightBar, Color colorMiddle)
		{
		// The colour switches only when the loop hits these exact indices, so iColorLeftBar must
		// lie within 0..length-1 to have any effect.
		this.iColorLeftBar = iColorLeftBar; this.iColorRightBar = iColorRightBar;
		this.colorMiddle = colorMiddle;
		}

	/**
	* set flag.
	*/
	public void setPaint(){bPaint = true;}

	/**
	* initialize array to 0
	*/
	public void clearCounts()
		{
		// Requires setPixelsPerBar or setNumberOfBars first; iCounts is null until then.
		for(int i = 0; i < iCounts.length; i++)
			iCounts[i] = 0;
		}

	public void clear()
    	{
    	graphicsImage.setColor(cBackground);
        graphicsImage.fillRect(0, 0, iImageWidth, iImageHeight);
        graphicsImage.setColor(cForeground);
        repaint();
    	}

	public void clearHeader()
    	{
    	graphicsImage.setColor(cBackground);
        graphicsImage.fillRect(0, 0, iImageWidth, iYPixelHeader);
        graphicsImage.setColor(cForeground);
    	}

	/**
	* print string centered at top of histogram
	*/
    public void setHeader(String strHeader)
    	{
    	setHeader(strHeader, 0);
    	}

	public void setHeader(String strHeader, int iLine)
		{
    	int iXPixel = iImageWidth / 2 - fontMetricsHist.stringWidth(strHeader) / 2;
    	// Baseline of line iLine counted from the top of the header.
    	int iYPixel = (iLine + 1) * fontMetricsHist.getHeight() - fontMetricsHist.getDescent();
		graphicsImage.setColor(cForeground);
		graphicsImage.drawString(strHeader, iXPixel, iYPixel);
		}

	public void clearFooter()
    	{
    	graphicsImage.setColor(cBackground);
        graphicsImage.fillRect(0, iYPixelFooter, iImageWidth, iImageHeight - iYPixelFooter);
        graphicsImage.setColor(cForeground);
    	}

	public void setFooter(String strFooter, int iBar)
		{
		setFooter(strFooter, iBar, 0);
		}

	public void setFooter(String strFooter, int iBar, int iLine)
		{
		int iLengthHalf = fontMetricsHist.stringWidth(strFooter) / 2;
		// Centres the text under bar iBar. Text that would start left of 0 or reach the right edge
		// is not drawn.
		int iXPixel = iXPixelBarBegin + iBar * iXPixelsPerBar + iXPixelsPerBar / 2 - iLengthHalf;
		if(iXPixel < 0)
			return;
		if(iXPixel + 2 * iLengthHalf >= iImageWidth)
			return;
		int iYPixel = iYPixelFooter + (iLine + 1) * fontMetricsHist.getHeight() - fontMetricsHist.getDescent();
		graphicsImage.setColor(cForeground);
		graphicsImage.drawString(strFooter, iXPixel, iYPixel);
		}

	public void graphHistogram()
		{
		iCountMax = 0;
		for(int i = 0; i < iCounts.length; i++)
			iCountMax = Math.max(iCountMax, iCounts[i]);
		graphHistogram(iCountMax);
		}

	public void graphHistogram(int iCountMax)
		{
    	// Scales the tallest bar to 95% of the body, capped at 25 px per count. All-zero counts
    	// divide to infinity, which the cap turns into 25 with zero heights.
    	double dYPixelsPerCount = .95 * (iXAxisYPixelValue - iYPixelHeader) / iCountMax;
    	dYPixelsPerCount = Math.min(dYPixelsPerCount, 25);
    	// paint skips drawing while the body is being redrawn.
    	bPaint = false;
    	graphicsImage.setColor(cBackground);
        graphicsImage.fillRect(0, iYPixelHeader, iImageWidth, iYPixelsBody);
        graphicsImage.setColor(cForeground);
        graphicsImage.drawLine(iXAxisBegin, iXAxisYPixelValue, iXAxisBegin + iXAxisLength, iXAxisYPixelValue);
		int iHeightOld = 0, iXPixel = iXPixelBarBegin;
		graphicsImage.setColor(cForeground);
    	for(int i = 0; i < iCounts.length; i++)
    		{
			if(i == iColorLeftBar)
				graphicsImage.setColor(colorMiddle);
			else if(i == iColorRightBar + 1)
				graphicsImage.setColor(cForeground);
            int iHeight = (int)Math.round(dYPixelsPerCount * iCounts[i]);
            if(bFill)
                graphicsImage.fillRect(iXPixel, iXAxisYPixelValue - iHeight, iXPixelsPerBar, iHeight);
			else
				{
                // Outline mode draws a vertical step from the previous height and then the bar
                // top; the step after the loop closes the last bar down to the axis.
                graphicsImage.drawLine(iXPixel, iXAxisYPixelValue - iHeightOld, iXPixel, iXAxisYPixelValue - iHeight);
                graphicsImage.drawLine(iXPixel, iXAxisYPixelValue - iHeight, iXPixel + iXPixelsPerBar, iXAxisYPixelValue - iHeight);
                iHeightOld = iHeight;
				}
            iXPixel += iXPixelsPerBar;
			}
    	if(!bFill)
        	graphicsImage.drawLine(iXPixel, iXAxisYPixelValue - iHeightOld, iXPixel, iXAxisYPixelValue);
		bPaint = true;
		repaint();
		}

	/**
	* Returns true when system can continue.  Returns false when system is near a limit.  When
	* a limit is approached the count boundary is reset.
	*/
	public boolean continueOK(int iRepsPerPrint)
		{
		// Uses iCountMax from the last graphHistogram. It returns false when another iRepsPerPrint
		// counts could overflow int, and resets iCountMax so the next call passes until it is
		// recomputed.
		if(iCountMax >= Integer.MAX_VALUE - iRepsPerPrint)
			{
			iCountMax = 0;
			return false;
			}
		else
			return true;
		}

	@Override
	public void update(Graphics g)
		{
		paint(g);
		}

	@Override
	public void paint(Graphics g)
		{
		if(bPaint)
			g.drawImage(imageHist, 0, 0, null);
		}

	}
