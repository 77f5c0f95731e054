// Stand-in for the Baidu techain (Tianqi) plugin SDK (com.baidu.techain), which no registry serves: the record of a
// loaded plugin apk (none is loaded here).
package com.baidu.techain.core;

/** A loaded plugin: its package, when it started and how long (minutes, 0 = no limit) it may stay loaded. */
public class ApkInfo {
    public String packageName;
    public long startTime;
    public int duration;
}
