/*
 * Static helpers with no state; decrypt only turns the given bytes into a String.
 */
package com.qualaria.nameart.util;

import android.content.Context;

/**
 * Placeholder for the app's hidden-string decoder, which is not part of this code: it decodes
 * nothing. decrypt hands its input back as text and getKeyBytes gives a placeholder.
 */
public final class CryptoUtils {

    public static void init(Context context) {
    }

    public static byte[] getKeyBytes(Context context) {
        return new byte[0];
    }

    /**
     * Uses the platform default charset; a null array throws NullPointerException.
     */
    public static String decrypt(byte[] data) {
        return new String(data);
    }
}
