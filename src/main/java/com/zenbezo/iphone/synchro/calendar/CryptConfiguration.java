/*
 * Encrypts the plain settings file conf.properties in place with AES, giving the form that
 * ConfigurationSynchro.readConfig decrypts at startup. main reads the whole file into memory,
 * encrypts it with a key built from a fixed string, writes the result to a .tmp file beside it,
 * then deletes the original and renames the .tmp file onto its name.
 */
package com.zenbezo.iphone.synchro.calendar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This class codify and decodify the configuration.
 */
public class CryptConfiguration {

    /**
     * Writes each byte to the named file, creating or truncating it; an IOException is printed and
     * rethrown, so main stops before it deletes the original file.
     */
    public static void TableauDeBytesVersFichier(byte[] tableau, String fichier)
            throws IOException {
        FileOutputStream fichier2;
        try {
            fichier2 = new FileOutputStream(fichier);
            for (int i = 0; i < tableau.length; i++) {
                fichier2.write(tableau[i]);

            }
            fichier2.close();
        } catch (IOException e) {
            System.out.println(e + "erreur lors de la lecture du fichier");
            throw e;
        }
    }

    /**
     * Fichier vers tableau de bytes.
     * 
     * @param fichier
     *            the fichier
     * 
     * @return the byte[]
     * 
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public static byte[] FichierVersTableauDeBytes(String fichier)
            throws IOException {
        File fichier2 = new File(fichier);
        int i = 0;
        FileInputStream fichierStream;
        try {
            fichierStream = new FileInputStream(fichier2);
            try {
                // The array is sized from the file length taken before reading, and the loop fills
                // it one byte at a time; a missing or unreadable file prints a message and gives
                // null.
                byte[] tableau = new byte[(int) fichier2.length()];
                int ch;
                while ((ch = fichierStream.read()) != -1) {
                    tableau[i++] = (byte) ch;
                }
                return tableau;
            } finally {
                fichierStream.close();
            }
        } catch (FileNotFoundException ef) {
            System.out.println("fichier introuvable");
        } catch (IOException e) {
            System.out.println(e + "erreur lors de la lecture du fichier");
        }
        return null;
    }

    /**
     * The main method.
     * 
     * @param args
     *            the arguments
     */
    public static void main(String[] args) {

        try {
            // Must be the same string readConfig uses, since generateSecretKey takes its bytes as
            // the AES key.
            String key = "REPLACE_ME_16BYT";

            String fileConf = "conf.properties";

            // Only a plain file should go in: a second run would encrypt the ciphertext again, and
            // readConfig could no longer load it.
            byte[] streamInput = FichierVersTableauDeBytes(fileConf);
            byte[] streamEncoded = AES.getEncryptStream(streamInput, AES
                    .generateSecretKey(key));

            File f = new File(fileConf);
            // written beside it first: a failed encryption or write leaves the settings as they were
            File encrypted = new File(fileConf + ".tmp");
            TableauDeBytesVersFichier(streamEncoded, encrypted.getPath());
            f.delete();
            encrypted.renameTo(f);

        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

}
