/*
 * Reports how many processors the Java runtime currently sees as available.
 */
package com.baidu.media;

public final class CpuUtils {
    public CpuUtils () {}
    static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
