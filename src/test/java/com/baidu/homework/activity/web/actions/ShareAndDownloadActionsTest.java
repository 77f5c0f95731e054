/*
 * Checks the page actions that save media, share pictures or applet cards, and preview PDFs,
 * reading each result from the last script the page evaluated. Remote addresses use NO_HOST, so
 * every fetch fails without network access. That lets the tests check the failure answers: status
 * 0 or 2 with the load-failure text, or the code 2 for a PDF. Answers that come right away are
 * read with answer(); those that wait on a fetch are polled with awaitAnswer.
 */
package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A page saves media and shares pictures and cards; a picture that cannot be fetched ends the share with a failure. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ShareAndDownloadActionsTest {

    /** A host that never resolves (RFC 2606), so every fetch fails without a network. */
    private static final String NO_HOST = "https://pictures.invalid/";
    /**
     * Rebuilt before each test, so every test starts from a fresh page.
     */
    private HybridWebView page;

    @Before
    public void openThePage() {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
    }

    @Test
    public void thePageSavesAPictureItSends() throws Exception {
        // The saved bytes are four arbitrary values behind a JPEG data-URL prefix, not a real
        // image.
        String picture = "data:image/jpeg;base64," + Base64.encodeToString(new byte[]{1, 2, 3, 4}, Base64.NO_WRAP);
        page.dispatchAction("saleDownloadMedia", new JSONObject().put("media_base64", picture).put("media_type", 1), "onSave");
        assertTrue(answer(), answer().contains("onSave") && answer().contains("{\"result\":1}"));
    }

    @Test
    public void thePageDownloadsAFileThroughTheSystem() throws Exception {
        // The answer is result 1 right after dispatch, even though the host cannot be reached.
        page.dispatchAction("saleDownloadMedia", new JSONObject().put("media_url", NO_HOST + "notes.pdf"), "onSave");
        assertTrue(answer(), answer().contains("onSave") && answer().contains("{\"result\":1}"));
    }

    @Test
    public void aSharedPictureThatCannotBeFetchedFails() throws Exception {
        page.dispatchAction("commonShareImage", new JSONObject().put("share_img_url", NO_HOST + "a.jpg").put("share_type", 2), "onShare");
        String answer = awaitAnswer("onShare");
        // share_type 2 with a picture that cannot be fetched must answer status 0 together with
        // the load-failure text.
        assertTrue(answer, answer.contains("\"status\":0") && answer.contains("图片加载失败"));
    }

    @Test
    public void anAppletCardWhosePictureCannotBeFetchedFails() throws Exception {
        page.dispatchAction("shareWxAppletCard", new JSONObject().put("webpageUrl", "https://example.com/c")
                .put("path", "pages/index").put("title", "课程").put("imgUrl", NO_HOST + "card.jpg"), "onCard");
        String answer = awaitAnswer("onCard");
        // Card shares fail with status 2, unlike the picture share's 0.
        assertTrue(answer, answer.contains("\"status\":2") && answer.contains("图片加载失败"));

        // The payment page's version of the card share must fail in the same way.
        page.dispatchAction("imp_shareWxAppletCard", new JSONObject().put("webpageUrl", "https://example.com/c")
                .put("path", "pages/pay").put("title", "订单").put("imgUrl", NO_HOST + "pay.jpg"), "onPayCard");
        answer = awaitAnswer("onPayCard");
        assertTrue(answer, answer.contains("\"status\":2") && answer.contains("图片加载失败"));
    }

    @Test
    public void aPdfWithoutAddressOrThatCannotBeFetchedIsReported() throws Exception {
        ShadowToast.reset(); // a toast of the start or of an earlier request is not this test's
        // No pdfUrl is given, so the page is answered at once with code 1.
        page.dispatchAction("openPdfPreview", new JSONObject().put("nativeNotShowToast", 1), "onPdf");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer(), answer().contains("window[\"onPdf\"](\"1\")"));

        page.dispatchAction("openPdfPreview", new JSONObject().put("nativeNotShowToast", 1).put("pdfUrl", NO_HOST + "a.pdf"), "onPdf");
        // The wait looks for code 2 itself, because the earlier code-1 answer to onPdf stays the
        // last script until the fetch fails.
        String answer = awaitAnswer("(\"2\")");
        assertTrue(answer, answer.contains("window[\"onPdf\"](\"2\")"));
        // the page asked for no native toast (nativeNotShowToast)
        assertFalse(toastTexts().toString(), toastTexts().contains("文件地址为空") || toastTexts().contains("文件下载失败"));
    }

    /** The texts of the toasts shown (the app's toasts hold theirs in a view of their own). */
    private static List<String> toastTexts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Toasts without a view of their own are skipped, since the texts are read from that
            // view.
            if (toast.getView() != null) {
                texts.addAll(ViewTexts.visibleTexts(toast.getView()));
            }
        }
        return texts;
    }

    private String answer() {
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    private String awaitAnswer(String part) throws InterruptedException {
        // Up to 200 rounds of 50 ms (about 10 seconds), idling the looper before each read; the
        // part may be a callback name or a result code.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String script = answer();
            if (script != null && script.contains(part)) {
                return script;
            }
            Thread.sleep(50);
        }
        return "no answer";
    }
}
