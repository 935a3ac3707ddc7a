/*
 * Holds the tests that the estimation lab frames share; each subclass supplies how its frame opens
 * and the title it expects. setUp reads the problems file, where each line starting with a
 * backquote gives a sample size and a type code and the next line starts that problem's text. It
 * also computes the population mean and variance from the data file and opens the frame on the
 * event thread; tearDown disposes the frame. Tests act as a user would, pressing buttons through
 * their first action listener and reading private labels, lists and the simulation thread by
 * reflection. They compare what the frame shows with statistics computed here, and every wait
 * gives up after 60 seconds.
 */
package lorbera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs of an estimation lab frame, run on the shipped KSims lab: LorbeRa and BrideLiaFrame
 * have the same fields and methods, so each frame's test extends this body.
 */
public abstract class EstimationFrameTest {
	/**
	 * Set by setUp and replaced by some tests; tearDown disposes whatever frame it holds last.
	 */
	protected Frame frame;
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Both use divisor N: the mean of squares minus the squared mean, e.g. data 1, 2, 3 give mean
	 * 2 and variance 14/3 - 4 = 2/3.
	 */
	protected double dActMean, dActVar; // population moments, from the data file itself
	protected int iPopulationSize;
	/**
	 * Its index matches the frame's iProblem counter as goToProblem steps through it, so
	 * probSpecs.get(1) describes the problem reached by goToProblem(1).
	 */
	ArrayList<String[]> probSpecs = new ArrayList<String[]>(); // sample size, abc and first text line of each problem

	/** Opens the frame on the shipped lab, on the event thread. */
	protected abstract Frame openLab();

	/** Opens the frame on a problems file of the test's own. */
	protected abstract Frame openLab(String strProblemsFileName);

	/** The title that the lab title "Sampling and Estimation" gets in this frame. */
	protected abstract String expectedTitle();

	@Before
	public void setUp() throws Exception {
		// Paths are relative to the working directory, so the tests must run from the folder that
		// holds KSims.
		java.util.List<String> lines = Files.readAllLines(Paths.get("KSims/BrideLia.txt"));
		for (int i = 0; i < lines.size(); i++)
			if (lines.get(i).startsWith("`")) {
				// A line such as "`10 000" gives ["10", "000"]: the sample size, then the code
				// whose characters nextAndPreviousProblem reads as type, Pause and From-To.
				String[] strSpecs = lines.get(i).substring(1).split(" ");
				// Assumes every spec line is followed by a text line; a spec on the last line
				// would throw IndexOutOfBoundsException.
				probSpecs.add(new String[] {strSpecs[0], strSpecs[1], lines.get(i+1)});
			}
		double dSum = 0, dSumSquared = 0;
		for (String str : Files.readAllLines(Paths.get("KSims/BrideLiaData.txt"))) {
			double dValue = Double.parseDouble(str);
			dSum += dValue;
			dSumSquared += dValue*dValue;
			iPopulationSize++;
		}
		dActMean = dSum/iPopulationSize;
		dActVar = dSumSquared/iPopulationSize - dActMean*dActMean;
		// invokeAndWait returns only after the frame is built, so frame is set before any test
		// body runs.
		EventQueue.invokeAndWait(() -> frame = openLab());
	}

	@After
	public void tearDown() throws Exception {
		EventQueue.invokeAndWait(() -> frame.dispose());
	}

	@Test
	public void opensLab() throws Exception {
		assertEquals(expectedTitle(), frame.getTitle());
		// Shown values are parsed and compared within 0.005, which allows for the rounding of the
		// displayed text.
		assertEquals(dActMean, Double.parseDouble(text("labelActMean")), 0.005);
		assertEquals(dActVar, Double.parseDouble(text("labelActVar")), 0.005);
		assertEquals(Integer.toString(iPopulationSize), text("labelNbrOfActValues"));
		assertEquals("1", list("listSampleSize").getItem(0));
		assertEquals(probSpecs.get(0)[0], list("listSampleSize").getSelectedItem());
		// The From and To lists must hold the same number of items.
		assertTrue(list("listFrom").getItemCount() > 10);
		assertEquals(list("listFrom").getItemCount(), list("listTo").getItemCount());
		assertTrue(problemText().contains(probSpecs.get(0)[2]));
	}

