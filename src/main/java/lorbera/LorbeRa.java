/*
 * Runs an AWT window for a sampling simulation that draws samples from a population data file and
 * builds a histogram of sample means or variances, with optional From-To ranges or confidence
 * intervals. The constructor places every component by fixed pixel bounds and wires the listeners.
 * addNotify does the one-time setup: it loads the problems through EconLabProblems, creates the
 * histogram and reads the population file named by the lab specs. Each problem's specs string then
 * chooses the mode and which controls are visible. startSimulation sets the histogram footers and
 * highlight, then hands all settings to an Econ55EstimationCalculate object held in threadCal;
 * stopSimulation, exitFrame and the problem navigation methods end that object and restore the
 * controls.
 */
package lorbera;

import calrevel.EconLabList;
import calrevel.EconLabProblems;

import telvilia.FormattedOutput;
import telvilia.awt.AxisSpecs;
import telvilia.awt.CanvasGraphHistogram;
import telvilia.awt.TextWrapCanvas;
import telvilia.awt.WindowUtility;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Rectangle;

/**
* Frame for the estimation and confidence interval simulation.
*/
public class LorbeRa extends Frame {
	/**
	 * Version text appended to the window title in getLabSpecs.
	 */
	String strVersion = "2016-07.06";		
	
	/**
	 * Builds the frame on the AWT event dispatch thread, with a problems file name resolved
	 * against the working directory.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					// The one-argument constructor already shows the frame, and showing it runs
					// addNotify, which loads the problems, so this call does all of the setup.
					LorbeRa frame = new LorbeRa("BrideLia.txt"); 
					frame.setVisible(true);
				} catch (Exception e) {
					// Any failure during construction or setup is only printed, and no window
					// remains open.
					e.printStackTrace();
				}
			}
		});
	}

	private static final long serialVersionUID = 1L;
	// Components
	Canvas canvasFake = new Canvas();  // The fake canvas determining where text goes
	Button buttonPrevious = new Button();
	Button buttonNext = new Button();
	Button buttonQuit = new Button();
	Label labelSampleSize = new Label();
	/**
	 * Shows four rows; its items come from the lab specs through EconLabList, which also selects
	 * the value for each problem.
	 */
	List listSampleSize = new List(4);
	/**
	 * The label switches between Start and Continue, and the button is hidden while an unpaused
	 * simulation runs.
	 */
	Button buttonStartContinue = new Button();// Start and Continue button
	Canvas canvasGraph = new Canvas();  // Graph canvas
	Label labelActMeanHeader = new Label();
	Label labelDistMean = new Label();
	Label labelRepetitions = new Label();
	Label labelDistMeanHeader = new Label();
	/**
	 * Starts checked, and getProbSpecs resets it for each problem from the second specs character.
	 */
	Checkbox checkboxPause = new Checkbox();
	Label labelVarDivideBy = new Label();
	Label labelVarMeanUsed = new Label();
	Button buttonStop = new Button();
	/**
	 * Selected state is passed as bDivideByN; shown only for variance problems.
	 */
	Checkbox radioButtonVarDivideByN = new Checkbox();
	CheckboxGroup GroupDivideBy = new CheckboxGroup();
	Checkbox radioButtonVarDivideByNMinusOne = new Checkbox();
	/**
	 * Selected state is passed as bUseActualMean, choosing between the actual and the estimated
	 * mean for variance problems.
	 */
	Checkbox radioButtonVarUseActualMean = new Checkbox();
	CheckboxGroup GroupMean = new CheckboxGroup();
	Checkbox radioButtonVarUseEstimatedMean = new Checkbox();
	/**
	 * Shares GroupHistogramType with radioButtonEstVar; setLabelsAndButtons reads its state into
	 * bEstimateMean.
	 */
	Checkbox radioButtonEstMean = new Checkbox();
	CheckboxGroup GroupHistogramType = new CheckboxGroup();
	Checkbox radioButtonEstVar = new Checkbox();
	Label labelDistVar = new Label();
	Label labelActMean = new Label();
	Label labelActVar = new Label();
	Label labelActVarHeader = new Label();
	Label labelNbrOfActValuesHeader = new Label();
	Label labelNbrOfActValues = new Label();
	
