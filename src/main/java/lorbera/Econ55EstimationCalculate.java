package lorbera;

import telvilia.FormattedOutput;
import telvilia.StatisticsUtility;
import telvilia.awt.CanvasGraphHistogram;

import java.awt.Label;
import java.util.Random;

/***
 * Repeatedly draws samples and estimates the mean, the variance or a
 * confidence interval for the mean; shows the estimate for each repetition
 * and the average estimate over all repetitions.
 * The variance can be estimated about the actual mean or about the sample mean.
 */

class Econ55EstimationCalculate extends Thread
{
    CanvasGraphHistogram hist;
    Thread threadHist;
    int [] iCounts;
    int    iRepsPerPrint;
    int    iSampleSize;
    double dActMean;
    double dActSD;
    double dValuePerBar;
    double[] dValues;
    double dWeightsTotal;
    
    // specialized variables for estimating confidence intervals and interval estimates
    double dFromValue;
    double dToValue;
    double dConfidenceLevel;
    int iFromToCount=0;
    
    /**
     * Volatile because run() polls these while stopThread() and restart() set them from another
     * thread.
     */
    volatile boolean bContinue=true;
    volatile boolean bPause;
    /**
     * Running totals over all repetitions. setup() runs only from the constructor, so a fresh
     * instance is needed to count from zero again.
     */
    int iReps=0;
    int iCum=0;
    double dEstMeanSum = 0;
    double dEstVarThisRep = 0;
    double dSumOfSumSqrDevFromEstMean=0; // sum of the sample (est) sum of the squared deviations from the sample mean
    double dSumOfSumSqrDevFromActMean=0; // sum of the sample (est) sum of the squared deviations from the actual mean  

    double dSumEstMeanSquared=0;
    
    boolean bEstimateMean;
    boolean bEstimateVariance;
    boolean bConfidenceInterval; 
    boolean bUseActualMean;
    boolean bDivideByN;
    int iDecimals;  // for mean (act,est)
    int iDecimalsVar; // for second moment (sd,variance)
    
    int iWithinConfidenceInterval=0;
    
    Random ran = new Random(); // Generates Gaussian distribution
    
    Label labelRepetitions;
    Label labelEstimate;
    Label labelAverEstMean;
    Label labelAverEstVar;
    Label labelFromToPercent;
    Label labelLower;
    Label labelUpper;
    
    String strHistHeader;
    
    double[] dTrialValues;
    double dEstMeanThisRep;
    
    // used for dConfidenceLevel
    double dCriticalValue;
    
    /***
     *
     * @param hist = where to store histogram data
     * @param iCounts = histogram bar counts
     * @param iRepsPerPrint = repetitions between histogram updates
     * @param dActMean = underlying r.v. mean
     * @param dActSD = underlying r.v. standard deviation
     * @param iSampleSize = size of each sample
     * @param dValuePerBar = value width of each histogram bar
     * @param iPixelsPerBar = pixels per bar
     * @param bPause = allows display of each repetition
     * @param labelRepetitions = number of samples used so far
     * @param labelEstimate = the estimate
     * @param dValues = values to resample from; null draws from a normal distribution
     */

    Econ55EstimationCalculate(
        CanvasGraphHistogram hist,
        int [] iCounts,
        int iRepsPerPrint,
        double dActMean,
        double dActSD,
        int iSampleSize,
        double dValuePerBar,
        int iPixelsPerBar,
        boolean bPause,
        boolean bEstimateMean,
        boolean bEstimateVariance,        
        boolean bConfidenceInterval,
        boolean bUseActualMean,
        boolean bDivideByN,
        Label labelRepetitions,
        Label labelEstimate,
        Label labelAverEstMean,
        Label labelAverEstVar,
        double dFromValue,
        double dToValue,
        double dConfidenceLevel,
        Label labelFromToPercent,
        Label labelLower,
        Label labelUpper,
        double [] dValues)
    {
    		// procedure for bootstrap
    		this.dValues = dValues;  // call before setup()
        setup(hist,iCounts,iRepsPerPrint,
              dActMean,dActSD,
              iSampleSize,dValuePerBar,iPixelsPerBar,
              bPause,
              bEstimateMean,bEstimateVariance,bConfidenceInterval,bUseActualMean,bDivideByN,
              labelRepetitions, labelEstimate, labelAverEstMean, labelAverEstVar,
              dFromValue, dToValue, dConfidenceLevel,
              labelFromToPercent,labelLower,labelUpper);
    }

