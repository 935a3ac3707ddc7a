/*
 * Draws a graph with a vertical value axis into an off-screen image, and shows that image in place
 * of a placeholder canvas whose parent and bounds it takes over. calculateYAxisSpecs derives the
 * axis range, borders and pixel scale and turns painting on. drawYAxis and convertYToPixels depend
 * on those values, so it must run first. Label flags, axis names and the header must be set before
 * it, because they size the borders. The drawing helpers reset the color to cForeground before
 * drawing.
 */
package telvilia.awt;

import telvilia.FormattedOutput;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class CanvasGraph extends Canvas
	{
	
	/**
	 * Off-screen buffer that receives all drawing; paint copies it to the screen.
	 */
	Graphics graphicsImage;
	Image imageCanvas;
	FontMetrics fontMetricsImage;
	int iImageWidth, iImageHeight;

	// paint
	boolean bPaint = false;

	// axis
	AxisSpecs as;
	/**
	 * These decide whether label specs are copied and how wide the borders are, so they must be
	 * set before calculateYAxisSpecs.
	 */
	boolean bXAxisLabels = false, bYAxisLabels = false;
	int iTicPixelLength = 2, iBorder = 3, iPointRadius = 2;
	int iBorderLeft, iBorderRight, iBorderTop, iBorderBottom;
	private String strHeader;
	String strXName, strYName;
	private double dYOrigin, dYScale;
	public double dYAxisMinimum, dYAxisMaximum;
	private double dYLabelMinimum, dYLabelMaximum, dYLabelIncrement;
	private int iYLabelDecimals, iYNumberOfLabels;
	private int iYLabelPixelLength = 0;
	double dYValueForXAxis;
	int iXAxisMinimum, iXValueForYAxis;

	// color
	Color cBackground = Color.white, cForeground = Color.black;

	/**
	* Constructor for a graph.
	*/
	public CanvasGraph(Canvas canvasGraph)
		{
		Container cont = canvasGraph.getParent();
		cont.add(this);
		Rectangle rect = canvasGraph.getBounds();
		this.iImageWidth = rect.width;
		this.iImageHeight = rect.height;
		imageCanvas = cont.createImage(iImageWidth, iImageHeight);
		graphicsImage = imageCanvas.getGraphics();
		Font f = new Font("Dialog", Font.PLAIN, 12);
		graphicsImage.setFont(f);
		fontMetricsImage = graphicsImage.getFontMetrics();
		setBounds(rect);
		// The placeholder is hidden and this canvas takes its bounds, so only the image drawn here
		// is seen.
		canvasGraph.setVisible(false);
		clear();
		}

	public CanvasGraph(Canvas canvasGraph, boolean bXAxisLabels, boolean bYAxisLabels)
		{
		this(canvasGraph);
		this.bXAxisLabels = bXAxisLabels;
		this.bYAxisLabels = bYAxisLabels;
		}

	@Override
	public void setBackground(Color c){cBackground = c;}

	@Override
	public void setForeground(Color c){cForeground = c;}

	public void setHeader(String strHeader){this.strHeader = strHeader;}

	public void setXName(String strXName){this.strXName = strXName;}

	public void setYName(String strYName){this.strYName = strYName;}

	public void setXAxisLabels(boolean bXAxisLabels){this.bXAxisLabels = bXAxisLabels;}

	public void setYAxisLabels(boolean bYAxisLabels){this.bYAxisLabels = bYAxisLabels;}

	/**
	 * Lasts only until the next drawing helper, since each of them sets cForeground. clear relies
	 * on it to fill with the background.
	 */
	public void setColor(Color c)
		{
		graphicsImage.setColor(c);
		}
	
	public void setPointSize(int iSize)
		{
		// Radius is size plus two, never under two, so size 3 draws a point 10 pixels wide.
		iPointRadius = Math.max(iSize + 2, 2);
		}

	/**
	* calculate Y axis specifications for a range of data
	*/
	public void calculateYAxisSpecs(double dYMinimum, double dYMaximum)
		{
		as = new AxisSpecs(dYMinimum, dYMaximum);
		setYAxisSpecs();

	// define border
		iBorderLeft = iBorder; iBorderRight = iBorder; iBorderBottom = iBorder; iBorderTop = iBorder;
		
		// Each border starts at iBorder and grows by one text line for each element shown. The
		// left border grows by the widest Y label plus one tic.
		if(bXAxisLabels)
			iBorderBottom += fontMetricsImage.getHeight() + iTicPixelLength;
		if(strXName != null)
			iBorderBottom += fontMetricsImage.getHeight();
		if(bYAxisLabels)
			iBorderLeft += iYLabelPixelLength + iTicPixelLength;
		if(strYName != null)
			iBorderTop += fontMetricsImage.getHeight();
		if(strHeader != null)
			iBorderTop += fontMetricsImage.getHeight();

		calculateYAxisOriginAndScale();
		bPaint = true;
		}

	/**
	* supply Y axis specifications
	*/
	private void setYAxisSpecs()
		{
		dYAxisMinimum = as.getAxisMinimum();
		dYAxisMaximum = as.getAxisMaximum();
		dYValueForXAxis = as.getOtherAxis();
		// Label fields are copied only when Y labels are on. Turning labels on later therefore
		// needs another calculateYAxisSpecs call.
		if(bYAxisLabels)
			{
			iYLabelDecimals = as.getLabelDecimals();
			dYLabelMinimum = as.getLabelMinimum();
			dYLabelMaximum = as.getLabelMaximum();
			dYLabelIncrement = as.getLabelIncrement();
			iYNumberOfLabels = as.getLabelTotalNumber();
			iYLabelPixelLength = as.getLabelPixelLength(fontMetricsImage);
			}
		}

	/**
	* calculate relationship between axis value and top pixel position on graph where axis value is defined
	*/
	private void calculateYAxisOriginAndScale()
		{
		dYOrigin = dYAxisMinimum;
		// Pixels per value unit across the height between borders. With labels, the scale is
		// floored so one increment spans whole pixels. For example, 194 pixels over 36.4 units is
		// about 5.33, times 5 is 26.6, floored to 26, giving 5.2, so the axis may fall short of
		// the full height.
		dYScale = (iImageHeight - iBorderTop - iBorderBottom) / (dYAxisMaximum - dYAxisMinimum);
		if(bYAxisLabels)
			dYScale = Math.floor(dYScale * dYLabelIncrement) / dYLabelIncrement;
		}

	/**
	* draw Y axis (vertical axis)
	*/
	void drawYAxis()
		{
		graphicsImage.setColor(cForeground);
		drawLine(iXValueForYAxis, convertYToPixels(dYAxisMinimum), iXValueForYAxis, convertYToPixels(dYAxisMaximum));

	// draw labels
		if(bYAxisLabels)
			{
			// Labels end one tic length left of iXAxisMinimum. The label value advances by
			// repeated addition of the increment.
			int iXLabel = iXAxisMinimum - iTicPixelLength;
			double dLabel = dYLabelMinimum;
			for (int i = 0; i < iYNumberOfLabels; i++)
				{
				int iYLabel = convertYToPixels(dLabel);
				drawLine(iXValueForYAxis - iTicPixelLength, iYLabel, iXValueForYAxis + iTicPixelLength, iYLabel);
				String str = encodeLabel(dLabel, iYLabelDecimals);
				drawString(str, iXLabel, iYLabel, '<');
				dLabel += dYLabelIncrement;
				}
			}

	// draw name for axis
		if(strYName != null)
			{
			// The baseline sits one text line below the top, or two lines when the header takes
			// the first line.
			int iY = fontMetricsImage.getHeight() - fontMetricsImage.getDescent();
			if(strHeader != null)
				iY += fontMetricsImage.getHeight();
			drawString(strYName, iXAxisMinimum, iY, ' ');
			}

	// draw header name
		if(strHeader != null)
			drawString(strHeader, iImageWidth / 2, 0, '_');
		}

	/**
	* clear canvas
	*/
	public void clear()
		{
		setColor(cBackground);
		graphicsImage.fillRect(0, 0, iImageWidth, iImageHeight);
		}

	/**
	* Converts value along Y axis to a vertical pixel value on canvas
	*/
	int convertYToPixels(double dYValue)
		{
		// Pixel rows grow downward, so the offset above the bottom border is subtracted from the
		// height, and the cast truncates. With origin 0, scale 5.2, height 200 and bottom border
		// 3, the value 10 maps to 200 - (3 + 52) = 145.
		return iImageHeight - (iBorderBottom + (int)((dYValue - dYOrigin) * dYScale));
		}

	/**
	* draw Point on canvas
	*/
	void drawPoint(int iX0, int iY0)
		{
		graphicsImage.setColor(cForeground);
		graphicsImage.fillOval(iX0 - iPointRadius, iY0 - iPointRadius, iPointRadius * 2, iPointRadius * 2);
		}

	/**
	* draw line on canvas
	*/
	void drawLine(int iX0, int iY0, int iX1, int iY1)
		{
		graphicsImage.setColor(cForeground);
		graphicsImage.drawLine(iX0, iY0, iX1, iY1);
		}

	/**
	* draw string on canvas, aligned according to cOffset
	*/
	void drawString(String str, int iX, int iY, char cOffset)
		{
		// '^' centers the text on iX. '_' also centers it and moves the baseline down by the
		// ascent, so the text hangs below iY. '<' right-aligns the text at iX and '>' leaves it
		// left-aligned, both lowering it by half the ascent. ' ' or any other character uses iX
		// and iY as the baseline point.
		if(cOffset != ' ')
			{
			if(cOffset == '^')
				iX -= fontMetricsImage.stringWidth(str) / 2;
			else if(cOffset == '_')
				{
				 iX -= fontMetricsImage.stringWidth(str) / 2; iY += fontMetricsImage.getAscent();
				 }
			else if(cOffset == '<')
				{
				iX -= fontMetricsImage.stringWidth(str); iY += fontMetricsImage.getAscent() / 2;
				}
			else if(cOffset == '>')
				iY += fontMetricsImage.getAscent() / 2;
			}
		drawString(str, iX, iY);
		}

	/**
	* draw string on canvas
	*/
	void drawString(String str, int iX, int iY)
		{
		graphicsImage.setColor(cForeground);
		graphicsImage.drawString(str, iX, iY);
		}

	/**
	* draw polygon on canvas
	*/
	void fillPolygon(int[] iXs, int[] iYs)
		{
		graphicsImage.setColor(cForeground);
		graphicsImage.fillPolygon(iXs, iYs, iXs.length);
		}

	/**
	* calculate minimum value
	*/
	double calculateMinimum(double[] dValues)
		{
		// Expects a non-empty array, since index 0 is read first.
		double dMinimum = dValues[0];
		for (int i=1;i<dValues.length;i++)
			dMinimum = Math.min(dMinimum, dValues[i]);
		return dMinimum;
		}

	/**
	* calculate maximum value
	*/
	double calculateMaximum(double[] dValues)
		{
		double dMaximum = dValues[0];
		for (int i=1;i<dValues.length;i++)
			dMaximum = Math.max(dMaximum, dValues[i]);
		return dMaximum;
		}

	/**
	* encode value as appropriate character string
	*/
	String encodeLabel(double dLabel, int iLabelDecimals)
		{
		// With no decimals the cast truncates toward zero, so -2.7 shows as -2.
		if (iLabelDecimals==0)
			return Integer.toString((int)dLabel);
		else
			return FormattedOutput.encode(dLabel, iLabelDecimals);
		}

	/**
	 * Skips the background clear that AWT's default update does before paint, since the copied
	 * image covers the canvas.
	 */
	@Override
	public void update(Graphics g)
		{
		paint(g);
		}

	@Override
	public void paint(Graphics g)
		{
		// Nothing is copied until calculateYAxisSpecs has run.
		if(bPaint)
			{
			g.drawImage(imageCanvas, 0, 0, null);
			}
		}

	}
