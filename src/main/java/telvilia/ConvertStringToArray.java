/*
 * Splits a string into tokens, then parses those tokens as doubles, then rounds them to ints. Each
 * layer calls the one below it, so a null or empty input yields null at every level. Each result
 * has one entry per token: an unparsable token becomes NaN among the doubles and Integer.MIN_VALUE
 * among the ints.
 */
package telvilia;

import java.util.StringTokenizer;

public  class ConvertStringToArray {

	public static String[] toString(String str) {
		return toString(str,null);
	}

	public static int[] toInteger(String str) {
		return toInteger(str,null);
	}

	public static int[] toInteger(String str,String strDelimiter) {
		double[] dVector=toDouble(str,strDelimiter);
		if (dVector==null) return null;
		int[] iReturn=new int[dVector.length];
		for (int i=0;i<dVector.length;i++)
			if (Double.isNaN(dVector[i])) iReturn[i]=Integer.MIN_VALUE;
			else {
				try {iReturn[i]=(int)Math.round(dVector[i]);}
				catch (Exception e) {iReturn[i]=Integer.MIN_VALUE;}
			}

		return iReturn;
	}

	public static double[] toDouble(String str) {
		return toDouble(str,null);
	}

	public static double[] toDouble(String str,String strDelimiter) {
		String[] strVector=toString(str,strDelimiter);
		if (strVector==null) return null;

		double[] dReturn=new double[strVector.length];
		for (int i=0;i<strVector.length;i++) {
			try {dReturn[i]=Double.parseDouble(strVector[i]);}
			catch (Exception e) {dReturn[i]=Double.NaN;}
		}
		return dReturn;
	}

	public static String[] toString(String str,String strDelimiters)  {
		if (str==null) return null;
		if (str.length()==0) return null;
		
		StringTokenizer st;
		// With no delimiters given, StringTokenizer splits on space, tab, newline, carriage return
		// and form feed.
		if (strDelimiters==null) st=new StringTokenizer(str);
		else st=new StringTokenizer(str,strDelimiters);
		// A string made only of delimiters passes the length check and yields an empty array
		// rather than null.
		int iLength=st.countTokens();
		String[] strReturn = new String[iLength];
		for (int i=0;i<iLength;i++) {
			strReturn[i]=st.nextToken();
		}
		return strReturn;
	}
}
