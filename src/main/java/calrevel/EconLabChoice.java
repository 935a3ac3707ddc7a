/*
 * Keeps an AWT Choice filled with an arithmetic run of integer values set by a spec array of
 * start, stop, increment, default and an optional decimal count, and maps the selection back to
 * numbers. Values stay integers scaled by ten to the decimal count, and only item labels and
 * getDouble divide back down, so specs {50,150,25,100,2} give items for 0.5 to 1.5 and getInteger
 * returns 125 for the fourth. Selecting a value finds its index by arithmetic, and a value outside
 * the run rebuilds the items around the default.
 */
package calrevel;

import telvilia.FormattedOutput;

import java.awt.Choice;

public class EconLabChoice {
  private Choice           choice;
  // Specs: start, stop, increment, default value and, optionally, number of decimals
  private int[]            iSpecs;
  public EconLabChoice (Choice choice, int[] iSpecs) {
    this.choice = choice;
    this.iSpecs = iSpecs;
    setChoiceItems(choice, iSpecs);
    selectDefaultItem();
  }
  public EconLabChoice (Choice choice, String[] strSpecs) {
    this(choice, convertStringSpecs(strSpecs));
  }
  public void setVisible(boolean b) {choice.setVisible(b);};
  public void setEnabled(boolean b) {choice.setEnabled(b);};
  public int getInteger ()     {return getInteger(choice, iSpecs);}
  public double getDouble ()   {return getDouble(choice, iSpecs);}
  public double getPercentChange () {return getPercentChange(choice, iSpecs);}
  /**
   * iSpecs[3] is already in the scaled integer units of the items, so it goes to the int overload
   * without rescaling.
   */
  public void selectDefaultItem ()       {selectItem(iSpecs[3]);}
  public void selectItem (double dItemValue) {selectItem(dItemValue, choice, iSpecs);}
  public void selectItem (int iItemValue) {selectItem(iItemValue, choice, iSpecs);}
  public void selectInteger (int iValue) {selectItem(iValue);}
  public void selectDouble (double dValue) {selectItem(dValue);}

  private static void selectItem (double dItemValue, Choice choice, int[] iSpecs) {
    int iItemValue = -1;
    // With a decimal count the value is scaled and rounded to item units, so 1.25 with two
    // decimals becomes 125; without one, Math.round on a float rounds half up, so 2.5 becomes 3.
    if (iSpecs.length > 4)
      iItemValue = (int)(Math.round(dItemValue*Math.pow(10.0,iSpecs[4])));
    else
      iItemValue = Math.round((float)dItemValue);
    selectItem(iItemValue, choice, iSpecs);
  }
  private static void selectItem (int iItemValue, Choice choice, int[] iSpecs) {
    int iIndex = -1;
    // Integer division truncates toward zero, so the product check on the next line is what
    // rejects values between steps: with start 0 and increment 5, the value 12 gives 2, but 2*5+0
    // is 10, so no index is found.
    int iTest = (iItemValue - iSpecs[0])/iSpecs[2];
    if (iTest >= 0 && iTest < choice.getItemCount() && iTest*iSpecs[2] + iSpecs[0] == iItemValue)
      iIndex = iTest;
    // A value that is not an item does not throw; the items are rebuilt and setChoiceItems selects
    // the default, or the item nearest it, rather than the requested value.
    if (iIndex == -1)
      setChoiceItems(choice, iSpecs);
    else
      choice.select(iIndex);
  }

