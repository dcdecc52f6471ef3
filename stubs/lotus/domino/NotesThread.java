package lotus.domino;

/**
 * Stand-in for the Lotus Notes API (lotus.domino): no Notes runtime to start.
 */
public class NotesThread {

    public static void sinitThread() {
    }
}
