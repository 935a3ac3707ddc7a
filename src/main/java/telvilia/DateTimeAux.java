package telvilia;

import java.util.Calendar;
import java.util.Date;

/**
These date and time functions make the assumption that any date and time is referenced to a millisecond date. See getDate for more
information.  getTime and getDateAndTime are the main functions this library.
*/

public class DateTimeAux {
	/**
	 * Calendar months run from 0 to 11, while this class uses 1 to 12. Subtract this value on
	 * input and add it on output.
	 */
	static int iJavaMonthAdjust=1;
	
//***********************************************************************
/**
Get the current date and time in milliseconds
@return the current date and time in milliseconds
*/
	public static long getTime() {
		java.util.Calendar cal = java.util.Calendar.getInstance();
		java.util.Date dateCurrent=cal.getTime();
		return dateCurrent.getTime();
	}

//***********************************************************************
/**
Get a number that corresponds to a date and time. This is an alias for getTime(iYear, iMonth, iDate, 0, 0, 0)
@param iYear
@param iMonth
@param iDate
@return returns a number that corresponds to a date and time
*/
	public static long getTime(int iYear,int iMonth,int iDate) {
		return getTime(iYear,iMonth,iDate,0,0,0);
	}

//***********************************************************************
/**
Get a number that corresponds to a date and time. This is an alias for getTime(iYear, iMonth, iDate, iHourOfDay, 0, 0)
@param iYear
@param iMonth
@param iDate
@param iHourOfDay
@return returns a number that corresponds to a date and time
*/
	public static long getTime(int iYear,int iMonth,int iDate,int iHourOfDay) {
		return getTime(iYear,iMonth,iDate,iHourOfDay,0,0);
	}

//***********************************************************************
/**
Get a number that corresponds to a date and time. This is an alias for getTime(iYear, iMonth, iDate, iHourOfDay, iMin, 0)
@param iYear
@param iMonth
@param iDate
@param iHourOfDay
@param iMin
@return returns a number that corresponds to a date and time
*/
	public static long getTime(int iYear,int iMonth,int iDate,int iHourOfDay, int iMin) {
		return getTime(iYear,iMonth,iDate,iHourOfDay,iMin,0);
	}

//***********************************************************************
/**
Get a number that corresponds to a date and time.
@param iYear
@param iMonth
@param iDate
@param iHourOfDay
@param iMin
@param iSec
@return returns a number that corresponds to a date and time
*/
	public static long getTime(int iYear,int iMonth,int iDate,int iHourOfDay, int iMin, int iSec) {
		// The Calendar starts at the current moment in the default time zone. Calendar is lenient
		// by default, so out-of-range fields roll over: month 13 becomes January of the next year.
		java.util.Calendar cal = java.util.Calendar.getInstance();
		cal.set(iYear,iMonth-iJavaMonthAdjust,iDate,iHourOfDay,iMin,iSec);
		// Without this step the result would carry the milliseconds of the current moment.
		cal.set(java.util.Calendar.MILLISECOND,0);
		java.util.Date date=cal.getTime();
		return date.getTime();
	}

//***********************************************************************
/**
Get the time from the lMilliSecs.  See getDate for more information.
@param lMilliSecs
@return returns the hour, minute, second time values which correspond to lMilliSecs
*/
	public static int[] getTime(long lMilliSecs) {
		int[] iTemp = getDateAndTime(lMilliSecs);
		int[] iReturn=new int[3];
		iReturn[0]=iTemp[3];//hour
		iReturn[1]=iTemp[4];//minute
		iReturn[2]=iTemp[5];//second
		return iReturn;
	}

//***********************************************************************
/**
Gets the date from lMilliseconds.  This method assumes that the date is represented in milliseconds since
January 1, 1970 GMT, and uses the default calendar of the computer.

@param lMilliSecs
@return returns the year, month, day date values which correspond to lMilliSecs
*/
	public static int[] getDate(long lMilliSecs) {
		int[] iTemp = getDateAndTime(lMilliSecs);
		int[] iReturn=new int[3];
		iReturn[0]=iTemp[0];//year
		iReturn[1]=iTemp[1];//month
		iReturn[2]=iTemp[2];//day
		return iReturn;
	}

//***********************************************************************
/**
Gets the date and time (year, month, day, hour, minute, second) for a particular number that represents a date and time.
*/
	public static int[] getDateAndTime(long lMilliSecs) {
		// Fields are read in the default time zone, so the same millisecond value can give
		// different dates on machines set to different zones.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(lMilliSecs);
		int[] iReturn=new int[6];
		iReturn[0]=cal.get(Calendar.YEAR);
		iReturn[1]=cal.get(Calendar.MONTH)+iJavaMonthAdjust;
		iReturn[2]=cal.get(Calendar.DATE);
		iReturn[3]=cal.get(Calendar.HOUR_OF_DAY);
		iReturn[4]=cal.get(Calendar.MINUTE);
		iReturn[5]=cal.get(Calendar.SECOND);
		return iReturn;
	}

//*******************************************************************
/**
Get the gregorian day of the week given the milliseconds.
@param lMilliSecs
@return The day of the week (SUNDAY is 1, where SATURDAY is 7 and so on.)
*/
	public static int getDayOfWeek(long lMilliSecs) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(lMilliSecs);
		// The constants run from SUNDAY = 1 to SATURDAY = 7.
		return cal.get(Calendar.DAY_OF_WEEK);
	}
	