  /**
   * The fifth spec is optional; without it the labels are plain integers.
   */
  public static void setChoiceItems (Choice list, int[] iChoiceSpecs) {
    int iDecimals = 0;
    if (iChoiceSpecs.length > 4)
      iDecimals = iChoiceSpecs[4];
    setChoiceItems(list,
        iChoiceSpecs[0], iChoiceSpecs[1], iChoiceSpecs[2], iChoiceSpecs[3], iDecimals);
  }
  public static void setChoiceItems (Choice list, int iStart, int iStop, int iIncrement,
      int iSelectValue, int iDecimals) {
    // Fallback selection is the distance to the nearest value seen so far and that item's index,
    // used when iSelectValue is not exactly an item; the strict comparison keeps the earlier item
    // on a tie, so with items 0 and 10 and default 5 the item 0 is chosen.
    int iBackupTest   = Integer.MAX_VALUE;
    int iBackupSelect = 0;
    // Old items are dropped so that item indexes line up with the run from iStart.
    list.removeAll();
    int iSelect = -1;
    for (int i=iStart; i<=iStop; i+=iIncrement) {
      if (iDecimals <= 0)
        list.add(Integer.toString(i));
      else {
        // The label comes from the scaled integer divided back down, so 125 with two decimals is
        // passed on as 1.25.
        double dTemp = i/Math.pow(10.0,iDecimals);
        list.add(FormattedOutput.encode(dTemp, iDecimals));
      }
      // Because i is always start plus a whole number of increments, this division gives the exact
      // item index.
      if (i == iSelectValue)
        iSelect = (i-iStart)/iIncrement;
      else if (Math.abs(i-iSelectValue) < iBackupTest) {
        iBackupTest   = Math.abs(i-iSelectValue);
        iBackupSelect = (i-iStart)/iIncrement;
      }
    }
    if (iSelect == -1)
      iSelect = iBackupSelect;
    list.select(iSelect);
  }
  public static int getSelectedIndex (Choice list) {
    return list.getSelectedIndex();
  }
  public static int getInteger (Choice list, int[] iChoiceSpecs) {
    int iSelectedIndex = list.getSelectedIndex();
    // Integer.MIN_VALUE stands for no selection; otherwise the value is rebuilt from the index, so
    // labels are never parsed.
    if (iSelectedIndex < 0)
      return Integer.MIN_VALUE;
    else
      return (iChoiceSpecs[0] + iChoiceSpecs[2]*iSelectedIndex);
  }
  public static double getDouble (Choice list, int[] iChoiceSpecs) {
    int iValue = getInteger(list, iChoiceSpecs);
    // The no-selection sentinel becomes NaN here instead of being scaled into a large negative
    // number.
    if (iValue == Integer.MIN_VALUE)
      return Double.NaN;
    else {
      double dTemp = iValue;
      if (iChoiceSpecs.length > 4)
        return (dTemp/Math.pow(10.0,iChoiceSpecs[4]));
      else
        return dTemp;
    }
  }
  public static double getPercentChange (Choice list, int[] iChoiceSpecs) {
    // Change is measured against the default iSpecs[3], not the previous selection; both share the
    // same power-of-ten scale, so the ratio needs no rescaling.
    return getPercentChange(iChoiceSpecs[3], getInteger(list, iChoiceSpecs));
  }
  public static double getPercentChange (int iInitial, int iNew) {
    // Returns a fraction, not a percent: from 100 to 125 gives 0.25; an initial value of zero
    // gives an infinite or NaN result under double division.
    return ((double)iNew/iInitial - 1.0);
  }
  public static double convertElasticityToLinearConstant(double dElasticity,
	    int iQuantity, int iPrice) {
    return convertElasticityToLinearConstant(dElasticity, (double)iQuantity, (double)iPrice);
  }
  public static double convertElasticityToLinearSlope(double dElasticity,
      int iQuantity, int iPrice) {
    return convertElasticityToLinearSlope(dElasticity, (double)iQuantity, (double)iPrice);
  }
  public static double convertElasticityToLinearConstant(double dElasticity,
	    double dQuantity, double dPrice) {
    // With the slope below this forms a line Q = constant + slope*P through (P, Q) whose
    // elasticity slope*P/Q there equals dElasticity: elasticity -2, quantity 100 and price 10 give
    // constant 300 and slope -20, and 300 - 20*10 is 100.
    return (dQuantity*(1.0-dElasticity));
  }
  public static double convertElasticityToLinearSlope(double dElasticity,
      double dQuantity, double dPrice) {
    return (dElasticity*(dQuantity/dPrice));
  }
  public  static int[] convertStringSpecs (String[] strSpecs) {
    int iNumberOfDecimals = 0;
    // First pass: the most digits after a point in any spec sets one shared scale, so
    // {"0.5","2","0.25","1"} gives two decimals.
    for (int i=0; i<strSpecs.length; i++) {
      int iDecimal = strSpecs[i].indexOf(".");
      if (iDecimal >= 0)
        iNumberOfDecimals = Math.max(iNumberOfDecimals,strSpecs[i].length()-(iDecimal+1));
    }
    // Scale every spec to an integer; index 4 holds the number of decimals, if any
    int[] iTemp = new int[4+Math.min(iNumberOfDecimals,1)];
    // Second pass: each string becomes its integer part followed by exactly that many fraction
    // digits, zero-padded, so the example becomes 50, 200, 25 and 100 with 2 in the fifth slot.
    for (int i=0; i<strSpecs.length; ) {
      String strTemp = strSpecs[i];
      boolean bPositive = true;
      // The sign is removed before parsing and restored at the end, so "-0.5" keeps its sign even
      // though its integer part is zero.
      if (strTemp.startsWith("-")) {
        strTemp = strTemp.substring(1, strTemp.length());
        bPositive = false;
      }
      int iDecimal = strTemp.indexOf(".");
      iTemp[i] = 0;
      // Without a point the whole string is the integer part and the fraction loop only pads
      // zeros; a string starting with a point has integer part zero.
      if (iDecimal < 0) {
        iTemp[i] = Integer.valueOf(strTemp).intValue();
        iDecimal = strTemp.length();
      }
      else if (iDecimal > 0)
        iTemp[i] = Integer.valueOf(strTemp.substring(0,iDecimal)).intValue();
      for (int j=0; j<iNumberOfDecimals; j++) {
        int iDigit = 0;
        int jj = j+iDecimal+1;
        if (jj < strTemp.length()) {
          char cDigit = strTemp.charAt(jj);
          iDigit = cDigit - '0';
        }
        iTemp[i] = iTemp[i]*10 + iDigit;
      }
      if (!bPositive)
        iTemp[i] = -iTemp[i];
      if (iNumberOfDecimals > 0)
        iTemp[4] = iNumberOfDecimals;
      i++;
    }
    return iTemp;
  }
}
