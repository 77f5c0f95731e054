// Stand-in for android-pdf-viewer's OnRenderListener (com.github.barteksc.pdfviewer.listener), which
// no registry serves.
package com.github.barteksc.pdfviewer.listener;

/** Told once the document's first pages are rendered, with the number of pages. */
public interface OnRenderListener {
    void onInitiallyRendered(int nbPages);
}
