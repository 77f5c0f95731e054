/*
 * Checked exception type with a no-argument and a message-only constructor.
 */
package com.baidu.media;

public class CodecException extends java.lang.Exception{
    public CodecException(){
        super();
    }
    public CodecException(String msg) {
        super(msg);
    }
}
