/*
 * Declares a checked exception built either without a detail message or with one passed to
 * Exception.
 */
package com.baidu.media;

public class PlaybackException2 extends Exception {
    public PlaybackException2() { }

    public PlaybackException2(String message) {
        super(message);
    }
}
