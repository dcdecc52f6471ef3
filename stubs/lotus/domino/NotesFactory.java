package lotus.domino;

/**
 * Stand-in for the Lotus Notes API (lotus.domino): opens a session on local
 * folders; the host, user and password are not checked.
 */
public class NotesFactory {

    public static Session createSession(String host, String user,
            String password) {
        return new Session();
    }
}
