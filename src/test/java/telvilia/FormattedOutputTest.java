/*
 * Checks that encodeWithCommas groups thousands and pads right or left to a width, and that it
 * fills a too-narrow width with asterisks, as 1,234 in 4 shows.
 */
package telvilia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormattedOutputTest {
	@Test
	public void commasThenJustified() {
		assertEquals("   1,234", FormattedOutput.encodeWithCommas(1234, "R", 8));
		assertEquals("1,234   ", FormattedOutput.encodeWithCommas(1234, "L", 8));
		assertEquals("****", FormattedOutput.encodeWithCommas(1234, "R", 4));
	}
}