	// Components and variables specific to this lab
	String strProblemsFileName; // like c:\big.txt
	int[] iListSamples;
	/**
	 * Replaced in firstScreen by the array that hist.setPixelsPerBar returns; its length is the
	 * bar count that sets the value per bar and the centre bar, and it is passed to the
	 * calculation object.
	 */
	int[] iCounts;
	/**
	 * Pixel width of one histogram bar, given to both the histogram and the calculation.
	 */
	int iPixelsPerBar = 3;
	/**
	 * Set once from the data file in getLabSpecs; dActSD fixes the width of the histogram axis.
	 */
	double dActMean, dActVar, dActSD; // population mean, variance, and standard deviation
	EconLabList elListSampleSize;
	EconLabProblems ep;
	CanvasGraphHistogram hist;
	/**
	 * Non-null from a start until stopSimulation or exitFrame; startSimulation uses it to tell a
	 * Continue from a fresh Start.
	 */
	Econ55EstimationCalculate threadCal;
	/**
	 * Population data read in getLabSpecs; it supplies the summary statistics and the raw values
	 * sampled by the calculation.
	 */
	ReadTextData rtd;

	/**
	 * Generates a frame with all components, with sizes and labels set.
	 * No "business logic" is set here, only initialization.
	 */
	public LorbeRa() {
		super("Estimation"); // Put on later the title
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// With no layout manager, each component shows only at its setBounds rectangle, so a
		// component added without bounds has zero size.
		setLayout(null);
		setSize(new Dimension(620, 460));
		setVisible(false);

		labelActMeanHeader.setText("ActMean");

		radioButtonEstMean.setLabel("Estimate Mean");
		// Several components get setBounds more than once, and the last call before the frame is
		// shown wins; this button ends at (8, 121).
		radioButtonEstMean.setBounds(new Rectangle(72, 1, 97, 24));

		labelActMean.setBounds(new Rectangle(12, 19, 60, 23));

		labelActVar.setBounds(new Rectangle(13, 33, 60, 24));

		labelNbrOfActValuesHeader.setText("Population Size");

		labelActVarHeader.setText("ActVar");

		labelActVarHeader.setBounds(new Rectangle(12, 52, 60, 24));

		labelActMeanHeader.setBounds(new Rectangle(12, 0, 60, 30));

		radioButtonEstVar.setBounds(new Rectangle(75, 34, 97, 24));

		labelDistVarHeader.setAlignment(Label.RIGHT);
		labelDistVarHeader.setText("Variance");
		labelDistVarHeader.setBounds(new Rectangle(12, 279, 74, 24));

		// Stays hidden until startSimulation shows it and is hidden again by stopSimulation.
		buttonStop.setVisible(false);

		labelEstimate.setText("EstMean");
		labelEstimate.setBounds(new Rectangle(1, 227, 180, 24));

		labelFrom.setAlignment(Label.CENTER);
		labelFrom.setForeground(Color.red);
		labelFrom.setText("From");
		labelFrom.setBounds(new Rectangle(8, 305, 74, 24));

		labelTo.setAlignment(Label.CENTER);
		labelTo.setForeground(Color.red);
		labelTo.setText("To");
		labelTo.setBounds(new Rectangle(101, 302, 74, 24));

		labelFromToPercent.setForeground(Color.red);
		labelFromToPercent.setText("From-To  Percent:");
		labelFromToPercent.setBounds(new Rectangle(9, 395, 142, 24));

		listFrom.setForeground(Color.red);
		listFrom.setBounds(new Rectangle(16, 329, 57, 65));

		listTo.setForeground(Color.red);
		listTo.setBounds(new Rectangle(106, 328, 57, 65));

		radioButtonVarDivideByN.setBounds(new Rectangle(72, 399, 35, 24));

		// The three checkboxes share GroupConfidenceLevel, so at most one is checked; 95% is the
		// default, and startSimulation maps the choice to 90, 95 or 99.
		checkbox90.setCheckboxGroup(GroupConfidenceLevel);
		checkbox90.setLabel("90%");
		checkbox90.setBounds(new Rectangle(2, 330, 56, 21));

		checkbox95.setCheckboxGroup(GroupConfidenceLevel);
		checkbox95.setLabel("95%");
		checkbox95.setState(true);
		checkbox95.setBounds(new Rectangle(64, 329, 56, 21));

		checkbox99.setCheckboxGroup(GroupConfidenceLevel);
		checkbox99.setLabel("99%");
		checkbox99.setBounds(new Rectangle(125, 329, 56, 21));

		labelConfidenceIntervalHeader.setAlignment(Label.CENTER);
		labelConfidenceIntervalHeader.setText("Confidence Interval");
		labelConfidenceIntervalHeader.setBounds(new Rectangle(-1, 303, 180, 24));

		labelLowerHeader.setAlignment(Label.CENTER);
		labelLowerHeader.setText("Lower");
		labelLowerHeader.setBounds(new Rectangle(4, 347, 79, 24));

		labelUpperHeader.setAlignment(Label.CENTER);
		labelUpperHeader.setText("Upper");
		labelUpperHeader.setBounds(new Rectangle(97, 348, 79, 24));

		labelLower.setAlignment(Label.CENTER);
		// The placeholder is cleared by setLabelsAndButtons, which runs at the end of this
		// constructor.
		labelLower.setText("xxx");
		labelLower.setBounds(new Rectangle(4, 367, 79, 24));

		labelUpper.setAlignment(Label.CENTER);
		labelUpper.setText("xxx");
		labelUpper.setBounds(new Rectangle(97, 372, 79, 24));

		add(checkbox95);
		add(checkbox90);
		add(checkbox99);
		add(canvasFake);
		// Text area in the lower right, directly below the graph canvas.
		canvasFake.setBounds(new Rectangle(180, 259, 420, 161));
		buttonPrevious.setLabel("Previous Problem"); // Set labels and bounds
		add(buttonPrevious);
		buttonPrevious.setBackground(Color.lightGray);
		buttonPrevious.setBounds(new Rectangle(72, 432, 120, 26));
		buttonNext.setLabel("Next Problem");
		add(buttonNext);
		buttonNext.setBackground(Color.lightGray);
		buttonNext.setBounds(new Rectangle(264, 432, 120, 26));
		buttonQuit.setLabel("Quit Lab");
		add(buttonQuit);
		buttonQuit.setBackground(Color.lightGray);
		buttonQuit.setBounds(432, 432, 120, 26);
		labelSampleSize.setText("Sample Size");
		labelSampleSize.setAlignment(Label.CENTER);
		labelSampleSize.setBounds(new Rectangle(103, 2, 72, 24));
		listSampleSize.setBounds(new Rectangle(113, 30, 48, 113));
		buttonStartContinue.setLabel("Start");
		buttonStartContinue.setBackground(Color.lightGray);
		buttonStartContinue.setBounds(new Rectangle(2, 171, 60, 24));
		add(canvasGraph);
		// Drawing area for the histogram created in addNotify.
		canvasGraph.setBounds(new Rectangle(180, 12, 432, 239));
		labelActMeanHeader.setAlignment(Label.CENTER);
		add(labelActMeanHeader);
		labelActMeanHeader.setBounds(new Rectangle(12, 0, 60, 24));
		labelDistMean.setBounds(new Rectangle(91, 250, 60, 24));
		labelRepetitions.setText("Repetition");
		labelRepetitions.setBounds(new Rectangle(1, 199, 180, 24));
		labelDistMeanHeader.setText("Mean");
		labelDistMeanHeader.setAlignment(Label.RIGHT);
		labelDistMeanHeader.setBounds(new Rectangle(7, 250, 79, 24));
		checkboxPause.setState(true);
		checkboxPause.setLabel("Pause");
		checkboxPause.setBounds(new Rectangle(110, 171, 60, 24));
		labelVarDivideBy.setText("Divide by");
		labelVarDivideBy.setAlignment(Label.RIGHT);
		labelVarDivideBy.setBounds(new Rectangle(0, 405, 60, 24));
		labelVarMeanUsed.setText("Use Mean");
		labelVarMeanUsed.setAlignment(Label.RIGHT);
		labelVarMeanUsed.setBounds(new Rectangle(0, 374, 60, 24));
		buttonStop.setLabel("Stop");
		buttonStop.setBackground(Color.lightGray);
		buttonStop.setBounds(new Rectangle(69, 171, 38, 24));
		radioButtonVarDivideByN.setCheckboxGroup(GroupDivideBy);
		radioButtonVarDivideByN.setState(true);
		radioButtonVarDivideByN.setLabel("T");
		radioButtonVarDivideByN.setBounds(new Rectangle(72, 405, 35, 24));
		radioButtonVarDivideByNMinusOne.setCheckboxGroup(GroupDivideBy);
		radioButtonVarDivideByNMinusOne.setLabel("T-1");
		radioButtonVarDivideByNMinusOne.setBounds(new Rectangle(120, 405, 47, 24));
		radioButtonVarUseActualMean.setCheckboxGroup(GroupMean);
		radioButtonVarUseActualMean.setState(true);
		radioButtonVarUseActualMean.setLabel("Act");
		radioButtonVarUseActualMean.setBounds(new Rectangle(72, 374, 41, 24));
		radioButtonVarUseEstimatedMean.setCheckboxGroup(GroupMean);
		radioButtonVarUseEstimatedMean.setLabel("Est");
		radioButtonVarUseEstimatedMean.setBounds(new Rectangle(120, 374, 47, 24));
		radioButtonEstMean.setCheckboxGroup(GroupHistogramType);
		radioButtonEstMean.setState(true);
		radioButtonEstMean.setBounds(new Rectangle(8, 121, 98, 24));
		radioButtonEstVar.setCheckboxGroup(GroupHistogramType);
		radioButtonEstVar.setLabel("Estimate Variance");
		radioButtonEstVar.setBounds(new Rectangle(8, 146, 127, 20));
		labelDistVar.setBounds(new Rectangle(91, 279, 58, 24));
		labelActMean.setAlignment(Label.CENTER);
		labelActMean.setBounds(new Rectangle(12, 17, 60, 24));
		labelActVar.setAlignment(Label.CENTER);
		labelActVar.setBounds(new Rectangle(13, 58, 60, 24));
		labelActVarHeader.setAlignment(Label.CENTER);
		labelActVarHeader.setBounds(new Rectangle(13, 40, 60, 22));
		labelNbrOfActValuesHeader.setAlignment(Label.CENTER);
		labelNbrOfActValuesHeader.setBounds(new Rectangle(3, 78, 89, 24));
		labelNbrOfActValues.setAlignment(Label.CENTER);
		labelNbrOfActValues.setBounds(new Rectangle(3, 95, 89, 24));

		add(labelActMean);
		add(labelActVar);
		add(listSampleSize);
		add(labelNbrOfActValuesHeader);
		add(labelNbrOfActValues);
		add(buttonStartContinue);
		add(checkboxPause);
		add(buttonStop);
		add(labelActVarHeader);
		add(radioButtonEstMean);
		add(radioButtonEstVar);
		add(labelSampleSize);
		add(labelRepetitions);
		add(labelEstimate);
		add(labelDistMeanHeader);
		add(labelDistVarHeader);
		add(labelDistMean);
		add(labelDistVar);
		
		add(labelFrom);
		add(labelTo);
		add(labelFromToPercent);
		add(listTo);

		add(radioButtonVarUseEstimatedMean);
		add(labelVarMeanUsed);
		add(radioButtonVarUseActualMean);
		add(radioButtonVarDivideByNMinusOne);
		add(radioButtonVarDivideByN);
		add(labelVarDivideBy);
		
		add(labelConfidenceIntervalHeader);
		add(labelLowerHeader);
		add(listFrom);
		add(labelUpperHeader);
		add(labelLower);
		add(labelUpper);


		// Listeners
		buttonPrevious.addActionListener(new LorbeRa_SymAction_buttonPrevious(this));
		buttonNext.addActionListener(new LorbeRa_SymAction_buttonNext(this));
		buttonQuit.addActionListener(new LorbeRa_SymAction_buttonQuit(this));
		buttonStartContinue.addActionListener(new LorbeRa_SymAction_buttonStartContinue(this));

		radioButtonEstMean.addItemListener(new LorbeRa_SymItem_radioButtonEstMeans(this));
		radioButtonEstVar.addItemListener(new LorbeRa_SymItem_radioButtonEstVariance(this));

		buttonStop.addActionListener(new LorbeRa_SymAction_buttonStop(this));

		addWindowListener(new LorbeRa_SymWindow_LorbeRa(this));
		
		// Runs before any problem is loaded, so bEstimateVariance and bConfidenceInterval are
		// still false: the variance controls stay hidden and the label reads EstMean.
		setLabelsAndButtons();

	}
	
