/*
 * Looks the charset up by name on every call; an unknown or invalid name throws instead of
 * returning bytes.
 */
package com.eldetia.discover.utils;

import java.nio.charset.Charset;

/**
 * The bytes of a text in a named character set.
 */
public class GetByte {

    public static byte[] myGetBytes(String str, String charsetName) {
        return str.getBytes(Charset.forName(charsetName));
    }
}
