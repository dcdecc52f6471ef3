/*
 * Checks that settings written through TestFiles are stored encrypted on disk, yet
 * ConfigurationSynchro still reads back their plain values.
 */
package com.zenbezo.iphone.synchro.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class CryptConfigurationTest {

    @Test
    public void encryptsTheSettingsThatTheProgramReadsBack() throws Exception {
        TestFiles.settings("GoogleUsername=user@example.com\nSynchPeriod=4\n");

        // ISO-8859-1 maps every byte to one char, so any bytes decode and a key stored in plain
        // text would show up unchanged.
        String stored = new String(CryptConfiguration
                .FichierVersTableauDeBytes("conf.properties"), "ISO-8859-1");
        assertFalse(stored.indexOf("GoogleUsername") >= 0);
        ConfigurationSynchro conf = new ConfigurationSynchro();
        assertEquals("user@example.com", conf.getGoogleUserName());
        assertEquals("4", conf.getSynchPeriod());
    }
}
