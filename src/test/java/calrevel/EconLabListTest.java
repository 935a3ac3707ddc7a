/*
 * Checks the sample-size list and its Choice copy on values that are not among their items: with
 * nothing selected both report -1, and out-of-range integers fall back to the default.
 */
package calrevel;

import static org.junit.Assert.assertEquals;

import java.awt.Choice;
import java.awt.List;

import org.junit.Test;

/**
 * The sample-size list of both frames (EconLabList), and its Choice copy, on values off the list.
 */
public class EconLabListTest {
	/**
	 * The timeout makes a getSelectedIndex that never returns fail the test rather than hang the
	 * build.
	 */
	@Test(timeout = 10000)
	public void noSelectionIsReportedWithoutWaiting() {
		List list = new List(4);
		new EconLabList(list, new String[] {"1", "49", "2", "10"}); // default 10 is not on the list
		assertEquals(-1, EconLabList.getSelectedIndex(list));
		assertEquals(-1, EconLabChoice.getSelectedIndex(new Choice()));
	}

	@Test
	public void valueBeyondTheListSelectsTheDefault() {
		String[] strSpecs = {"1", "50", "1", "10"};
		EconLabList elList = new EconLabList(new List(4), strSpecs);
		EconLabChoice elChoice = new EconLabChoice(new Choice(), strSpecs);
		// 20 lies inside 1 to 50, so it is selected first; the later 60 and -3 are beyond the list
		// and fall back to the default 10.
		elList.selectInteger(20);
		elChoice.selectInteger(20);
		elList.selectInteger(60);
		elChoice.selectInteger(60);
		assertEquals(10, elList.getInteger());
		assertEquals(10, elChoice.getInteger());
		elList.selectInteger(-3);
		elChoice.selectInteger(-3);
		assertEquals(10, elList.getInteger());
		assertEquals(10, elChoice.getInteger());

		// After the fall-back, an on-list value given as a double still moves the selection to 20.
		elChoice.selectDouble(20.0);
		assertEquals(20, elChoice.getInteger());
	}
}
