/*
 * Relays every action event it receives to previousProblemAndNewProblem on the LorbeRa held in
 * adaptee, without reading the event.
 */
package lorbera;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LorbeRa_SymAction_buttonPrevious implements ActionListener
{
   LorbeRa adaptee;

   LorbeRa_SymAction_buttonPrevious(LorbeRa adaptee)
   {
      this.adaptee = adaptee;
   }
   @Override
   public void actionPerformed(ActionEvent event)
   {
      adaptee.previousProblemAndNewProblem();
   }
}
