// Stand-in for PDFView of android-pdf-viewer (com.github.barteksc.pdfviewer), which no registry serves:
// a page container that keeps the page it was asked to show; it renders no document.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** View that shows a PDF document page by page (the stand-in only tracks the current page). */
public class PDFView extends RelativeLayout {

    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves to the given page (0-based); negative values go to the first page. */
    public void jumpTo(int page) {
        currentPage = Math.max(page, 0);
        requestLayout();
        invalidate();
    }
}
