/*
 * Holds a width and a height as mutable static ints that are shared process-wide and stay zero
 * until assigned.
 */
package com.baidu.media;

public class Dimens {
    public static int widthPx;
    public static int heightPx;
}
