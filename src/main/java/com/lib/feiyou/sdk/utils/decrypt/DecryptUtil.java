package com.lib.feiyou.sdk.utils.decrypt;

/**
 * The settings read through here are meant to be hidden from readers. No decoder is kept in this
 * project, so a value is returned as given; sdk.properties ships with empty values.
 */
public class DecryptUtil {

    public static String decrypt(String value) {
        return value;
    }
}
