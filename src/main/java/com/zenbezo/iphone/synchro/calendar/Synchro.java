/*
 * Keeps a Google Calendar feed in step with calendar entries read through LotusNotesDAO for a
 * window of months set in configuration. main first reads the entries, unless the action is
 * "reset". It then sets up an optional proxy and an authenticated CalendarService, and runs either
 * the reset pass or the update pass followed by the delete pass. Each created event carries "$" +
 * key + "$LN$" in its content. The update pass searches for that key, and the delete and reset
 * passes search for the "$LN$" marker. All passes count their work in the shared Counter
 * singleton, and main prints the totals at the end, even after a failure.
 */
package com.zenbezo.iphone.synchro.calendar;

import com.google.gdata.client.calendar.CalendarQuery;
import com.google.gdata.client.calendar.CalendarService;
import com.google.gdata.data.DateTime;
import com.google.gdata.data.PlainTextConstruct;
import com.google.gdata.data.calendar.CalendarEventEntry;
import com.google.gdata.data.calendar.CalendarEventFeed;
import com.google.gdata.data.extensions.Reminder;
import com.google.gdata.data.extensions.When;
import com.google.gdata.data.extensions.Where;
import com.google.gdata.util.ServiceException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Synchro {

	/**
	 * Delete an entry in Gmail Calendar
	 * 
	 * @param deletedEntry
	 *            to delete
	 * @throws ServiceException
	 * @throws IOException
	 */
	private static void deleteEntryGoogleCalendar(
			CalendarEventEntry deletedEntry) throws ServiceException,
			IOException {

		// The entry deletes itself through the service it was fetched with; every caller passes an
		// entry taken from a query result.
		deletedEntry.delete();
	}

	/**
	 * Create an entry in Gmail Calendar
	 * 
	 * @throws ServiceException
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	private static void createEntryGoogleCalendar(String idNotes,
			String in_title, String in_body, String in_location,
			DateTime in_beginTime, DateTime in_endTime,
			CalendarService in_serviceGmail) throws ServiceException,
			MalformedURLException, IOException {

		CalendarEventEntry event;
		URL feedUrl;

		event = new CalendarEventEntry();
		// Entries go to the feed URL from configuration, the same URL the queries in main use.
		feedUrl = new URL(Util.getBaseURLGmail());

		// set title
		event.setTitle(new PlainTextConstruct(in_title));

		// set body
		if (in_body != null) {
			// The key is wrapped in dollar signs and followed by the marker, e.g. body "Lunch" and
			// key "A1B2" give "Lunch$A1B2$LN$". updateGmailCalendar finds the entry again by
			// searching "$A1B2$", and the delete passes search "$LN$", so this layout must stay in
			// step with those queries.
			event.setContent(new PlainTextConstruct(in_body + "$" + idNotes
					+ "$LN$"));
		} else {
			// Without a body the content is only the key part, so the key starts at index 1 and
			// the indexOf check in deleteOldGmailEntries still finds it.
			event.setContent(new PlainTextConstruct("$" + idNotes + "$LN$"));
		}

		// set DateTime
		When eventTimes = new When();
		// Both times must be present; updateGmailCalendar only calls this after filling in a
		// missing start or end.
		eventTimes.setStartTime(in_beginTime);
		eventTimes.setEndTime(in_endTime);
		event.addTime(eventTimes);

		
		// set location
		Where location = new Where();

		location.setValueString(in_location);
		event.addLocation(location);
		
		
		//add reminder
		if( Util.getNotificationEnable() ) {
			Reminder.Method methodType = null;
			String customNotification = Util.getNotificationType();
			// Only the exact values ALERT, EMAIL and SMS are recognised; anything else, null
			// included, falls back to ALERT with a warning on standard error.
			if( "ALERT".equals(customNotification) )
				methodType = Reminder.Method.ALERT;
			else if ("EMAIL".equals(customNotification) )
				methodType = Reminder.Method.EMAIL;
			else if ( "SMS".equals(customNotification) )
				methodType = Reminder.Method.SMS;
			else {
				methodType = Reminder.Method.ALERT; //Value By DEFAULT
				System.err.println("Custom NotificationType variable isn't configure correctly");
				System.err.println("Default value \"ALERT\" is in use ");
			}
			
			// Lead time in minutes from configuration, 30 when it is missing or not a number.
			int reminderMinutes = Util.getNotificationTimeReminder();
			Reminder reminder = new Reminder();
			reminder.setMinutes(reminderMinutes);
			reminder.setMethod(methodType);
			// The reminder joins the entry's own list before the single insert request below.
			event.getReminder().add(reminder);
		}

		// send the request
		in_serviceGmail.insert(feedUrl, event);
	}

	/**
	 * Read the Lotus Notes calendar entries for the synchronisation period
	 * 
	 * @return list of NotesCalendarEntity
	 */
	private static List getListNotesDao() {

		// read Lotus Notes
		String[] dateRange = new String[2];
		// The window runs from the first day of the current month to the first day of the month
		// synchPeriod months later, both as dd/MM/yyyy.
		dateRange[0] = Util.getBeginDate();
		dateRange[1] = Util.getEndDate();
		
		LotusNotesDAO lotusNotesServiceDAO = new LotusNotesDAO(dateRange);
		// The raw list's elements are cast to NotesCalendarEntity by the passes that read them.
		return lotusNotesServiceDAO.start();

	}

	/**
	 * @param args
	 *            optional action; "reset" removes all synchronised entries
	 *            from Gmail Calendar
	 */
	public static void main(String[] args) {

		// Init counter
		Counter.getInstance();

		String actionId = null;

		try {
			// With no arguments this throws, and actionId stays null, which selects a normal
			// synchronisation.
			actionId = args[0];
		} catch (Exception e) {
		}

		try {

			List cals;

			if ("reset".equals(actionId)) { // no Notes entries needed for a reset
				// A reset never reads Notes; the empty list only keeps cals assigned.
				cals = new ArrayList(0);
			} else {

				cals = getListNotesDao();

				System.out.println("<Start of synchro> ");

				System.out.println("Nbre Occurs Notes " + cals.size()); // Notes

				System.out.println("</Start of synchro> ");

			}
			// setProxy if needed (Respect GoogleAPI)
			if ("true".equals(Util.isUseProxy())) {
				// These properties are set before the CalendarService is created so its
				// connections use the proxy; only the exact string "true" turns this on.
				System.getProperties().put("proxySet", "true");
				System.getProperties().put("proxyHost", Util.getProxyName());
				System.getProperties().put("proxyPort",
						Util.getProxyPortNumber());
			}

			// Connection to service Google Calendar
			CalendarService myService = new CalendarService("myCalendar");
			// Credentials are sent once here, and every later query, insert and delete reuses this
			// service.
			myService.setUserCredentials(Util.getUserGmailName(), Util
					.getUserGmailPassword());

			URL feedUrl = new URL(Util.getBaseURLGmail());

			/**
			 * <BR>
			 * Add info in Calendar depends on Lotus Notes Always check that each
			 * entry in list Lotus Notes is in calendar Google ( because problem
			 * with Google Calendar)
			 */

			if ("reset".equals(actionId)) {

				// Clean
				resetCalendar(feedUrl, myService);
			} else {

				// This must run before the delete pass, which sizes its query from the insert and
				// update counts.
				updateGmailCalendar(feedUrl, cals, myService);

				/**
				 * Delete in Gmail agendas, if they were deleted from Lotus
				 * Notes<BR> We take all entries,
				 * 
				 * Counter.getInstance().getNbrInsert() +
				 * Counter.getInstance().getNbrUpdate() = max number of matches
				 * found
				 */
				deleteOldGmailEntries(feedUrl, cals, myService);
			}
			myService = null;

		} catch (Exception e1) {

			// Any failure in setup or a pass lands here, after which the totals below are still
			// printed.
			System.err.println(e1.toString());
		}
		System.out.println("<End of synchro> ");
		System.out.println(Counter.getInstance().getNbrInsert()
				+ " Entry create in Gmail Calendar");
		System.out.println(Counter.getInstance().getNbrUpdate()
				+ " Entry update in Gmail Calendar");
		System.out.println(Counter.getInstance().getNbrDelete()
				+ " Entry delete in Gmail Calendar");
		System.out.println("</End of synchro> ");

	}

	private static void updateGmailCalendar(URL feedUrl, List cals,
			CalendarService myService) {
		// Shared singleton, so counts from this pass are visible to deleteOldGmailEntries and
		// main.
		Counter aManageCounter = Counter.getInstance();
		// Run through all item
		for (int i = 0; i < cals.size(); i++) {

			CalendarQuery myQuery;
			CalendarEventFeed resultFeed;
			NotesCalendarEntity cal;

			cal = (NotesCalendarEntity) cals.get(i);

			String notesTitle = cal.getSubject();
			// Id plus second key is the match key written into each created entry's content.
			String notesId = cal.getId() + cal.getSecondKey();

			try {
				// When only one date-time is present, the missing date is copied from the other;
				// an entry with neither fails the check below and is skipped.
				if (cal.getStartDateTime() == null && cal.getEndDateTime() != null) {
					cal.setStartDate(cal.getEndDate());
					
				}
				if (cal.getStartDateTime() != null && cal.getEndDateTime() == null) {
					cal.setEndDate(cal.getStartDate());
					
				}
				if (cal.getStartDateTime() != null && cal.getEndDateTime() != null) {
					
					myQuery = new CalendarQuery(feedUrl);
					// The key between dollar signs matches the text written by
					// createEntryGoogleCalendar.
					myQuery.setFullTextQuery("$" + notesId + "$");

					resultFeed = myService.query(myQuery, CalendarEventFeed.class);

					if (resultFeed.getEntries().size() == 0) {

						System.out.println("add " + notesTitle);
						
						// The counter is raised before the request, so it counts attempts even if
						// the insert then throws.
						aManageCounter.addInsert();
						createEntryGoogleCalendar(notesId, notesTitle, cal.getBody(), cal.getLocation(),
								DateTime.parseDateTime(cal.getStartDateTime()), DateTime.parseDateTime(cal.getEndDateTime()),
								myService);
					} else {

						System.out.println("update " + notesTitle);

						// Update ->Delete and insert
						aManageCounter.addUpdate();

						// take the first
						CalendarEventEntry matchEntry = resultFeed.getEntries().get(0);

						// Delete the match
						deleteEntryGoogleCalendar(matchEntry);

						// An update deletes only the first match and inserts a fresh entry with
						// current data.
						createEntryGoogleCalendar(notesId, notesTitle, cal.getBody(), cal.getLocation(),
								DateTime.parseDateTime(cal.getStartDateTime()), DateTime.parseDateTime(cal.getEndDateTime()),
								myService);

					}
				}
			} catch (Exception e) {
				// Errors are caught per entry, so one bad entry is reported and the loop moves to
				// the next.
				System.err.println(e.toString());

			}

		}
	}

	private static void deleteOldGmailEntries(URL feedUrl, List cals,
			CalendarService myService) {

		try {
			CalendarQuery myQuery = new CalendarQuery(feedUrl);
			myQuery.setFullTextQuery("$LN$" );
			// Cap is inserts plus updates plus 50, e.g. 10 inserts and 5 updates give 65; marked
			// entries beyond the cap are not examined in this run.
			int maxSizeForFullTextSearchResult = Counter.getInstance()
					.getNbrInsert()
					+ Counter.getInstance().getNbrUpdate() + 50;
			myQuery.setMaxResults(maxSizeForFullTextSearchResult);

			CalendarEventFeed resultFeed = myService.query(myQuery,
					CalendarEventFeed.class);

			// Run through all entries of Gmail is finding an entry
			int l_listeGmailCalendarEntriesSize = resultFeed.getEntries()
					.size();
			// A fetched entry is kept if its content contains the key of any current Notes entry;
			// every Notes entry is checked for every fetched one.
			for (int i = 0; i < l_listeGmailCalendarEntriesSize; i++) {

				boolean find = false;

				CalendarEventEntry l_matchEntry = resultFeed
						.getEntries().get(i);

				// Run through all item of Notes
				int l_listeNotesCalendarEntriesSize = cals.size();
				for (int j = 0; j < l_listeNotesCalendarEntriesSize; j++) {

					NotesCalendarEntity l_cal;

					l_cal = (NotesCalendarEntity) cals.get(j);

					String contentGmail = l_matchEntry.getPlainTextContent();
					String idNotes = l_cal.getId() + l_cal.getSecondKey();

					// The content always has at least a "$" before the key, so a real match is
					// never at position 0.
					if (contentGmail.indexOf(idNotes) > 0) {
						find = true;
					}

				}// Notes

				if (find) {
					continue;
				}

				// delete
				Counter.getInstance().addDelete();

				System.out.println("delete "
						+ l_matchEntry.getTitle().getPlainText());
				deleteEntryGoogleCalendar(l_matchEntry);

			}// Gmail

		} catch (Exception e) {

			// One failure stops the rest of this pass.
			System.err.println(e.toString());
		}
	}

	private static void resetCalendar(URL feedUrl, CalendarService myService) {
		try {
			boolean eraseNotComplete = true;

			// Fetches marked entries in batches of up to 200 and deletes them, repeating until a
			// query returns none.
			while (eraseNotComplete) {
				CalendarQuery myQuery = new CalendarQuery(feedUrl);
				myQuery.setFullTextQuery("$LN$");
				myQuery.setMaxResults(200);
				CalendarEventFeed resultFeed = myService.query(myQuery,
						CalendarEventFeed.class);

				int l_listeGmailCalendarEntriesSize = resultFeed.getEntries()
						.size();
				System.out.println("prepare to erase "
						+ l_listeGmailCalendarEntriesSize + " entries");
				if (l_listeGmailCalendarEntriesSize == 0) {
					// Only an empty result ends the loop; the loop below then runs zero times.
					eraseNotComplete = false;
				}

				for (int i = 0; i < l_listeGmailCalendarEntriesSize; i++) {

					CalendarEventEntry l_matchEntry = resultFeed
							.getEntries().get(i);

					// delete

					Counter.getInstance().addDelete();

					System.out.println("delete "
							+ l_matchEntry.getTitle().getPlainText());

					deleteEntryGoogleCalendar(l_matchEntry);

				}
			}
		} catch (Exception e) {

			System.err.println(e.toString());
		}
	}
}
