/*
 * Reacts to a completed PDF link lookup on a PDFView: a non-empty URI is opened in an external
 * viewer, otherwise a page index scrolls the view to that page.
 */
package com.baidu.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.github.barteksc.pdfviewer.PDFView;

public class PdfActionHandler implements ResultCallback9 {
    private PDFView pdfView;
    private static final String TAG = "ey";

    public PdfActionHandler(PDFView pdfView) {
        this.pdfView = pdfView;
    }

    private void openUri(String uriString) {
        Uri uri = Uri.parse(uriString);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Context context = pdfView.getContext();
        // Checking resolveActivity first avoids ActivityNotFoundException when no app handles the
        // URI; that case is only logged.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Log.w(TAG, "No activity found for URI: " + uriString);
        }
    }

    private void jumpToPage(int pageIndex) {
        pdfView.jumpTo(pageIndex);
    }

    @Override
    public void onComplete(PdfPageInfo info) {
        String uri = info.getPageHandle().getUri();
        Integer pageIndex = info.getPageHandle().getPageIndex();

        // A URI wins over a page index when both are set; with neither, nothing happens.
        if (uri != null && !uri.isEmpty()) {
            openUri(uri);
        } else if (pageIndex != null) {
            jumpToPage(pageIndex);
        }
    }
}