	@Test
	public void estimatesMeanAndCountsFromTo() throws Exception {
		goToProblem(1); // type 0, Pause off, From-To shown
		assertTrue(list("listFrom").isVisible());
		// From >= To: nothing is counted and no bar is red
		select("listFrom", "30");
		select("listTo", "20");
		press("buttonStartContinue");
		runAndStop(10000);
		// With From at or above To, the percentage is shown as exactly ".0%".
		assertEquals("From-To Percent: .0%", text("labelFromToPercent"));
		// The two color fields keep this order when no bar is in range; the in-range run below
		// must reverse it.
		assertTrue(hist("iColorLeftBar") > hist("iColorRightBar"));

		// From < To: the bars in range are red and the estimates in range are counted
		select("listFrom", "24");
		select("listTo", "72");
		press("buttonStartContinue");
		// 100000 repetitions make the histogram's mean and variance settle close to their
		// theoretical values.
		runAndStop(100000);
		double dSampleSize = Double.parseDouble(probSpecs.get(1)[0]);
		assertEquals(dActMean, Double.parseDouble(text("labelDistMean")), 0.1);
		// The variance of a mean of T values is the population variance divided by T, and it is
		// accepted within 5 percent of that.
		assertEquals(dActVar/dSampleSize, Double.parseDouble(text("labelDistVar")), 0.05*dActVar/dSampleSize);
		assertTrue(hist("iColorLeftBar") < hist("iColorRightBar"));
		assertEquals(Color.red, field(field(frame, "hist"), "colorMiddle"));
		// about normal with the mean's standard error: P(EstMean > 24)
		double dZ = (dActMean - 24)/Math.sqrt(dActVar/dSampleSize);
		// Normal CDF in percent, Phi(z) = 0.5(1 + erf(z/sqrt 2)); e.g. z = 0 gives 50.
		double dExpected = 100*0.5*(1 + erf(dZ/Math.sqrt(2)));
		String strPercent = text("labelFromToPercent");
		assertTrue(strPercent, strPercent.startsWith("From-To Percent: "));
		// Keeps only digits and points, so "From-To Percent: 84.1%" becomes 84.1; a spread of 5
		// points is allowed.
		assertEquals(dExpected, Double.parseDouble(strPercent.replaceAll("[^0-9.]", "")), 5);
	}

	@Test
	public void estimatesVarianceFourWays() throws Exception {
		// problems 2 to 5: actual mean /T, actual mean /T-1, estimated mean /T, estimated mean /T-1
		for (int iProblem = 2; iProblem <= 5; iProblem++) {
			goToProblem(iProblem);
			assertTrue(checkbox("radioButtonEstVar").getState());
			double dT = Double.parseDouble(probSpecs.get(iProblem)[0]);
			// With population variance V and T values: actual mean over T gives V, actual mean
			// over T-1 gives VT/(T-1), estimated mean over T gives V(T-1)/T, estimated mean over
			// T-1 gives V; for T = 10 that is V, 1.11V, 0.9V and V.
			double[] dExpected = {dActVar, dActVar*dT/(dT - 1), dActVar*(dT - 1)/dT, dActVar};
			// Unticking Pause lets the run go on until runAndStop presses Stop.
			checkbox("checkboxPause").setState(false);
			press("buttonStartContinue");
			// The histogram header is read right after Start, before the run is stopped.
			assertEquals("Histogram of Estimated Variances", field(field(frame, "threadCal"), "strHistHeader"));
			runAndStop(200000);
			assertEquals("EstVar", text("labelEstimate"));
			// The problem number in the message shows which of the four variants failed; the
			// tolerance is 2 percent of V.
			assertEquals("problem " + iProblem, dExpected[iProblem - 2], Double.parseDouble(text("labelDistMean")), 0.02*dActVar);
		}
	}

	@Test
	public void confidenceIntervalCoversActMean() throws Exception {
		goToProblem(6); // type 5, Pause on
		assertTrue(checkbox("checkbox95").getState());
		press("buttonStartContinue");
		// With Pause ticked, Start runs a single repetition; its estimate appearing in the label
		// marks that it is done.
		waitForFirstRep();
		assertEquals(1, reps());
		String strEstimate = text("labelEstimate");
		assertTrue(strEstimate, strEstimate.startsWith("EstMean = "));
		double dLower = Double.parseDouble(text("labelLower"));
		double dUpper = Double.parseDouble(text("labelUpper"));
		assertTrue(dLower < dUpper);
		// substring(10) skips the ten characters of "EstMean = "; the interval must be centred on
		// the estimate, within 0.011 for the rounding of the shown values.
		assertEquals(Double.parseDouble(strEstimate.substring(10)), (dLower + dUpper)/2, 0.011);

		checkbox("checkboxPause").setState(false);
		press("buttonStartContinue");
		runAndStop(100000);
		String strWithin = text("labelFromToPercent");
		assertTrue(strWithin, strWithin.startsWith("ActMean within: "));
		// a skewed population keeps a t interval on 10 values a little under its level
		assertEquals(95, Double.parseDouble(strWithin.replaceAll("[^0-9.]", "")), 2.5);
	}

