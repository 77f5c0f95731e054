/*
 * A LiveException that carries only a message, handed to its superclass.
 */
package com.baidu.media;

public class TextMessageException extends LiveException
{

    public TextMessageException(String message) {
        super(message);
    }
}
