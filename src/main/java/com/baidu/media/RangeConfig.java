/*
 * Mutable holder for a labeled range with a retry count and priority. The numeric fields start at
 * zero.
 */
package com.baidu.media;

public class RangeConfig {
    public String label;
    public int retryCount;
    public int priority = 0;
    public int start = 0;
    public int end = 0;
}
