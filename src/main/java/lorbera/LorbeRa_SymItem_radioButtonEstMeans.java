/*
 * Reacts to any item state change, selected or deselected, by calling setLabelsAndButtons on the
 * held LorbeRa.
 */
package lorbera;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class LorbeRa_SymItem_radioButtonEstMeans implements ItemListener
{
   LorbeRa adaptee;

   LorbeRa_SymItem_radioButtonEstMeans(LorbeRa adaptee)
   {
      this.adaptee = adaptee;
   }
   @Override
   public void itemStateChanged(ItemEvent event)
   {
      adaptee.setLabelsAndButtons();
   }
}
