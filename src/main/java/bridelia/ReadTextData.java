/*
 * Reads one number per line from a text file into an array. The constructor then works out the
 * population mean, variance (divided by N), standard deviation, minimum and maximum, and the
 * getters return them. Any read or parse failure becomes an IllegalArgumentException.
 */
package bridelia;

import telvilia.FileAsciiRead;

import java.util.Vector;

/**
 * Reads the data, one value per line.
 */

class ReadTextData {
	/**
	 * Holds the running sum until the loop ends, then the mean.
	 */
	double dPopMean = 0;
	double dPopSD;
	double dPopVar;
	double dPopMin = Double.MAX_VALUE;
	double dPopMax = -Double.MAX_VALUE;
	double dVector[];

	ReadTextData(String strDataFileName) {
		Vector<Double> v = new Vector<Double>();

		try (FileAsciiRead afr = new FileAsciiRead(strDataFileName)) {
			String str;

			while ((str = afr.readLine()) != null) {
				v.addElement(Double.valueOf(str));
			}
		} catch(Exception e) {
			// without all of its data the lab can't be run
			throw new IllegalArgumentException("Cannot read the data file " + strDataFileName + ": " + e, e);
		}
		double dValuesSquared = 0.0;
		dVector = new double[v.size()];
		for (int i = 0; i < v.size(); i++) {
			dVector[i] = v.elementAt(i);
			dPopMean += dVector[i];
			dValuesSquared += dVector[i] * dVector[i];
			dPopMax = Math.max(dPopMax, dVector[i]);
			dPopMin = Math.min(dPopMin, dVector[i]);
		}
		dPopMean = dPopMean / v.size();
		// Mean of squares minus squared mean, floored at 0 against rounding: the values 2 and 4
		// give 20 / 2 - 9 = 1.
		dPopVar = Math.max(0, dValuesSquared / v.size() - dPopMean * dPopMean);
		dPopSD = Math.sqrt(dPopVar);
	}

	public double[] getData() {
		return dVector;
	}
	public double getMean() {
		return dPopMean;
	}
	public double getVar() {
		return dPopVar;
	}
	public double getSD() {
		return dPopSD;
	}
	public double getMin() {
		return dPopMin;
	}
	public double getMax() {
		return dPopMax;
	}
	public int getNbrOfObs() {
		return dVector.length;
	}
}
