/*
 * Defines a checked exception whose three constructors pass nothing, a message or a cause straight
 * to Exception.
 */
package com.baidu.media;

public final class PlaybackException3 extends Exception {

    public PlaybackException3() {
        super();
    }

    public PlaybackException3(String message) {
        super(message);
    }

    public PlaybackException3(Throwable cause) {
        super(cause);
    }

}
