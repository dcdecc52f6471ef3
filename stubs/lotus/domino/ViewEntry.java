package lotus.domino;

/**
 * Stand-in for the Lotus Notes API (lotus.domino): one line of a view.
 */
public class ViewEntry {

    Document document;

    ViewEntry(Document document) {
        this.document = document;
    }

    public Document getDocument() {
        return document;
    }
}