	/**
	 * Calls the basic constructor above, sets the file name, and makes it visible.
	 *
	 * @param strProblemsFileName
	 */
	public LorbeRa(String strProblemsFileName) {
		this(); // Make basic frame
		// Must be set before setVisible, because showing the frame runs addNotify, which passes
		// this name to EconLabProblems; the no-argument constructor alone leaves it null at that
		// point.
		this.strProblemsFileName = strProblemsFileName;
		setVisible(true);
	}
	
	/**
	 * Resizes and centers the frame once, then sets up the problems and the histogram.
	 */
	@Override
	public void addNotify() {
		// Creates the native peer before any resizing or setup.
		super.addNotify();
		// addNotify can run again after dispose and a new show, and the flag keeps the problems,
		// histogram and lists from being built twice.
		if (!bResized) {// Resize only once
			WindowUtility.resizeForInsets(this);
			WindowUtility.center(this);
			bResized = true;
			
			ep = new EconLabProblems(this, canvasFake, strProblemsFileName);
			
			hist = new CanvasGraphHistogram(canvasGraph, 1, 1);

			// Comes last because firstScreen needs both ep and hist.
			firstScreen();
		}
	}
	
	boolean bResized = false; // resize only once
	TextWrapCanvas canvasWrap = new TextWrapCanvas();
	Label labelDistVarHeader = new Label();
	Label labelEstimate = new Label();
	Label labelFrom = new Label();
	Label labelTo = new Label();
	Label labelFromToPercent = new Label();
	List listFrom = new List();
	List listTo = new List();
	