	@Test
	public void pauseContinueStop() throws Exception {
		// Problem 0 opens with Pause ticked, so each press of Start or Continue runs a single
		// repetition.
		assertTrue(checkbox("checkboxPause").getState());
		press("buttonStartContinue");
		waitForFirstRep();
		assertEquals(1, reps());
		assertEquals("Continue", button("buttonStartContinue").getLabel());
		assertTrue(text("labelEstimate").startsWith("EstMean = "));
		press("buttonStartContinue");
		assertEquals(2, reps());

		// unticked, Continue runs on until Stop
		checkbox("checkboxPause").setState(false);
		press("buttonStartContinue");
		// During an unpaused run the Start/Continue button is hidden and Pause cannot be changed.
		assertFalse(button("buttonStartContinue").isVisible());
		assertFalse(checkbox("checkboxPause").isEnabled());
		runAndStop(10000); // and the simulation thread ends
		int iReps = reps();
		// The thread has ended, so the count read again after 200 ms must not have grown.
		Thread.sleep(200);
		assertEquals(iReps, reps());
		assertEquals("Start", button("buttonStartContinue").getLabel());
		assertTrue(button("buttonStartContinue").isVisible());
	}

	@Test
	public void nextAndPreviousProblem() throws Exception {
		// Walks every problem with Next. The code's first character is the type: 0 for the mean, 1
		// to 4 for the variance variants, 5 for the interval. The second character is Pause and
		// the third is From-To, which is shown only for type 0.
		for (int iProblem = 0; iProblem < probSpecs.size(); iProblem++) {
			String[] strSpecs = probSpecs.get(iProblem);
			char cType = strSpecs[1].charAt(0);
			assertTrue(problemText().contains(strSpecs[2]));
			assertEquals(strSpecs[0], list("listSampleSize").getSelectedItem());
			assertEquals(cType == '0', checkbox("radioButtonEstMean").isVisible());
			assertEquals(cType > '0' && cType < '5', checkbox("radioButtonEstVar").isVisible());
			assertEquals(cType == '5', checkbox("checkbox95").isVisible());
			if (cType > '0' && cType < '5') {
				assertTrue(checkbox("radioButtonEstVar").getState());
				// Types 1 and 2 use the actual mean, and types 1 and 3 divide by N, in the order
				// that estimatesVarianceFourWays lists them.
				assertEquals(cType < '3', checkbox("radioButtonVarUseActualMean").getState());
				assertEquals(cType == '1' || cType == '3', checkbox("radioButtonVarDivideByN").getState());
			}
			assertEquals(strSpecs[1].charAt(1) != '0', checkbox("checkboxPause").getState());
			assertEquals(cType == '0' && strSpecs[1].charAt(2) != '0', list("listFrom").isVisible());
			press("buttonNext");
		}
		// Next past the last problem shows "Lab Completed.", and Previous goes back to the last
		// problem.
		assertEquals("Lab Completed.", problemText());
		press("buttonPrevious");
		assertTrue(problemText().contains(probSpecs.get(probSpecs.size() - 1)[2]));
	}

	@Test
	public void quitAndCloseStopTheRun() throws Exception {
		press("buttonStartContinue"); // paused: the thread waits for Continue
		// The thread is taken after Start so its end can be checked once the frame is gone.
		Thread thread = (Thread) field(frame, "threadCal");
		press("buttonQuit");
		// Waits at most 5 seconds; the paused thread must leave its wait when Quit is pressed.
		thread.join(5000);
		assertFalse(thread.isAlive());
		assertFalse(frame.isDisplayable());

		// The frame is opened again for the window-closing case, which also gives tearDown a frame
		// to dispose.
		EventQueue.invokeAndWait(() -> frame = openLab());
		press("buttonStartContinue");
		thread = (Thread) field(frame, "threadCal");
		// Calls windowClosing on every registered listener, as the platform does when the user
		// closes the window.
		EventQueue.invokeAndWait(() -> {
			for (WindowListener listener : frame.getWindowListeners())
				listener.windowClosing(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		});
		thread.join(5000);
		assertFalse(thread.isAlive());
		assertFalse(frame.isDisplayable());
	}

	@Test(timeout = 60000)
	public void sampleSizeOneDividedByTMinusOne() throws Exception {
		goToProblem(5); // estimated mean, T-1
		// Item 0 is "1", as opensLab checks, so T-1 is 0.
		list("listSampleSize").select(0);
		checkbox("checkboxPause").setState(false);
		press("buttonStartContinue"); // no degrees of freedom for the t value: it must not hang
		runAndStop(10000);
		// The run must end and show zero for the distribution mean.
		assertEquals(".00", text("labelDistMean"));
	}

	@Test
	public void labWithoutItsDataDoesNotOpen() throws Exception {
		File fProblems = folder.newFile("BrideLia.txt");
		// A one-problem lab whose first line names BadData.txt; the loop first leaves that file
		// out, then writes it with a word among the numbers.
		Files.write(fProblems.toPath(), Arrays.asList("Bad_Data BadData.txt 1 50 1 10", "`10 000", "A problem."));
		for (String strData : new String[] {null, "1\nx\n3\n"}) { // no data file, then a word among the numbers
			if (strData != null)
				Files.write(new File(folder.getRoot(), "BadData.txt").toPath(), strData.getBytes());
			try {
				// invokeAndWait wraps an exception from the frame's constructor in
				// InvocationTargetException; its cause must name the data file.
				EventQueue.invokeAndWait(() -> openLab(fProblems.getPath()));
				fail("the lab opened without all of its data");
			} catch (InvocationTargetException e) {
				assertTrue(e.getCause().toString(), e.getCause().getMessage().contains("BadData.txt"));
			}
		}
		// Disposes any frames that the failed constructions left behind, keeping setUp's frame for
		// tearDown.
		for (Frame f : Frame.getFrames())
			if (f != frame)
				EventQueue.invokeAndWait(f::dispose);
	}

	// ---------------- helpers: the frame's fields, and a user's presses ----------------

	protected static Object field(Object object, String strName) throws Exception {
		// Walks up the class chain because a field may be declared in a superclass of the frame;
		// the most derived declaration wins.
		for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(strName);
				// Lets private fields be read.
				f.setAccessible(true);
				return f.get(object);
			} catch (NoSuchFieldException e) {}
		throw new NoSuchFieldException(strName);
	}

