package telvilia.awt;

import java.awt.Canvas;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * GRAPHTIMESERIES Lines joining data points as a function of time
 * <p>

 */
public class CanvasGraphTimeSeries extends CanvasGraph {

  /**
   * Arrow positions are recomputed only while this is true; rescaling sets it again.
   */
  private boolean setArrowConstants = true;
  /**
   * iObservationOrigin is the index in dY of the first visible observation.
   */
  private int iObservationOrigin = 0,
    iObservationsPerScreen,
    
    iTimeAxisMinimum,
    iTimeAxisMaximum,
    iYValueForTimeAxis,
    iTimeAxisIncrementMinimum = 2, // Default
        
    iObservationsPerScreenMinimum = 5,
    iTimeAxisIncrement = iTimeAxisIncrementMinimum;

  int iYAxisMinimum;

  private String strTimeName;
  CanvasGraphTimeSeriesInterface callBack;

  // Arrows and arrow locations
  String strMoveScreenArrows[] = {
    "  >>>  ",
    "  >>  ",
    "  >  ",
    "  <  ",
    "  <<  ",
    "  <<<  "
  };
  String strScaleScreenArrows[] = {
    " <  ",
    "  > "
  };
  /**
   * [0][0] are left edges of the move arrows; [0][1] is their y band. [1][0] are x edges of the
   * scale arrows; [1][1] is their y band.
   */
  int iArrowLimits[][][] = new int[2][2][];

  private int iGraphAreaWidth,
    iGraphAreaHeight;

  private double dY[];

  /**
   * Constructs a graph from a single set of Y values.
   * 
   * @param canvas
   *          canvas on which to place the graph.
   * @param dY
   *          vector for the Y ordinate
   */
  CanvasGraphTimeSeries(Canvas canvas, double dY[]) {
    this(canvas, dY, null, false, null, null, null);
  }

  /**
   * Constructs a graph from a single set of Y values.
   * 
   * @param canvas
   *          canvas on which to place the graph.
   * @param dY
   *          vector for the Y ordinate
   * @param callBack
   *          to extract labels. if null, no time labels
   *          displayed
   */
  public CanvasGraphTimeSeries(Canvas canvas, double dY[],
                               CanvasGraphTimeSeriesInterface callBack) {
    this(canvas, dY, callBack, false, null, null, null);
  }

  /**
   * Constructs a graph from a single set of Y values.
   * 
   * @param canvas
   *          canvas on which to place the graph.
   * @param dY
   *          vector for the Y ordinate
   * @param callBack
   *          to extract labels. if null, no time labels
   *          displayed
   * @param strXName
   *          string for axis label. if null, no name
   *          displayed
   * @param strYName
   *          string for axis label. if null, no name
   *          displayed
   */
  public CanvasGraphTimeSeries(Canvas canvas, double dY[],
                               CanvasGraphTimeSeriesInterface callBack,
                               String strXName, String strYName) {
    this(canvas, dY, callBack, false, strXName, strYName, null);
  }

  /**
   * Constructs a graph from a single set of Y values.
   * 
   * @param canvas
   *          canvas on which to place the graph.
   * @param dY
   *          vector for the Y ordinate
   * @param callBack
   *          to extract labels. if null, no time labels
   *          displayed
   * @param bYLabel
   *          display y axis labels if true
   * @param strXName
   *          string for axis label. if null, no name
   *          displayed
   * @param strYName
   *          string for axis label. if null, no name
   *          displayed
   */
  public CanvasGraphTimeSeries(Canvas canvas, double dY[],
                               CanvasGraphTimeSeriesInterface callBack, boolean bYLabel,
                               String strXName, String strYName) {
    this(canvas, dY, callBack, bYLabel, strXName, strYName, null);
  }

