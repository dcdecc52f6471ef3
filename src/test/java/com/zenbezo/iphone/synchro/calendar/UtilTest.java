/*
 * Checks how Util derives the sync end date and reminder settings, including that invalid values
 * fall back to defaults.
 */
package com.zenbezo.iphone.synchro.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class UtilTest {

    /**
     * The day is set to 1 before adding months, so a date such as 31 January does not get clamped
     * to the end of a shorter month; the result is dd/MM/yyyy.
     */
    static String firstOfMonthIn(int months) {
        Calendar date = Calendar.getInstance();
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.add(Calendar.MONTH, months);
        return new SimpleDateFormat("dd/MM/yyyy").format(date.getTime());
    }

    @Test
    public void settingsThatAreNotRightFallBackToTheirDefaults() throws Exception {
        // None of these parse as the program expects, so the defaults apply: a 3-month period, 30
        // minutes, and notifications off, since lowercase y is not accepted.
        TestFiles.settings("SynchPeriod=three\nNotificationTimeReminder=soon\nNotificationEnable=y\n");

        assertEquals(firstOfMonthIn(3), Util.getEndDate());
        assertEquals(30, Util.getNotificationTimeReminder());
        assertFalse(Util.getNotificationEnable());
    }

    @Test
    public void aPeriodEndingInDecemberEndsInDecember() throws Exception {
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // The period ends the sync on 1 December: in May (5) the period is 7, giving 1 December;
        // in December it is 12, giving the next December.
        int period = month == 12 ? 12 : 12 - month;
        TestFiles.settings("SynchPeriod=" + period + "\n");

        assertEquals(firstOfMonthIn(period), Util.getEndDate());
    }
}
