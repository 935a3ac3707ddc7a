/*
 * Calls setLabelsAndButtons on the LorbeRa adaptee for every item state change, the same call the
 * means listener makes.
 */
package lorbera;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class LorbeRa_SymItem_radioButtonEstVariance implements ItemListener
{
    LorbeRa adaptee;

    LorbeRa_SymItem_radioButtonEstVariance(LorbeRa adaptee)
    {
        this.adaptee = adaptee;
    }
    @Override
    public void itemStateChanged(ItemEvent event)
    {
        adaptee.setLabelsAndButtons();
    }
}
