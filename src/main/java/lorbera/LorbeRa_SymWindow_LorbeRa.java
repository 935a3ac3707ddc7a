/*
 * Extends WindowAdapter, so only windowClosing is overridden; closing the window calls exitFrame
 * on the held LorbeRa.
 */
package lorbera;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class LorbeRa_SymWindow_LorbeRa extends WindowAdapter
{
   LorbeRa adaptee;

   LorbeRa_SymWindow_LorbeRa(LorbeRa adaptee)
   {
      this.adaptee = adaptee;
   }
   @Override
   public void windowClosing(WindowEvent event)
   {
      adaptee.exitFrame();
   }
}
