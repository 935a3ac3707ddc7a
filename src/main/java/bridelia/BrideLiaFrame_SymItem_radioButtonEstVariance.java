/*
 * Item listener that, on any selection or deselection, has its BrideLiaFrame refresh itself
 * through setLabelsAndButtons.
 */
package bridelia;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class BrideLiaFrame_SymItem_radioButtonEstVariance implements ItemListener {
	BrideLiaFrame adaptee;

	BrideLiaFrame_SymItem_radioButtonEstVariance(BrideLiaFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void itemStateChanged(ItemEvent event) {
		adaptee.setLabelsAndButtons();
	}
}
