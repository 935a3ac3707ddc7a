/*
 * Action listener that ignores the event and calls previousProblemAndNewProblem on the
 * BrideLiaFrame given at construction.
 */
package bridelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrideLiaFrame_SymAction_buttonPrevious implements ActionListener {
	BrideLiaFrame adaptee;

	BrideLiaFrame_SymAction_buttonPrevious(BrideLiaFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent event) {
		adaptee.previousProblemAndNewProblem();
	}
}