//***********************************************************************
/**
Returns a date formatted as year, month and day without a separator.
@param iDate An array with 3 values: year, month and day
@return Returns a print friendly string
*/
	public static String formatDate(int[] iDate) {
		return formatDate(iDate,"");
	}

//***********************************************************************
/**
Returns a date formatted as (year, separator, month, separator, day).
@param iDate An array with 3 values: year, month and day
@param strSeparator The input separator.  Normally a "-" is used.  However, null input is allowed.
@return Returns a print friendly string
*/
	public static String formatDate(int[] iDate,String strSeparator) {
		if (strSeparator==null) strSeparator="";
		// Every element after the first is appended, not only three of them.
		String strReturn=FormattedOutput.encode(iDate[0],"R",4);
		for (int i=1;i<iDate.length;i++) 
			strReturn=strReturn+strSeparator+FormattedOutput.encode(iDate[i],"R",2);
		// Padding spaces become zeros. A space inside the separator also becomes '0', because the
		// replace covers the whole string.
		return strReturn.replace(' ', '0');
	}

//***********************************************************************
/**
Returns a time formatted as hour, minute and second without a separator.
@param iTime An array with 3 values: hour, minute and second
@return Returns a print friendly string
*/
	public static String formatTime(int[] iTime) {
		return formatTime(iTime,"");
	}

/**
Returns a time formatted as (hour, separator, minute, separator, second).
@param iTime An array with 3 values: hour, minute and second
@param strSeparator The input separator.  Normally a ":" is used.  However, null input is allowed.
@return Returns a print friendly string
*/
//***********************************************************************
	public static String formatTime(int[] iTime,String strSeparator) {
		if (strSeparator==null) strSeparator="";
		String strReturn=FormattedOutput.encode(iTime[0],"R",2);
		for (int i=1;i<iTime.length;i++)
			strReturn=strReturn+strSeparator+FormattedOutput.encode(iTime[i],"R",2);
		return strReturn.replace(' ', '0');
	}

//*******************************************************************
/**
Formats the millisecond date in the following format: mmm dd, yyyy
@param lMilliSecs
@return Returns a print friendly string
*/
	public static String formatDateAmerican(long lMilliSecs) {
		int[] iDate = getDate(lMilliSecs);
		String[] strMonths = {"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
		// Months run from 1 to 12, so the array is indexed at month minus 1.
		return strMonths[iDate[1]-1]+" "+iDate[2]+", "+iDate[0];
	}

//*******************************************************************
/**
Formats the millisecond time in the following format: h:mm followed by am or pm
@param lMilliSecs
@return Returns a print friendly string
*/
	public static String formatTimeAmPm(long lMilliSecs) {
		int[] iTime=getTime(lMilliSecs);//returns the hour, minute, second time values which correspond to lMilliSecs
		String strAMPM="am";
		// Hours 12 to 23 are pm and 13 to 23 drop by 12. Hour 0 shows as 12am, so 0:05 gives
		// "12:05am" and 13:30 gives "1:30pm".
		if (iTime[0]>11) {
			strAMPM="pm";
			if (iTime[0]>12) iTime[0]=iTime[0]-12;
		}
		else if (iTime[0]==0) iTime[0]=12;
		String strMinutes=FormattedOutput.encode(iTime[1],"R",2);
		strMinutes = strMinutes.replace(' ','0');
		// The hour is not zero-padded; only the minutes are.
		return iTime[0]+":"+strMinutes+strAMPM;
	}
}
