/*
 * Checks ErrorTipCacheHybridWebView's load-failure tip: a failed load shows one retry text, and a
 * tap on the tip reloads the same page and hides the tip.
 */
package com.syronix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.testing.ViewTexts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A live card's page that fails to load shows a tip, and a tap on the tip loads the page again. */
@RunWith(RobolectricTestRunner.class)
public class ErrorTipCacheHybridWebViewTest {

    private static final String CARD = "https://example.com/live/card.html";

    @Test
    public void aPageThatFailsShowsTheRetryTipAndATapLoadsItAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ErrorTipCacheHybridWebView frame = new ErrorTipCacheHybridWebView(activity);
        CacheHybridWebView page = frame.getWebView();
        WebView engine = (WebView) page.getChildAt(0);
        page.loadUrl(CARD);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, a name-lookup failure.
        shadowOf(engine).getWebViewClient().onReceivedError(engine, -2, "net::ERR_NAME_NOT_RESOLVED", CARD);
        assertEquals(List.of("页面加载失败，点击重试"), ViewTexts.visibleTexts(frame));

        List<String> started = new ArrayList<>();
        // The listener is set after the failure, so it records only the load that the tap starts.
        page.setPageStatusListener(new HybridWebView.PageStatusAdapter() {
            @Override
            public void onPageStarted(com.syronix.common.web.WebView view, String url, Bitmap favicon) {
                started.add(url);
            }
        });
        // From here on, the shadow engine runs the client's start and finish callbacks on a load,
        // so the reload reports its start.
        shadowOf(engine).performSuccessfulPageLoadClientCallbacks();
        // Child 1 of the frame is the tip view that takes the tap.
        frame.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one start, for the same card address.
        assertEquals(List.of(CARD), started);
        assertTrue(ViewTexts.visibleTexts(frame).isEmpty());
    }
}
