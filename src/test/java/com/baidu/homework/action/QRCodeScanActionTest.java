/*
 * Dispatches QRCodeScan with sampleType book and follows both permission outcomes. Without the
 * camera permission, a dialog appears and its cancel produces a code 403 answer. With the
 * permission, the action starts CaptureActivity for result, and the result fed back through the
 * page's onActivityResult produces code 0 with the scanned text. The second test uses a
 * CacheHybridWebView with its JS bridge rather than the page from @Before.
 */
package com.baidu.homework.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.google.zxing.activity.CaptureActivity;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A book-bag page asks to scan a QR code: without the camera allowed, the permission prompt, whose cancel reaches the
 * page; with it, the scanner page, whose code reaches the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class QRCodeScanActionTest {

    private FragmentActivity activity;
    private HybridWebView page;

    @Before
    public void openABookBagPage() {
        BaseApplication.getBaseApplication().onCreateInit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
    }

    @Test
    public void withoutTheCameraTheUserIsAskedAndACancelReachesThePage() throws Exception {
        // No permission is granted in this test, so the action has to ask first.
        page.dispatchAction("QRCodeScan", new JSONObject().put("sampleType", "book"), "onScan");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull("no permission prompt", prompt);
        ViewTexts.withText(prompt.getWindow().getDecorView(), "取消").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        // 403 is the code the page gets when the user refuses the camera.
        assertTrue(script, script.contains("onScan") && script.contains("\"code\":403"));
    }

    @Test
    public void withTheCameraTheScannerOpensAndItsCodeReachesThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CacheHybridWebView bookBag = new CacheHybridWebView(activity);
        bookBag.useJsBridge();

        // No looper idle follows: the scanner is expected to be started before dispatchAction
        // returns.
        bookBag.dispatchAction("QRCodeScan", new JSONObject().put("sampleType", "book"), "onScan");

        ShadowActivity.IntentForResult scanner = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no scanner opened", scanner);
        assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // The page's sampleType reaches the scanner under the extra key simpleType.
        assertEquals("book", scanner.intent.getStringExtra("simpleType"));
        // The scanned text goes in the res extra. It is passed with the scanner's own request code
        // so the page routes it to this action.
        bookBag.onActivityResult(activity, scanner.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("res", "https://books.example.com/isbn/9787"));
        String script = shadowOf((WebView) bookBag.getChildAt(0)).getLastEvaluatedJavascript();
        // Code 0 marks success, and the scanned text is passed through to the page.
        assertTrue(script, script.contains("onScan") && script.contains("\"code\":0") && script.contains("9787"));
    }
}
