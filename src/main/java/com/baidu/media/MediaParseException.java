package com.baidu.media;

/**
 * Thrown by a {@link TrackReader} when the data of a track cannot be read.
 */
public class MediaParseException extends Exception {

    public MediaParseException(String message) {
        super(message);
    }
}
