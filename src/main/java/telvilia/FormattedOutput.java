package telvilia;

/**
 * Static helpers that turn numbers into fixed-width text; any result longer than its field comes
 * back as a row of asterisks.
 */
public class FormattedOutput
{
	public static String encodeWithCommas(	int iValue,
											String strJustify,
											int iFieldLength)
	{
		// Commas are inserted before padding, so they count toward the field length.
		String strOut=insertCommas(Integer.toString(iValue));
		strOut=encode(	strOut,
						strJustify,
						iFieldLength);
		return strOut;
	}
	
	public static String encodeWithCommas(	double dValue,
											String strJustify,
											int iFieldLength,
											int iDecimals)
	{
		String strOut=encodeWithCommas(dValue,
										iDecimals);
		strOut=encode(	strOut,
						strJustify,
						iFieldLength);
		return strOut;
	}
	
	public static String encodeWithCommas(	double dValue,
											int iDecimals)
	{
		String strOut=encode(	dValue,
								iDecimals);
		strOut=insertCommas(strOut);
		return strOut;
	}
	
	
	public static String encode(	int iValue,
								String strJustify,
								int iFieldLength)
	{
		String strOut=Integer.toString(iValue);
		// Overflow is checked before padding, so a value too long for the field comes back as
		// iFieldLength asterisks.
		strOut=checkFieldLength(strOut,iFieldLength);
		return encode(	strOut,
						strJustify,
						iFieldLength);
	}
	
	public static String encode(	double dValue,
								String strJustify,
								int iFieldLength,
								int iDecimals)
	{
		String strOut=encode(	dValue,
								iDecimals);
		strOut=checkFieldLength(strOut,iFieldLength);
		return encode(	strOut,
						strJustify,
						iFieldLength);
	}
	
	/**
	 * Rounds half up on the absolute value, then restores the sign. There is never a leading zero
	 * before the point: 1234.567 with 2 decimals gives "1234.57", 0.5 gives ".50", and 0 decimals
	 * gives no point at all.
	 */
	public static String encode(	double dValue,
								int iDecimals)
	{
		// Get the positive value.
		double dValueAbs=Math.abs(dValue);
		// Shift the wanted decimal digits in front of the decimal point.
		double dFactor=Math.pow(10,iDecimals);
		double dTemp=dValueAbs*dFactor;
		// Round off everything after the decimal point.
		dTemp=Math.round(dTemp);
		long lTemp=(long)dTemp;
		String strTemp=Long.toString(lTemp);
		// Add in any of the leading zeroes that were lost in that last conversion.
		for (int i=strTemp.length(); i<iDecimals; i++)
		{
			// Pads up to iDecimals digits only, e.g. 0.05 with 2 decimals is "5", which becomes
			// "05" and then ".05".
			strTemp="0"+strTemp;
		}
		char[] cTemp=strTemp.toCharArray();
		String strOut="";
		for (int i=0; i<cTemp.length; i++)
		{
			if (cTemp.length-iDecimals==i)
			{
				strOut=strOut+".";
			}
			strOut=strOut+cTemp[i];
		}
		if (dValue<0)
		{
			strOut="-"+strOut;
		}
		
		// A negative value that rounds to zero loses its minus sign.
		if (strOut.startsWith("-."))
		{
			// Loop through the decimal digits to see what digits they are.
			for (int i=2; i<strOut.length(); i++)
			{
				char cTest=strOut.charAt(i);
				if (cTest!='0')
				{
					// There is at least one significant digit, so use the entire value.
					return strOut;
				}
				
			}
			// There are no non-0 digits, so drop the minus sign.
			strOut=strOut.substring(1);
		}
		return strOut;
	}
	
	/**
	 * Only the first letter of strJustify counts, in either case. Any letter other than L or R
	 * leaves the text unpadded. strJustify must be non-empty whenever padding is needed.
	 */
	public static String encode(	String strInput,
								String strJustify,
								int iFieldLength)
	{
		String strOut=strInput;
		int iInputLength=strInput.length();
		if (iInputLength<iFieldLength)
		{
			String strTest=strJustify.substring(0,1);
			if (strTest.equalsIgnoreCase("L"))
			{
				// Left justify the input string.
				for (int i=iInputLength; i<iFieldLength; i++)
				{
					strOut=strOut+" ";
				}
			}
			else if (strTest.equalsIgnoreCase("R"))
			{
				for (int i=iInputLength; i<iFieldLength; i++)
				{
					strOut=" "+strOut;
				}
			}
		}
		return checkFieldLength(strOut, iFieldLength);
	}
	
