package calrevel;

import telvilia.FormattedOutput;

import java.awt.Scrollbar;

public class EconLabScrollbar {
	private Scrollbar  sb;
	double dMinimum;
	double dIncrement;
	int    iDecimalPlaces;
	int    iActiveRange;
	int    iDefault;
	
	/**
	Creates a slider that always goes from left to right.
	@param sb A scroll bar
	@param strSpecs An array of value specs.  field #1 is the minimum value, field #2 is the maximum value, field #3 is the increment value, field #4 is the default value
	*/
	public EconLabScrollbar(Scrollbar sb,String[] strSpecs){
		this.sb=sb;
		//determine the number of decimal places to display
		iDecimalPlaces=0;
		// The display precision is the longest fractional part among all specs, so "0.05" among
		// "0", "1" and "0.5" gives 2 places.
		for (int i=0;i<strSpecs.length;i++) {
			int iDecimal=strSpecs[i].indexOf(".");
			if (iDecimal>=0) iDecimalPlaces=Math.max(iDecimalPlaces,strSpecs[i].length()-iDecimal-1);
		}
		
		//get values specs to represent the scrollbar
		dMinimum=Double.valueOf(strSpecs[0]).doubleValue();
		double dMaximum=Double.valueOf(strSpecs[1]).doubleValue();
		dIncrement=Double.valueOf(strSpecs[2]).doubleValue();
		double dDefault=Double.valueOf(strSpecs[3]).doubleValue();
		// This is the number of increments between minimum and maximum; for example 0 to 10 by 0.5
		// gives 20.
		iActiveRange=(int)Math.round((dMaximum-dMinimum)/dIncrement);
		int iSliderLength=Math.max(iActiveRange/10,1);
		//reverse the activerange and the default because the slider is horizontal - i.e., negative direction is to left and positive direction is to right
		iDefault=iActiveRange-(int)Math.round((dDefault-dMinimum)/dIncrement);

		//set scrollbar values
		sb.setMinimum(0);
		// AWT limits the value to maximum minus the visible amount, so adding the slider length
		// lets the value reach iActiveRange.
		sb.setMaximum(iActiveRange+iSliderLength);//Maximum tick position for slider
		sb.setVisibleAmount(iSliderLength);
		sb.setValue(iDefault);
	}
	
	public void setVisible(boolean b) {
		sb.setVisible(b);
	}
	public void setEnabled(boolean b) {
		sb.setEnabled(b);
	}
	
	public String getString() {
		return FormattedOutput.encode(getDouble(), iDecimalPlaces);
	}
	
	public double getDouble() {
		// Positions are stored reversed, so scrollbar value 0 maps to the maximum spec and
		// iActiveRange maps to the minimum.
		int iValue=iActiveRange-sb.getValue();
		return dMinimum+iValue*dIncrement;
	}
	
	public double getDefaultValue() {
		int iValue=iActiveRange-iDefault;
		return dMinimum+iValue*dIncrement;
	}
	
	public void setValue(int iValue) {
		setValue((double)iValue);
	}
	public void setValue(double dValue) {
		int iTemp = iActiveRange-(int)Math.round((dValue-dMinimum)/dIncrement);
		sb.setValue(iTemp);
	}
	
	public void setDefaultValue() {
		sb.setValue(iDefault);
		
	}
	
}
