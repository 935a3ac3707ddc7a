/*
 * Plots an unscaled density curve chosen by type (0 normal, 1 t, 2 chi-square, 3 F) and splits the
 * area under it at a given x, red to the left and blue to the right. The canvas takes the place
 * and bounds of a placeholder canvas. Callers set the type at construction, then call a setXValue
 * overload, which computes the vertical scale and enables painting. Left and right captions and
 * the x-axis labelling mode are set separately.
 */
package telvilia.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class StatisticsUtilityGraph extends Canvas {
		
		
		
		/**
		 * Values 0 to 3 select the formula in calculateValue; below 2 the axis is centered on
		 * zero.
		 */
		int iType;
		int iHeight;
		int iWidth;
		int iGraphHeight;
		int iGraphWidth;
		String strLeft;
		String strRight;
		int iIndentHorizontal;
		int iIndentVertical = 20;
		double dXValue = 0.0;

		
		/**
		 * Density units per pixel horizontally, and pixels per density unit vertically.
		 */
		double dXFactor;
		double dYFactor;
		int[] iX;
		int[] iY;
		/**
		 * Pixel column, counted from the graph's left edge, where x equals zero.
		 */
		int iZero;

	
		double dDegreesOfFreedom;
		double dDegreesOfFreedom2;
		/**
		 * Column of the highest grid point, used to put captions on the side away from the peak.
		 */
		int iMaxXValue;
		double dNormalAndTRange = 6.2;			//Range in terms of standard deviations
		double dChiSqrAndFRange = 5;
	
		boolean bPaintOK = false;
		boolean bNaturalUnits = false;
	
		String strXNaturalCenter;
		String strXNaturalValue;
		String strXStatistic;
	
		FontMetrics fm;


		public StatisticsUtilityGraph(Canvas canvasDummy) {
			Container cont = canvasDummy.getParent();
			cont.add(this);
			Rectangle rect = canvasDummy.getBounds();
			canvasDummy.setVisible(false);
			setBounds(rect);
			iHeight = rect.height;
			iWidth = rect.width;
			fm = getFontMetrics(getFont());
			// Leaves one text line under the plot for the x-axis label.
			iGraphHeight = iHeight-fm.getHeight();
			// Half the width of "-0.00" on each side, so a label centered on either end column
			// stays inside.
			iIndentHorizontal = (fm.stringWidth("-0.00")+1)/2;
			iGraphWidth = iWidth-2*(iIndentHorizontal);
			setType(iType);
		}

		public StatisticsUtilityGraph(Canvas canvasDummy,int iType) {
			this(canvasDummy);
			setType(iType);
		}
	


		private void setType(int iType) {
			this.iType = iType;
			if (iType < 2) {
				// E.g. a 300-pixel graph gives 6.2/300 ≈ 0.0207 per pixel with zero at column 150;
				// chi-square and F start at zero on the left edge.
				dXFactor = dNormalAndTRange/iGraphWidth;
				iZero = iGraphWidth/2;
			} else {
				dXFactor = dChiSqrAndFRange/iGraphWidth;
				iZero = 0;
			}	
		}


		public void paint(Graphics g) {
			
			if (!bPaintOK) return;
			
			// Column of the split; with the numbers above, x = 1.0 gives 150 + round(48.4) = 198.
			// A negative column skips the red area, and a column at or past the width skips the
			// blue.
			int iBreak = iZero + (int)Math.round(dXValue/dXFactor);

			if (iBreak >= 0) {

				// One point per column up to the split, plus two baseline corners that close the
				// polygon.
				iX = new int[iBreak+3];
				iY = new int[iBreak+3];
			
				for (int i=0;i<=iBreak;i++) {
					iX[i] = i + iIndentHorizontal;
					double dXTemp = dXFactor* (i - iZero);
					iY[i] =  calculateHeight(dXTemp);	
				}

				iX[iBreak+1] = iBreak + iIndentHorizontal;
				iY[iBreak+1] = iGraphHeight;
				iX[iBreak+2] = iIndentHorizontal;
				iY[iBreak+2] = iGraphHeight;
				g.setColor(Color.red);
				g.fillPolygon(iX,iY,iX.length);
				g.drawLine(iIndentHorizontal,iGraphHeight,iBreak + iIndentHorizontal,iGraphHeight);
			}



			if (iGraphWidth-iBreak > 0) {

				iX = new int[iGraphWidth-iBreak+2];
				iY = new int[iGraphWidth-iBreak+2];
				
				for (int i=0;i<iGraphWidth-iBreak;i++) {
					iX[i] = iBreak + i + iIndentHorizontal;
					double dXTemp = dXFactor* (i + iBreak - iZero);
					iY[i] =  calculateHeight(dXTemp);	
				}			
				
				iX[iGraphWidth-iBreak] = iGraphWidth-1 + iIndentHorizontal;
				iY[iGraphWidth-iBreak] = iGraphHeight;
				iX[iGraphWidth-iBreak+1] = iBreak + iIndentHorizontal;
				iY[iGraphWidth-iBreak+1] = iGraphHeight;
				g.setColor(Color.blue);
				g.fillPolygon(iX,iY,iX.length);
				g.drawLine(iGraphWidth-1 + iIndentHorizontal,iGraphHeight,iBreak + iIndentHorizontal,iGraphHeight);	
			}			
			
			if (strLeft != null) {
				g.setColor(Color.red);
				// For chi-square and F, a peak in the left half moves the left caption to the
				// right side one row lower, and a peak in the right half moves the right caption
				// to the left side.
				if (iType >= 2 && iMaxXValue <= iWidth/2)
					g.drawString(strLeft,iWidth - fm.stringWidth(strLeft) - iIndentHorizontal,2*iIndentVertical);
				else
					g.drawString(strLeft,iIndentHorizontal,iIndentVertical);
			}

			if (strRight != null) {
				g.setColor(Color.blue);
				if (iType >= 2 && iMaxXValue > iWidth/2)
					g.drawString(strRight,iIndentHorizontal,2*iIndentVertical);
				else
					g.drawString(strRight,iWidth - fm.stringWidth(strRight) - iIndentHorizontal,iIndentVertical);
			}

			writeXAxisNumbers(g,iBreak);
			
		}




		public void setNaturalUnitsForXAxis(String strXNaturalCenter,String strXNaturalValue) {
			this.strXNaturalCenter = strXNaturalCenter;
			this.strXNaturalValue = strXNaturalValue;
			bNaturalUnits = true;
		}

		public void saveStatisticForXAxis(String strXStatistic) {
			this.strXStatistic = strXStatistic;
			bNaturalUnits = false;
		}



		private void writeXAxisNumbers(Graphics g,int iBreak) {
			
			int iXPixelBreak = iBreak + iIndentHorizontal;
		
			// Statistic mode centers the text from saveStatisticForXAxis under the split;
			// natural-units mode also marks the center with a vertical line.
			if (!bNaturalUnits) {
				g.setColor(Color.black);
				g.drawString(strXStatistic,iXPixelBreak - fm.stringWidth(strXStatistic)/2,iGraphHeight+fm.getHeight());

			} else {
	
				int iXPixelCenter = iZero + iIndentHorizontal;

				int iXDiff = Math.abs(iXPixelBreak - iXPixelCenter);		
				
				g.setColor(Color.black);
				g.drawLine(iXPixelCenter,0,iXPixelCenter,iGraphHeight);
			
				// The labels are drawn apart only when the gap leaves over 10 pixels beyond their
				// half-widths. A smaller gap still over 10 pixels gives one combined string
				// centered between them, and anything closer shows only the value.
				if (iXDiff - (fm.stringWidth(strXNaturalCenter)/2 + fm.stringWidth(strXNaturalValue)/2) > 10) {	
					
					// Write the center text
					g.drawString(strXNaturalCenter,iXPixelCenter - fm.stringWidth(strXNaturalCenter)/2,iGraphHeight+fm.getHeight());
					
					// Write the value at the "break"
					int iXPixel =  iXPixelBreak - fm.stringWidth(strXNaturalValue)/2;	
					// Keeps the value label inside the canvas.
					iXPixel = Math.max(iXPixel,0);
					iXPixel = Math.min(iXPixel,iWidth - fm.stringWidth(strXNaturalValue));
					
					g.drawString(strXNaturalValue,iXPixel,iGraphHeight+fm.getHeight());
			
				} 
				
				// Write both texts adjacent, centered at the midpoint between the center and the "break"
				else if (iXDiff > 10) {
				
					String str = strXNaturalValue + "    " + strXNaturalCenter;
					if (iXPixelBreak > iXPixelCenter)	str = strXNaturalCenter + "    " + strXNaturalValue;

					int	iXPixel = (iXPixelBreak + iXPixelCenter)/2;
					g.drawString(str,iXPixel - fm.stringWidth(str)/2,iGraphHeight+fm.getHeight());
			
				}
			
				// Write only the one label at the "break"
				else {
					g.drawString(strXNaturalValue,iXPixelBreak - fm.stringWidth(strXNaturalValue)/2,iGraphHeight+fm.getHeight());
				} 
			}
		}




		public void setXValue(double dXValue) {
			this.dXValue = dXValue;
			
			// Normal and t curves both peak at 1 when x is 0, so scaling by the graph height puts
			// the peak at the top.
			if (iType < 2) 		dYFactor = iGraphHeight;
			bPaintOK = true;
			repaint();
		}


		public void setXValue(double dXValue,int iDegreesOfFreedom) {
			dDegreesOfFreedom = iDegreesOfFreedom;
			if (iType >= 2) {
				double dTemp;
				double dYMax = 0;
				iMaxXValue = 0;
				// Do max on a grid of values
				if (iType!=2 || iDegreesOfFreedom != 1) {
					double dXTemp = dXFactor;
					// Samples x = dXFactor, 2·dXFactor, and so on, and keeps the largest value so
					// that the curve's peak fills the graph height.
					for (int i=1;i<iWidth;i++) {
						dTemp = calculateValue(dXTemp);
						if (dTemp > dYMax) {
							dYMax = dTemp;
							iMaxXValue = i;
						}
						dXTemp += dXFactor;
					}					
				}

				// Explicitly set the value for the chi-sqr w/ 1 df
				else 	dYMax = 1;
					
				// dYMax is either the grid maximum or fixed at 1 for chi-square with one degree of
				// freedom, whose curve rises without bound near zero.
				dYFactor = iGraphHeight/dYMax;
			}
			setXValue(dXValue);
		}



		public void setXValue(double dXValue,int iDegreesOfFreedom,int iDegreesOfFreedom2) {
			// Stored before delegating because the F peak search reads the second degrees of
			// freedom.
			dDegreesOfFreedom2 = iDegreesOfFreedom2;
			setXValue(dXValue,iDegreesOfFreedom);
		}



		public void setLeftString(String str) {
			strLeft = str;
		}

	
		public void setRightString(String str) {
			strRight = str;
		}



		private int calculateHeight(double dXTemp) {	
			double dTemp = calculateValue(dXTemp);
			
			// Screen y grows downward, so larger densities sit higher.
			return iGraphHeight - (int)Math.round(dYFactor*dTemp); 

		}			

		
		
		private double calculateValue(double dXTemp) {
			double dTemp=0;
			// Constant factors are left out because each curve is rescaled to the graph height;
			// any other type gives 0.
			if (iType == 0) {								
				dTemp = -0.5*dXTemp*dXTemp;
				dTemp = Math.pow(Math.E,dTemp);
			}	else if (iType == 1) {
					dTemp = dXTemp*dXTemp/dDegreesOfFreedom;
					dTemp = Math.pow( 1+dTemp,-(dDegreesOfFreedom+1)/2 );
			} else if (iType == 2) {
				dTemp = Math.pow(dXTemp,dDegreesOfFreedom/2 - 1);
				dTemp*= Math.pow(Math.E,-dXTemp/2);
			} else if (iType == 3) {
				dTemp = Math.pow(dXTemp,dDegreesOfFreedom/2 - 1);
				dTemp *= Math.pow( 1+dXTemp*(dDegreesOfFreedom/dDegreesOfFreedom2),
							-(dDegreesOfFreedom + dDegreesOfFreedom2)/2 );
			}
			return dTemp;
		}

		
		
}
