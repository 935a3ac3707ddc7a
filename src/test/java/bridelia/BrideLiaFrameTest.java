/*
 * Runs the shared estimation-frame tests against BrideLiaFrame, with the lab's problems read over
 * HTTP from a local Python server. The class starts that server once before all tests and destroys
 * it after them. Both openLab variants build the frame from a problems location: the served URL,
 * or a file the test names. The extra test opens the lab through the applet's Go button and then
 * checks the frame that Go created.
 */
package bridelia;

import static org.junit.Assert.assertEquals;

import lorbera.EstimationFrameTest;

import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The applet's Go, and LorbeRa's jobs run in BrideLiaFrame, on the lab that the stand-in
 * for sims.example serves: python3 -m http.server on 127.0.0.1:80, with stubs/hosts in surefire's argLine.
 */
public class BrideLiaFrameTest extends EstimationFrameTest {
	static final String strProblemsUrl = "http://sims.example/KSims/BrideLia.txt";
	static Process processServer;

	@BeforeClass
	public static void startServer() throws Exception {
		processServer = new ProcessBuilder("python3", "-m", "http.server", "80", "--bind", "127.0.0.1")
				.directory(new File(".")).redirectErrorStream(true)
				.redirectOutput(new File("target/http-server.log")).start();
		// Polls until the problems file can be read over HTTP, so no test opens a frame before the
		// server answers; waitFor fails the class after 60 seconds.
		waitFor(() -> {
			try {return new URL(strProblemsUrl).openStream().read() >= 0;} catch (Exception e) {return false;}
		});
	}

	@AfterClass
	public static void stopServer() {
		processServer.destroy();
	}

	@Override
	protected Frame openLab() {
		return new BrideLiaFrame(strProblemsUrl);
	}

	@Override
	protected Frame openLab(String strProblemsFileName) {
		return new BrideLiaFrame(strProblemsFileName);
	}

	@Override
	protected String expectedTitle() {
		return "Sampling and Estimation";
	}

	@Test
	public void goOpensLabFromServer() throws Exception {
		// The frame from setUp is disposed, so the displayable check below skips it and finds only
		// the frame that Go opens.
		frame.dispose();
		BrideLiaApplet applet = new BrideLiaApplet();
		applet.init();
		Button buttonGo = applet.buttonGo;
		// Go is pressed by calling its first action listener on the event thread; invokeAndWait
		// returns only after the handler has run.
		EventQueue.invokeAndWait(() -> buttonGo.getActionListeners()[0].actionPerformed(
				new ActionEvent(buttonGo, ActionEvent.ACTION_PERFORMED, "Go")));
		// Go keeps no reference to the frame it opens, so it is found among all frames; storing it
		// in frame lets the inherited text helper read it and lets tearDown dispose it.
		BrideLiaFrame brideLiaFrame = null;
		for (Frame f : Frame.getFrames())
			if (f instanceof BrideLiaFrame && f.isDisplayable())
				brideLiaFrame = (BrideLiaFrame) f;
		frame = brideLiaFrame;
		assertEquals(expectedTitle(), frame.getTitle());
		assertEquals(dActMean, Double.parseDouble(text("labelActMean")), 0.005);
		assertEquals(Integer.toString(iPopulationSize), text("labelNbrOfActValues"));
	}
}
