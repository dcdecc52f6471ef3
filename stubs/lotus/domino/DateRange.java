package lotus.domino;

import java.util.Date;

/**
 * Stand-in for the Lotus Notes API (lotus.domino): the days from start to end,
 * both included.
 */
public class DateRange {

    Date start;

    Date end;

    DateRange(Date start, Date end) {
        this.start = start;
        this.end = end;
    }
}
