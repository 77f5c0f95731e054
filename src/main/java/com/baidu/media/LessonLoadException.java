/*
 * RequestException subtype whose two constructors pass an optional cause straight to the
 * superclass.
 */
package com.baidu.media;

public class LessonLoadException extends RequestException {
    public LessonLoadException() {
        super();
    }

    public LessonLoadException(Throwable cause) {
        super(cause);
    }
}