  /**
   * Constructs a graph from a single set of Y values.
   * 
   * @param canvas
   *          canvas on which to place the graph.
   * @param dY
   *          vector for the Y ordinate
   * @param callBack
   *          to extract labels. if null, no time labels
   *          displayed
   * @param bYLabels
   *          display y axis labels if true
   * @param strXName
   *          string for axis label. if null, no name
   *          displayed
   * @param strYName
   *          string for axis label. if null, no name
   *          displayed
   * @param strHeader
   *          header text. if null, no header
   *          displayed
   */
  public CanvasGraphTimeSeries(Canvas canvas, double dY[],
                               CanvasGraphTimeSeriesInterface callBack, boolean bYLabels,
                               String strXName, String strYName, String strHeader) {

    // Time labels are turned on exactly when a callback is given.
    super(canvas, callBack != null, bYLabels);
    
    Rectangle rect = super.getBounds();
    iGraphAreaWidth = rect.width;

    this.callBack = callBack;
    this.strTimeName = strXName;
    this.dY = dY;
    this.setXName(strXName);
    this.setYName(strYName);
    this.setHeader(strHeader);

    SymMouse aSymMouse = new SymMouse();
    super.addMouseListener(aSymMouse);

  }

  public void plot() {
    
    calculateYAxisSpecs(calculateMinimum(dY), calculateMaximum(dY));
    // Reserves room at the right for the "Scale" text. It is added only after calculateYAxisSpecs
    // has run.
    iBorderRight += fontMetricsImage.stringWidth("Scale");

    iYAxisMinimum = convertYToPixels(dYAxisMinimum);
    
    /* X Axis */
    iXValueForYAxis = iBorderLeft;
    iXAxisMinimum = iXValueForYAxis;
    iYValueForTimeAxis = convertYToPixels(dYValueForXAxis);

    // The time axis starts three tick lengths right of the Y axis.
    iTimeAxisMinimum = iBorderLeft + iTicPixelLength * 3;
    iTimeAxisMaximum = iGraphAreaWidth - (iBorderLeft + iBorderRight);

    // Starts with every observation (at least the minimum); calculateTimeAxisSpecs then cuts this
    // to what fits.
    iObservationsPerScreen = Math.max(iObservationsPerScreenMinimum, dY.length);

    replot();

  }

  private void replot() {

    clear();

    drawYAxis();
    calculateTimeAxisSpecs();
    drawTimeAxis();

    setArrowLimits();
    plotArrows();

    drawLines();

    repaint();

  }

  private void calculateTimeAxisSpecs() {
    
    // Example: a 400 px span with 101 observations gives increment 4 and count 101. With 500
    // observations, 400 / 499 = 0, so the increment becomes 2 and the count 201.
    iTimeAxisIncrement = Math.max((iTimeAxisMaximum - iTimeAxisMinimum) /
            Math.max(iObservationsPerScreen - 1, 1),
      iTimeAxisIncrementMinimum);
    iObservationsPerScreen = (iTimeAxisMaximum - iTimeAxisMinimum) /
      iTimeAxisIncrement + 1;
    iObservationsPerScreen = Math.min(iObservationsPerScreen, dY.length);
    // Pulls the origin back so the screen ends exactly at the last observation.
    if (iObservationOrigin + iObservationsPerScreen >= dY.length)
      iObservationOrigin = dY.length - iObservationsPerScreen;
    
  }

  private void drawTimeAxis() {
    
    // The axis ends three tick lengths past the last visible observation, capped at
    // iTimeAxisMaximum.
    drawLine(iTimeAxisMinimum, iYValueForTimeAxis,
            Math.min(iTimeAxisMaximum,
                     iTimeAxisMinimum +
              (iObservationsPerScreen - 1) * iTimeAxisIncrement +
              iTicPixelLength * 3),
      iYValueForTimeAxis);

    if (callBack != null) {
      
      int iTimeAxisLocation = iTimeAxisMinimum,
          iYLabel = iYAxisMinimum + iTicPixelLength;
      
      for (int i = 0; i < iObservationsPerScreen; i++) {
        // The callback gets an absolute index into dY; a null label leaves that position without a
        // tick.
        String str = callBack.getLabel(iObservationOrigin + i);
        if (str != null) {
          drawLine(iTimeAxisLocation, iYValueForTimeAxis - iTicPixelLength,
            iTimeAxisLocation, iYValueForTimeAxis + iTicPixelLength);
          drawString(str, iTimeAxisLocation, iYLabel, '_');
        }
        iTimeAxisLocation += iTimeAxisIncrement;
      }
 
    }

    if (strTimeName != null)
      drawString(strTimeName,
             (iTimeAxisMinimum + iTimeAxisMaximum) / 2,
             iYAxisMinimum + iTicPixelLength + fontMetricsImage.getHeight(), '_');

  }

