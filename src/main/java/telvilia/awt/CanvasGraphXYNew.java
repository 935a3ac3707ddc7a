/*
 * Converts data-space X values to pixel columns and draws the X axis, its tic marks, labels and
 * name on the graph image. It also offers point, line, string and polygon helpers that take data
 * coordinates. An AxisSpecsNew over the requested range supplies the axis bounds, label positions
 * and default decimals. Origin and scale are then derived, and every helper converts through them
 * before calling the pixel-based superclass method. The caller may fix the number of label
 * decimals before the next X spec computation; that choice also feeds the label width measurement.
 * plotXYAxesAndLabels computes Y specs, then X specs, then draws both axes.
 */
package telvilia.awt;

import java.awt.Canvas;

public class CanvasGraphXYNew extends CanvasGraphNew {

	private double dXOrigin;
	private double dXScale;
	public double dXAxisMinimum;
	public double dXAxisMaximum;
	private double dXLabelMinimum;
	private double dXLabelMaximum;
	private double dXLabelIncrement;
	private int iXLabelDecimals;
	private int iXNumberOfLabels;
	private int iXLabelPixelLength = 0;
	double dXValueForYAxis;

public  CanvasGraphXYNew(
			Canvas canvasGraphNew)
	{
		super(canvasGraphNew);
	}

public CanvasGraphXYNew(
			Canvas canvasGraphNew,
			boolean bXAxisLabels, boolean bYAxisLabels)
	{
		super(canvasGraphNew,bXAxisLabels,bYAxisLabels);
	}

	public void plotXYAxesAndLabels(
			double dXMinimum , double dYMinimum,
			double dXMaximum, double dYMaximum)
	{
		calculateYAxisSpecs(dYMinimum,dYMaximum);
		calculateXAxisSpecs(dXMinimum,dXMaximum);
		drawYAxis();
		drawXAxis();
	}
	void calculateXAxisSpecs(
			double dXMinimum , double dXMaximum)
	{
		as = new AxisSpecsNew(dXMinimum,dXMaximum);
		setXAxisSpecs();
		calculateXAxisOriginAndScale();
		iXAxisMinimum = convertXToPixels(dXAxisMinimum);
		iXValueForYAxis = convertXToPixels(dXValueForYAxis);
	}
	private void setXAxisSpecs()
	{
		dXAxisMinimum = as.getAxisMinimum();
		dXAxisMaximum = as.getAxisMaximum();
		dXValueForYAxis = as.getOtherAxis();
		if (bXAxisLabels) {
			// The override applies to one spec computation only: the flag is cleared right after.
			// A later call with no new setXLabelsDecimals falls back to the spec's default
			// decimals. When X labels are off, the flag stays set.
			if (!bXLableDecimalsOverrideDefault) {
				iXLabelDecimals = as.getLabelDecimals();
			}
			bXLableDecimalsOverrideDefault = false;
			dXLabelMinimum = as.getLabelMinimum();
			dXLabelMaximum = as.getLabelMaximum();
			dXLabelIncrement = as.getLabelIncrement();
			iXNumberOfLabels = as.getLabelTotalNumber();
			// The decimals in effect, whether overridden or default, are passed along so the
			// measured label width matches the drawn text.
			iXLabelPixelLength = as.getLabelPixelLength(fontMetricsImage,iXLabelDecimals);
		}
	}
	boolean bXLableDecimalsOverrideDefault = false;
	/**
	 * This must be called before calculateXAxisSpecs to have any effect, since setXAxisSpecs is
	 * where the flag is read.
	 */
	public void setXLabelsDecimals (int iXLabelsDecimals) {
		
		this.iXLabelDecimals = iXLabelsDecimals;
		bXLableDecimalsOverrideDefault = true;
	}
	
	private void calculateXAxisOriginAndScale() {

		dXOrigin = dXAxisMinimum;

		dXScale =(
			(iImageWidth-iBorderLeft-iBorderRight)
			/(dXAxisMaximum-dXAxisMinimum)
		);

		if (bXAxisLabels) {
			// Keeps a whole number of pixels per label step. For example, a scale of 45.714 with
			// an increment of 2 becomes floor(91.43)/2 = 45.5, so labels land exactly 91 pixels
			// apart.
			dXScale =(
				Math.floor(dXScale *dXLabelIncrement)
				/dXLabelIncrement
			);
		}
	}
	void drawXAxis()
	{
		graphicsImage.setColor(cForeground);
		drawLine(dXAxisMinimum,dYValueForXAxis,dXAxisMaximum,dYValueForXAxis);

		// Label text sits one tic length below the lowest Y pixel. The axis name moves a further
		// font height down when labels are drawn.
		int iYLabel = convertYToPixels(dYAxisMinimum) +iTicPixelLength;
		if (bXAxisLabels)
		{
			int iYValueForXAxis = convertYToPixels(dYValueForXAxis);
			double dLabel = dXLabelMinimum;
			for (int i=0; i<iXNumberOfLabels; i++)
			{
				int iXLabel = convertXToPixels(dLabel);
				super.drawLine(
					iXLabel,iYValueForXAxis -iTicPixelLength,
					iXLabel,iYValueForXAxis +iTicPixelLength);
				String str = encodeLabel(dLabel,iXLabelDecimals);
				super.drawString(str,iXLabel,iYLabel,'_');
				// Label values come from repeated addition, and the loop count comes from the
				// spec, not from the label maximum.
				dLabel += dXLabelIncrement;
			}
			iYLabel += fontMetricsImage.getHeight();
		}
		if (strXName != null)
		{
			super.drawString(
				strXName,
				convertXToPixels((dXAxisMinimum+dXAxisMaximum)/2),
				iYLabel,'_');
		}
	}

	public void drawPoint(double dX0,double dY0)
	{
		int iX = convertXToPixels(dX0);
		int iY = convertYToPixels(dY0);
		super.drawPoint(iX,iY);
	}
	public void drawLine(double dX0,double dY0,double dX1,double dY1)
	{
		super.drawLine(
			convertXToPixels(dX0),
			convertYToPixels(dY0),
			convertXToPixels(dX1),
			convertYToPixels(dY1));
	}
	public void drawString(String str, double dX0, double dY0, char cOffset)
	{
		int iX = convertXToPixels(dX0);
		int iY = convertYToPixels(dY0);
		super.drawString(str,iX,iY,cOffset);
	}

	public void fillPolygon(double[] dXs, double[] dYs)
	{
		int[] iXs = new int[dXs.length];
		int[] iYs = new int[dYs.length];
		// dYs must be at least as long as dXs, because its length is never checked.
		for (int i=0; i<iXs.length; i++)
		{
			iXs[i] = convertXToPixels(dXs[i]);
			iYs[i] = convertYToPixels(dYs[i]);
		}
		super.fillPolygon(iXs,iYs);
	}
	private int convertXToPixels(double dXValue)
	{
		// Truncation by the int cast drops any fractional pixel, so 136.5 becomes 136.
		return iBorderLeft +(int) ((dXValue -dXOrigin) * dXScale);
	}
}
