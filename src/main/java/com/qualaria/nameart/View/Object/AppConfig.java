/*
 * Holds app-wide values as mutable static fields, which are null until set. FrameDownloadTask
 * sends every entry of headers with its request, so headers must be set before any download runs.
 */
package com.qualaria.nameart.View.Object;

import java.util.HashMap;

// Config values set once by NameArtApplication.onCreate
public final class AppConfig {
    public static String appKey;
    public static String commentUrl;
    public static String secretKey;
    public static String pathKey;
    public static String playKey;
    public static String doKey;
    public static String typeKey;
    public static String lefKey;
    public static String munKey;
    public static String cateKey;
    /**
     * Sent with every frame download.
     */
    public static HashMap<String, String> headers;
}
