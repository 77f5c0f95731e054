/*
 * Checked exception with no state beyond an optional message.
 */
package com.baidu.media;

public class VideoException extends Exception {
    public VideoException() {
    }

    public VideoException(String message) {
        super(message);
    }
}
