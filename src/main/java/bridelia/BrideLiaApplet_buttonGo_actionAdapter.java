/*
 * Action listener that ignores the event's details and hands it to buttonGo_actionPerformed on the
 * applet it was built with.
 */
package bridelia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrideLiaApplet_buttonGo_actionAdapter implements ActionListener {
  private BrideLiaApplet adaptee;

  BrideLiaApplet_buttonGo_actionAdapter(BrideLiaApplet adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.buttonGo_actionPerformed(e);
  }
}
