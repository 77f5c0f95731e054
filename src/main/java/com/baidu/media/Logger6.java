package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.logging.Level;

/**
 * Logger that writes messages with a logging level.
 */
public interface Logger6 {
    /**
     * Logs a message.
     *
     * @param level logging level
     * @param message the message
     */
    void log(Level level, String message);

    /**
     * Logs a message tied to a {@link Throwable} (for example an {@link Exception}/{@link Error}).
     *
     * @param level logging level
     * @param message the message
     * @param throwable instance of {@link Throwable}
     */
    void logThrowable(Level level, String message, Throwable throwable);

    /**
     * A default implementation of {@link Logger6} that logs to standard output stream.
     */
    class ConsoleLogger implements Logger6 {
        /**
         * Patch hook for PatchProxy; while it is null, both methods print directly.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void log(Level level, String message) {
            // With a patch installed, the call is forwarded to it and nothing is printed here.
            if (PatchProxy.isSupport(new Object[]{level, message}, this, changeQuickRedirect, false, 11217, new Class[]{Level.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{level, message}, this, changeQuickRedirect, false, 11217, new Class[]{Level.class, String.class}, Void.TYPE);
                return;
            }
            // Prints "[LEVEL] message" to standard output, for example "[INFO] started" for
            // Level.INFO.
            System.out.println("[" + level + "] " + message);
        }

        @Override
        public void logThrowable(Level level, String message, Throwable throwable) {
            if (PatchProxy.isSupport(new Object[]{level, message, throwable}, this, changeQuickRedirect, false, 11218, new Class[]{Level.class, String.class, Throwable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{level, message, throwable}, this, changeQuickRedirect, false, 11218, new Class[]{Level.class, String.class, Throwable.class}, Void.TYPE);
                return;
            }
            // Same prefix format as log, then the stack trace goes to standard output, not
            // standard error; a null throwable throws.
            System.out.println("[" + level + "] " + message);
            throwable.printStackTrace(System.out);
        }
    }
}
