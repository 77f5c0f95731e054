/*
 * Mutable state for one marked text span: index range, length, position, limit, label, styling and
 * icon.
 */
package com.baidu.media;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import com.meituan.robust.ChangeQuickRedirect;

public class MarkInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int STATE_IDLE = 1;
    public static final int STATE_MAX;
    public int colorIndex = 0;
    public ClickableSpan clickSpan;
    public int endIndex;
    public ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.parseColor("#FF507DAF"));
    public Bitmap icon;
    public String label = "";
    public int length;
    public int limit;
    public int position;
    public int startIndex;
    public String text = "";
    public int flags = 0;

    static {
        STATE_MAX = 5;
    }

    /**
     * Clears only the range, length, position and label; limit, text, colorIndex, flags, icon and
     * spans keep their values.
     */
    public void reset() {
        this.startIndex = 0;
        this.endIndex = 0;
        this.length = 0;
        this.position = 0;
        this.label = "";
    }

    public boolean isWithinLimit(int maxPosition) {
        int start = this.startIndex;
        int limit = this.limit;
        // Start, end, length and position must each be at most limit, and position also at most
        // maxPosition; with limit 10, range 2..8, length 6, position 4 and maxPosition 3 it fails
        // on the last check.
        return start <= limit && this.endIndex <= limit && this.length <= limit && this.position <= limit && this.position <= maxPosition;
    }
}
