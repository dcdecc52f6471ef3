/*
 * Runs Synchro.main end to end against a local HTTPS Google Calendar server and Notes documents
 * held in folders, then reads the calendar back through the Google client. Each test writes
 * settings, seeds documents or events, runs the program and compares the calendar and the Counter
 * totals. Synced events are told apart by their content, which carries a $<id><occurrence>$LN$
 * tag. Events without that tag must survive every run, and a Notes database that cannot be opened
 * must not cause any deletion.
 */
package com.zenbezo.iphone.synchro.calendar;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.GoogleCalendarServer;

import com.google.gdata.client.calendar.CalendarService;
import com.google.gdata.data.DateTime;
import com.google.gdata.data.PlainTextConstruct;
import com.google.gdata.data.calendar.CalendarEventEntry;
import com.google.gdata.data.calendar.CalendarEventFeed;
import com.google.gdata.data.extensions.Reminder;
import com.google.gdata.data.extensions.When;
import com.google.gdata.data.extensions.Where;

public class SynchroTest {

    /**
     * The program is pointed at this feed through URLGoogle in SETTINGS, so it reads and writes
     * the same calendar as the checks.
     */
    static final String FEED = "https://www.google.com/calendar/feeds/default/private/full";

    /**
     * Each test adds its own reminder lines to this, and one swaps the database path for a missing
     * folder.
     */
    static final String SETTINGS = "GoogleUsername=user@example.com\nGooglePassword=secret\n"
            + "NotesIdPath=sync.nsf\nURLGoogle=" + FEED + "\nNotificationEnable=Y\n";

    GoogleCalendarServer server;

    CalendarService google;

    /**
     * The server has to be running first, because setUserCredentials logs in through its
     * ClientLogin path and fails on a wrong account.
     */
    @Before
    public void startGoogle() throws Exception {
        server = new GoogleCalendarServer("user@example.com", "secret");
        server.start();
        google = new CalendarService("test");
        google.setUserCredentials("user@example.com", "secret");
    }

    /**
     * The calendar lives in the server object, so a new server per test starts empty; stopping
     * also frees the port for the next test.
     */
    @After
    public void stopGoogle() {
        server.stop();
    }

    /**
     * Inserts go straight through the Google client, so the test controls the content that decides
     * whether the program treats an event as its own.
     */
    void insert(String title, String content) throws Exception {
        CalendarEventEntry event = new CalendarEventEntry();
        event.setTitle(new PlainTextConstruct(title));
        event.setContent(new PlainTextConstruct(content));
        google.insert(new URL(FEED), event);
    }

    /** The events of the calendar, by content. */
    Map events() throws Exception {
        List entries = google.getFeed(new URL(FEED), CalendarEventFeed.class).getEntries();
        Map events = new HashMap();
        for (int i = 0; i < entries.size(); i++) {
            CalendarEventEntry event = (CalendarEventEntry) entries.get(i);
            events.put(event.getPlainTextContent(), event);
        }
        // A map keyed by content would silently drop events with the same content, so this check
        // makes every lookup below unambiguous.
        assertEquals("one event per content", entries.size(), events.size());
        return events;
    }

    /**
     * Only the first When, Where and Reminder of the event are checked.
     */
    static void assertEvent(CalendarEventEntry event, String title, String start,
            String end, String location, Reminder.Method method, int minutes) {
        assertEquals(title, event.getTitle().getPlainText());
        When when = (When) event.getTimes().get(0);
        assertEquals(DateTime.parseDateTime(start), when.getStartTime());
        assertEquals(DateTime.parseDateTime(end), when.getEndTime());
        assertEquals(location, ((Where) event
                .getLocations().get(0)).getValueString());
        Reminder reminder = (Reminder) event.getReminder().get(0);
        assertEquals(method, reminder.getMethod());
        assertEquals(new Integer(minutes), reminder.getMinutes());
    }

