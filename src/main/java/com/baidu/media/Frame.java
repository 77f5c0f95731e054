/*
 * Abstract unit carrying a type byte, flag byte and payload that subclasses execute.
 */
package com.baidu.media;

public abstract class Frame {
    public byte type;
    public byte flags;
    public byte[] data;

    public abstract void execute() throws Exception;
}
