/*
 * Checked exception with an optional message and no extra state.
 */
package com.baidu.media;

public class DataException extends Exception
{

    public DataException()
    {
        super();
    }

    public DataException(String message)
    {
        super(message);
    }
}