    /**
     * Stores the settings, titles the histogram and computes the t critical value. For a 95% level
     * the left-tail probability is (100-95)/200 = 0.025, with iSampleSize-1 degrees of freedom;
     * the negative t found is made positive.
     */
    private void setup(
            CanvasGraphHistogram hist,
            int [] iCounts,
            int iRepsPerPrint,
            double dActMean,
            double dActSD,
            int iSampleSize,
            double dValuePerBar,
            int iPixelsPerBar,
            boolean bPause,
            boolean bEstimateMean,
            boolean bEstimateVariance,
            boolean bConfidenceInterval, 
            boolean bUseActualMean,
            boolean bDivideByN,
            Label labelRepetitions,
            Label labelEstimate,
            Label labelAverEstMean,
            Label labelAverEstVar,
            double dFromValue,
            double dToValue,
            double dConfidenceLevel,
            Label labelFromToPercent,
            Label labelLower,
            Label labelUpper)
    {

        // save parameterized variables
        this.hist = hist;
        this.iCounts = iCounts;
        this.iRepsPerPrint = iRepsPerPrint;
        this.iSampleSize = iSampleSize;
        this.dActMean = dActMean;
        this.dActSD = dActSD;
        this.dValuePerBar = dValuePerBar;
        this.labelRepetitions=labelRepetitions;
        this.labelEstimate=labelEstimate;
        this.labelAverEstMean=labelAverEstMean;
        this.labelAverEstVar=labelAverEstVar;
        this.bPause=bPause;
        this.bEstimateMean=bEstimateMean;
        this.bEstimateVariance=bEstimateVariance;
        this.bConfidenceInterval=bConfidenceInterval;
        this.bUseActualMean=bUseActualMean;
        this.bDivideByN=bDivideByN;
        this.dFromValue=dFromValue;
        this.dToValue=dToValue;
        this.dConfidenceLevel=dConfidenceLevel;
        this.labelFromToPercent=labelFromToPercent;
        this.labelLower=labelLower;
        this.labelUpper=labelUpper;
        
        
        // setup other key variables
        hist.clearHeader(); 

        // Confidence intervals are built around the sample mean, so that mode also uses the
        // histogram of estimated means.
        if (!bEstimateMean && !bConfidenceInterval)
        {
        	strHistHeader = "Histogram of Estimated Variances";
        }
        else
        {
        	strHistHeader = "Histogram of Estimated Means";
        }
        hist.setHeader(strHistHeader);
        
        // Only the mean branch of calculateStatistics() fills this label again.
        labelAverEstVar.setText(""); // inactive;  only set this for mean estimate

        // At most 2 decimals, fewer as the whole-digit count grows: a count of 3 gives 4-3 = 1
        // decimal.
        iDecimals = Math.min(2,4-FormattedOutput.numberOfWholeDigits(dActMean));
        iDecimalsVar = iDecimals; 
        // iDecimals is never above 2, so this always doubles it; variance is in squared units,
        // e.g. 2 decimals for the mean give 4.
        if (iDecimals <= 2) iDecimalsVar = 2 * iDecimals;

        // holds the values of one sample
        dTrialValues=new double[iSampleSize];
        
        
        hist.clearCounts();  // clear histogram canvas
        hist.setPaint();

        // set priority low for the calculation thread
        setPriority(Thread.NORM_PRIORITY - 1);

        // compute critical value for confidence interval
        dCriticalValue = Math.abs(calculateCriticalValueT((100.0-dConfidenceLevel)/200.0,iSampleSize-1));
    }

    /**
     * Shows one repetition at once, then keeps running batches while unpaused. In paused mode each
     * step comes from restart(true) instead.
     */
    @Override
    public void run()
    {
        makeAndDisplayData();
        while(bContinue)
        {
            if (!bPause) // pause off, keep running repetitions
                makeAndDisplayData();
        }
    }

    /**
     * Paused: advance exactly one repetition per call. Unpaused: put back the fixed header that
     * paused steps overwrote, and let run() carry on.
     */
    public void restart(boolean bPause)
    {
        this.bPause=bPause;
        if (bPause)
            makeAndDisplayData();
        else
        {
            hist.clearHeader();
            hist.setHeader(strHistHeader);
        }
    }

