/*
 * Runs a simulation's repetitions on a background thread and keeps the Start/Continue, Stop, Pause
 * and repetition-count controls in step. startSimulation launches the thread, or while running
 * either requests one paused repetition or switches to continuous mode. The run loop polls the
 * volatile mode flags, runs batches through the interface given to setInterface, and reports after
 * each batch. stopSimulation clears the keep-alive flag, and a later start runs this same object
 * on a new thread.
 */
package telvilia;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

public class SimulationThread
extends
	Thread
{
	public int iRepetitions=0;
	public volatile boolean bOneRepetition;
	volatile boolean bKeepThreadAlive=true;
	volatile boolean bContinuousRepetitions;
	int iRepsPerPrint;
	SimulationThreadInterface sti;
	JCheckBox jCheckBoxPause;
	JLabel jLabelRepetitions;
	JButton jButtonStartContinue;
	JButton jButtonStop;
	boolean bStarted=false;
	
	public SimulationThread(	JButton jButtonStartContinue,
								JButton jButtonStop,
								JCheckBox jCheckBoxPause,
								JLabel jLabelRepetitions)
	{
		this(	jButtonStartContinue,
				jButtonStop,
				jCheckBoxPause,
				jLabelRepetitions,
				1000);
	}

	public SimulationThread(	JButton jButtonStartContinue,
								JButton jButtonStop,
								JCheckBox jCheckBoxPause,
								JLabel jLabelRepetitions,
								int iRepsPerPrint)
	{
		// The Pause box decides the first mode: checked means step one repetition at a time.
		bOneRepetition=jCheckBoxPause.isSelected();
		bContinuousRepetitions=!bOneRepetition;
		this.iRepsPerPrint=iRepsPerPrint;
		this.jCheckBoxPause=jCheckBoxPause;
		this.jLabelRepetitions=jLabelRepetitions;
		this.jButtonStartContinue=jButtonStartContinue;
		this.jButtonStop=jButtonStop;
		setPriority(Thread.NORM_PRIORITY - 1);
		jButtonStartContinue.setText("Start");
		jButtonStop.setText("Stop");
		jButtonStop.setVisible(false);
		jCheckBoxPause.setText("Pause");
		jCheckBoxPause.setEnabled(true);
		jLabelRepetitions.setText("Reps:");
	}

	public void setInterface(SimulationThreadInterface sti)
	{
		this.sti=sti;
	}
	

	public void startSimulation()
	{
		final boolean bPause = jCheckBoxPause.isSelected();
		if (bPause)
		{
			jButtonStartContinue.setText("Continue");
		}
		else
		{
			jButtonStartContinue.setVisible(false);
		}
		jButtonStop.setVisible(true);
		if (bStarted)
		{
			if (bPause)
			{
				runOneRepetition();
			}
			else
			{
				jButtonStartContinue.setVisible(false);
				jCheckBoxPause.setEnabled(false);
				runContinuousRepetitions();
			}
		}
		else
		{
			// Run in the mode that Pause has now; after a Stop, a new thread runs the loop again.
			bOneRepetition=bPause;
			bContinuousRepetitions=!bPause;
			// A Thread object can be started only once, so start() is used only while this object
			// is still NEW.
			if (getState()==State.NEW)
			{
				start();
			}
			else
			{
				bKeepThreadAlive=true;
				Thread thread=new Thread(this);
				thread.setPriority(getPriority());
				thread.start();
			}
			bStarted=true;
		}
	}

	public void stopSimulation()
	{
		jCheckBoxPause.setEnabled(true);
		if (bStarted)
		{
			// stopThread is synchronized like the batch method, so this waits for any running
			// batch to finish; the loop then exits at its next check of the flag.
			stopThread();
		}
		bStarted=false;
		jButtonStartContinue.setText("Start");
		jButtonStartContinue.setVisible(true);
		jButtonStop.setVisible(false);
		jCheckBoxPause.setEnabled(true);
	}

	@Override
	public void run()
	{
		while (bKeepThreadAlive)
		{
			// With 1000 reps per print and 2350 done, the next batch runs 650, so reports land on
			// multiples of 1000.
			if (bContinuousRepetitions)
			{
				// Run up to the next multiple of iRepsPerPrint before reporting.
				runRepsAndReportResults(iRepsPerPrint-iRepetitions%iRepsPerPrint);
			}
			else if (bOneRepetition)
			{
				runRepsAndReportResults(1);
				// Clearing it makes the loop run nothing until runOneRepetition sets the flag
				// again.
				bOneRepetition=false;
			}
		}
	}

	private void runOneRepetition()
	{
		bOneRepetition=true;
	}

	private void runContinuousRepetitions()
	{
		bContinuousRepetitions=true;
	}

	/**
	 * Holds this object's lock for the whole batch, then wakes any threads waiting on it.
	 */
	private synchronized void runRepsAndReportResults(int iRepsPerPrintTemp)
	{
		for(int i=0;i<iRepsPerPrintTemp;i++)
		{
			iRepetitions++;
			sti.runOneRepetition();
		}
		reportResults();
		notifyAll();
	}

	private void reportResults()
	{
		jLabelRepetitions.setText("Reps: "+FormattedOutput.insertCommas(Integer.toString(iRepetitions)));
		sti.reportResults();
	}
	
	private synchronized void stopThread()
	{
		bKeepThreadAlive=false;
	}

}
