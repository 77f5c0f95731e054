// Stand-in for android-pdf-viewer's OnPageChangeListener (com.github.barteksc.pdfviewer.listener),
// which no registry serves.
package com.github.barteksc.pdfviewer.listener;

/** Told when the page on screen changes: its index and the number of pages. */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
