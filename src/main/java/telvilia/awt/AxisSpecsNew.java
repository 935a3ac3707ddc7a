/*
 * Chooses a numeric axis range and evenly spaced label positions for a set of values, padded so
 * the data does not touch the ends. Each constructor reduces its input to a data minimum and
 * maximum and passes them to calculateAxisSpecsNew, which sets every field. The getters only read
 * those results, so a later call to calculateAxisSpecsNew replaces all of them.
 */
package telvilia.awt;

import telvilia.FormattedOutput;
import telvilia.MathDouble;

import java.awt.FontMetrics;

public class AxisSpecsNew
{
	private double dAxisMinimum, dAxisMaximum;
	private int iLabelDecimals;
	private double dLabelMinimum, dLabelMaximum;
	private double dLabelIncrement;
	private int iNumberOfLabels;
	private double dOtherAxis;

	/**
	 * calculate axis specifications from data in a matrix
	 */
	public AxisSpecsNew(double[][] dValueArrays)
	{
		double dDataMinimum = Double.MAX_VALUE;
		double dDataMaximum = -Double.MAX_VALUE;
		// Every row must hold at least one value, because calculateMinimum and calculateMaximum
		// read index 0 first.
		for (int i=0;i<dValueArrays.length;i++)
		{
			dDataMinimum = Math.min(dDataMinimum, calculateMinimum(dValueArrays[i]));
			dDataMaximum = Math.max(dDataMaximum, calculateMaximum(dValueArrays[i]));
		}
		// no data: keep a positive range
		if (dValueArrays.length == 0)
			dDataMaximum = Double.MIN_VALUE;
		calculateAxisSpecsNew(dDataMinimum, dDataMaximum);
	}

	/**
	* calculate axis specifications from data in a array
	*/
	public AxisSpecsNew(double[] dValues)
	{
		double dDataMinimum = calculateMinimum(dValues);
		double dDataMaximum = calculateMaximum(dValues);
		calculateAxisSpecsNew(dDataMinimum, dDataMaximum);
	}

	/**
	* calculate axis specifications from minimum and maximum data values
	*/
	public AxisSpecsNew(double dDataMinimum, double dDataMaximum)
	{
		calculateAxisSpecsNew(dDataMinimum, dDataMaximum);
	}

	/**
	* calculate axis specifications from minimum and maximum data values
	*/
	public void calculateAxisSpecsNew(double dDataMinimum, double dDataMaximum)
	{
		int[] iLabelIncrements = { 20, 25, 50, 100, 200 };
		double dDownLimit = 1;
		double dUpLimit = .3;
		double dVisualAdjustmentFactor = .02;
		// Equal or inverted bounds are widened by the minimum's magnitude on each side, so 3..3
		// becomes 0..6 and 0..0 becomes -0.5..0.5.
		if(dDataMinimum >= dDataMaximum)
		{
			double dTemp = Math.abs(dDataMinimum);
			if(dTemp == 0)
				dTemp = .5;
			dDataMinimum -= dTemp;
			dDataMaximum += dTemp;
		}
		// Padding is 2% of the range. A non-negative minimum drops by twice that but never below
		// zero, so 0..35 keeps 0 at the bottom and grows to 36.4 at the top.
		double dVisualAdjustment = (dDataMaximum - dDataMinimum) * dVisualAdjustmentFactor;
		if(dDataMinimum < 0)
			dDataMinimum -= dVisualAdjustment;
		else if(dDataMaximum > 0)
			dDataMinimum = Math.max(0, dDataMinimum - 2 * dVisualAdjustment);
		if(dDataMaximum > 0)
			dDataMaximum += 2 * dVisualAdjustment;
		else if(dDataMaximum < 0)
			dDataMaximum = Math.min(0, dDataMaximum + 2 * dVisualAdjustment);
		double dRange = dDataMaximum - dDataMinimum;
		// If log10Floor gives k, dScale is 10^(2-k), and the loop picks the first increment whose
		// nine steps exceed the scaled range, else 200. For range 36.4 with k = 1, 364 is not
		// below 180 or 225 but is below 450, so the increment is 50 / 10 = 5.
		double dScale = Math.pow(10, 2 - MathDouble.log10Floor(dRange));
		double dScaledRange = Math.floor(dScale * dRange);
		int iLabel = iLabelIncrements.length - 1;
		for(int i = 0; i < iLabelIncrements.length; i++)
		{
			if(dScaledRange >= iLabelIncrements[i] * 9)
				continue;
			iLabel = i;
			break;
		}

		dLabelIncrement = iLabelIncrements[iLabel] / dScale;
		// A positive minimum below one increment snaps the axis and the first label to zero.
		// Otherwise the first label is the lowest multiple of the increment at or above the
		// minimum.
		if(dDataMinimum > 0 && dDataMinimum < dDownLimit * dLabelIncrement)
		{
			dAxisMinimum = 0;
			dLabelMinimum = 0;
		} else
		{
			dAxisMinimum = dDataMinimum;
			dLabelMinimum = dLabelIncrement * Math.ceil(dDataMinimum / dLabelIncrement);
		}
		dLabelMaximum = dLabelMinimum + dLabelIncrement * Math.floor((dDataMaximum - dLabelMinimum) / dLabelIncrement);
		// If the next label would overshoot the data by more than 30% of an increment, the axis
		// stops at the data. For 0..36.4, 40 - 36.4 = 3.6 exceeds 1.5, so the axis ends at 36.4
		// with labels 0 to 35.
		if((dLabelMaximum + dLabelIncrement) - dDataMaximum > dUpLimit * dLabelIncrement)
		{
			dAxisMaximum = dDataMaximum;
		} else
		{
			dAxisMaximum = dLabelMaximum + dLabelIncrement;
			dLabelMaximum = dAxisMaximum;
		}
		// Rounding absorbs floating-point error in the quotient, so 0 to 35 by 5 gives 8 labels.
		iNumberOfLabels = (int)Math.round((dLabelMaximum - dLabelMinimum) / dLabelIncrement) + 1;
		// The crossing axis sits at zero when the range contains zero, otherwise at the axis
		// minimum.
		if(dAxisMinimum <= 0 && dAxisMaximum > 0)
			dOtherAxis = 0;
		else
			dOtherAxis = dAxisMinimum;
		iLabelDecimals = MathDouble.numberOfDecimals(dLabelIncrement);
	}

	private double calculateMinimum(double[] dValues)
	{
		double dMinimum = dValues[0];
		for (int i=1;i<dValues.length;i++)
			dMinimum = Math.min(dMinimum, dValues[i]);
		return dMinimum;
	}

	private double calculateMaximum(double[] dValues)
	{
		double dMaximum = dValues[0];
		for (int i=1;i<dValues.length;i++)
			dMaximum = Math.max(dMaximum, dValues[i]);
		return dMaximum;
	}

	/**
	 * Uses the decimals passed in, which may differ from iLabelDecimals.
	 */
	public int getLabelPixelLength(FontMetrics fm, int iLabelDecimals)
	{
		return Math.max( fm.stringWidth(FormattedOutput.encode(dLabelMinimum, iLabelDecimals)),
			fm.stringWidth(FormattedOutput.encode(dLabelMaximum, iLabelDecimals)));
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
