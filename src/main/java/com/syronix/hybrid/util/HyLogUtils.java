package com.syronix.hybrid.util;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Log of the hybrid layer with format strings: HyLogUtils.logger.i("%s = %d", name, value).
 */
public final class HyLogUtils {

    public static final FormatLogger logger = new FormatLogger("HybridLog");

    private HyLogUtils() {
    }

    /** Logger whose messages are String.format patterns with arguments. */
    public static final class FormatLogger {
        private final String tag;

        FormatLogger(String tag) {
            this.tag = tag;
        }

        public void d(String format, Object... args) {
            Log.d(tag, format(format, args));
        }

        public void i(String format, Object... args) {
            Log.i(tag, format(format, args));
        }

        public void e(String format, Object... args) {
            Log.e(tag, format(format, args));
        }

        private static String format(String format, Object... args) {
            if (format == null) {
                return "null";
            }
            if (args == null || args.length == 0) {
                return format;
            }
            try {
                return String.format(format, args);
            } catch (IllegalFormatException e) {
                // A pattern that does not match its arguments is still logged, unformatted.
                StringBuilder builder = new StringBuilder(format);
                for (Object arg : args) {
                    builder.append(' ').append(arg);
                }
                return builder.toString();
            }
        }
    }
}
