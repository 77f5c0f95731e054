/*
 * Contract for an overlay bound to a PDFView: it is laid out and destroyed with the view, shown or
 * hidden, and fed page and scroll positions.
 */
package com.baidu.media;

import com.github.barteksc.pdfviewer.PDFView;

public interface PdfOverlay {
    void setupLayout(PDFView pdfView);

    void destroyLayout();

    void show();

    boolean shown();

    void hide();

    void hideDelayed();

    void setPageNum(int offset);

    void setScroll(float scrollOffset);
}
