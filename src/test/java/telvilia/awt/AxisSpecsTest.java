/*
 * Checks MathDouble's decimal count and log10 floor, then checks that AxisSpecs and AxisSpecsNew
 * give the same labels for a 0 to 0.2 range.
 */
package telvilia.awt;

import static org.junit.Assert.assertEquals;

import telvilia.MathDouble;

import org.junit.Test;

/**
 * Axis labels of the histograms, through MathDouble.
 */
public class AxisSpecsTest {
	@Test
	public void mathDouble() {
		// 25/1000 is not exact in binary, yet 0.025, 0.25, 2.5, 25 takes three steps before the
		// value is within 1e-9 of a whole number.
		assertEquals(3, MathDouble.numberOfDecimals(25.0/1000));
		assertEquals(1, MathDouble.numberOfDecimals(0.5));
		assertEquals(0, MathDouble.numberOfDecimals(20));
		assertEquals(2, MathDouble.log10Floor(999.9));
		assertEquals(3, MathDouble.log10Floor(1000));
		// log10(0.05) is about -1.3, whose floor is -2.
		assertEquals(-2, MathDouble.log10Floor(0.05));
	}

	@Test
	public void labelsOfBothAxisSpecs() {
		// 0 to 0.2: labels 0, 0.025, ..., 0.2
		AxisSpecs as = new AxisSpecs(0, 0.2);
		AxisSpecsNew asn = new AxisSpecsNew(0, 0.2);
		// Each row reads the same four getters from one class, so both classes are held to the
		// same numbers.
		for (Object[] o : new Object[][] {
				{as.getLabelIncrement(), as.getLabelDecimals(), as.getLabelTotalNumber(), as.getLabelMinimum()},
				{asn.getLabelIncrement(), asn.getLabelDecimals(), asn.getLabelTotalNumber(), asn.getLabelMinimum()}}) {
			assertEquals(0.025, (Double) o[0], 1e-12);
			assertEquals(3, o[1]);
			// 0.2/0.025 steps plus the label at 0 give 9 labels.
			assertEquals(9, o[2]);
			assertEquals(0, (Double) o[3], 0);
		}
	}
}
