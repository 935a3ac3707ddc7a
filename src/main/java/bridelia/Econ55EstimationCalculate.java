/*
 * Runs a sampling simulation on its own thread. Each repetition draws iSampleSize values, either
 * from a normal distribution with dActMean and dActSD or picked with replacement from dValues,
 * forms an estimated mean or variance and counts it in a bar of iCounts. Batches end on a multiple
 * of iRepsPerPrint, after which the histogram is redrawn and calculateStatistics turns the running
 * sums into label text. The constructor's setup clears the histogram and fixes the critical t
 * value before start. restart sets bPause, and stopThread clears bContinue.
 */
package bridelia;

import telvilia.FormattedOutput;
import telvilia.StatisticsUtility;
import telvilia.awt.CanvasGraphHistogram;

import java.awt.Label;
import java.util.Random;

/*
* Displays data and runs the simulation
*
*/

class Econ55EstimationCalculate extends Thread {
	CanvasGraphHistogram hist;
	Thread threadHist;
	int[] iCounts; // the number of times that each bar occurs
	int iRepsPerPrint; // repetitions between redraws of the histogram
	int iSampleSize;
	double dActMean, dActSD, dValuePerBar;
	double[] dValues;
	double dWeightsTotal;
	double dFromValue, dToValue, dConfidenceLevel;
	int iFromToCount = 0;
	/**
	 * Cleared by stopThread or when the histogram declines to continue; run leaves its loop once
	 * it is false.
	 */
	volatile boolean bContinue = true;
	/**
	 * While true, each batch makes a single repetition and shows its values in the histogram
	 * header. run makes none, so restart(true) steps them.
	 */
	volatile boolean bPause;

	int iReps = 0;
	int iCum = 0;
	double dEstMeanSum = 0.0;
	double dEstVarThisRep = 0.0;

	/**
	 * Totals over all repetitions of the squared deviations from each sample's mean and from
	 * dActMean. calculateStatistics divides them by iReps and by n or n - 1.
	 */
	double dSumOfSumSqrDevFromEstMean = 0.0;
	double dSumOfSumSqrDevFromActMean = 0.0;
	double dSumEstMeanSquared = 0.0;

	boolean bEstimateMean, bEstimateVariance, bConfidenceInterval, bUseActualMean, bDivideByN;
	int iDecimals, iDecimalsVar, iWithinConfidenceInterval = 0;
	Random ran = new Random();
	// output labels
	Label labelRepetitions, labelEstimate, labelAverEstMean;
	Label labelAverEstVar, labelFromToPercent, labelLower, labelUpper;
	String strHistHeader;
	double[] dTrialValues;
	double dEstMeanThisRep, dCriticalValue;

	Econ55EstimationCalculate(CanvasGraphHistogram hist, int[] iCounts, int iRepsPerPrint,
	double dActMean, double dActSD, int iSampleSize, double dValuePerBar, int iPixelsPerBar,
	boolean bPause, boolean bEstimateMean, boolean bEstimateVariance, boolean bConfidenceInterval,
	boolean bUseActualMean, boolean bDivideByN, Label labelRepetitions,
	Label labelEstimate, Label labelAverEstMean, Label labelAverEstVar,
	double dFromValue, double dToValue, double dConfidenceLevel,
	Label labelFromToPercent, Label labelLower, Label labelUpper, double[] dValues) {
		this.dValues = dValues;
		setup(hist, iCounts, iRepsPerPrint, dActMean, dActSD, iSampleSize, dValuePerBar,
		iPixelsPerBar, bPause, bEstimateMean, bEstimateVariance, bConfidenceInterval,
		bUseActualMean, bDivideByN, labelRepetitions, labelEstimate, labelAverEstMean,
		labelAverEstVar, dFromValue, dToValue, dConfidenceLevel, labelFromToPercent,
		labelLower, labelUpper);
	}

