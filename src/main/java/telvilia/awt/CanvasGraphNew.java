package telvilia.awt;

import telvilia.FormattedOutput;

import java.awt.BasicStroke;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * CANVASGRAPH Elementary graphics
 * <p>
 * 
 * Provides basic graphics that can be drawn by extensions. Because we have to
 * make one screen image then decide the size of fonts for labels and legends,
 * it quickly becomes necessary to treat the screen image as an off-screen
 * image, and paint it only when complete.
 * <p>
 * 
 * The graphics attributes that can be set are: background and forground
 * colours, header text, x and y axes label text, point circle width and line
 * thickness.
 * <p>
 * 
 * The graphics primatives are: dot, line, string, and filled polygon.
 * <p>
 * 
 * The graphics can be scaled to facilitate continuous variable diagrams, such
 * as scatter diagrams.
 * <p>
 * 
 * This class is intended to provide a macro elementary graphics set. Extensions
 * will provide specific graphic types, such as scatter diagrams, and opertate
 * with data, rather than screen X-Y coordinates.
 * <p>
 */
public class CanvasGraphNew extends Canvas {
  /**
   * All drawing goes into this off-screen image; paint only copies it to the screen, so drawing
   * primitives must use graphicsImage, never the component's own Graphics.
   */
  Graphics2D graphicsImage; // Off-screen image graphics
  Image imageCanvas;
  FontMetrics fontMetricsImage;
  int iImageWidth, iImageHeight;
  /**
   * Stays false until calculateYAxisSpecs has run, so paint shows nothing before the first layout.
   */
  boolean bPaint = false;

  // Use bottom left corner as origin

  AxisSpecsNew as;
  boolean bXAxisLabels = false;
  boolean bYAxisLabels = false;
  int iTicPixelLength = 2;

  int iBorder = 3;
  int iPointRadius = 2;

  int iBorderLeft, iBorderRight, iBorderTop, iBorderBottom;

  private String strHeader;
  String strXName, strYName;

  // Pixel to real world conversion
  private double dYOrigin, dYScale;

  // Y Axis
  public double dYAxisMinimum, dYAxisMaximum;
  private double dYLabelMinimum, dYLabelMaximum, dYLabelIncrement;
  private int iYLabelDecimals,
    iYNumberOfLabels,
    iYLabelPixelLength = 0;

  // X and Y Axis Cross Values
  double dYValueForXAxis; // Value of X Axis on the Y Axis Scale

  /**
   * Pixel x positions set by extensions; they stay 0 unless set, and drawYAxis reads both.
   */
  int iXAxisMinimum, iXValueForYAxis;

  Color cBackground = Color.white, cForeground = Color.black;

  /**
   * Constructs a basic graphs with no axis labels.
   * 
   * @param canvas
   *          canvas whose place and size this graph takes over; it is hidden
   */
  public CanvasGraphNew(Canvas canvas) {

    // The placeholder canvas must already have a parent, or getParent returns null and add throws.
    Container cont = canvas.getParent();
    cont.add(this);

    // Use appending canvas
    Rectangle rect = canvas.getBounds();
    iImageWidth = rect.width;
    iImageHeight = rect.height;

    // The container must be displayable, since createImage returns null otherwise. The image keeps
    // the placeholder's size at construction; later resizing does not resize it.
    imageCanvas = cont.createImage(iImageWidth, iImageHeight);
    graphicsImage = (Graphics2D) imageCanvas.getGraphics();

    // Set the font before taking metrics, so every layout measurement uses Dialog 12.
    Font f = new Font("Dialog", Font.PLAIN, 12);
    graphicsImage.setFont(f);
    fontMetricsImage = graphicsImage.getFontMetrics();

    setBounds(rect);
    canvas.setVisible(false);

    // Start from a background-filled image so paint never copies undefined pixels.
    clear();

  }

  /**
   * Constructs a basic graphs with optional axis labels.
   * 
   * @param canvas
   *          canvas whose place and size this graph takes over; it is hidden
   * @param xAxisLabels
   *          label x axis oberservation numbers
   * @param yAxisLabels
   *          label y axis measured values
   */
  public CanvasGraphNew(Canvas canvas, boolean xAxisLabels,
    boolean yAxisLabels) {
    this(canvas);
    bXAxisLabels = xAxisLabels;
    bYAxisLabels = yAxisLabels;
  }

  /**
   * Set the background color.
   * 
   * @param c
   *          Color to set, default is white
   */
  public void setBackground(Color c) {
    // Only stores the colour, without calling the Component setter; it takes effect at the next
    // clear().
    cBackground = c;
  }

  /**
   * Set the forground color.
   * 
   * @param c
   *          Color to set, default is black
   */
  public void setForeground(Color c) {
    // Stored only; used by the next draw call, since each primitive resets the colour.
    cForeground = c;
  }

