/*
 * Holds four edge coordinates, a bounds rectangle and a page handle, all set once by the
 * constructor.
 */
package com.baidu.media;

import android.graphics.RectF;

public class PdfPageInfo {
    private float bottom;
    private RectF bounds;
    private float left;
    private com.shockwave.pdfium.ddddd.j7i9 pageHandle;
    private float right;
    private float top;

    public PdfPageInfo(float left, float top, float right, float bottom, RectF bounds, com.shockwave.pdfium.ddddd.j7i9 pageHandle) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.bounds = bounds;
        this.pageHandle = pageHandle;
    }

    /**
     * Returns the same handle object that was passed to the constructor.
     */
    public com.shockwave.pdfium.ddddd.j7i9 getPageHandle() {
        return this.pageHandle;
    }
}
