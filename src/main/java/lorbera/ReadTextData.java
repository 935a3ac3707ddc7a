package lorbera;

import telvilia.FileAsciiRead;

import java.util.Vector;

/***
 * Reads one value per line from a text file and computes
 * the population mean, variance, standard deviation, minimum and maximum.
 */

class ReadTextData {

     double dPopMean = 0.0;
     double dPopSD;
     double dPopVar;
     /**
      * Start at the extremes so the first value replaces both.
      */
     double dPopMin = Double.MAX_VALUE;
     double dPopMax = -Double.MAX_VALUE;
     double[] dVector;

     /***
      * 
      * @param strDataFileName
      */
    ReadTextData(String strDataFileName) {
        // Population statistics: the variance divides by the count, e.g. 1, 2, 3 gives 14/3 - 4 ≈
        // 0.667, clamped at 0 against rounding. An empty file gives a NaN mean and variance, and
        // min/max keep their start values.
        double dValuesSquared=0;


        Vector<Double> v=new Vector<Double>();
        // A missing file, a read error or a line Double.valueOf rejects, such as a blank one,
        // aborts the whole read as IllegalArgumentException.
        try (FileAsciiRead afr=new FileAsciiRead(strDataFileName)) {
            String str=null;
            // first read data into vector of doubles
            // dynamic vector length adjusted as needed
            while((str=afr.readLine())!=null)
            {
               // get value from string
               v.addElement(Double.valueOf(str));
            }
        } catch (Exception e) {
            // without all of its data the lab can't be run
            throw new IllegalArgumentException("Cannot read the data file " + strDataFileName + ": " + e, e);
        }
       // convert to an array and compute maximum and minimum values

        dVector = new double[v.size()];

        // compute mean, maximum, and minimum values
        for (int i=0;i<v.size();i++)
        {
            dVector[i]=v.elementAt(i);
            // sum of values
            dPopMean += dVector[i];
            // compute sums of squared values
            dValuesSquared += dVector[i] * dVector[i];
            dPopMax = Math.max(dPopMax,dVector[i]);
            dPopMin = Math.min(dPopMin,dVector[i]);
        }
        // divide by the count to get the mean
        dPopMean/=v.size();
        // variance = mean(X^2) - mean^2
        dPopVar = Math.max(0, dValuesSquared/v.size() - dPopMean*dPopMean);
        // get standard deviation
        dPopSD = Math.sqrt(dPopVar);

    }

    public double[] getData()
    {
        return dVector;
    }

    public double getMean()
    {
        return dPopMean;

    }
    public double getVar()
    {
        return dPopVar;
    }

    public double getSD()
    {
        return dPopSD;
    }
    public double getMin()
    {
        return dPopMin;
    }
    public double getMax()
    {
        return dPopMax;
    }

    public int getNbrOfObs()
    {
        return dVector.length;
    }


}// end of class