    /**
     * Synchronized because both run() and restart() call it and both update the same running
     * totals.
     */
    private synchronized void makeAndDisplayData()
    {

        // check whether more repetitions are allowed
        if (hist.continueOK(iRepsPerPrint))
        {
            int iRepsPerPrintTemp;
            
            // reduce multiples of iRepsPerPrint
            iRepsPerPrintTemp=iRepsPerPrint-iReps%iRepsPerPrint;

            for (int ii=0; ii<iRepsPerPrintTemp; ii++)
            {
                iReps++;

                String strIntro="Rep " + iReps + ": ";

                // compute average mean value
                // compute summation of squares of sample squared deviation about the mean for all simulations
                double dSampleSumThisTrial=0;
                double dSampleMaxThisTrial=-Double.MAX_VALUE;
                double dSampleMinThisTrial=Double.MAX_VALUE;
                double dValueSquared=0; // the sum x^2 ONLY
                double dSumSqrDevFromActMeanThisRep=0;
                double dSumSqrDevFromEstMeanThisRep=0; // sum of squared deviations from the sample mean
               
                for (int j=0; j<iSampleSize; j++)
                {
                    double dValue=0;
                    if (dValues == null)
                    {
                        dValue=dActMean+dActSD*ran.nextGaussian();
                    }
                    else
                    {
                        // resample from the given values
                        int iIndex=(int) (ran.nextDouble()*dValues.length);
                        dValue=dValues[iIndex];
                    }
                     dTrialValues[j]=dValue;
                    // get actual total
                    dSampleSumThisTrial+=dValue;
                    // get max and min
                    dSampleMaxThisTrial=Math.max(dSampleMaxThisTrial,dValue);
                    dSampleMinThisTrial=Math.min(dSampleMinThisTrial,dValue);

                    dValueSquared += (dValue*dValue);
                    double dTemp = dValue - dActMean ;

                    dSumSqrDevFromActMeanThisRep+=dTemp*dTemp; // sum of squared diff from actual mean
                    
                    // Sample values are listed only for samples of fewer than 6, to keep the
                    // header short.
                    if (bPause && iSampleSize < 6)
                        strIntro+=FormattedOutput.encode(dValue,iDecimals)+", ";

                } // end of sample loop (j, iSampleSize)

                
                 dEstMeanThisRep=dSampleSumThisTrial/iSampleSize;
                
                 // everyone needs to keep total distribution of estimated mean even if not estimating that statistic
                 dEstMeanSum+=dEstMeanThisRep;
                 
                 // cumulate the sum of the sum of the sample squared differences from the actual mean
                 dSumOfSumSqrDevFromActMean=dSumOfSumSqrDevFromActMean+dSumSqrDevFromActMeanThisRep;
                 
              
                 // SUMi:(xi-mean)^2 = SUMi:xi^2 - sampleSize*mean^2
                 dSumSqrDevFromEstMeanThisRep = dValueSquared - dEstMeanThisRep*dEstMeanThisRep*iSampleSize;
                 

                 // sum over all simulations of the sample squared differences from the estimated mean
                 dSumOfSumSqrDevFromEstMean += dSumSqrDevFromEstMeanThisRep;

                  // different statistics from histogram    
                 int iIndex=0;
                 double dSumSqrDevThisRep = 0;

                 if (bEstimateVariance) // true, compute variance
                 {
                     if (bUseActualMean) // true = use actual mean,  convert to average squared deviation from actual mean;
                     {
                         dSumSqrDevThisRep = dSumSqrDevFromActMeanThisRep;  
                     }
                     else 
                     {
                    	 dSumSqrDevThisRep = dSumSqrDevFromEstMeanThisRep;
                     }
                     
                     if (bDivideByN) // get simple variance
                     {
                         dEstVarThisRep = dSumSqrDevThisRep/iSampleSize;    // make it var(x) = 1/n sum_i=1,n
                     }
                     else 
                     {
                         dEstVarThisRep = dSumSqrDevThisRep/(iSampleSize-1); // sample variance
                     }
                     // Variance bars start at zero with no offset; indices past the last bar are
                     // dropped below.
                     iIndex=(int) Math.round(dEstVarThisRep/dValuePerBar);
                     
                 }
                 else  // dealing with mean values, for now just calculate the mean of the distribution
                 {
                     // Bar iCounts.length/2 holds the actual mean: with 50 bars, 0.1 per bar and
                     // an estimate 0.23 above it, round(2.3) = 2 gives bar 27.
                     iIndex=(int) Math.round((dEstMeanThisRep-dActMean)/dValuePerBar)+iCounts.length/2;
                     
                     // compute for law of large numbers
                     dSumEstMeanSquared+=dEstMeanThisRep*dEstMeanThisRep;
	
                     // count estimates within the from-to range (dFromValue, dToValue)
                     if (dEstMeanThisRep>dFromValue && dEstMeanThisRep<dToValue)
                    	 iFromToCount++;
                     
                     // check if actual mean enclosed within confidence interval
                     if (bConfidenceInterval)
                     {
                    	 double dSE = Math.sqrt(dSumSqrDevFromEstMeanThisRep/(iSampleSize-1)); // sample standard deviation
                    	 
                    	 // compute upper and lower bounds of the confidence interval
                    	 double dConfPlusMinus=dCriticalValue * ( dSE / Math.sqrt(iSampleSize));
                    	 
                    	 // Half-width is t times s/sqrt(n): t = 2.262, s = 3 and n = 10 give about
                    	 // 2.146.
                    	 double dUpperBound= dEstMeanThisRep + dConfPlusMinus;
                    	 double dLowerBound= dEstMeanThisRep - dConfPlusMinus;
                    	 labelLower.setText(FormattedOutput.encode(dLowerBound,2));
                    	 labelUpper.setText(FormattedOutput.encode(dUpperBound,2));
                    	 

                    	 // Strict bounds: an actual mean exactly on a bound counts as outside.
                    	 boolean bInsideConfidenceInterval = ((dActMean < dUpperBound) && (dActMean > dLowerBound));
                    	 if (bInsideConfidenceInterval)
                    	 {
                    		 iWithinConfidenceInterval++;
                     	 }
                     	 
                     }
                     
                 }

                 // Estimates outside the bars stay in every running total; they are only left off
                 // the drawing.
                 if (iIndex>=0 && iIndex<iCounts.length)
                     iCounts[iIndex]++;
                 if (bPause) // you are slowly walking through responses
                 {
                     // For samples of 6 or more no values were appended, so this removes the ": "
                     // after the rep number instead.
                     strIntro=strIntro.substring(0,strIntro.length()-2);  // cut off trailing separator
                     strIntro+=": Est ";
                     if (bEstimateMean || bConfidenceInterval)
                         strIntro+="Mean = "+FormattedOutput.encode(dEstMeanThisRep,iDecimals);
                     else
                         strIntro+="Var = "+FormattedOutput.encode(dEstVarThisRep,iDecimalsVar);
                     hist.clearHeader();
                     hist.setHeader(strIntro);

                     // Leaving after one repetition is why iReps may not be a multiple of
                     // iRepsPerPrint when the next batch starts.
                     break; // only do one report when pause is on
                 
                 }
            }

            // draw the histogram and update the statistics
            hist.graphHistogram();
            calculateStatistics();

        }
        else // exceeded the number of allowable repetitions
        {
            // Ends the run() loop once the histogram allows no more repetitions.
            bContinue=false; //stop the thread
        }
    }

