/*
 * Drives the PDF share action end to end under Robolectric. A hybrid web view dispatches
 * jumpToPdfSharePage with a document URL on a local test server. The test waits for the activity
 * intent this starts, builds the share page from that intent, and checks that the page shows the
 * title and requests the document. Because the server serves no document, the test then waits for
 * the page's retry view to appear.
 */
package com.syronix.airclass.gsxz.pdf.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.syronix.airclass.gsxz.pdf.printf.GsxzPrintPdfActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A page's "jumpToPdfSharePage": the PDF share page opens with the document's title and downloads
 * the document; with no such document on the server it shows its load error with a retry button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PDFShowActionTest {

    @Test
    public void theSharePageOpensAndShowsTheFailedDownload() throws Exception {
        // Runs the application's init before any web view is built, so the view created below
        // starts with the application already set up.
        BaseApplication.getBaseApplication().onCreateInit();
        // Try-with-resources closes the local server even when an assertion fails midway.
        try (LocalHost server = LocalHost.start()) {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            HybridWebView page = new YiKeErrorTipHybridWebView(activity).getWebView();
            String pdf = server.url() + "/paper/unit1.pdf";
            // The action gets the document URL and the title the share page is expected to show;
            // "onPdf" is the callback name handed to the page.
            page.dispatchAction("jumpToPdfSharePage", new JSONObject().put("url", pdf).put("title", "Unit 1 paper"), "onPdf");

            Intent started = null;
            // The intent can appear only after asynchronous work, so each round idles the main
            // looper, checks for an intent, and sleeps 20 ms if none is found; 200 rounds give
            // about 4 s of sleep.
            for (int i = 0; i < 200 && started == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                started = shadowOf(activity).getNextStartedActivity();
                if (started == null) {
                    Thread.sleep(20);
                }
            }
            assertNotNull("the action opened no page", started);
            assertEquals(GsxzPrintPdfActivity.class.getName(), started.getComponent().getClassName());

            // The share page is built from the captured intent, so it receives exactly the extras
            // the action put there.
            GsxzPrintPdfActivity sharePage = Robolectric.buildActivity(GsxzPrintPdfActivity.class, started).setup().get();
            View root = sharePage.getWindow().getDecorView();
            assertTrue(ViewTexts.visibleTexts(root).contains("Unit 1 paper"));
            // A non-null result from await for the document's path is how the test confirms the
            // page asked the server for the document.
            assertNotNull("the page asked for no document", server.await("/paper/unit1.pdf"));

            View retry = null;
            // The download fails asynchronously, so the retry view is looked up again after each
            // 20 ms sleep and looper idle, for up to 500 rounds (about 10 s).
            for (int i = 0; i < 500 && retry == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                retry = root.findViewById(com.baidu.homework.R.id.pdf_error_retry);
            }
            assertNotNull("the page shows no load error", retry);
            // isShown is true only if the view and all its ancestors are visible, so this checks
            // that the error state is actually on screen.
            assertTrue(retry.isShown());
        }
    }
}
