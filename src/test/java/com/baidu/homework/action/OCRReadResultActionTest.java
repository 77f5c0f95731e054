/*
 * Checks the OCRReadResult page action against the scan result that OCRReadResultAction holds. The
 * result is set through setScanResult before dispatching. A second dispatch shows that the first
 * read consumes the result. The test uses a plain Application, so no app init runs.
 */
package com.baidu.homework.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;

import com.baidu.homework.bean.TextIdentify;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A book-bag page reads the activation card that the camera scan recognised, once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OCRReadResultActionTest {

    @Test
    public void thePageReadsTheScannedCardOnceAndThenAnEmptyOne() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HybridWebView page = new YiKeErrorTipHybridWebView(activity).getWebView();
        // The engine is the page's first child. Its shadow records the last script the page
        // evaluated.
        WebView engine = (WebView) page.getChildAt(0);
        TextIdentify.ScanInfo scanned = new TextIdentify.ScanInfo();
        scanned.account = "card-1234";
        // Set on the class, not on the page, so the action reads it from there when the page
        // dispatches OCRReadResult.
        OCRReadResultAction.setScanResult(scanned);

        page.dispatchAction("OCRReadResult", new JSONObject(), "onScan");
        String first = shadowOf(engine).getLastEvaluatedJavascript();
        assertTrue(first, first.contains("onScan") && first.contains("card-1234"));

        // A second read with no new result must not repeat card-1234.
        page.dispatchAction("OCRReadResult", new JSONObject(), "onScan");
        String second = shadowOf(engine).getLastEvaluatedJavascript();
        assertFalse(second, second.contains("card-1234"));
    }
}
