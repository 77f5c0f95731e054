package com.baidu.media;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Files of the local log: the directory the log files are written to, the lookup of the file a log
 * timer keeps writing to, and the zipping of finished files.
 */
public final class LogFiles {

    private static final String LOG_DIR_NAME = "log";
    private static final String TIMER_MARK = "logTimer";

    private LogFiles() {
    }

    /** The log directory in the app's files dir, created when missing. */
    public static String getLogDir(Context context) {
        File dir = new File(context.getFilesDir(), LOG_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The newest file of the log directory written for the timer: its name carries the "logTimer" mark
     * and the timer's business name. Null when there is none.
     */
    public static File findTimerLogFile(Context context, LogTimer timer) {
        if (context == null || timer == null || TextUtils.isEmpty(timer.getBizName())) {
            return null;
        }
        File[] files = new File(getLogDir(context)).listFiles();
        if (files == null) {
            return null;
        }
        File found = null;
        for (File file : files) {
            String name = file.getName();
            if (file.isFile() && name.contains(TIMER_MARK) && name.contains(timer.getBizName())
                    && (found == null || file.lastModified() > found.lastModified())) {
                found = file;
            }
        }
        return found;
    }

    /** Writes source into a new zip file as its single entry; comment becomes the zip comment if not empty. */
    public static void zip(File source, File zipFile, String comment) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(source));
            out.putNextEntry(new ZipEntry(source.getName()));
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.closeEntry();
            if (!TextUtils.isEmpty(comment)) {
                out.setComment(comment);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            out.close();
        }
    }
}
