/*
 * A start-up call whose body does nothing.
 */
package android.support.e;

import android.content.Context;

/**
 * Stand-in for an obfuscated library's start-up call, which can't be had here: it does nothing.
 */
public final class a_2 {

    public static void a(Context context) {
    }
}
