/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, using the static key and IV
 * in both directions. encode returns the ciphertext as Base64 and decode reverses it, so text
 * survives a round trip only when both sides use the same key and IV.
 */
package com.eldetia.discover.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    /**
     * Its UTF-8 bytes are the AES key and must number 16, 24 or 32. Any other length makes cipher
     * init throw, and both methods then return their input.
     */
    public static String secretKey = "YOUR_32_BYTE_AES_SECRET_KEY_HERE";
    public static byte[] ivBytes = "YOUR_16_BYTE_IV_".getBytes();

    public static String encode(String strToEncode) {
        try {
            byte[] textBytes = strToEncode.getBytes("UTF-8");
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
            SecretKeySpec newKey = new SecretKeySpec(secretKey.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, newKey, ivSpec);
            byte[] encoded = cipher.doFinal(textBytes);
            String result = Base64.encodeToString(encoded, 0);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the plaintext comes back unchanged.
            return strToEncode;
        }
    }

    public static String decode(String strToDecrypt) {
        try {
            byte[] textBytes = Base64.decode(strToDecrypt, 0);
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
            SecretKeySpec newKey = new SecretKeySpec(secretKey.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, newKey, ivSpec);
            String result = new String(cipher.doFinal(textBytes), "UTF-8");
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return strToDecrypt;
        }
    }
}
