package lorbera;

import java.awt.Frame;

/**
 * LorbeRa's jobs, on KSims/BrideLia.txt as main opens it from the KSims folder.
 */
public class LorbeRaTest extends EstimationFrameTest {
	@Override
	protected Frame openLab() {
		// A relative path: the run must start in the project root, where KSims lies, as setUp also
		// assumes.
		return new LorbeRa("KSims/BrideLia.txt");
	}

	@Override
	protected Frame openLab(String strProblemsFileName) {
		return new LorbeRa(strProblemsFileName);
	}

	@Override
	protected String expectedTitle() {
		return "Sampling and Estimation Test: 2016-07.06";
	}
}