    @Test
    public void syncInsertsThenUpdatesAndDeletesOnlyTaggedEvents() throws Exception {
        // Both forms of the current month come from the same clock, so the Notes dates and the
        // expected ISO times match in any month the test runs.
        String month = new SimpleDateFormat("MM/yyyy").format(new Date());
        String iso = new SimpleDateFormat("yyyy-MM").format(new Date());
        TestFiles.settings(SETTINGS + "NotificationType=EMAIL\nNotificationTimeReminder=15\n");
        File review = TestFiles.document("sync.nsf", "REVIEW", "Subject=Review\n"
                + "Body=Agenda\nLocation=Paris\nRoom=R1\n"
                + "StartDateTime=01/" + month + " 10:00:00 CEDT\n"
                + "EndDateTime=01/" + month + " 11:00:00 CEDT\n");
        TestFiles.document("sync.nsf", "WEEKLY", "Subject=Weekly\n"
                + "StartDateTime=02/" + month + " 09:00:00 CET;09/" + month + " 09:00:00 CET\n"
                + "EndDateTime=02/" + month + " 09:30:00 CET;09/" + month + " 09:30:00 CET\n");
        insert("Lunch", "not from Notes");
        Counter counter = Counter.getInstance();
        int inserts = counter.getNbrInsert();

        Synchro.main(new String[0]);

        // Counter is a shared singleton whose totals grow across runs and tests, hence the
        // differences from the snapshots. 3 = REVIEW plus the two WEEKLY occurrences; Lunch was
        // inserted before the snapshot.
        assertEquals(3, counter.getNbrInsert() - inserts);
        Map events = events();
        assertEquals(4, events.size());
        // The content is Body followed by the tag REVIEW0, and the location joins Location, Room
        // and an empty third part with " / ".
        assertEvent((CalendarEventEntry) events.get("Agenda$REVIEW0$LN$"), "Review",
                iso + "-01T10:00:00+02:00", iso + "-01T11:00:00+02:00", "Paris / R1 / ",
                Reminder.Method.EMAIL, 15);
        // With no Body the content is the tag alone, and the empty location parts leave " /  / ".
        assertEvent((CalendarEventEntry) events.get("$WEEKLY1$LN$"), "Weekly",
                iso + "-09T09:00:00+01:00", iso + "-09T09:30:00+01:00", " /  / ",
                Reminder.Method.EMAIL, 15);

        // the second run updates what is left; wrong reminder settings take their defaults
        review.delete();
        // Deleting the REVIEW file removes it from the next Notes read; PIGEON and soon are not
        // valid reminder values.
        TestFiles.settings(SETTINGS + "NotificationType=PIGEON\nNotificationTimeReminder=soon\n");
        int updates = counter.getNbrUpdate();
        int deletes = counter.getNbrDelete();

        Synchro.main(new String[0]);

        // 2 updates for the two WEEKLY occurrences still in Notes and 1 delete for REVIEW, leaving
        // the two WEEKLY events and Lunch.
        assertEquals(2, counter.getNbrUpdate() - updates);
        assertEquals(1, counter.getNbrDelete() - deletes);
        events = events();
        assertEquals(3, events.size());
        // ALERT and 30 minutes are what the invalid reminder settings fall back to.
        assertEvent((CalendarEventEntry) events.get("$WEEKLY0$LN$"), "Weekly",
                iso + "-02T09:00:00+01:00", iso + "-02T09:30:00+01:00", " /  / ",
                Reminder.Method.ALERT, 30);
        // Lunch carries no tag, so neither the updates nor the deletes touch it.
        assertEquals("Lunch", ((CalendarEventEntry) events.get("not from Notes"))
                .getTitle().getPlainText());
    }

    @Test
    public void syncDeletesNothingWhenTheNotesDatabaseCannotBeOpened() throws Exception {
        // The missing folder makes opening the database fail, so the run must end without treating
        // the calendar's tagged event as gone from Notes.
        TestFiles.settings(SETTINGS.replaceAll("sync.nsf", "missing.nsf"));
        insert("Review", "$REVIEW0$LN$");

        Synchro.main(new String[0]);

        assertEquals(1, events().size());
    }

    /**
     * 201 tagged events are one more than the 200 the test name gives as a batch, so deleting them
     * all needs a second batch.
     */
    @Test
    public void resetDeletesEveryTaggedEventInBatchesOf200() throws Exception {
        TestFiles.settings(SETTINGS);
        for (int i = 0; i < 201; i++) {
            insert("Meeting", "$ID" + i + "$LN$");
        }
        insert("Lunch", "not from Notes");
        int deletes = Counter.getInstance().getNbrDelete();

        Synchro.main(new String[] { "reset" });

        // Every tagged event is deleted once, and only the untagged Lunch is left.
        assertEquals(201, Counter.getInstance().getNbrDelete() - deletes);
        assertEquals(1, events().size());
        assertEquals("Lunch", ((CalendarEventEntry) events().get("not from Notes"))
                .getTitle().getPlainText());
    }
}