  private void drawLines() {
    
    int iX0 = iTimeAxisMinimum;
    // Draws one segment fewer than the visible observations, each one increment wide.
    int iObservationLast = Math.min(dY.length, iObservationOrigin + iObservationsPerScreen);
    
    for (int i = iObservationOrigin + 1; i < iObservationLast; i++) {
      int iX1 = iX0 + iTimeAxisIncrement;
      drawLine(iX0, convertYToPixels(dY[i - 1]),
               iX1, convertYToPixels(dY[i]));
      iX0 = iX1;
    }
    
  }

  /**
   * Cached until setArrowConstants is set again. Move arrows are laid out right to left from the
   * right edge, so index 0 (">>>") is rightmost.
   */
  public int[][][] setArrowLimits() {

    if (!setArrowConstants)
      return iArrowLimits;

    iArrowLimits[0][0] = new int[strMoveScreenArrows.length];
    int iX = iGraphAreaWidth;
    for (int i = 0; i < strMoveScreenArrows.length; i++) {
      iX = iX - fontMetricsImage.stringWidth(strMoveScreenArrows[i]);
      iArrowLimits[0][0][i] = iX;
    }
    iArrowLimits[0][1] = new int[2];
    iArrowLimits[0][1][1] = fontMetricsImage.getAscent();
    iArrowLimits[0][1][0] = 0;

    iArrowLimits[1][0] = new int[2];
    // [1][0][0] is the left edge of the right scale arrow; [1][0][1] is the left edge of the left
    // one.
    iArrowLimits[1][0][0] = iGraphAreaWidth - iBorder -
      fontMetricsImage.stringWidth(strScaleScreenArrows[1]);
    iArrowLimits[1][0][1] = iArrowLimits[1][0][0] -
      fontMetricsImage.stringWidth(strScaleScreenArrows[0]);
    iArrowLimits[1][1] = new int[2];
    // The scale arrows' band lies between 2.5 and 1.5 line heights above iYAxisMinimum.
    iArrowLimits[1][1][0] = iYAxisMinimum - 5 * fontMetricsImage.getHeight() / 2;
    iArrowLimits[1][1][1] = iYAxisMinimum - 3 * fontMetricsImage.getHeight() / 2;

    setArrowConstants = false;
    
    return iArrowLimits;

  }

  void plotArrows() {

    setColor(super.getForeground());

    // Set arrow for moving around numbers
    for (int i = 0; i < strMoveScreenArrows.length; i++)
      if (bSetArrow(i))
        drawString(strMoveScreenArrows[i],
          iArrowLimits[0][0][i], iArrowLimits[0][1][1]);

    // Adjust number Showing
    drawString("Scale", iGraphAreaWidth - iBorder,
    iArrowLimits[1][1][0] - fontMetricsImage.getHeight() / 2, '<');
    // "<" shows only while more observations exist than are visible; ">" shows only above the
    // minimum count.
    if (dY.length > iObservationsPerScreen)
      drawString(strScaleScreenArrows[0], iArrowLimits[1][0][0],
        iArrowLimits[1][1][1] - fontMetricsImage.getHeight() / 2, '<');
    if (iObservationsPerScreen > iObservationsPerScreenMinimum)
      drawString(strScaleScreenArrows[1], iArrowLimits[1][0][0],
        iArrowLimits[1][1][1] - fontMetricsImage.getHeight() / 2, '>');

  }

  private boolean bSetArrow(int i) {

    // The first half of the arrows move forward and show only if at least one observation lies
    // past the screen. The second half move back and show only if the origin is above 0.
    if (i < strMoveScreenArrows.length / 2) {
      if (iObservationOrigin <= dY.length - iObservationsPerScreen - 1)
        return true;
    } else {
      if (iObservationOrigin > 0)
        return true;
    }

    return false;

  }

