/*
 * Abstract holder for one run's timing figures, kept as four public longs that callers set and
 * read directly.
 */
package com.baidu.media;

public abstract class TimingStats2 {

    /**
     * 本次总耗时
     */
    public long total;
    /**
     * 本次执行总时长
     */
    public long elapsed;

    /**
     * 本次执行的开始时间
     */
    public long start;
    /**
     * 本次执行的结束时间
     */
    public long end;
}
