package com.baidu.media;

import java.io.IOException;

/**
 * Thrown when the media data being parsed (e.g. an AAC LATM stream) is malformed or uses a
 * configuration the parser does not support.
 */
public class ParserException extends IOException {

    public ParserException() {
        super();
    }
}
