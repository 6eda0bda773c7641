/*
 * doInBackground runs on an AsyncTask background thread. It opens a connection to the first URL
 * given to execute, adds every AppConfig header, and copies the body into the target file only on
 * HTTP 200. onPostExecute then reports the Boolean outcome to the DownloadCallback on the UI
 * thread.
 */
package com.qualaria.nameart.Core.network;

import android.content.Context;
import android.os.AsyncTask;

import com.qualaria.nameart.View.Object.AppConfig;
import com.qualaria.nameart.util.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Fetches one URL, sent with AppConfig.headers, into ImageUtils.downloadFolder under fileName. An HTTP
 * error or an unreachable server ends in onDownloadFailure and leaves no file behind.
 */
public final class FrameDownloadTask extends AsyncTask<String, Void, Boolean> {

    private final Context context;
    private final DownloadCallback callback;
    private final String fileName;

    public FrameDownloadTask(Context context, DownloadCallback callback, String fileName) {
        this.context = context;
        this.callback = callback;
        this.fileName = fileName;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        File file = new File(ImageUtils.downloadFolder, fileName);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Headers have to be set before getResponseCode, which is what sends the request.
            for (Map.Entry<String, String> header : AppConfig.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try {
                // Any final status other than 200, such as 204 or 206, counts as failure and
                // returns before the file is opened, so nothing is written.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks; read returns -1 at the end of the stream.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                // The try-with-resources has closed both streams before true is returned, so the
                // file is complete when the callback fires.
                return true;
            } finally {
                // Runs on every path, including the early false return and an exception.
                connection.disconnect();
            }
        } catch (IOException e) {
            // Removes a partly written file. If the failure came before the file was created,
            // delete just returns false.
            file.delete();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            callback.onDownloadSuccess();
        } else {
            callback.onDownloadFailure();
        }
    }
}