  /**
   * Set the header text to be displayed on all plots to this graph.
   * 
   * @param strHeader
   *          Header text
   */
  public void setHeader(String strHeader) {
    this.strHeader = strHeader;
  }

  /**
   * Set the label text to be displayed for the x axis
   * 
   * @param strXName
   *          label text for the x axis
   */
  public void setXName(String strXName) {
    this.strXName = strXName;
  }

  /**
   * Set the label text to be displayed for the y axis
   * 
   * @param strYName
   *          label text for the y axis
   */
  public void setYName(String strYName) {
    this.strYName = strYName;
  }

  /**
   * Set display x axis labels
   * 
   * @param bXAxisLabels
   *          true to display labels, false to not
   */
  public void setXAxisLabels(boolean bXAxisLabels) {
    this.bXAxisLabels = bXAxisLabels;
  }

  /**
   * Set display y axis labels
   * 
   * @param bYAxisLabels
   *          true to display labels, false to not
   */
  public void setYAxisLabels(boolean bYAxisLabels) {
    this.bYAxisLabels = bYAxisLabels;
  }

  /**
   * Set the current drawing color of the off-screen image.
   * 
   * @param c
   *          Color to set
   */
  public void setColor(Color c) {
    graphicsImage.setColor(c);
  }

  /**
   * Set the size of points displayed on this graph; the point radius becomes
   * the size plus 2, with a minimum of 2.
   * 
   * @param iSize
   *          point size in pixels
   */
  public void setPointSize(int iSize) {
    // Example: size 0 gives radius 2, size 3 gives 5, size -5 is clamped to 2.
    iPointRadius = Math.max(iSize + 2, 2);

  }

  /**
   * Set the thickness of lines drawn on this graph.
   * 
   * @param iThickness
   *          line thickness in pixels
   */
  public void setLineThickness(int iThickness) {
    // The cast holds only while every stroke set on the image is a BasicStroke. An unchanged width
    // skips building a new stroke.
    if (iThickness != ((BasicStroke) graphicsImage.getStroke()).getLineWidth())
      setLineThickness((float) iThickness);
  }

  /**
   * Set the thickness of lines drawn on this graph.
   * 
   * @param dThickness
   *          line thickness in pixels
   */
  public void setLineThickness(double dThickness) {
    setLineThickness((float) dThickness);
  }

  int iCurrentLineThickness = 1;

  /**
   * A fractional width is kept in the stroke but truncated for getLineThickness: 1.5 draws 1.5
   * pixels wide and reports 1.
   */
  public void setLineThickness(float fThickness) {
    graphicsImage.setStroke(new BasicStroke(fThickness));
    iCurrentLineThickness = (int) fThickness;
  }

  public int getLineThickness() {
    return iCurrentLineThickness;
  }

  /**
   * Calculates the Y axis specifications
   * <ul>
   * <li>Set number of decimal places for labels
   * <li>Set label increment values
   * <li>Set the number of labels
   * <li>Calculate borders based on labels, axis names and header
   * <li>Set the scaling variables that will convert points into pixels
   * </ul>
   * 
   * @param dYMinimum
   *          Value to draw an axis at its lower limit
   * @param dYMaximum
   *          Value to draw an axis at its upper limit
   */

  public void calculateYAxisSpecs(double dYMinimum, double dYMaximum) {

    as = new AxisSpecsNew(dYMinimum, dYMaximum); // Instantiate now, since
                                                 // knowns axis bounds

    setYAxisSpecs();

    /* Axis labels and text withn borders */

    /* Set border numbers based on layout elements */
    iBorderLeft = iBorder;
    // Borders restart from iBorder on every call, so repeated plots do not accumulate space.
    iBorderRight = iBorder;
    iBorderBottom = iBorder;
    iBorderTop = iBorder;

    // X labels reserve one text line plus the tick length below the plot.
    if (bXAxisLabels)
      iBorderBottom += fontMetricsImage.getHeight() + iTicPixelLength; // labels
    if (strXName != null)
      iBorderBottom += fontMetricsImage.getHeight(); // axis label

    // Must follow setYAxisSpecs, which computes iYLabelPixelLength. With labels off, that length
    // keeps its last value.
    if (bYAxisLabels)
      iBorderLeft += iYLabelPixelLength + iTicPixelLength; // labels and tics
    // vertical text
    if (strYName != null)
      iBorderTop += fontMetricsImage.getHeight(); // Hightest axis label
    // Header
    if (strHeader != null)
      iBorderTop += fontMetricsImage.getHeight();

    // Runs after the borders are final, because the scale depends on the plot height left between
    // them.
    calculateYAxisOriginAndScale();

    bPaint = true;

  }