  /**
   * Codes: ±1 steps one observation, ±2 a whole screen, ±3 jumps to an end. Any other value is a
   * plain offset, and 0 just clamps.
   */
  void setObservationOrigin(int iOriginChange) {

    // -3 and 3 jump to the ends, -2 and 2 move a whole screen
    if (iOriginChange == -3)
      iObservationOrigin = 0;
    else if (iOriginChange == 3)
      iObservationOrigin = dY.length - iObservationsPerScreen;
    else {
      if (iOriginChange == 2)
        iOriginChange = iObservationsPerScreen;
      else if (iOriginChange == -2)
        iOriginChange = -iObservationsPerScreen;
      iObservationOrigin = iObservationOrigin + iOriginChange;
      iObservationOrigin = Math.max(iObservationOrigin, 0);
      iObservationOrigin = Math.min(iObservationOrigin, dY.length -
        iObservationsPerScreen);
    }

  }

  void setTimeAxisIncrement(int iTimeAxisChange) {

    // A positive change shows fewer observations, which widens the increment.
    if (iTimeAxisChange > 0)
      iObservationsPerScreen = Math.max(iObservationsPerScreenMinimum,
        iObservationsPerScreen - 1);
    else
      iObservationsPerScreen = Math.min(dY.length, iObservationsPerScreen + 1);

    // Force the increment to change when the new count would leave it unchanged
    if ( (iTimeAxisMaximum - iTimeAxisMinimum) /
        Math.max(iObservationsPerScreen - 1, 1) == iTimeAxisIncrement) {
      if (iTimeAxisChange > 0)
        iTimeAxisIncrement++;
      else
        iTimeAxisIncrement--;
      iObservationsPerScreen = (iTimeAxisMaximum - iTimeAxisMinimum) /
        iTimeAxisIncrement;
      iObservationsPerScreen = Math
        .max(iObservationsPerScreenMinimum, iObservationsPerScreen);
      iObservationsPerScreen = Math.min(dY.length, iObservationsPerScreen);
    }

    // Forces the arrow limits to be recomputed on the next replot.
    setArrowConstants = true;

    // Change limits if near ends
    setObservationOrigin(0);

  }

  class SymMouse
    extends MouseAdapter {
    
    public void mouseReleased(MouseEvent event) {
      
      Object object = event.getSource();
      if (object == CanvasGraphTimeSeries.this)
        GraphFrame_MouseReleased(event);
      
    }
    
  }

  void GraphFrame_MouseReleased(MouseEvent event) {
    
    GraphFrame_MouseReleased_Interaction1(event);
    
  }

  /**
   * Moves or rescales the visible observations when an arrow is clicked.
   * 
   * @param event
   *          mouse release event
   */
  void GraphFrame_MouseReleased_Interaction1(MouseEvent event) {
   
    if (iArrowLimits == null)
      return;
    
    int iX = event.getX();
    int iY = event.getY();
    
    // The move arrows sit in the top text line, from 0 to the ascent. Their x tests run from the
    // rightmost arrow leftward.
    if (iY > iArrowLimits[0][1][0] && iY < iArrowLimits[0][1][1]) {
      if (iX > iArrowLimits[0][0][0])
        setObservationOrigin(3);
      else if (iX > iArrowLimits[0][0][1])
        setObservationOrigin(2);
      else if (iX > iArrowLimits[0][0][2])
        setObservationOrigin(1);
      else if (iX > iArrowLimits[0][0][3])
        setObservationOrigin( -1);
      else if (iX > iArrowLimits[0][0][4])
        setObservationOrigin( -2);
      else if (iX > iArrowLimits[0][0][5])
        setObservationOrigin( -3);
    } else if (iY > iArrowLimits[1][1][0] && iY < iArrowLimits[1][1][1]) {
      if (iX > iArrowLimits[1][0][0])
        setTimeAxisIncrement(1);
      else if (iX > iArrowLimits[1][0][1])
        setTimeAxisIncrement( -1);
    }
    // Replots after every release, even one outside the arrows.
    replot();
  
  }

}