    // given a probability to the left of where you want to be in distribution
    // get the exact t-value for the critical value
    private double calculateCriticalValueT(double dLeft, int iDegreesOfFreedom)
    {
    	// Returns t whose Student t CDF is within 0.00005 of dLeft; the precision is in
    	// probability, not in t. Steps outward from 0 in whole units to bracket dLeft, then
    	// bisects. dLeft must lie strictly between 0 and 1. Example: dLeft 0.025 with 9 degrees of
    	// freedom is bracketed by [-3, 0] and ends near -2.262.
    	double dLow = 0.0;  // t-value for distribution from -infinity to dLow would equal prob 
    	double dHigh = 0.0;
    	
    	double dLowProb = 0.5;
    	double dHighProb = 0.5;
    	double dTempProb;
    	double dPrecision = 0.00005;
    	
    	// first find a crude interval of allowable t-values
    	while (dHighProb < dLeft)
    	{
    		dHigh++; // step by this much
    		dHighProb =
    			StatisticsUtility.studentTDistributionCumulative(dHigh,iDegreesOfFreedom);
    	}
    	
    	while (dLowProb > dLeft)
    	{
    		dLow--; // step by this much
    		dLowProb = 
    			StatisticsUtility.studentTDistributionCumulative(dLow,iDegreesOfFreedom);
    	}
    	
    	// now bisect the points to find the accurate t-value

    	double dTemp = 0.5*(dHigh+dLow); // start by evaluating the half-value
    	dTempProb = StatisticsUtility.studentTDistributionCumulative(dTemp,iDegreesOfFreedom);
    	
    	// until the probability is within dPrecision of dLeft
    	while (Math.abs(dTempProb-dLeft) > dPrecision)
    	{
    		// Relies on the CDF rising with t: too much probability means the target lies lower.
    		if (dTempProb > dLeft) 
    		{
    	    	dHigh = dTemp;
    		}
    		else
    		{
    			dLow = dTemp;
    		}
	    	dTemp = 0.5*(dHigh+dLow);
	    	dTempProb = StatisticsUtility.studentTDistributionCumulative(dTemp,iDegreesOfFreedom);
    	}
    	
    	return dTemp;
    }
    
