/*
 * Checks how page actions that go over the network end when they fail: the page gets an error
 * payload or a status, or the app shows a toast. Each test dispatches an action and then polls,
 * either with awaitAnswer for a script naming its callback or with awaitToast for a toast text.
 * Both pollers idle the main looper between short sleeps, because the failures arrive later. The
 * feedback tests swap in a bare CacheHybridWebView with its JS bridge on. They read the gallery or
 * camera intent it started and feed a file path back through handleOnActivityResult.
 */
package com.baidu.homework.activity.web.actions;

import static com.baidu.homework.testing.Toasts.shownToastTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A page's requests and feedback uploads through the app: with no server they end in the error the page is told about. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RequestActionsTest {

    /**
     * The activity the views are built in; picture() also writes its files into this activity's
     * cache directory.
     */
    private FragmentActivity activity;
    /**
     * The view whose inner WebView awaitAnswer reads; the feedback tests point it at their own
     * view.
     */
    private HybridWebView page;

    @Before
    public void openThePage() {
        BaseApplication.getBaseApplication().onCreateInit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
    }

    @Test
    public void aFailedRequestOfThePageGivesItTheError() throws Exception {
        // A post with params; the failure answer must carry an errorTips key and an empty data
        // string.
        page.dispatchAction("httpRequst", new JSONObject().put("type", "post").put("url", "/course/api/list")
                .put("params", new JSONObject().put("page", 1)), "onData");
        String answer = awaitAnswer("onData");
        assertTrue(answer, answer.contains("\"errorTips\":") && answer.contains("\"data\":\"\""));
    }

    @Test
    public void aFeedbackPictureFromTheGalleryIsUploadedAndItsFailureReported() throws Exception {
        CacheHybridWebView feedback = new CacheHybridWebView(activity);
        feedback.useJsBridge();
        // page has to point at the view in use, because awaitAnswer reads page's inner WebView.
        page = feedback;
        feedback.dispatchAction("core_userfeedbackphoto", new JSONObject(), "onPhoto");
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no gallery opened", gallery);

        feedback.handleOnActivityResult(gallery.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("RESULT_DATA_FILE_PATH", picture("notes.jpg").getPath()));
        String answer = awaitAnswer("onPhoto");
        assertTrue(answer, answer.contains("{\"status\":-1}"));
    }

    @Test
    public void aFeedbackFileOfAnotherKindIsRefused() throws Exception {
        CacheHybridWebView feedback = new CacheHybridWebView(activity);
        feedback.useJsBridge();
        // page is not switched here, because the outcome checked is a toast, not an answer to the
        // page.
        feedback.dispatchAction("core_userfeedbackphoto", new JSONObject(), "onPhoto");
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();

        feedback.handleOnActivityResult(gallery.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("RESULT_DATA_FILE_PATH", picture("notes.txt").getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        // A .txt path is turned down with this format toast.
        assertEquals("文件格式应为jpg/png/mov/mp4", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFeedbackPhotoFromTheCameraIsUploadedAndItsFailureReported() throws Exception {
        CacheHybridWebView feedback = new CacheHybridWebView(activity);
        feedback.useJsBridge();
        page = feedback;
        feedback.dispatchAction("core_userfeedbackcamera", new JSONObject(), "onCamera");
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no camera opened", camera);

        feedback.handleOnActivityResult(camera.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("RESULT_DATA_FILE_PATH", picture("photo.jpg").getPath()));
        String answer = awaitAnswer("onCamera");
        assertTrue(answer, answer.contains("{\"status\":-1}"));
    }

    @Test
    public void aLessonLinkThatCannotBeResolvedSaysSo() throws Exception {
        ShadowToast.reset(); // a toast of the start or of an earlier request is not this test's
        page.dispatchAction("liveGoCourseView", new JSONObject().put("type", 0).put("courseId", 7).put("lessonId", 42), "");
        awaitToast("获取数据失败");
        // Once the failure toast is out, the waiting dialog shown for the lookup must no longer be
        // showing.
        assertFalse("the waiting dialog stayed", ShadowDialog.getLatestDialog().isShowing());

        ShadowToast.reset();
        // The lesson list action must fail the same way, checked against a freshly reset toast
        // list.
        page.dispatchAction("goToLessonList", new JSONObject().put("courseId", 7).put("lessonId", 42), "");
        awaitToast("获取数据失败");
    }

    @Test
    public void aLoginSyncThatFailsTellsThePage() throws Exception {
        // status 0 is the answer the cookie sync gives when it fails.
        page.dispatchAction("saleLoginStatusSynchro", new JSONObject().put("cookie", "ZYBUSS=abc"), "onSync");
        String answer = awaitAnswer("onSync");
        assertTrue(answer, answer.contains("{\"status\":0}"));
    }

    /** Waits (bounded) until a shown toast says {@code expected} (a late toast of another request may come first). */
    private static void awaitToast(String expected) throws InterruptedException {
        // Up to 200 rounds of idling plus 50 ms (about 10 seconds), searching all shown toasts,
        // not only the latest one.
        for (int i = 0; i < 200 && !shownToastTexts().contains(expected); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("no toast says " + expected + "; shown: " + shownToastTexts(), shownToastTexts().contains(expected));
    }

    private File picture(String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 2048 zero bytes; the files differ only in name, so the extension is what the refusal
            // test varies.
            out.write(new byte[2048]);
        }
        return file;
    }

    private String awaitAnswer(String callback) throws InterruptedException {
        // Up to 200 rounds of 50 ms; each round idles the looper first, so callbacks posted to it
        // have run.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
            if (script != null && script.contains(callback)) {
                return script;
            }
            Thread.sleep(50);
        }
        // Returned instead of failing, so the caller's assertion fails with this text as its
        // message.
        return "no answer";
    }
}
