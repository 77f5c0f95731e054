/*
 * Exposes the inclusive range start..end as a list of consecutive integers, where position 0 maps
 * to start.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 连续整数和adapter的映射
 *
 */
public class IntRangeAdapter implements Counted {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int start;
    private int end;

    public IntRangeAdapter(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public int getCount() {
        // Counts both ends: start 3 and end 7 give 5, and an end below start gives zero or less.
        return end - start + 1;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 24162, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Out-of-range positions return Integer 0, not null; with start 3 and end 7, position 2
        // returns 5.
        if (position < 0 || position >= getCount()) {
            return 0;
        }
        return start + position;
    }
}
