/*
 * Android Log output tagged StatsReportSdk, filtered by a level from 1 to 5 that defaults to 3.
 * Errors and exceptions print at any valid level, warnings from level 2 up, info from level 3 up,
 * and debug only at level 5, so levels 3 and 4 behave alike.
 */
package com.baidu.media;

import android.util.Log;

public class StatsLogger implements LogSink {
    private int logLevel = 3;

    public StatsLogger() {
    }

    @Override
    public void setLevel(int level) {
        // A level outside 1 to 5 throws and leaves the current level unchanged.
        if (level <= 5 && level >= 1) {
            this.logLevel = level;
        } else {
            throw new IllegalArgumentException("Log level is not between ERROR and DEBUG");
        }
    }

    @Override
    public void info(String msg) {
        if (this.logLevel >= 3) {
            Log.i("StatsReportSdk", msg);
        }

    }

    @Override
    public void warn(String msg) {
        if (this.logLevel >= 2) {
            Log.w("StatsReportSdk", msg);
        }

    }

    @Override
    public void debug(String msg) {
        if (this.logLevel == 5) {
            Log.d("StatsReportSdk", msg);
        }

    }

    @Override
    public void exception(String msg, Throwable cause) {
        if (this.logLevel >= 1) {
            Log.e("StatsReportSdk", msg, cause);
        }

    }

    @Override
    public void error(String msg) {
        if (this.logLevel >= 1) {
            Log.e("StatsReportSdk", msg);
        }

    }
}
