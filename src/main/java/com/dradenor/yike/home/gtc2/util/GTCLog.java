/*
 * Holds one shared Logger3, tagged "GTCLog", used for presenter error logs.
 */
package com.dradenor.yike.home.gtc2.util;

import com.baidu.media.Logger3;

public class GTCLog {
    public static Logger3 L = new Logger3("GTCLog", true);
}
