package lotus.domino;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;

/**
 * Stand-in for the Lotus Notes API (lotus.domino): a database is a folder of
 * <UniversalID>.properties documents, relative to the working directory.
 */
public class Session {

    /**
     * Opens the folder at path; the server is not used.
     */
    public Database getDatabase(String server, String path)
            throws FileNotFoundException {
        File folder = new File(path);
        if (!folder.isDirectory()) {
            throw new FileNotFoundException("no Notes database " + path);
        }
        return new Database(folder);
    }

    public DateRange createDateRange(Date startDate, Date endDate) {
        return new DateRange(startDate, endDate);
    }
}
