/*
 * Returns the text after a URL's last slash.
 */
package android.support.c.a;

/**
 * Stand-in for an obfuscated library's helper, which can't be had here: b(url) gives the file name a
 * downloaded URL is saved under, its last path segment.
 */
public final class g {

    public static String b(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
