/*
 * Drives SimulationThread with an interface whose only work is to count repetitions in an atomic
 * counter. The test thread polls that counter while the simulation runs on a thread of its own.
 * One test checks that ticking Pause after construction makes each start run one repetition. The
 * other checks that Stop freezes the count and a new start resumes it.
 */
package telvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

/**
 * The Swing simulation thread: Start, Pause and Continue, Stop, as its buttons call it.
 */
public class SimulationThreadTest {
	JCheckBox jCheckBoxPause = new JCheckBox();
	AtomicInteger aiReps = new AtomicInteger();
	SimulationThread st = new SimulationThread(new JButton(), new JButton(), jCheckBoxPause, new JLabel(), 100);

	{
		// An instance initializer runs for each test, because JUnit creates a fresh instance for
		// every test method.
		st.setInterface(new SimulationThreadInterface() {
			public void runOneRepetition() {aiReps.incrementAndGet();}
			public void reportResults() {}
		});
	}

	@After
	public void tearDown() {
		// Stops any run still going so that its thread does not outlive the test.
		st.stopSimulation();
	}

	@Test(timeout = 30000)
	public void pauseTickedAfterConstructionStepsOneAtATime() throws Exception {
		jCheckBoxPause.setSelected(true);
		st.startSimulation();
		waitForReps(1);
		Thread.sleep(2000); // long enough for the waiting loop to be compiled
		assertEquals(1, aiReps.get());
		st.startSimulation(); // Continue
		waitForReps(2);
		Thread.sleep(200);
		assertEquals(2, aiReps.get());
	}

	@Test(timeout = 30000)
	public void startAgainAfterStop() throws Exception {
		st.startSimulation();
		waitForReps(1000);
		st.stopSimulation();
		// Two reads 200 ms apart must match, which shows that Stop really halted the counting.
		Thread.sleep(200);
		int iReps = aiReps.get();
		Thread.sleep(200);
		assertEquals(iReps, aiReps.get());
		st.startSimulation();
		// Starting after Stop must resume the counting and add another 1000 repetitions.
		waitForReps(iReps + 1000);
	}

	void waitForReps(int iReps) throws InterruptedException {
		while (aiReps.get() < iReps)
			Thread.sleep(10);
		assertTrue(aiReps.get() >= iReps);
	}
}