	private void setup(CanvasGraphHistogram hist, int[] iCounts, int iRepsPerPrint,
	double dActMean, double dActSD, int iSampleSize, double dValuePerBar, int iPixelsPerBar,
	boolean bPause, boolean bEstimateMean, boolean bEstimateVariance, boolean bConfidenceInterval,
	boolean bUseActualMean, boolean bDivideByN, Label labelRepetitions,
	Label labelEstimate, Label labelAverEstMean, Label labelAverEstVar,
	double dFromValue, double dToValue, double dConfidenceLevel,
	Label labelFromToPercent, Label labelLower, Label labelUpper) {

		this.hist = hist;
		this.iCounts = iCounts;
		this.iRepsPerPrint = iRepsPerPrint;
		this.iSampleSize = iSampleSize;
		this.dActMean = dActMean;
		this.dActSD = dActSD;
		this.dValuePerBar = dValuePerBar;
		this.labelRepetitions = labelRepetitions;
		this.labelEstimate = labelEstimate;
		this.labelAverEstMean = labelAverEstMean;
		this.labelAverEstVar = labelAverEstVar;
		this.bPause = bPause;
		this.bEstimateMean = bEstimateMean;
		this.bEstimateVariance = bEstimateVariance;
		this.bConfidenceInterval = bConfidenceInterval;
		this.bUseActualMean = bUseActualMean;
		this.bDivideByN = bDivideByN;
		this.dFromValue = dFromValue;
		this.dToValue = dToValue;
		this.dConfidenceLevel = dConfidenceLevel;
		this.labelFromToPercent = labelFromToPercent;
		this.labelLower = labelLower;
		this.labelUpper = labelUpper;

		hist.clearHeader();
		if (bEstimateMean || bConfidenceInterval)
			strHistHeader = "Histogram of Estimated Means";
		else
			strHistHeader = "Histogram of Estimated Variances";
		hist.setHeader(strHistHeader);
		labelAverEstVar.setText("");

		// at most two decimals, fewer as the actual mean gets larger
		iDecimals = Math.min(2, 4 - FormattedOutput.numberOfWholeDigits(dActMean));
		iDecimalsVar = iDecimals;
		// A variance is in squared units, so it gets twice the decimals: 2 gives 4 and 1 gives 2.
		if (iDecimals <=2) iDecimalsVar = 2 * iDecimals;
		dTrialValues = new double[iSampleSize];

		hist.clearCounts();
		hist.setPaint();
		// One below normal, so the event thread at normal priority is favoured over this loop;
		// priority is only a scheduling hint.
		setPriority(Thread.NORM_PRIORITY - 1);

		// (100 - level) / 200 is the left tail of a two-sided interval. A level of 95 gives 0.025,
		// and with n = 10 the 9-degree search returns about -2.26, which abs makes positive.
		dCriticalValue = Math.abs(calculateCriticalValueT((100 - dConfidenceLevel) / 200.0, iSampleSize - 1));
	}

	public void run() {
		makeAndDisplayData();
		while (bContinue)
			if (!bPause) {
				makeAndDisplayData();
			}
	}

	/**
	 * Pausing shows one repetition at once. Resuming puts the plain header back in place of the
	 * last repetition's values.
	 */
	public void restart(boolean bPause) {
		this.bPause = bPause;
		if (bPause)
			makeAndDisplayData(); // print the first trial immediately
		else {
			// erase the heading containing values of the last trial
			hist.clearHeader();
			hist.setHeader(strHistHeader);
		}
	}