    /**
     * Within this class it is called only after a batch, so iReps is at least 1 and the divisions
     * are finite.
     */
    public void calculateStatistics()
    {

        String strTrials = FormattedOutput.insertCommas(Integer.toString(iReps));
        labelRepetitions.setText("Repetitions="+strTrials);

        double dReps=iReps;
        double dEstMeanDistMean=dEstMeanSum/dReps;
        
        if (bPause)
        {
            if (bEstimateMean || bConfidenceInterval)
            {
            	
                labelEstimate.setText("EstMean = "+FormattedOutput.encode(dEstMeanThisRep,iDecimals));
            }
                
            else
            {
                labelEstimate.setText("EstVar = "+FormattedOutput.encode(dEstVarThisRep,iDecimalsVar));
        	}
        }
        else
        {
            if (bEstimateMean || bConfidenceInterval)
            {
				labelEstimate.setText("EstMean");
            }
            else
            {
				labelEstimate.setText("EstVar");
            }
        }


        // if estimate means
        if (bEstimateMean) // so is a mean estimate
        {
            double dEstMeanDistVar=0;

            // get variance of mean statistical distribution
            labelAverEstMean.setText(FormattedOutput.encode(dEstMeanDistMean,iDecimals));
            // Mean of squares minus square of mean gives the variance of the estimated means,
            // divided by the repetitions rather than repetitions-1.
            dEstMeanDistVar=dSumEstMeanSquared/dReps-dEstMeanDistMean*dEstMeanDistMean;
            labelAverEstVar.setText(FormattedOutput.encode(dEstMeanDistVar,iDecimals));
            
            // cumulate for From-To Percent
            double dFromToPercent = 100.0 * iFromToCount/dReps;
            // iFromToCount counts only estimates strictly inside (dFromValue, dToValue), and only
            // in mean mode; a null label skips the display.
            if (labelFromToPercent !=null)
            	labelFromToPercent.setText("From-To Percent: "+
            			FormattedOutput.encode(dFromToPercent,1)+
            			"%");
        }
        else // variance estimate or confidence interval
        {
            // only display the variance if there is more than one element
            double dAverEstVar=0;
            // With one value and the n-1 divisor the average would divide by zero, so it stays 0;
            // dividing by n allows a single value.
            if (iSampleSize > 1 || bDivideByN) // want to show something even if 1
            {
                // Summing the per-rep sums first equals averaging the per-rep estimates: two reps
                // with sums 8 and 12, n = 5 and the n-1 divisor give 20/2/4 = 2.5.
                if (bUseActualMean)
                    dAverEstVar=dSumOfSumSqrDevFromActMean/dReps;
                else
                {
                    dAverEstVar=dSumOfSumSqrDevFromEstMean/dReps;  // recompute average estimated variance
                }
                if (bDivideByN)
                     dAverEstVar /= iSampleSize;
                else
                //  sum (xi - mean)^2/(n-1)
                    dAverEstVar /= (iSampleSize - 1);
            }

            labelAverEstMean.setText(FormattedOutput.encode(dAverEstVar,iDecimals));

            // Counted only in confidence-interval mode, so variance estimation shows 0% here.
            double dWithinConfidenceInterval = (double) iWithinConfidenceInterval / iReps;
            labelFromToPercent.setText("ActMean within: "+
            		FormattedOutput.encode(dWithinConfidenceInterval*100.0,1)
            		+"%");
        }
    }


    /**
     * Both methods are synchronized, so this waits for a running batch to end; run() then exits at
     * its next check.
     */
    public synchronized void stopThread()
    {
        bContinue=false;
    }

}// end of class
