package telvilia;

/**
A set of static methods (auxiliary methods) for doubles, used to lay out axis labels.
*/

public class MathDouble {

//**********************************************************************************
/**
The floor of the base 10 logarithm, the power of 10 of the leading digit.
@param dValue A positive value
@return The largest integer not above log10(dValue)
*/
	public static int log10Floor(double dValue) {
		// For 999.9 this gives 2, for 1000 gives 3, for 0.05 gives -2; 0 casts to
		// Integer.MIN_VALUE and a negative value, through NaN, to 0.
		return (int)Math.floor(Math.log10(dValue));
	}

//**********************************************************************************
/**
The number of decimals needed to print a value such as a label increment.  Floating-point noise,
as in 25/1000, is not counted as a decimal.
@param dValue The value
@return The number of decimals, 0 for a whole number
*/
	public static int numberOfDecimals(double dValue) {
		double dTemp=Math.abs(dValue);
		int iDecimals=0;
		// The tolerance grows with the value: 25.0/1000 becomes a whole 25 after three steps, so
		// 3; 0, NaN and infinities give 0.
		while (Math.abs(dTemp-Math.round(dTemp))>1e-9*dTemp) {
			dTemp*=10;
			iDecimals++;
		}
		return iDecimals;
	}
}