	/**
	 * Synchronized, so a batch from run and one from restart cannot overlap on the shared sums and
	 * counts.
	 */
	private synchronized void makeAndDisplayData() {
		int iRepsPerPrintTemp;
		// Be sure the thread was not stopped
		if (!hist.continueOK(iRepsPerPrint)) {
			bContinue = false;
			return;
		}
		// only the repetitions needed to reach the next multiple of iRepsPerPrint
		iRepsPerPrintTemp = iRepsPerPrint - iReps % iRepsPerPrint;

		for (int i = 0; i < iRepsPerPrintTemp; i++) {
			iReps++;

			String strIntro = "Rep " + iReps + ": ";
			double dSampleSumThisTrial = 0;
			double dSampleMaxThisTrial = - Double.MAX_VALUE;
			double dSampleMinThisTrial = Double.MAX_VALUE;
			double dValueSquared = 0;
			double dSumSqrDevFromActMeanThisRep = 0.0;
			double dSumSqrDevFromEstMeanThisRep = 0.0;

			for (int j = 0; j < iSampleSize; j++) {
				double dValue = 0;
				if (dValues == null) dValue = (dActMean + dActSD * ran.nextGaussian());
				else {
					// nextDouble is below 1, so the index falls in 0..length-1 and each draw is
					// uniform with replacement; dValues must not be empty.
					int iIndex = (int)(ran.nextDouble() * dValues.length);
					dValue = dValues[iIndex];
				}
				dTrialValues[j] = dValue;
				dSampleSumThisTrial += dValue;
				dSampleMaxThisTrial = Math.max(dSampleMaxThisTrial, dValue);
				dSampleMinThisTrial = Math.min(dSampleMinThisTrial, dValue);
				dValueSquared += dValue * dValue;
				double dTemp = dValue - dActMean;
				dSumSqrDevFromActMeanThisRep += dTemp * dTemp;
				if (bPause && iSampleSize < 6)
					strIntro += FormattedOutput.encode(dValue, iDecimals) + ", ";
			}
			dEstMeanThisRep = dSampleSumThisTrial / iSampleSize;
			dEstMeanSum += dEstMeanThisRep;// collecting the average of the Est Means
			dSumOfSumSqrDevFromActMean += dSumSqrDevFromActMeanThisRep;
			// Sum of squares minus n times the squared mean equals the squared deviations from the
			// sample mean: for 1, 2, 3 that is 14 - 3 * 4 = 2.
			dSumSqrDevFromEstMeanThisRep = dValueSquared -
				dEstMeanThisRep * dEstMeanThisRep * iSampleSize;
			dSumOfSumSqrDevFromEstMean += dSumSqrDevFromEstMeanThisRep;

			int iIndex = 0;
			double dSumSqrDevThisRep = 0.0;
			if (bEstimateVariance) {
				if (bUseActualMean) dSumSqrDevThisRep = dSumSqrDevFromActMeanThisRep;
				else dSumSqrDevThisRep = dSumSqrDevFromEstMeanThisRep;
				if (bDivideByN) dEstVarThisRep = dSumSqrDevThisRep / iSampleSize;
				else dEstVarThisRep = dSumSqrDevThisRep / (iSampleSize - 1);
				// Bar 0 stands for a variance of 0: a variance of 2.3 with dValuePerBar 0.5 rounds
				// 4.6 to bar 5.
				iIndex = (int)Math.round(dEstVarThisRep / dValuePerBar);
			}
			else {
				// Means are centred on the middle bar. With 41 bars, dActMean 10, dValuePerBar
				// 0.25 and a mean of 10.75, the index is 3 + 20 = 23.
				iIndex = (int)Math.round((dEstMeanThisRep - dActMean)
					/ dValuePerBar) + iCounts.length / 2;
				dSumEstMeanSquared += dEstMeanThisRep * dEstMeanThisRep;
				if (dEstMeanThisRep > dFromValue && dEstMeanThisRep < dToValue)
					iFromToCount++;
				if (bConfidenceInterval) {
					// dSE holds the sample standard deviation s, and the next line divides by the
					// square root of n. With n = 10, s = 3 and t = 2.262, the half width is about
					// 2.15.
					double dSE = Math.sqrt(dSumSqrDevFromEstMeanThisRep / (iSampleSize - 1));
					double dConfPlusMinus = dCriticalValue * (dSE / Math.sqrt(iSampleSize));
					double dUpperBound = dEstMeanThisRep + dConfPlusMinus;
					double dLowerBound = dEstMeanThisRep - dConfPlusMinus;
					labelLower.setText(FormattedOutput.encode(dLowerBound, 2));
					labelUpper.setText(FormattedOutput.encode(dUpperBound, 2));
					boolean bInsideConfidenceInterval = dActMean < dUpperBound && dActMean > dLowerBound;
					if (bInsideConfidenceInterval) iWithinConfidenceInterval++;
				}
			}

			if (iIndex >= 0 && iIndex < iCounts.length)
				iCounts[iIndex]++;
			if (!bPause) continue;

			// Drops the last two characters, either ", " after listed values or the ": " of the
			// bare intro, so "Rep 5: 1.2, 3.4, " becomes "Rep 5: 1.2, 3.4: Est ".
			strIntro = strIntro.substring(0, strIntro.length() - 2) + ": Est ";
			if (bEstimateMean || bConfidenceInterval)
				strIntro += "Mean = " + FormattedOutput.encode(dEstMeanThisRep, iDecimals);
			else
				strIntro += "Var = " + FormattedOutput.encode(dEstVarThisRep, iDecimalsVar);
			hist.clearHeader();
			hist.setHeader(strIntro); // show the values of this trial in the heading
			break; // when paused, only one repetition is done
		}
		hist.graphHistogram();
		calculateStatistics(); // only reached if not stopped
	}

