package telvilia.awt;

import telvilia.FormattedOutput;
import telvilia.MathDouble;

import java.awt.FontMetrics;

/**
 * Chooses axis limits and evenly spaced label values for a chart from a data range.
 */
public class AxisSpecs
{
	private double dAxisMinimum;
	private double dAxisMaximum;
	private int iLabelDecimals;
	private double dLabelMinimum;
	private double dLabelMaximum;
	private double dLabelIncrement;
	private int iNumberOfLabels;
	private double dOtherAxis;
	
	/**
	 * Each inner array must be non-empty.
	 */
	public AxisSpecs(double dValueArrays[][])
	{
		double dDataMinimum=Double.MAX_VALUE;
		double dDataMaximum=-Double.MAX_VALUE;
		for (int i=0; i<dValueArrays.length; i++)
		{
			dDataMinimum=Math.min(dDataMinimum,calculateMinimum(dValueArrays[i]));
			dDataMaximum=Math.max(dDataMaximum,calculateMaximum(dValueArrays[i]));
		}
		calculateAxisSpecs(	dDataMinimum,
				dDataMaximum);
	}
	public AxisSpecs(double dValues[])
	{
		double dDataMinimum=calculateMinimum(dValues);
		double dDataMaximum=calculateMaximum(dValues);
		calculateAxisSpecs(	dDataMinimum,
							dDataMaximum);
	}
	public AxisSpecs(	double dDataMinimum,
						double dDataMaximum)
	{
		calculateAxisSpecs(	dDataMinimum,
				dDataMaximum);
	}
	
	public void calculateAxisSpecs(	double dDataMinimum,
									double dDataMaximum)
	{
		final int iLabelIncrements[]={	20,
										25,
										50,
										100,
										200};
		final double dDownLimit=1;				// If the data minimum is between 0 and this value times the calculated increment, use 0
												// as the axis' and axis label's minimum.
		final double dUpLimit=0.30;				// If the data maximum is this of the calculated increment away from the calculated
												// maximum, use the given maximum as the axis' maximum rather than use the next higher
												// calculated maximum.
		final double dVisualAdjustmentFactor=0.02;	// The graphicator uses this as a proportion of the difference between the data
												// minimum and maximum as the space from the axis minimum to the data minimum and from
												// the data maximum to the given axis maximum.  This suggests the amount to use.
		// Spread an empty or inverted range so that the axis has some extent.
		if (dDataMinimum>=dDataMaximum)
		{
			double dTemp=Math.abs(dDataMinimum);
			if (dTemp==0)
			{
				dTemp=0.5;
			}
			dDataMinimum=dDataMinimum-dTemp;
			dDataMaximum=dDataMaximum+dTemp;
		}
		// Padding of 2% of the range, so points do not sit on the axis edges.
		double dVisualAdjustment=(dDataMaximum-dDataMinimum)*dVisualAdjustmentFactor;
		if (dDataMinimum<0)
		{
			// There is something in the area below 0, so include some of that area in the
			// displays.
			dDataMinimum=dDataMinimum-dVisualAdjustment;
		}
		else if (dDataMaximum>0)
		{
			// There is something in the area above 0, but nothing below 0, so begin at 0 or somewhere
			// a little lower, leaving the area below 0 out of the displays.
			dDataMinimum=Math.max(0,dDataMinimum-2*dVisualAdjustment);
		}
		if (dDataMaximum>0)
		{
			// Leave some space above the largest value.
			dDataMaximum=dDataMaximum+2*dVisualAdjustment;
		}
		else if (dDataMaximum<0)
		{
			dDataMaximum=Math.min(0,dDataMaximum+2*dVisualAdjustment);
		}
		double dRange=dDataMaximum-dDataMinimum;
		double dScale=Math.pow(10,2-MathDouble.log10Floor(dRange));
		double dScaledRange=Math.floor(dScale*dRange);
		// Pick the smallest increment that gives fewer than nine label steps.
		int iLabel=iLabelIncrements.length-1;
		for (int i=0; i<iLabelIncrements.length; i++)
		{
			if (dScaledRange>=iLabelIncrements[i]*9)
			{
				continue;
			}
			iLabel=i;
			break;
		}
		dLabelIncrement=iLabelIncrements[iLabel];
		// Converts the chosen increment back to data units.
		dLabelIncrement=dLabelIncrement/dScale;
		
		// A positive minimum below one increment starts the axis at 0.
		if (dDataMinimum>0&&dDataMinimum<dDownLimit*dLabelIncrement)
		{
			dAxisMinimum=0;
			dLabelMinimum=0;
		}
		else
		{
			dAxisMinimum=dDataMinimum;
			// Rounds up to the first label multiple at or above the data minimum, e.g. 13 with
			// increment 5 gives 15.
			dLabelMinimum=dLabelIncrement*Math.ceil(dDataMinimum/dLabelIncrement);
		}
		dLabelMaximum=dLabelMinimum+dLabelIncrement*Math.floor((dDataMaximum-dLabelMinimum)/dLabelIncrement);
		// With increment 5 and labels up to 95, a maximum of 96 leaves 4 > 1.5, so the axis stops
		// at 96. A maximum of 99 leaves 1, so the axis extends to 100.
		if (dLabelMaximum+dLabelIncrement-dDataMaximum>dUpLimit*dLabelIncrement)
		{
			dAxisMaximum=dDataMaximum;
		}
		else
		{
			dAxisMaximum=dLabelMaximum+dLabelIncrement;
			dLabelMaximum=dAxisMaximum;
		}
		// Rounding absorbs floating-point error in the division.
		iNumberOfLabels=(int)Math.round((dLabelMaximum-dLabelMinimum)/dLabelIncrement)+1;

		// The other axis crosses at 0 when 0 lies on the axis; otherwise it crosses at the
		// minimum.
		if (dAxisMinimum<=0&&dAxisMaximum>0)
		{
			dOtherAxis=0;
		}
		else
		{
			dOtherAxis=dAxisMinimum;
		}
		iLabelDecimals=MathDouble.numberOfDecimals(dLabelIncrement);
	}
	/**
	 * dValues must have at least one element.
	 */
	private double calculateMinimum(double dValues[])
	{
		double dMinimum=dValues[0];
		for (int i=1; i<dValues.length; i++)
		{
			dMinimum=Math.min(dMinimum,dValues[i]);
		}
		return dMinimum;
	}
	private double calculateMaximum(double dValues[])
	{
		double dMaximum=dValues[0];
		for (int i=1; i<dValues.length; i++)
		{
			dMaximum=Math.max(dMaximum,dValues[i]);
		} 
		return dMaximum;
	}
	
	public int getLabelPixelLength(FontMetrics fm)
	{
		// Measures only the two end labels.
		return Math.max(fm.stringWidth(FormattedOutput.encode(dLabelMinimum,iLabelDecimals)),fm.stringWidth(FormattedOutput.encode(dLabelMaximum,iLabelDecimals)));
	}

	public double getAxisMinimum()
	{
		return dAxisMinimum;
	}
	public double getAxisMaximum()
	{
		return dAxisMaximum;
	}
	public int getLabelDecimals()
	{
		return iLabelDecimals;
	}
	public double getLabelMinimum()
	{
		return dLabelMinimum;
	}
	public double getLabelMaximum()
	{
		return dLabelMaximum;
	}
	public double getLabelIncrement()
	{
		return dLabelIncrement;
	}
	public int getLabelTotalNumber()
	{
		return iNumberOfLabels;
	}
	public double getOtherAxis()
	{
		return dOtherAxis;
	}
}
