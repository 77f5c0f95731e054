package com.baidu.media;

/**
 * Unchecked exception that carries only a message; no cause is set here.
 */
public class WrappedRuntimeException extends RuntimeException
{

    /**
     * Constructs a new {@code WrappedRuntimeException} with the current stack trace
     * and the specified detail message.
     *
     * @param detailMessage the detail message for this exception.
     */
    public WrappedRuntimeException(String detailMessage)
    {
        super(detailMessage);
    }

}
