/*
 * Exposes settings from one shared ConfigurationSynchro instance through static getters and
 * derives the synchronisation window from the current date. The window begins on the first day of
 * the current month and ends on the first day of the month synchPeriod months later. The Gmail
 * variants reformat those dd/MM/yyyy strings for the calendar service. Numeric settings fall back
 * to defaults of 3 months and 30 minutes, with a message on standard error when parsing fails.
 */
package com.zenbezo.iphone.synchro.calendar;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Allow the communication between Synchro and ConfigurationSynchro
 * 
 */

public class Util {

	/**
	 * Variable qui permet de réaliser la communication entre les différentes classes
	 */
	public static ConfigurationSynchro conf = new ConfigurationSynchro();
	
	public static String getEndDateGmail() {
		
		// Rewrites dd/MM/yyyy by position, e.g. "01/02/yyyy" becomes "yyyy-02-01T00:00:00+01:00";
		// the offset is fixed text, not the default time zone.
		String endDate = getEndDate();
		
		//input format: dd/MM/yyyy
		String eday = endDate.substring(0,2);
		String emonth = endDate.substring(3,5);
		String eyear = endDate.substring(6,10);
		String eothers = "T00:00:00+01:00";
		String endDateGmail = eyear + "-" + emonth + "-" + eday + eothers;
		return endDateGmail;
	}	
	
public static String getBeginDateGmail() {
		
		// Same positional conversion as getEndDateGmail, applied to getBeginDate.
		String beginDate = getBeginDate();
		
		//input format: dd/MM/yyyy
		String bday = beginDate.substring(0, 2);
		String bmonth = beginDate.substring(3, 5);
		String byear = beginDate.substring(6, 10);
		String bothers = "T00:00:00+01:00";
		String beginDateGmail = byear + "-" + bmonth + "-" + bday + bothers;
		return beginDateGmail;
	}
	
	public static String getBeginDate() {
		
		Date nowDate = new Date();
		// The digits 01 are not pattern letters, so SimpleDateFormat copies them literally and the
		// result is always the first of the current month.
		SimpleDateFormat sp = new SimpleDateFormat("01/MM/yyyy");
		String beginDate = sp.format(nowDate);
		return beginDate;
	}
	
	public static String getEndDate() {
		
		//load config
		String confSynchPeriod = getSynchPeriod();
		// This default stays when the configured value is null or not an integer.
		int synchPeriod = 3;
		
		try {
			synchPeriod = Integer.parseInt(confSynchPeriod);
		} catch (Exception e1) {
			System.err.println("SynchPeriod variable isn't configure correctly");
			System.err.println("Default value \"3 months\" is in use ");
		}
		
		
		//begin date
		Date nowDate = new Date();
		// As in getBeginDate, the literal 01 fixes the day; only year and month are read back
		// below.
		SimpleDateFormat sp = new SimpleDateFormat("yyyyMM01");
		String beginDate = sp.format(nowDate);
		int year = Integer.parseInt(beginDate.substring(0,4));
		int month = Integer.parseInt(beginDate.substring(4,6));
		
		//calculation for end date
		int yearEndInt = year;
		// E.g. November (11) plus 3 months gives 14 % 12 = 2, February; November plus 1 gives 0,
		// which becomes 12.
		int monthEndInt = (month + synchPeriod) % 12;
		if(monthEndInt == 0) monthEndInt = 12;			//a remainder of 0 stands for December
		// A target month not after the current one means the window crossed a year end: 11 >= 2
		// moves the year on, 11 >= 12 does not.
		if(month >= monthEndInt) yearEndInt++;
		
		//date conversion 
		String yearEndS = Integer.toString(yearEndInt);
		String monthEndS = Integer.toString(monthEndInt);
		// Pads to two digits so the dd/MM/yyyy positions used by getEndDateGmail stay valid.
		if(monthEndS.length() == 1) monthEndS = "0"+ monthEndS;
		String dayEndS = "01";
		
		
		String endDate = dayEndS+"/" + monthEndS+"/"+yearEndS;
		return endDate;
	}
	
	//get methods connected to the configuration
	public static String getNotesServer() {
		return conf.getNotesServer();
	}
	
	public static String getUserNotesPassword() {
		return conf.getLotusNotesPassword();
	}
	
	public static String getUserGmailName() {
		return conf.getGoogleUserName();
	}
	
	public static String getUserGmailPassword() {
		return conf.getGooglePassword();
	}
	
	public static String getNotesIdPath() {
		return conf.getNotesIdPath();
	}
	
	public static String getBaseURLGmail() {
		return conf.getURLGoogle();
	}
	
	public static String getNotificationType() {
		return conf.getNotificationType();
	}
	
	public static String getSynchPeriod() {
		return conf.getSynchPeriod();
	}
	
	public static String isUseProxy() {
		return conf.isUseProxy();
	}
	
	public static String getProxyName() {
		return conf.getProxyName();
	}
	
	public static String getProxyPortNumber() {
		return conf.getProxyPortNumber();
	}
	
	public static String getIsoft45_key() {
		return conf.getIsoft45_key();
	}
	
	public static boolean getNotificationEnable() {
		String notifEnable = conf.getNotificationEnable();
		// Only the exact string "Y" enables reminders; null or any other value disables them.
		return "Y".equals(notifEnable);
		
	}
	
	public static int getNotificationTimeReminder() {
		String l_confTimeReminder = conf.getNotificationTimeReminder();
		
		// Kept when the setting is null or not an integer, since parseInt throws in both cases.
		int timeReminder = 30; //Default value = 30 minutes
		try {
			timeReminder = Integer.parseInt( l_confTimeReminder );
		} catch ( Exception e1 ) {
			System.err.println("NotificationTimeReminder variable isn't configure correctly");
			System.err.println("Default value \"30 minutes\" is in use ");
		}
		return timeReminder;
	}
}
