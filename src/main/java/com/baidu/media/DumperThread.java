package com.baidu.media;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Background thread of LogcatManager: reads this process's logcat output line by line and hands each
 * line to LogcatManager (which writes it to the registered loggers) while any logger is registered.
 * Ends when the logcat stream ends, on interrupt, or after shutdown.
 */
public class DumperThread extends Thread {

    private static final String TAG = "lib_logger";

    private volatile boolean running = true;
    private volatile Process process;

    public DumperThread() {
        super("LogcatDumper");
        setDaemon(true);
    }

    /** Stops reading and ends the logcat process. */
    public void shutdown() {
        running = false;
        Process p = process;
        if (p != null) {
            p.destroy();
        }
    }

    @Override
    public void run() {
        BufferedReader reader = null;
        try {
            String pid = String.valueOf(android.os.Process.myPid());
            process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "--pid=" + pid});
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while (running && !isInterrupted() && (line = reader.readLine()) != null) {
                LogcatManager manager = LogcatManager.getInstance();
                if (manager.isEnabled()) {
                    manager.write(line);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "logcat dump failed", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                    // already closing
                }
            }
            shutdown();
        }
    }
}
