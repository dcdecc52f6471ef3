package com.zenbezo.iphone.synchro.calendar;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class is designed to generate a new key, to encode and decode a file with
 * a AES key
 */
public class AES {
    /**
     * Instantiates a new aES.
     */
    public AES() {

    }

    /**
     * As hex.
     * 
     * @param buf
     *            the buf
     * 
     * @return the string
     */
    private static String asHex(byte buf[]) {
        StringBuffer strbuf = new StringBuffer(buf.length * 2);
        for (int i = 0; i < buf.length; i++) {
            if ((buf[i] & 0xff) < 0x10)
                strbuf.append("0");
            strbuf.append(Long.toString(buf[i] & 0xff, 16));
        }
        return strbuf.toString();
    }

    /**
     * Generate a new key.
     * 
     * @param keySize
     *            - size of the desired key in bits (128, 192, or 256)
     * 
     * @return Key - AES key generated, or null on error
     */
    public static String generateKey(int keySize) {
        // Get the KeyGenerator
        try {
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            kgen.init(keySize);
            // Generate the secret key specs.
            SecretKey skey = kgen.generateKey();
            return new String(skey.getEncoded(), "ISO-8859-1"); // one char per byte
        } catch (Exception e1) {
        }
        return null;

    }

    /**
     * Generate secret key.
     * 
     * @param in_key
     *            the in_key
     * 
     * @return the secret key spec
     */
    public static SecretKeySpec generateSecretKey(String in_key) {
        return new SecretKeySpec(in_key.getBytes(), "AES");

    }

    /**
     * This function crypt a stream with secret key and in input the stream de
     * crypt
     * 
     * @param in_stream
     *            - in put stream
     * @param in_secretKey
     *            - secret key AES
     * 
     * @return the encrypted stream, or null on error
     */
    public static byte[] getEncryptStream(byte[] in_stream,
            SecretKeySpec in_secretKey) {
        try {
            // Get the cipher
            Cipher cipher = Cipher.getInstance("AES");

            // Initialize cipher
            cipher.init(Cipher.ENCRYPT_MODE, in_secretKey);

            byte[] encrypted = cipher.doFinal(in_stream);

            System.out.println("encrypted string: " + asHex(encrypted));
            return encrypted;
        } catch (Exception e1) {
            return null;
        }

    }

    /**
     * This function de crypt a stream with secret key and in input the stream de
     * crypt
     * 
     * @param in_streamEncrypted
     *            - in put stream
     * @param in_secretKey
     *            - secret key AES
     * 
     * @return the decrypted stream, or null on error
     */
    public static byte[] getDecryptStream(byte[] in_streamEncrypted,
            SecretKeySpec in_secretKey) {
        try {
            // Get the cipher
            Cipher cipher = Cipher.getInstance("AES");

            // Initialize cipher
            cipher.init(Cipher.DECRYPT_MODE, in_secretKey);

            return cipher.doFinal(in_streamEncrypted);
        } catch (Exception e1) {
            return null;
        }
    }
}
