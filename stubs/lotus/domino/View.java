package lotus.domino;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the Lotus Notes API (lotus.domino): the calendar view, one
 * entry per StartDateTime value, so that a repeating meeting shows once per
 * occurrence.
 */
public class View {

    File folder;

    View(File folder) {
        this.folder = folder;
    }

    /**
     * The entries whose start day lies in the DateRange key, in start order.
     */
    public ViewEntryCollection getAllEntriesByKey(Object key, boolean exact)
            throws IOException, ParseException {
        DateRange range = (DateRange) key;
        final SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy");
        final SimpleDateFormat time = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        List entries = new ArrayList();
        File[] files = folder.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (!files[i].getName().endsWith(".properties")) {
                continue;
            }
            Document doc = new Document(files[i]);
            List starts = doc.getItemValue("StartDateTime");
            for (int j = 0; j < starts.size(); j++) {
                String start = starts.get(j).toString();
                Date startDay = day.parse(start.substring(0, 10));
                if (!startDay.before(range.start) && !startDay.after(range.end)) {
                    entries.add(new Object[] { time.parse(start.substring(0, 19)), doc });
                }
            }
        }
        Collections.sort(entries, new Comparator() {
            public int compare(Object a, Object b) {
                return ((Date) ((Object[]) a)[0]).compareTo((Date) ((Object[]) b)[0]);
            }
        });
        return new ViewEntryCollection(entries);
    }
}