	/**
	 * Stops a running simulation first, then closes the frame.
	 */
	protected void exitFrame(){
		// Ends the calculation before the frame is disposed, so it no longer updates this frame's
		// labels.
		if (threadCal != null){
			threadCal.stopThread();
			threadCal = null;
		}
		setVisible(false);
		dispose();
	}
	
	/**
	 * Sets up the first screen.
	 */
	private void firstScreen() {
		// Order matters: the lab specs create rtd and elListSampleSize, the bar array must exist
		// before startSimulation, and newProblem then applies the first problem's specs.
		getLabSpecs();
		iCounts = hist.setPixelsPerBar(iPixelsPerBar);
		newProblem();
	}
	
	/**
	 * Sets lab specs variables.
	 */
	private void getLabSpecs() {
		// Underscores in the lab specs string are shown as spaces in the title.
		setTitle(ep.getLabSpecsString().replace('_',' ') + " Test: " + strVersion);
		
		// Data file lies in the directory of the problems file and is named by the lab specs
		int iFileNameLocation = strProblemsFileName.lastIndexOf("/");
		// The backslash is searched for only when no forward slash is found.
		if (iFileNameLocation < 0) iFileNameLocation = strProblemsFileName.lastIndexOf("\\");
		// For "c:/labs/BrideLia.txt" this keeps "c:/labs/"; with no separator, lastIndexOf gives
		// -1, the prefix is empty, and the data file name is the spec string alone.
		String strDataFileName = strProblemsFileName.substring(0, iFileNameLocation + 1);
		strDataFileName += ep.getLabSpecsString();
		
		rtd = new ReadTextData(strDataFileName);

		// Sample size
		elListSampleSize = new EconLabList(listSampleSize, ep.getLabSpecsStringArray(4));

		labelActMean.setVisible(true);
		labelActVarHeader.setVisible(true);
		labelActVar.setVisible(true);
		labelNbrOfActValuesHeader.setVisible(true);
		labelNbrOfActValues.setVisible(true);

		dActMean = rtd.getMean();
		// Caps at two decimals and uses fewer as the whole part grows: a mean with three whole
		// digits gets min(2, 1) = 1 decimal.
		int iDecimals = Math.min(2, 4-FormattedOutput.numberOfWholeDigits(dActMean));
		labelActMean.setText(FormattedOutput.encode(dActMean, iDecimals));
		dActVar = rtd.getVar();
		// Variance uses the same decimals as the mean.
		labelActVar.setText(FormattedOutput.encode(dActVar, iDecimals));
		dActSD = rtd.getSD();
		// Population count with thousands separators.
		String strPopTotal = FormattedOutput.insertCommas(Integer.toString(rtd.getNbrOfObs()));
		labelNbrOfActValues.setText(strPopTotal);
		
		double dActMin = rtd.getMin();
		double dActMax = rtd.getMax();
		double dIncrement = 0.1;
		int iDecimal = 1;
		// Steps of 0.1 with one decimal, or steps of 1 with none once the range exceeds 20; min
		// 3.2 and max 9.7 give entries from 3.0 to about 10.0 in 0.1 steps.
		if (dActMax-dActMin > 20) {
			dIncrement = 1.0;
			iDecimal = 0;
		}
		double dFromToMin = Math.floor(dActMin);
		double dFromToMax = Math.ceil(dActMax);
		for (double dValue = dFromToMin; dValue <= dFromToMax; dValue += dIncrement) {
			String strTemp = FormattedOutput.encode(dValue, iDecimal);
			// Both lists get identical entries and are only appended to, which works because this
			// method runs once per frame.
			listFrom.add(strTemp);
			listTo.add(strTemp);
		}
		
	}

