/*
 * Reads the Lotus Notes calendar for a date range and turns each entry into a NotesCalendarEntity.
 * The two-string constructor sets startDate and endDate. start then opens a session with the
 * password from Util, the database named by Util's server and path, and its ($Calendar) view, and
 * fetches the entries keyed by that range. lstYetCreate counts how often each document has been
 * seen, so a repeated entry gets the matching date from its start and end lists.
 */
package com.zenbezo.iphone.synchro.calendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lotus.domino.Database;
import lotus.domino.DateRange;
import lotus.domino.DateTime;
import lotus.domino.Document;
import lotus.domino.NotesFactory;
import lotus.domino.NotesThread;
import lotus.domino.Session;
import lotus.domino.View;
import lotus.domino.ViewEntry;
import lotus.domino.ViewEntryCollection;

/**
 * Implement the low level of the calendar of Lotus Note.
 * 
 * 
 */
public class LotusNotesDAO {

    /**
     * Instantiates a new lotus notes dao.
     */
    public LotusNotesDAO() {

    }

    /**
     * Instantiates a new lotus notes dao.
     * 
     * @param dateRange
     *            A String array
     */
    public LotusNotesDAO(String[] dateRange) {
        // Both strings are parsed as dd/MM/yyyy in start, e.g. 17/09/2009; the no-argument
        // constructor leaves them null, and start then throws at the parse.
        this.startDate = dateRange[0];
        this.endDate = dateRange[1];
    }

    /**
     * This method will connect to the Lotus Notes Calendar an return all the
     * appointment.
     * 
     * @return a List of NotesCalendarEntity
     */
    public List start() {

        // lstYetCreate is replaced on each call, so occurrence counts start from zero every run.
        List cals = new ArrayList();
        lstYetCreate = new HashMap();
        Session sess = null;
        Database database = null;
        View calendarView = null;
        ViewEntryCollection entries = null;
        try {
            NotesThread.sinitThread();
            sess = NotesFactory.createSession((String) null,
                    (String) null, Util.getUserNotesPassword());
        } catch (Exception e) {
            System.err.println("error during instantiate session");
            System.err.println(e.toString());
            // an empty list would delete every synchronised event
            throw new RuntimeException(e);
        }
        try {
            database = sess.getDatabase(Util.getNotesServer(), Util
                    .getNotesIdPath());
        } catch (Exception e) {
            System.err.println("error during instantiate database");
            System.err.println(e.toString());
            throw new RuntimeException(e);
        }
        try {
            calendarView = database.getView("($Calendar)");
        } catch (Exception e) {
            System.err.println("error during getView");
            System.err.println(e.toString());
            throw new RuntimeException(e);
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date begin = sdf.parse(startDate);
            Date end = sdf.parse(endDate);

            DateRange dr = sess.createDateRange(begin, end);
            entries = calendarView.getAllEntriesByKey(dr, true);

        } catch (Exception e) {
            System.err.println("error during instantiate viewEntryCollection");
            System.err.println(e.toString());
            throw new RuntimeException(e);
        }

        try {
            // creation of the Entities Calendar objects
            ViewEntry entry = entries.getFirstEntry();
            while (entry != null) {
                Document caldoc = entry.getDocument();
                NotesCalendarEntity calObject = new NotesCalendarEntity();
                calObject.setSubject(caldoc.getItemValueString("Subject"));

                calObject.setChairman(caldoc.getItemValueString("Chair"));
                calObject.setBody(caldoc.getItemValueString("Body"));
                calObject.setId(caldoc.getUniversalID());
                calObject.setLocation(caldoc.getItemValueString("Location")
                        + " / " + caldoc.getItemValueString("Room") + " / "
                        + caldoc.getItemValueString("RequiredResources"));
                // A document seen again gets the next index: the first sighting uses 0, the second
                // finds "0" stored and uses 1, and so on; the code relies on a document's entries
                // arriving in the same order as its StartDateTime and EndDateTime values.
                int occurs = 0;
                String lastOccurs = (String) lstYetCreate.get(calObject.getId());
                if (lastOccurs != null) {
                    occurs = Integer.parseInt(lastOccurs) + 1;
                }
                List startDateTime = caldoc.getItemValue("StartDateTime");
                // If there are fewer stored values than sightings, get throws, which ends the loop
                // through the catch below.
                DateTime sdt = (DateTime) startDateTime.get(occurs);
                // setStartDate also converts the text through convertTimeFormat, which cuts fixed
                // positions from a "dd/MM/yyyy HH:mm:ss ZONE" string, so a different DateTime text
                // layout throws here.
                calObject.setStartDate(sdt.toString());
                List endDateTime = caldoc.getItemValue("EndDateTime");
                DateTime edt = (DateTime) endDateTime.get(occurs);
                calObject.setEndDate(edt.toString());

                calObject.setRequired(caldoc.getItemValueString("RequiredAttendees"));
                // The occurrence index goes into secondKey, so id plus secondKey tells repeated
                // entries of one document apart.
                calObject.setSecondKey(Integer.toString(occurs));
                cals.add(calObject);
                lstYetCreate.put(calObject.getId(), Integer.toString(occurs));

                entry = entries.getNextEntry();// get the next entry in the
                // current view
            }
            return cals;
        } catch (Exception e) {
            // Unlike the setup steps above, a failure while reading entries is only logged, and
            // the entries built so far are returned.
            System.err.println("Error in LotusNotes Interaction");
            System.err.println(e.toString());
        }
        return cals;
    }

    /**
     * Start date.
     */

    public String startDate = null;

    /**
     * End Date.
     */
    public String endDate = null;

    /**
     * The lst yet create.
     */
    public Map lstYetCreate = null;

}
