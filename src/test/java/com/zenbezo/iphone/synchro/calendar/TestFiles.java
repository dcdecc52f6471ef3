package com.zenbezo.iphone.synchro.calendar;

import java.io.File;
import java.io.IOException;

/**
 * Writes the files the program reads, in the tests' working directory.
 */
public class TestFiles {

    /**
     * Writes conf.properties, encrypts it as the user does and has Util read it.
     */
    public static void settings(String lines) throws IOException {
        write(new File("conf.properties"), lines);
        CryptConfiguration.main(new String[0]);
        Util.conf = new ConfigurationSynchro();
    }

    /**
     * Writes a document of the Notes stand-in database folder.
     */
    public static File document(String database, String universalID,
            String lines) throws IOException {
        File file = new File(database, universalID + ".properties");
        file.getParentFile().mkdirs();
        write(file, lines);
        return file;
    }

    static void write(File file, String text) throws IOException {
        CryptConfiguration.TableauDeBytesVersFichier(text.getBytes("UTF-8"),
                file.getPath());
    }
}
