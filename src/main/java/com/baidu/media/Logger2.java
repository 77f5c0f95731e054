/*
 * Appends comma-joined log lines to one file whose directory, name and line prefix are set by
 * setConfig. log and logException each wrap a single entry in a list and pass it to writeLogs,
 * which builds one line and writes it. The write and config methods are synchronized on the class,
 * so lines do not interleave. Nothing is written until fileName and prefix are non-empty, and I/O
 * failures are swallowed.
 */
package com.baidu.media;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class Logger2 {


    public static String logDir = "";
    public static String fileName = "";
    public static String prefix = "";
    public static synchronized void log(String log) {
        List<String> list = new ArrayList<>();
        list.add(log);
        writeLogs(list);
    }
    public static synchronized void logException(Throwable e) {
        List<String> list = new ArrayList<>();
        list.add(stackTraceToString(e));
        writeLogs(list);
    }
    public static synchronized void setConfig(String logDir, String fileName, String prefix) {
        Logger2.logDir = logDir;
        Logger2.fileName = fileName;
        Logger2.prefix = prefix;
    }

    public static synchronized void writeLogs(List<String> strList) {
        if (StringHelper.isEmpty(fileName) || StringHelper.isEmpty(prefix)) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(prefix);
        for (String s : strList) {
            // Example: prefix "app" with entries "a" and "b" gives "app, a, b" followed by a
            // newline.
            buffer.append(", " + s);
        }

        buffer.append("\n");

        FileWriter fileWriter = null;
        try {
            File file = new File(logDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            File logFile = new File(logDir, fileName);
            if (!logFile.exists()) {
                logFile.createNewFile();
            }

            long size = logFile.length();
            // The limit counts buffer characters, not encoded bytes; if the file plus this line
            // would exceed 51200, the file is truncated and restarted with just this line.
            if ((size + buffer.length() <= 50 * 1024)) {
                // append
                fileWriter = new FileWriter(logFile, true);
            } else {
                // overwrite once the file would grow past 50 KB
                fileWriter = new FileWriter(logFile);
            }

            fileWriter.write(buffer.toString());
            fileWriter.flush();
        } catch (Exception e) {

        } finally {
            // Closing in finally releases the file handle even when the write threw.
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * Returns an empty string for null, otherwise the full printed stack trace, including causes.
     */
    public static String stackTraceToString(Throwable e) {
        if(e == null) {
            return "";
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        return stringWriter.toString();
    }
}
