// Stand-in for PDFView of android-pdf-viewer (com.github.barteksc.pdfviewer), which no registry serves:
// a page container that keeps the page it was asked to show; it renders no document.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;

import java.io.File;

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

    /**
     * Starts the configuration of a document read from a file (the library's fromFile). The
     * configurator's setters carry the library's names (enableSwipe, onRender, spacing, onPageChange,
     * load), except pageOption and padding, which the published library lacks; the stand-in keeps their
     * values and, on load, renders nothing, so no listener is called.
     */
    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Settings of the document to show, applied by {@link #load()}. */
    public class Configurator {
        private final File file;
        private boolean swipeEnabled = true;
        private OnRenderListener onRenderListener;
        private OnPageChangeListener onPageChangeListener;
        private int spacing;
        private int pageOption;
        private int padding;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enabled) {
            this.swipeEnabled = enabled;
            return this;
        }

        public Configurator onRender(OnRenderListener listener) {
            this.onRenderListener = listener;
            return this;
        }

        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator pageOption(int option) {
            this.pageOption = option;
            return this;
        }

        public Configurator padding(int padding) {
            this.padding = padding;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        /** Loads the document: the stand-in renders no page, so it only goes back to the first page. */
        public void load() {
            jumpTo(0);
        }
    }
}
