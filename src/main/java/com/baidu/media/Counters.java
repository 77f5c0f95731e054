/*
 * Mutable tally of a general count, errors and warnings; reset() sets all three back to zero.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public class Counters {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int DEFAULT_VALUE = 1;
    public int count;
    public int errorCount;
    public int warningCount;

    public void reset() {
        this.count = 0;
        this.warningCount = 0;
        this.errorCount = 0;
    }
}
