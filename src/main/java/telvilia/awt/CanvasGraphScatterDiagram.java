/*
 * Draws a scatter diagram from paired X and Y arrays. plot sizes the Y axis, then the X axis, from
 * each array's minimum and maximum. It then clears the off-screen image, draws both axes and one
 * dot per pair, and repaints.
 */
package telvilia.awt;

import java.awt.Canvas;

/**
 * Scatter diagram of X-Y value pairs
 * <p>
 */
public class CanvasGraphScatterDiagram extends CanvasGraphXY {

	double dX[], dY[];
	String strXName, strYName, strHeader;

	CanvasGraphScatterDiagram(Canvas canvas, double dX[], double dY[]) {
		this(canvas, dX, dY, false, false, null, null, null);
	}

	CanvasGraphScatterDiagram(Canvas canvas, double dX[], double dY[],
			String strXName, String strYName) {
		this(canvas, dX, dY, false, false, strXName, strYName, null);
	}

	CanvasGraphScatterDiagram(Canvas canvas, double dX[], double dY[],
			boolean bXLabels, boolean bYLabels, String strXName, String strYName) {
		this(canvas, dX, dY, bXLabels, bYLabels, strXName, strYName, null);
	}

	/**
	 * The arrays are kept by reference, so plot draws whatever they hold when it runs.
	 */
	CanvasGraphScatterDiagram(Canvas canvas, double dX[], double dY[],
			boolean bXLabels, boolean bYLabels, String strXName,
			String strYName, String strHeader) {

		super(canvas, bXLabels, bYLabels);

		this.dX = dX;
		this.dY = dY;

		setXName(strXName);
		setYName(strYName);
		setHeader(strHeader);

	}

	/**
	 * Dots are drawn for every index of dX, so dY must be at least as long as dX.
	 */
	public void plot() {

		calculateYAxisSpecs(calculateMinimum(dY), calculateMaximum(dY));

		calculateXAxisSpecs(calculateMinimum(dX), calculateMaximum(dX));

		// Draw
		clear();

		drawYAxis();
		drawXAxis();

		// Dots
		for (int i = 0; i < dX.length; i++)
			drawPoint(dX[i], dY[i]);

		repaint();

	}

}
