package lotus.domino;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;
import java.util.Vector;

/**
 * Stand-in for the Lotus Notes API (lotus.domino): a document is the file
 * <UniversalID>.properties, one key per item; date-time items hold Notes
 * date-times separated by ";".
 */
public class Document {

    Properties items = new Properties();

    String universalID;

    Document(File file) throws IOException {
        Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8");
        try {
            items.load(in);
        } finally {
            in.close();
        }
        String name = file.getName();
        universalID = name.substring(0, name.length() - ".properties".length());
    }

    /**
     * An absent item reads as "", as in Notes.
     */
    public String getItemValueString(String name) {
        return items.getProperty(name, "");
    }

    /**
     * The values of a date-time item, as DateTime.
     */
    public Vector getItemValue(String name) {
        Vector values = new Vector();
        String[] texts = getItemValueString(name).split(";");
        for (int i = 0; i < texts.length; i++) {
            if (texts[i].trim().length() > 0) {
                values.add(new DateTime(texts[i].trim()));
            }
        }
        return values;
    }

    public String getUniversalID() {
        return universalID;
    }
}
