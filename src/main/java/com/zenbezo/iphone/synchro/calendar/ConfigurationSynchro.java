package com.zenbezo.iphone.synchro.calendar;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/***
 * This class manage the user configuration. It contains the account google and lotus notes.
 * The graphic configuration
 * The url of the server google
 * The license key
 * 
 * 
 */
public class ConfigurationSynchro {

    public final static String END_POINT_LICENSE = "http://license.example:9080/LicenseServer/services/LicenseService";

    private Properties config;

    private Properties configAccount;

    private String configurationFile = "conf.properties";

    /**
     * Instantiates a new configuration synchro.
     */
    public ConfigurationSynchro() {
        config = new Properties();
        configAccount = new Properties();
        readConfig();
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
     * Read config.
     */
    public void readConfig() {
        String key = null;
        String isoft45Account = null;
        try {
            key = "REPLACE_ME_16BYT";

            byte[] streamEncrypt = FichierVersTableauDeBytes(this.configurationFile);

            byte[] streamDecrypt = AES.getDecryptStream(streamEncrypt, AES
                    .generateSecretKey(key));

            ByteArrayInputStream bi = new ByteArrayInputStream(streamDecrypt);

            // Charge la configuration
            config.load(bi);

        } catch (Exception e1) {
            System.err.println("Error in file configuration");
            System.err.println(e1.toString());
            System.exit(0);
        }
    }

    /**
     * Gets the google user name.
     * 
     * @return the google user name
     */
    public String getGoogleUserName() {
        return config.getProperty("GoogleUsername");
    }

    /**
     * Gets the google password.
     * 
     * @return the google password
     */
    public String getGooglePassword() {
        return config.getProperty("GooglePassword");
    }

    /**
     * Gets the isoft45_key.
     * 
     * @return the isoft45_key
     */
    public String getIsoft45_key() {
        return config.getProperty("Isoft45_key");
    }

    /**
     * Gets the notes server.
     * 
     * @return the notes server
     */
    public String getNotesServer() {
        return config.getProperty("NotesServer");
    }

    /**
     * Gets the lotus notes password.
     * 
     * @return the lotus notes password
     */
    public String getLotusNotesPassword() {
        return config.getProperty("LotusNotesPassword");
    }

    /**
     * Gets the notes id path.
     * 
     * @return the notes id path
     */
    public String getNotesIdPath() {
        return config.getProperty("NotesIdPath");
    }

    /**
     * Gets the uRL google.
     * 
     * @return the uRL google
     */
    public String getURLGoogle() {
        return config.getProperty("URLGoogle");
    }

    /**
     * Gets the notification type.
     * 
     * @return the notification type
     */
    public String getNotificationType() {
        return config.getProperty("NotificationType");
    }

    /**
     * Gets the notification enable.
     * 
     * @return the notification enable
     */
    public String getNotificationEnable() {
        return config.getProperty("NotificationEnable");
    }

    /**
     * Gets the notification time reminder.
     * 
     * @return the notification time reminder
     */
    public String getNotificationTimeReminder() {
        return config.getProperty("NotificationTimeReminder");
    }

    /**
     * Gets the synch period.
     * 
     * @return the synch period
     */
    public String getSynchPeriod() {
        return config.getProperty("SynchPeriod");
    }

    /**
     * Gets the use proxy.
     * 
     * @return the use proxy
     */
    public String isUseProxy() {
        return config.getProperty("proxySet");
    }

    /**
     * Gets the proxy name.
     * 
     * @return the proxy name
     */
    public String getProxyName() {
        return config.getProperty("proxyHost");
    }

    /**
     * Gets the proxy port number.
     * 
     * @return the proxy port number
     */
    public String getProxyPortNumber() {
        return config.getProperty("proxyPort");
    }

}
