/*
 * Checks studentTDistributionCumulative against tabled quantiles for odd and even degrees of
 * freedom in both tails, the exact centre at t = 0, and NaN when there are no degrees of freedom.
 */
package telvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StatisticsUtilityTest {
	@Test
	public void studentTAtKnownPoints() {
		// tabled two-sided critical values, odd and even degrees of freedom, both tails
		assertEquals(0.75, StatisticsUtility.studentTDistributionCumulative(1, 1), 1e-9);
		// For 2 degrees of freedom P = 1/2 + t/(2 sqrt(t^2 + 2)); here t^2 + 2 = 10.526, the root
		// is 3.2444, and 2.919986/6.4888 = 0.45 gives 0.95.
		assertEquals(0.95, StatisticsUtility.studentTDistributionCumulative(2.919986, 2), 1e-6);
		assertEquals(0.975, StatisticsUtility.studentTDistributionCumulative(2.262157, 9), 1e-6);
		assertEquals(0.005, StatisticsUtility.studentTDistributionCumulative(-3.249836, 9), 1e-6);
		assertEquals(0.025, StatisticsUtility.studentTDistributionCumulative(-1.984217, 99), 1e-6);
		// At t = 0 theta is 0 and sin is 0, so the result is exactly 0.5, checked with zero
		// tolerance.
		assertEquals(0.5, StatisticsUtility.studentTDistributionCumulative(0, 4), 0);
	}

	@Test
	public void studentTWithoutDegreesOfFreedomIsNaN() {
		assertTrue(Double.isNaN(StatisticsUtility.studentTDistributionCumulative(1, 0)));
	}
}