  /**
   * Calculates the Y axis specifications.
   * <ul>
   * <li>Set axis minimum, maximum and crossing value
   * <li>Set number of decimal places for labels
   * <li>Set label increment values
   * <li>Set the number of labels
   * </ul>
   */
  private void setYAxisSpecs() {

    // Y Axis
    dYAxisMinimum = as.getAxisMinimum();
    // These three are set on every call, whether or not labels are shown.
    dYAxisMaximum = as.getAxisMaximum();
    dYValueForXAxis = as.getOtherAxis();

    // Label values are refreshed only when labels are on; otherwise the previous values stay.
    if (bYAxisLabels) {
      // Label specification
      if (!bYLableDecimalsOverrideDefault)
        iYLabelDecimals = as.getLabelDecimals();
      // An override applies to one calculation only; later calls use the axis default unless
      // setYLabelsDecimals is called again.
      bYLableDecimalsOverrideDefault = false;
      dYLabelMinimum = as.getLabelMinimum();
      dYLabelMaximum = as.getLabelMaximum();
      dYLabelIncrement = as.getLabelIncrement();
      iYNumberOfLabels = as.getLabelTotalNumber();
      iYLabelPixelLength = as.getLabelPixelLength(fontMetricsImage,
        iYLabelDecimals);
    }

  }

  boolean bYLableDecimalsOverrideDefault = false;

  /**
   * Overide the default label decimals used in the axis.
   * 
   * @param iYLabelDecimals
   *          number decimal places over ride
   */
  public void setYLabelsDecimals(int iYLabelDecimals) {
    this.iYLabelDecimals = iYLabelDecimals;
    bYLableDecimalsOverrideDefault = true;
  }

  /**
   * Calculate axis origin and scaling based on axes and border values.
   */
  private void calculateYAxisOriginAndScale() {

    // Pixel y is iImageHeight - (iBorderBottom + (value - dYOrigin) * dYScale), so larger values
    // sit higher on screen.
    dYOrigin = dYAxisMinimum;
    dYScale = (iImageHeight - iBorderTop - iBorderBottom)
      / (dYAxisMaximum - dYAxisMinimum);

    if (bYAxisLabels) {
      // Get an integer that will always scale the same,
      // otherwise screen increment appnears to change
      dYScale = Math.floor(dYScale * dYLabelIncrement) / dYLabelIncrement;
    }
  }

  /**
   * Relies on calculateYAxisSpecs having run, for scale, borders and label values.
   */
  void drawYAxis() {

    graphicsImage.setColor(cForeground);
    drawLine(iXValueForYAxis, convertYToPixels(dYAxisMinimum), iXValueForYAxis,
      convertYToPixels(dYAxisMaximum));

    // Labels
    if (bYAxisLabels) {
      // Labels are right-aligned to end one tick length left of iXAxisMinimum.
      int iXLabel = iXAxisMinimum - iTicPixelLength;
      double dLabel = dYLabelMinimum;
      for (int i = 0; i < iYNumberOfLabels; i++) {
        int iYLabel = convertYToPixels(dLabel);
        drawLine(iXValueForYAxis - iTicPixelLength, iYLabel, iXValueForYAxis
          + iTicPixelLength, iYLabel); // tic
        String str = encodeLabel(dLabel, iYLabelDecimals);
        drawString(str, iXLabel, iYLabel, '<');

        // Labels advance by repeated addition, so rounding error can build up. encodeLabel shows
        // only the chosen decimals.
        dLabel += dYLabelIncrement;
      }
    }

    // Y Axis lable
    if (strYName != null) {
      // Baseline at line height minus descent puts the text's top at y 0.
      int iY = fontMetricsImage.getHeight() - fontMetricsImage.getDescent(); // line
                                                                             // height
                                                                             // -
                                                                             // decender
                                                                             // for
                                                                             // top
                                                                             // alignment
      if (strHeader != null)
        iY += fontMetricsImage.getHeight(); // Position under
      // header
      drawString(strYName, iXAxisMinimum, iY, ' ');
    }

    // Centred horizontally with its top at y 0, which is why a header pushes the Y name down one
    // line.
    if (strHeader != null)
      drawString(strHeader, iImageWidth / 2, 0, '_');

  }

  /**
   * Clear the off-screen image
   */
  public void clear() {

    setColor(cBackground);
    graphicsImage.fillRect(0, 0, iImageWidth, iImageHeight);

  }

  /**
   * Convert a y value on the Y axis to screen Y value
   * 
   * @param dYvalue
   *          point converted
   * @return int representing the converted value in pixels
   */
  int convertYToPixels(double dYvalue) {

    // The cast truncates toward zero. Example: height 300, bottom border 20, origin 0, scale 28.5,
    // value 5 gives 300 - (20 + 142) = 138.
    return iImageHeight - (iBorderBottom + (int) ((dYvalue - dYOrigin) * dYScale));

  }