	protected String text(String strLabel) throws Exception {
		return ((Label) field(frame, strLabel)).getText().trim();
	}

	List list(String strList) throws Exception {
		return (List) field(frame, strList);
	}

	Checkbox checkbox(String strCheckbox) throws Exception {
		return (Checkbox) field(frame, strCheckbox);
	}

	Button button(String strButton) throws Exception {
		return (Button) field(frame, strButton);
	}

	int hist(String strField) throws Exception {
		// The hist fields are ints, returned boxed by reflection.
		return (Integer) field(field(frame, "hist"), strField);
	}

	String problemText() throws Exception {
		return (String) field(field(frame, "ep"), "strText");
	}

	void press(String strButton) throws Exception {
		Button b = button(strButton);
		// Only the first listener is called, with the button's current label as the command, e.g.
		// "Continue" after a paused repetition.
		EventQueue.invokeAndWait(() -> b.getActionListeners()[0].actionPerformed(
				new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
	}

	void select(String strList, String strItem) throws Exception {
		List l = list(strList);
		// If several items match, the last one stays selected; if none matches, the assertion
		// fails.
		for (int i = 0; i < l.getItemCount(); i++)
			if (l.getItem(i).equals(strItem))
				l.select(i);
		assertEquals(strItem, l.getSelectedItem());
	}

	void goToProblem(int iProblem) throws Exception {
		// Only presses Next, so a target below the current problem returns at once without moving.
		while ((Integer) field(field(frame, "ep"), "iProblem") < iProblem)
			press("buttonNext");
	}

	/** Waits until the running simulation has made iReps repetitions, presses Stop and waits for its end. */
	void runAndStop(int iReps) throws Exception {
		Thread thread = (Thread) field(frame, "threadCal");
		// Polls the thread's own iReps counter; a failing read counts as not reached yet.
		waitFor(() -> {
			try {return (Integer) field(thread, "iReps") >= iReps;} catch (Exception e) {return false;}
		});
		press("buttonStop");
		thread.join(5000);
		assertFalse(thread.isAlive());
	}

	int reps() throws Exception {
		// Keeps the digits only, so "Repetitions: 1,234" gives 1234; a label with no digits gives
		// 0.
		String str = text("labelRepetitions").replaceAll("[^0-9]", "");
		return str.isEmpty() ? 0 : Integer.parseInt(str);
	}

	/** Waits for the first paused repetition: its estimate is shown as "EstMean = ..." or "EstVar = ...". */
	void waitForFirstRep() throws Exception {
		waitFor(() -> {
			try {return text("labelEstimate").contains(" = ");} catch (Exception e) {return false;}
		});
	}

	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Checks every 20 ms and fails with "timed out" once 60 seconds have passed.
		long lEnd = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < lEnd);
			Thread.sleep(20);
		}
	}

	// error function (Abramowitz and Stegun 7.1.26), enough for a normal approximation
	static double erf(double dX) {
		// Polynomial in t = 1/(1 + p|x|), made odd by the sign step; at x = 0, t = 1 and the five
		// coefficients sum to about 0.999999999, so erf(0) is about 1e-9.
		double dT = 1/(1 + 0.3275911*Math.abs(dX));
		double dY = 1 - dT*(0.254829592 + dT*(-0.284496736 + dT*(1.421413741 + dT*(-1.453152027 + dT*1.061405429))))*Math.exp(-dX*dX);
		return dX < 0 ? -dY : dY;
	}
}
