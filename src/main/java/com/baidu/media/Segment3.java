/*
 * Abstract base that carries public start and end values for subclasses.
 */
package com.baidu.media;

public abstract class Segment3 {
    public long start;
    public long end;
}
