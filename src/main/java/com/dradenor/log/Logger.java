package com.dradenor.log;

/**
 * Tagged logger. Instances come from {@link LoggerFactory#getLogger(String)}; each call is passed
 * to the shared {@link LogDispatcher} with the logger's tag.
 */
public interface Logger {
    String tagName();

    void wtf(String message, Object... args);

    void e(String message, Object... args);

    void w(String message, Object... args);

    void i(String message, Object... args);

    void d(String message, Object... args);

    void v(String message, Object... args);

    void wtf(Throwable throwable, String message, Object... args);

    void e(Throwable throwable, String message, Object... args);

    void w(Throwable throwable, String message, Object... args);

    void i(Throwable throwable, String message, Object... args);

    void d(Throwable throwable, String message, Object... args);

    void v(Throwable throwable, String message, Object... args);

    void wtf(Throwable throwable);

    void e(Throwable throwable);

    void w(Throwable throwable);
}