	public static String encodeDollarsAndCents(	double dValue,
													String strJustify,
													int iFieldLength)
	{
		String strValue=encodeDollarsAndCents(dValue);
		return encode(strValue,strJustify,iFieldLength);
	}
	
	/**
	 * Only the whole part gets commas, and the minus sign stays after the "$". For example, 1234.5
	 * gives "1234.50", then "1,234.50", then "$1,234.50". A value under 1 gives "$.50".
	 */
	public static String encodeDollarsAndCents(	double dValue)
	{
		String strValue=FormattedOutput.encode(dValue,2);
		// Longer than 6 characters means more than three characters before the point. A leading
		// sign counts here, but insertCommas strips it again.
		if (strValue.length()>6)
		{
			int iLengthOfString=strValue.length();
			String strWhole=strValue.substring(0,iLengthOfString-3);
			String strCents=strValue.substring(iLengthOfString-3,iLengthOfString);
			strWhole=insertCommas(strWhole);
			strValue=strWhole+strCents;
		}
		strValue="$"+strValue;
		return strValue;
	}
	
	/**
	 * Replaces an overflowing value with exactly iFieldLength asterisks, so columns stay aligned.
	 */
	private static String checkFieldLength(String strInput, int iFieldLength)
	{
		if (strInput.length()>iFieldLength)
		{
			String strStar="*";
			String strReturn="";
			for (int i=0; i<iFieldLength; i++)
			{
				strReturn=strReturn+strStar;
			}
			return strReturn;
		}
		else
		{
			return strInput;
		}
	}

	/**
	 * Returns a blank field of the given width.
	 */
	public static String encode(int iFieldLength)
	{
		String strOut="";
		for (int i=0; i<iFieldLength; i++)
		{
			strOut=strOut+" ";
		}
		return strOut;
	}

	// This method inserts commas into a numeric string every three digits, starting from the
	// decimal point, and going backward along the whole, if any, portion.
	public static String insertCommas(String strInput)
	{
		// Trim off any white space at either end of the input string.
		strInput=strInput.trim();
		String strPlusOrMinus=null;
		if (strInput.startsWith("-")||strInput.startsWith("+"))
		{
			// Trim off the sign at the front of the string so that it won't get commas inserted
			// into it.
			strPlusOrMinus=strInput.substring(0,1);
			strInput=strInput.substring(1);
		}
		// Keep track of the commas to be returned.
		String strReturn="";
		// Get the position of the decimal point, in an absolute caharcter position sense.
		int iDecimalPoint=strInput.indexOf(".");
		if (iDecimalPoint>=0)
		{
			// Add in the decimals part of the number.
			strReturn=strInput.substring(iDecimalPoint);
		}
		else
		{
			iDecimalPoint=strInput.length();
		}
		// Divide the number of digits to the front of the decimal point or decimal string,
		// whichever comes first, by three, and now we know how many commas need to be inserted
		// into the result toward the front.
		int iNumberOfCommas=(iDecimalPoint-1)/3;
		// Put the commas in to the left of the whole number, again skipping the decimal
		// point or decimal number string if such exists.
		for (int i=0; i<iNumberOfCommas; i++)
		{
			// Takes the next three digits to the left of the current position, e.g. "1234567"
			// yields ",567" and then ",234,567".
			strReturn=","+strInput.substring(iDecimalPoint-3,iDecimalPoint)+strReturn;
			iDecimalPoint=iDecimalPoint-3;
		}
		if (iDecimalPoint>0)
		{
			strReturn=strInput.substring(0,iDecimalPoint)+strReturn;
		}
		if (strPlusOrMinus!=null)
		{
			strReturn=strPlusOrMinus+strReturn;
		}
		return strReturn;
	}
	
	// Determines the number of digits to the left of the decimal point when expressing
	// the supplied value as a String.
	public static int numberOfWholeDigits(	double dValue)
	{
		String strTemp=encode(	dValue,
								1);
		// Subtracts the point and the one decimal digit. A minus sign is counted too ("-12.3"
		// gives 3), and values under 1 give 0 because no leading zero is written.
		return strTemp.length()-2;
	}
	
	// Determines the number of digits to the left of the decimal point when expressing
	// the supplied integer as a String.
	public static int numberOfWholeDigits(	int iValue)
	{
		String strTemp=Integer.toString(iValue);
		return strTemp.length();
	}
}