	private void newProblem() {
		// Stopping first re-enables the controls and ends any calculation still using the old
		// problem's settings.
		stopSimulation();
		getProbSpecs();
	}
	
	Checkbox checkbox90 = new Checkbox();
	Checkbox checkbox95 = new Checkbox();
	Checkbox checkbox99 = new Checkbox();
	CheckboxGroup GroupConfidenceLevel = new CheckboxGroup();
	Label labelConfidenceIntervalHeader = new Label();
	Label labelLowerHeader = new Label();
	Label labelUpperHeader = new Label();
	Label labelLower = new Label();
	Label labelUpper = new Label();
	
	
	/**
	 * Set from the first specs character in getProbSpecs; bEstimateMean is also refreshed from the
	 * radio button in setLabelsAndButtons.
	 */
	boolean bEstimateMean; // Easily accessible booleans
	boolean bEstimateVariance;
	boolean bConfidenceInterval;
	boolean bFromToVisible;

	/**
	 * Sets all problem specs, also visibility of everything depending on it.
	 * The problem specs string needs at least 3 characters: simulation type, pause and From-To.
	 */
	private void getProbSpecs() {
		try {
			
			// Preselects the sample size given by the problem's integer.
			elListSampleSize.selectInteger(ep.getProbSpecsInteger());
			String strProbSpecs = ep.getProbSpecsString();

			// Get Estimation simulation type and make corresponding labels visible
			char cSimulationType = strProbSpecs.charAt(0);
			// '0' means estimate the mean, '1' to '4' estimate the variance, and '5' a confidence
			// interval; any other character leaves all three false.
			bEstimateMean = cSimulationType == '0';
			bEstimateVariance = (cSimulationType > '0' && cSimulationType < '5');
			bConfidenceInterval = (cSimulationType == '5');
			radioButtonEstMean.setVisible(bEstimateMean);
			radioButtonEstMean.setState(bEstimateMean);
			radioButtonEstVar.setVisible(bEstimateVariance);
			radioButtonEstVar.setState(bEstimateVariance);
			
			labelConfidenceIntervalHeader.setVisible(bConfidenceInterval);
			checkbox90.setVisible(bConfidenceInterval);
			checkbox95.setVisible(bConfidenceInterval);
			checkbox99.setVisible(bConfidenceInterval);
			labelLowerHeader.setVisible(bConfidenceInterval);
			labelUpperHeader.setVisible(bConfidenceInterval);
			
			if (bEstimateVariance) {
				// The variance variants map as '1' actual mean and T, '2' actual mean and T-1, '3'
				// estimated mean and T, '4' estimated mean and T-1.
				if (cSimulationType == '1' || cSimulationType == '2')
					radioButtonVarUseActualMean.setState(true);
				else
					radioButtonVarUseEstimatedMean.setState(true);

				if (cSimulationType == '1' || cSimulationType == '3')
					radioButtonVarDivideByN.setState(true);
				else
					radioButtonVarDivideByNMinusOne.setState(true);
			}
			
			// Pause 
			char cPauseIcon = strProbSpecs.charAt(1);
			// Any character other than '0' turns pause on.
			boolean bPause = cPauseIcon != '0';
			checkboxPause.setState(bPause);
			
			// From-To
			char cToFrom = strProbSpecs.charAt(2);
			bFromToVisible = (cToFrom != '0');
			// From-To controls appear only for mean problems whose third character is not '0'.
			labelFrom.setVisible(bEstimateMean && bFromToVisible);
			listFrom.setVisible(bEstimateMean && bFromToVisible);
			labelTo.setVisible(bEstimateMean && bFromToVisible);
			listTo.setVisible(bEstimateMean && bFromToVisible);

			// The percent label is shared: it shows the From-To share for mean problems and how
			// often ActMean falls within the interval for confidence problems.
			labelFromToPercent.setVisible((bEstimateMean && bFromToVisible) || bConfidenceInterval);
			if (bEstimateMean)
				labelFromToPercent.setText("From-To Percent: ");
			else
				labelFromToPercent.setText("ActMean within: ");
			
			setLabelsAndButtons();		// All labels must be reset to show appropriate text
		} catch(Exception e) {}
	}
	
	
	/**
	 * All labels must be reset to show appropriate text
	 */
	protected void setLabelsAndButtons() {
		// Takes bEstimateMean from the radio button, while bEstimateVariance and
		// bConfidenceInterval keep the values from getProbSpecs.
		bEstimateMean = radioButtonEstMean.getState();
		// The distribution variance row is shown only for mean problems.
		labelDistVarHeader.setVisible(bEstimateMean);
		labelDistVar.setVisible(bEstimateMean);

		labelVarDivideBy.setVisible(bEstimateVariance);
		labelVarMeanUsed.setVisible(bEstimateVariance);
		radioButtonVarDivideByN.setVisible(bEstimateVariance);
		radioButtonVarDivideByNMinusOne.setVisible(bEstimateVariance);
		radioButtonVarUseActualMean.setVisible(bEstimateVariance);
		radioButtonVarUseEstimatedMean.setVisible(bEstimateVariance);

		// Default information labels set to empty strings
		labelDistVar.setText("");
		labelDistMean.setText("");
		labelLower.setText("");
		labelUpper.setText("");

		// Confidence problems sample means too, so they also show EstMean.
		if (bEstimateMean || bConfidenceInterval)
			labelEstimate.setText("EstMean");
		else
			labelEstimate.setText("EstVar");
	}


