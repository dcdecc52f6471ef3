package lotus.domino;

import java.util.List;

/**
 * Stand-in for the Lotus Notes API (lotus.domino): walks the entries of a
 * view; null at the end.
 */
public class ViewEntryCollection {

    List entries;

    int next = 0;

    ViewEntryCollection(List entries) {
        this.entries = entries;
    }

    public ViewEntry getFirstEntry() {
        next = 0;
        return getNextEntry();
    }

    public ViewEntry getNextEntry() {
        if (next >= entries.size()) {
            return null;
        }
        Object[] entry = (Object[]) entries.get(next++);
        return new ViewEntry((Document) entry[1]);
    }
}