  /**
   * Draw a filled dot around a calculated location
   * 
   * @param iX0
   *          screen X value
   * @param iY0
   *          screen Y value
   */
  void drawPoint(int iX0, int iY0) {

    graphicsImage.setColor(cForeground);
    // The bounding box is centred on the point, with diameter twice the radius.
    graphicsImage.fillOval(iX0 - iPointRadius, iY0 - iPointRadius,
      iPointRadius * 2, iPointRadius * 2);

  }

  /**
   * Draw n-1 lines for the supplied n X and Y vectors
   * 
   * @param iXs
   *          screen X values
   * @param iYs
   *          screen Y values corresponding to each x
   */
  void drawLine(int iXs[], int iYs[]) {

    // Fewer than two points draws nothing; iYs must be at least as long as iXs.
    for (int i = 0; i < iXs.length - 1; i++)
      drawLine(iXs[i], iYs[i], iXs[i + 1], iYs[i + 1]);

  }

  /**
   * Draw a line in the supplied location and color
   * 
   * @param iX0
   *          screen X value of first end point
   * @param iY0
   *          screen Y value of first end point
   * @param iX1
   *          screen X value of last end point
   * @param iY1
   *          screen Y value of last end point
   */
  void drawLine(int iX0, int iY0, int iX1, int iY1) {

    graphicsImage.setColor(cForeground);
    graphicsImage.drawLine(iX0, iY0, iX1, iY1);

  }

  /**
   * Draw string with a justifivation offset
   * 
   * @param str
   *          to be displayed
   * @param iX
   *          screen X reference value
   * @param iY
   *          screen Y reference value
   * @param cOffset
   *          ' ' none, '^' centred horizontally, '_' centred horizontally
   *          with top at iY, '<' right aligned and centred vertically, '>'
   *          centred vertically
   */
  void drawString(String str, int iX, int iY, char cOffset) {

    // Any offset character not listed acts like ' '.
    if (cOffset != ' ') {
      if (cOffset == '^')
        iX -= fontMetricsImage.stringWidth(str) / 2;
      else if (cOffset == '_') {
        iX -= fontMetricsImage.stringWidth(str) / 2;
        iY += fontMetricsImage.getAscent(); // Align top
      } else if (cOffset == '<') {
        iX -= fontMetricsImage.stringWidth(str);
        // Half the ascent below iY roughly centres the text vertically on iY.
        iY += fontMetricsImage.getAscent() / 2;
      } else if (cOffset == '>')
        iY += fontMetricsImage.getAscent() / 2;
    }

    drawString(str, iX, iY);

  }

  void drawString(String str, int iX, int iY) {

    graphicsImage.setColor(cForeground);
    graphicsImage.drawString(str, iX, iY);

  }

  void fillPolygon(int[] iXs, int[] iYs) {

    graphicsImage.setColor(cForeground);
    // iYs must be at least as long as iXs.
    graphicsImage.fillPolygon(iXs, iYs, iXs.length);

  }

  /**
   * Find the minimum of all points
   * 
   * @return minimum of the supplied array
   */
  double calculateMinimum(double[] dValues) {

    // An empty array throws ArrayIndexOutOfBoundsException; a NaN element makes the result NaN.
    double dMinimum = dValues[0];

    for (int i = 1; i < dValues.length; i++)
      dMinimum = Math.min(dMinimum, dValues[i]);

    return dMinimum;

  }

  /**
   * Find the maximum of all points
   * 
   * @return maximum of the supplied array
   */
  double calculateMaximum(double[] dValues) {

    // An empty array throws ArrayIndexOutOfBoundsException; a NaN element makes the result NaN.
    double dMaximum = dValues[0];

    for (int i = 1; i < dValues.length; i++)
      dMaximum = Math.max(dMaximum, dValues[i]);

    return dMaximum;

  }

  String encodeLabel(double dLabel, int iLabelDecimals) {

    // Zero decimals truncates toward zero rather than rounding: 2.7 gives "2" and -0.5 gives "0".
    if (iLabelDecimals == 0)
      return Integer.toString((int) dLabel);
    else
      return FormattedOutput.encode(dLabel, iLabelDecimals);

  }

  // Skip the default clearing and paint the off-screen image directly
  public void update(Graphics g) {
    // Skipping the default background fill avoids flicker, because the image covers the whole
    // area.
    paint(g);
  }

  public void paint(Graphics g) {

    if (bPaint)
      g.drawImage(imageCanvas, 0, 0, null);

  }

}
