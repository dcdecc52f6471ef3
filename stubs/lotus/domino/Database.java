package lotus.domino;

import java.io.File;

/**
 * Stand-in for the Lotus Notes API (lotus.domino): a folder of documents.
 */
public class Database {

    File folder;

    Database(File folder) {
        this.folder = folder;
    }

    /**
     * Every view of the stand-in is the calendar view of all documents.
     */
    public View getView(String name) {
        return new View(folder);
    }
}
