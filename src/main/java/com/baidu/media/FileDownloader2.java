/*
 * Downloads a URL to a local path with a blocking HttpURLConnection and reports the outcome
 * through DownloadCallback. onSuccess receives the written File right after the body is copied,
 * while both streams are still open. Any Throwable raised on the way goes to onError instead. The
 * WorkerThread annotation marks that it must run off the main thread.
 */
package com.baidu.media;

import androidx.annotation.WorkerThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader2 {

    @WorkerThread
    public static void download(String url, String path, DownloadCallback callback) {
        try {
            URL u = new URL(url);
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            c.connect();
            int responseCode = c.getResponseCode();
            // Any code other than exactly 200, for example 206 or 404, closes the connection and
            // is thrown straight into the catch below, so the caller only ever learns of it
            // through onError.
            if (responseCode != 200) {
                c.disconnect();
                throw new IOException("Server returned HTTP " + responseCode);
            }
            int fileLength = c.getContentLength();
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            try (InputStream input = c.getInputStream();
                 FileOutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                int count;
                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                }
                callback.onSuccess(file);
            }
        } catch (Throwable t) {
            callback.onError(t);
        }
    }

    public interface DownloadCallback {
        public void onSuccess(File file);

        public void onError(Throwable t);
    }
}
