/*
 * Window adapter whose only override passes a window-closing request to exitFrame on its
 * BrideLiaFrame, so other window events do nothing.
 */
package bridelia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class BrideLiaFrame_SymWindow_BrideLiaFrame extends WindowAdapter {
	BrideLiaFrame adaptee;

	BrideLiaFrame_SymWindow_BrideLiaFrame(BrideLiaFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void windowClosing(WindowEvent event) {
		adaptee.exitFrame();
	}
}