	/**
	 * Starts or continues the simulation and disables the controls that must not change while running.
	 */
	protected void startSimulation(){
		boolean bPause = checkboxPause.getState();
		// Continue path: the existing calculation gets the current pause setting, and an unpaused
		// run hides Start and locks Pause.
		if (threadCal != null){ // Simulation must have been paused, continue
			if (!bPause) {
				buttonStartContinue.setVisible(false);
				checkboxPause.setEnabled(false);
			}
			threadCal.restart(bPause);
			return;
		}
		// Fresh start: sample size, mode and From-To are locked until stopSimulation.
		setEnableds(false);
		buttonStop.setVisible(true);
		if (bPause)
			buttonStartContinue.setLabel("Continue");
		else
			buttonStartContinue.setVisible(false); // No start button while running
		int iRepsPerPrint = 1000;
		boolean bUseActualMean = radioButtonVarUseActualMean.getState();
		boolean bDivideByN = radioButtonVarDivideByN.getState();
		
		double dValuePerBar = 0;
		
		hist.clearFooter();

		double dHistMean = 0;
		// The axis spans three SDs on each side of the actual mean. With mean 50, SD 10 and 120
		// bars, it runs 20 to 80 at 0.5 per bar, and the mean sits at the centre bar 60.
		if  (bEstimateMean || bConfidenceInterval) {
			double dAxisMin = dActMean - 3*dActSD;
			double dAxisMax = dActMean + 3*dActSD;
			dHistMean = dActMean;
			// Set labels
			dValuePerBar = (dAxisMax - dAxisMin) / iCounts.length;
			AxisSpecs as = new AxisSpecs(dAxisMin, dAxisMax);
			double dTemp = as.getLabelMinimum();
			int iNumberOfLabels = as.getLabelTotalNumber();
			int iDecimals = as.getLabelDecimals();
			for (int i = 0; i < iNumberOfLabels; i++) {
				// Maps a label value to a bar with the mean at the centre bar; with the numbers
				// above, label 20 gives (int)(-30 / 0.5) + 60 = 0.
				int iBar = (int) ((dTemp-dActMean) / dValuePerBar) + iCounts.length/2;
				hist.setFooter(FormattedOutput.encode(dTemp, iDecimals), iBar);
				dTemp += as.getLabelIncrement();
			}
		} else {
			double dAxisMin = 0;
			// The variance axis runs from 0 to three times the actual variance.
			double dAxisMax = 3 * dActSD*dActSD;
			// Set labels
			dValuePerBar = (dAxisMax - dAxisMin) / iCounts.length;
			AxisSpecs as = new AxisSpecs(dAxisMin, dAxisMax);
			double dTemp = as.getLabelMinimum();
			int iNumberOfLabels = as.getLabelTotalNumber();
			int iDecimals = as.getLabelDecimals();
			for (int i = 0; i < iNumberOfLabels; i++) {
				// With variance 100 and 120 bars, each bar covers 2.5, so label 100 lands on bar
				// 40.
				int iBar = (int) (dTemp / dValuePerBar);
				hist.setFooter(FormattedOutput.encode(dTemp, iDecimals), iBar);
				dTemp += as.getLabelIncrement();
			}
		}
		
		double[]  dValues = rtd.getData();
		
		int iSampleSize = elListSampleSize.getInteger();
		
		double dFromValue = 0;
		double dToValue = 0;
		double dConfidenceLevel = 0;
		// The group keeps one box checked; if none were checked, the last branch gives 99.
		if (checkbox90.getState())
			dConfidenceLevel = 90.0;
		else if (checkbox95.getState())
			dConfidenceLevel = 95.0;
		else // 99% selected
			dConfidenceLevel = 99.0;
		try { 
			// With no item selected, getSelectedItem returns null and the parse throws; values
			// already parsed are kept, the rest stay 0, and no highlight is set.
			dFromValue = Double.valueOf(listFrom.getSelectedItem());
			dToValue = Double.valueOf(listTo.getSelectedItem());
			if (bEstimateMean) {
				// Highlights only when From is below To, using the footer mapping; with 0.5 per
				// bar and 120 bars, From 45 and To 55 give bars 50 and 70.
				if (dFromValue < dToValue) {
					int iFromBar = (int) ((dFromValue - dHistMean) / dValuePerBar) + iCounts.length/2;
					int iToBar = (int) ((dToValue - dHistMean) / dValuePerBar) + iCounts.length/2;
					hist.setColorMiddle(iFromBar, iToBar, Color.red);
				}
			} else
				hist.setColorMiddle(-1, -1, Color.red);
		} catch (Exception e) {
		}
		
		// All settings and the labels it updates are fixed here, and later only the pause flag
		// reaches it, through restart.
		threadCal = new Econ55EstimationCalculate(hist, iCounts, iRepsPerPrint, 
				dActMean, dActSD, iSampleSize,dValuePerBar, iPixelsPerBar, 
				bPause, 
				bEstimateMean, bEstimateVariance, bConfidenceInterval,
				bUseActualMean, bDivideByN, 
				labelRepetitions, labelEstimate, labelDistMean, labelDistVar,
				dFromValue, dToValue, dConfidenceLevel, labelFromToPercent,
				labelLower, labelUpper,
				dValues);
		threadCal.start(); // Start despite paused so can continue with false boolean bPause
	}
	
