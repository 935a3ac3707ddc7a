/*
 * Does the job of EconLabChoice for an AWT List: a spec array of start, stop, increment, default
 * and optional decimal count defines a run of integer items, the selected index maps back to start
 * plus index times increment, and getDouble divides by ten to the decimal count. Selecting a value
 * checks it against the run by arithmetic and rebuilds the list when it is not an item. Building
 * the list selects only an exact match for the default, with no nearest-value fallback.
 */
package calrevel;

import telvilia.FormattedOutput;

import java.awt.List;

public class EconLabList {
  private List                 list;
  // Specs: start, stop, increment, default value and, optionally, number of decimals
  private int[]                iSpecs;
  public EconLabList (List list, int[] iSpecs) {
    this.list = list;
    this.iSpecs = iSpecs;
    setListItems(list, iSpecs);
    selectDefaultItem();
  }
  public EconLabList (List list, String[] strSpecs) {
    this(list, convertStringSpecs(strSpecs));
  }
  public void setVisible(boolean b) {list.setVisible(b);};
  public int getInteger ()     {return getInteger(list, iSpecs);}
  public double getDouble ()   {return getDouble(list, iSpecs);}
  public double getPercentChange () {
    return getPercentChange(list, iSpecs);
  }
  /**
   * Selects by position with no check against the specs, unlike selectItem.
   */
  public void selectIndex (int iIndex) {list.select(iIndex);};
  /**
   * The default is already in scaled item units.
   */
  public void selectDefaultItem ()       {selectItem(iSpecs[3]);}
  public void selectItem (double dItemValue) {selectItem(dItemValue, list, iSpecs);}
  public void selectItem (int iItemValue) {selectItem(iItemValue, list, iSpecs);}
  public void selectInteger (int iValue) {selectItem(iValue);}
  public void selectDouble(double dValue) {selectItem(dValue);}

  private static void selectItem (double dItemValue, List list, int[] iSpecs) {
    int iItemValue = -1;
    // With two decimals 0.75 becomes 75; with no decimal count the value is only rounded, half up,
    // to an integer.
    if (iSpecs.length > 4)
      iItemValue = (int)(Math.round(dItemValue*Math.pow(10.0,iSpecs[4])));
    else
      iItemValue = Math.round((float)dItemValue);
    selectItem(iItemValue, list, iSpecs);
  }
  private static void selectItem (int iItemValue, List list, int[] iSpecs) {
    int iIndex = -1;
    // The quotient truncates, so the check multiplies back: with start 10 and increment 4, the
    // value 19 gives 2, but 2*4+10 is 18, so it is rejected.
    int iTest = (iItemValue - iSpecs[0])/iSpecs[2];
    if (iTest >= 0 && iTest < list.getItemCount() && iTest*iSpecs[2] + iSpecs[0] == iItemValue) {
      iIndex = iTest;
    }
    // A rejected value causes a rebuild that reselects the default rather than the requested
    // value.
    if (iIndex == -1)
      setListItems(list, iSpecs);
    else
      list.select(iIndex);
  }

  public static void setListItems (List list, int[] iListSpecs) {
    int iDecimals = 0;
    // Specs without a fifth entry give plain integer labels.
    if (iListSpecs.length > 4)
      iDecimals = iListSpecs[4];
    setListItems(list,
        iListSpecs[0], iListSpecs[1], iListSpecs[2], iListSpecs[3], iDecimals);
  }
  public static void setListItems (List list, int iStart, int iStop, int iIncrement, int iSelectValue, int iDecimals) {
    // Old items are removed first so indexes line up with the run from iStart.
    list.removeAll();
    int iSelect = -1;
    for (int i=iStart; i<=iStop; i+=iIncrement) {
      if (iDecimals <= 0)
        list.add(Integer.toString(i));
      else {
        // The label comes from the scaled value divided back down, so 75 with two decimals is
        // passed as 0.75.
        double dTemp = i/Math.pow(10.0,iDecimals);
        list.add(FormattedOutput.encode(dTemp, iDecimals));
      }
      // Only an exact match sets iSelect; when the default lies between steps or outside the run,
      // -1 is what reaches select.
      if (i == iSelectValue)
        iSelect = (i-iStart)/iIncrement;
    }
    list.select(iSelect);
  }
  public static int getSelectedIndex (List list) {
    return list.getSelectedIndex();
  }
  public static int getInteger (List list, int[] iListSpecs) {
    int iSelectedIndex = list.getSelectedIndex();
    // Integer.MIN_VALUE marks an empty selection; otherwise the value comes from index arithmetic,
    // not from the label.
    if (iSelectedIndex < 0)
      return Integer.MIN_VALUE;
    else
      return (iListSpecs[0] + iListSpecs[2]*iSelectedIndex);
  }
  public static double getDouble (List list, int[] iListSpecs) {
    int iValue = getInteger(list, iListSpecs);
    // NaN carries the empty-selection case through instead of dividing the sentinel.
    if (iValue == Integer.MIN_VALUE)
      return Double.NaN;
    else {
      double dTemp = iValue;
      if (iListSpecs.length > 4)
        return (dTemp/Math.pow(10.0,iListSpecs[4]));
      else
        return dTemp;
    }
  }
  public static double getPercentChange (List list, int[] iListSpecs) {
    // Measured from the default iSpecs[3]; the shared scale cancels in the ratio.
    return getPercentChange(iListSpecs[3], getInteger(list, iListSpecs));
  }
  public static double getPercentChange (int iInitial, int iNew) {
    // A fraction, not a percent: 80 after 100 gives -0.2.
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
    // The constant plus the slope below times price returns the quantity: elasticity -0.5,
    // quantity 40 and price 8 give constant 60 and slope -2.5, and 60 - 2.5*8 is 40.
    return (dQuantity*(1.0-dElasticity));
  }
  public static double convertElasticityToLinearSlope(double dElasticity,
      double dQuantity, double dPrice) {
    return (dElasticity*(dQuantity/dPrice));
  }
  public  static int[] convertStringSpecs (String[] strSpecs) {
    int iNumberOfDecimals = 0;
    for (int i=0; i<strSpecs.length; i++) {
      // The largest count of digits after a point across all specs becomes the shared decimal
      // count.
      int iDecimal = strSpecs[i].indexOf(".");
      if (iDecimal >= 0)
        iNumberOfDecimals = Math.max(iNumberOfDecimals,strSpecs[i].length()-(iDecimal+1));
    }
    // Scale every spec to an integer; index 4 holds the number of decimals, if any
    int[] iTemp = new int[4+Math.min(iNumberOfDecimals,1)];
    // Each spec is rebuilt as its integer part followed by exactly that many fraction digits,
    // zero-padded, so {"1","3","0.5","2"} gives 10, 30, 5, 20 and 1.
    for (int i=0; i<strSpecs.length; ) {
      String strTemp = strSpecs[i];
      boolean bPositive = true;
      // The minus sign is handled separately so "-0.5" gives -5 at one decimal rather than losing
      // the sign with a zero integer part.
      if (strTemp.startsWith("-")) {
        strTemp = strTemp.substring(1, strTemp.length());
        bPositive = false;
      }
      int iDecimal = strTemp.indexOf(".");
      iTemp[i] = 0;
      // Without a point the whole string is the integer part; a leading point leaves the integer
      // part at zero.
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
