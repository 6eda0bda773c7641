/*
 * FrameDownloadTask calls exactly one of these from onPostExecute, once the download has ended.
 */
package com.qualaria.nameart.Core.network;

/**
 * Told on the UI thread how a FrameDownloadTask ended.
 */
public interface DownloadCallback {
    void onDownloadSuccess();

    void onDownloadFailure();
}
