package lotus.domino;

/**
 * Stand-in for the Lotus Notes API (lotus.domino): a Notes date-time, kept as
 * its text, e.g. "17/09/2009 10:00:00 CEDT".
 */
public class DateTime {

    String text;

    DateTime(String text) {
        this.text = text;
    }

    public String toString() {
        return text;
    }
}
