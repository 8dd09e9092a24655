/*
 * Formats the current system time as a string, using one of eleven patterns chosen by the integer
 * passed in. Several of the patterns use Chinese year, month and day characters.
 */
package com.vallevex.shoubao.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil
{

	/**
	 * Each call builds a new SimpleDateFormat with the default locale and time zone. Codes 0 to 10
	 * each select a pattern, and any other value returns the empty string. Example: code 7 on the
	 * fifth of March yields "03-05", and code 6 at 9 pm yields "21".
	 */
	public static String getTime(int what)
	{
		SimpleDateFormat formatter;
		Date curDate;
		String date = "";
		switch (what)
		{

		case 0:
			// The four spaces in the pattern are copied literally between the date and the time.
			formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss"); 
			curDate = new Date(System.currentTimeMillis());
			date = formatter.format(curDate);
			break;
		case 1:
			formatter = new SimpleDateFormat("yyyy年MM月dd日"); 
			curDate = new Date(System.currentTimeMillis());
			date = formatter.format(curDate);
			break;
		case 2:
			formatter = new SimpleDateFormat("yyyy年");
			curDate = new Date(System.currentTimeMillis());
			date = formatter.format(curDate);
			break;
		case 3:
			formatter = new SimpleDateFormat("yyyy年MM月");
			curDate = new Date(System.currentTimeMillis());
			date = formatter.format(curDate);
			break;
		case 4:
			formatter = new SimpleDateFormat("HH:mm:ss");
			curDate = new Date(System.currentTimeMillis());
			date = formatter.format(curDate);
			break;
		case 5:
			formatter = new SimpleDateFormat("HH:mm");
			curDate = new Date(System.currentTimeMillis());
			date = formatter.format(curDate);
			break;
		case 6:
			formatter = new SimpleDateFormat("HH");
			curDate = new Date(System.currentTimeMillis());
			date = formatter.format(curDate);
			break;
		case 7:
			formatter = new SimpleDateFormat("MM-dd");
			curDate = new Date(System.currentTimeMillis());
			date = formatter.format(curDate);
			break;
			
		case 8:
			formatter = new SimpleDateFormat("MM");
			curDate = new Date(System.currentTimeMillis());
			date = formatter.format(curDate);
			break;
			
		case 9:
			formatter = new SimpleDateFormat("dd");
			curDate = new Date(System.currentTimeMillis());
			date = formatter.format(curDate);
			break;
			
		case 10:
			formatter = new SimpleDateFormat("yyyy");
			curDate = new Date(System.currentTimeMillis());
			date = formatter.format(curDate);
			break;
		}
		return date;
	}

}
