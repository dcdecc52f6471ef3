/*
 * Checks that LotusNotesDAO turns Notes calendar documents in a date range into one
 * NotesCalendarEntity per occurrence, numbered within its document, with Notes date-times
 * rewritten as offset ISO times.
 */
package com.zenbezo.iphone.synchro.calendar;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class LotusNotesDAOTest {

    @Test
    public void readsOneEntityPerOccurrenceWithGoogleDateTimes() throws Exception {
        TestFiles.settings("NotesIdPath=dao.nsf\n");
        TestFiles.document("dao.nsf", "ONEOFF", "Subject=Review\n"
                + "StartDateTime=17/09/2009 10:00:00 CEDT\n"
                + "EndDateTime=17/09/2009 11:30:00 CEDT\n");
        TestFiles.document("dao.nsf", "WEEKLY", "Subject=Weekly\n"
                + "StartDateTime=03/11/2009 09:00:00 CET;10/11/2009 09:00:00 CET\n"
                + "EndDateTime=03/11/2009 09:30:00 CET;10/11/2009 09:30:00 CET\n");

        // The two strings are the first and last days of the range in dd/MM/yyyy; both test
        // documents start inside it.
        List cals = new LotusNotesDAO(new String[] { "01/09/2009", "01/12/2009" }).start();

        // 3 = one entity for ONEOFF plus one for each of the two StartDateTime values of WEEKLY.
        assertEquals(3, cals.size());
        NotesCalendarEntity review = (NotesCalendarEntity) cals.get(0);
        // The second key is the occurrence index within the document, so ONEOFF gives 0 and WEEKLY
        // gives 0 then 1.
        assertEquals("ONEOFF0", review.getId() + review.getSecondKey());
        // CEDT becomes +02:00 and CET becomes +01:00, as the two dates on either side of the
        // autumn change show.
        assertEquals("2009-09-17T10:00:00+02:00", review.getStartDateTime());
        assertEquals("2009-09-17T11:30:00+02:00", review.getEndDateTime());
        NotesCalendarEntity first = (NotesCalendarEntity) cals.get(1);
        NotesCalendarEntity second = (NotesCalendarEntity) cals.get(2);
        assertEquals("WEEKLY0", first.getId() + first.getSecondKey());
        assertEquals("2009-11-03T09:00:00+01:00", first.getStartDateTime());
        assertEquals("WEEKLY1", second.getId() + second.getSecondKey());
        assertEquals("2009-11-10T09:30:00+01:00", second.getEndDateTime());
    }
}
