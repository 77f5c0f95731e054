package com.baidu.media;

import android.content.Context;

import java.io.File;

/**
 * Static entry points that delegate to {@link FileProcessor}, and related callbacks.
 */
public abstract class MediaFileHelper {

    /**
     * Same as {@link #processFiles} without a destination and without an error callback.
     * @param context
     * @param source
     */
    public static void cleanFiles(Context context, String source) {
        // Passes null for both the destination and the error callback.
        processFiles(context, source, null, null);
    }

    /**
     * Hands the arguments to a new {@link FileProcessor}.
     * @param context
     * @param source
     * @param dest
     * @param onError Callback for error handling.
     */
    public static void processFiles(Context context, String source, String dest, ErrorCallback onError) {
        // A fresh processor is made per call, so no processor state carries over between calls.
        FileProcessor fh = new FileProcessor();
        fh.process(context, source, dest, onError);
    }

    public interface FileExtractor {
        void extract(Context context, String[] filenames, String path, File destDir, FileProcessor config);
    }

    public interface FileStorage {
        void create(String filename);

        String[] listNames();

        String readText(String filename);

        String getPath(String filename);

        void remove(String filename);
    }

    /**
     * Callback interface for handling errors.
     */
    public interface ErrorCallback {
        void onError(Throwable err);
    }
}