	// -----------------  Critical value of the Student t distribution ------------
	private double calculateCriticalValueT(double dLeft, int iDegreesOfFreedom) {
		/* This returns the critical value where dLeft is in the left tail and iDegreesOfFreedom
		for associated Student t distribution */
		double dLow, dHigh, dLowProb, dHighProb, dTempProb, dTemp;

		// find low and high associated with the search
		dLow = 0;
		dHigh = 0;
		dLowProb = 0.5;
		dHighProb = 0.5;
		// Each loop moves its end one unit at a time until that end's left-tail probability passes
		// dLeft. Below 0.5 only dLow moves: 0.025 with 9 degrees stops at -3.
		while (dHighProb < dLeft) {
			dHigh = dHigh + 1;
			dHighProb = StatisticsUtility.studentTDistributionCumulative(dHigh, iDegreesOfFreedom);
		}
		while (dLowProb > dLeft) {
			dLow = dLow - 1;
			dLowProb = StatisticsUtility.studentTDistributionCumulative(dLow, iDegreesOfFreedom);
		}
		// bisect until the probability is within .00005 of dLeft
		dTemp = 0.5 * (dHigh + dLow);
		dTempProb = StatisticsUtility.studentTDistributionCumulative(dTemp, iDegreesOfFreedom);

		// The tolerance applies to the probability, not to t. A probability above dLeft means the
		// point lies too far right, so dHigh moves in.
		while (Math.abs(dTempProb - dLeft) > .00005) {
			if (dTempProb > dLeft) dHigh = dTemp;
			else dLow = dTemp;
			dTemp = 0.5 * (dHigh + dLow);
			dTempProb = StatisticsUtility.studentTDistributionCumulative(dTemp, iDegreesOfFreedom);
		}
		return dTemp;
	}

	public void calculateStatistics() {
		String strTrials = FormattedOutput.insertCommas(Integer.toString(iReps));
		labelRepetitions.setText("Repetitions=" + strTrials);
		// if we get here iReps >= 1
		double dReps = iReps;
		double dEstMeanDistMean = dEstMeanSum / dReps;
		if (bPause)
			if (bEstimateMean || bConfidenceInterval) labelEstimate.setText("EstMean = " +
			FormattedOutput.encode(dEstMeanThisRep, iDecimals));
			else labelEstimate.setText("EstVar = " +
			FormattedOutput.encode(dEstVarThisRep, iDecimalsVar));
		else
			if (bEstimateMean || bConfidenceInterval) labelEstimate.setText("EstMean");
			else labelEstimate.setText("EstVar");

		if (bEstimateMean) { // collected the estimated Means
			labelAverEstMean.setText(FormattedOutput.encode(dEstMeanDistMean, iDecimals));
			double dEstMeanDistVar = dSumEstMeanSquared / dReps - dEstMeanDistMean * dEstMeanDistMean;
			labelAverEstVar.setText(FormattedOutput.encode(dEstMeanDistVar, iDecimals));
			double dFromToPercent = 100.0 * iFromToCount / dReps;
			if (labelFromToPercent != null)
				labelFromToPercent.setText("From-To Percent: " +
				FormattedOutput.encode(dFromToPercent, 1) + "%");
		}
		else { // collecting the estimated variances
			double dAverEstVar = 0.0;
			// With n = 1 and a divisor of n - 1 the average would divide by zero, so it stays 0
			// instead.
			if (iSampleSize > 1 || bDivideByN) {
				if (bUseActualMean) dAverEstVar = dSumOfSumSqrDevFromActMean / dReps;
				else dAverEstVar = dSumOfSumSqrDevFromEstMean / dReps;
				// Total squared deviations divided by reps and then by the divisor: two reps with
				// 4 and 6, n = 5 and n - 1 give 10 / 2 / 4 = 1.25.
				if (bDivideByN) dAverEstVar /= iSampleSize;
				else dAverEstVar /= (iSampleSize - 1);
			}
			labelAverEstMean.setText(FormattedOutput.encode(dAverEstVar, iDecimals));
			// Share of repetitions whose interval held dActMean strictly inside. The cast avoids
			// integer division, which would turn every share below 1 into 0.
			double dWithinConfidenceInterval = (double)iWithinConfidenceInterval / iReps;
			labelFromToPercent.setText("ActMean within: " +
				FormattedOutput.encode(dWithinConfidenceInterval * 100, 1) + "%");
		}
	}
	/**
	 * Synchronized, so it waits for a batch in progress to end; run then leaves its loop at its
	 * next test.
	 */
	public synchronized void stopThread() {
		bContinue = false;
	}
}