	/**
	 * Stops the simulation for whatever reason. The button Stop is always visible during a simulation,
	 * the Start or Continue button only when not in the middle of a Continue. 
	 * This is both for simulation ended or problem ended.
	 */
	protected void stopSimulation() {
		// Re-enables what a start locked; Pause is handled separately because a Continue can lock
		// it.
		setEnableds(true);
		checkboxPause.setEnabled(true);
		if (threadCal != null)
			threadCal.stopThread();
		// Cleared so the next Start builds a new calculation with current settings instead of
		// continuing.
		threadCal = null;
		buttonStartContinue.setLabel("Start");
		buttonStartContinue.setVisible(true);
		buttonStop.setVisible(false);
	}
	
	/**
	 * Pause is left to callers, since its enabled state follows the pause choice.
	 */
	private void setEnableds(boolean b) {
		// When running, disable many things
		listSampleSize.setEnabled(b);
		radioButtonEstMean.setEnabled(b);
		radioButtonEstVar.setEnabled(b);
		listFrom.setEnabled(b);
		listTo.setEnabled(b);
	}
	

	/**
	 * Goes to previous problem and simulates new problem.
	 */
	protected void previousProblemAndNewProblem() {
		// ep moves first, so newProblem stops the simulation and applies the new problem's specs.
		ep.previousProblem();
		newProblem();
	}
	
	/**
	 * Goes to next problem and simulates new problem.
	 */
	protected void nextProblemAndNewProblem() {
		// ep moves first, so newProblem stops the simulation and applies the new problem's specs.
		ep.nextProblem();
		newProblem();
	}

} // End of class LorbeRa
