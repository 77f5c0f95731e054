/*
 * Runs the teaching-material camera and question-result bridge actions on a real
 * CacheHybridWebView under Robolectric and checks the JavaScript each action sends back to the
 * page. Each test puts data straight into a cache singleton, dispatches actions through call, and
 * reads the answer as the last script evaluated on the page's inner WebView. The read-clear-read
 * tests depend on that order: the clear action must run before the second read, so the second
 * answer shows the empty state.
 */
package com.dradenor.yk.camera.wrapper.action;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.dradenor.yk.camera.wrapper.cache.AiPaperAnalysisCacheManager;
import com.dradenor.yk.camera.wrapper.cache.AiTopicResultMemoryCache;
import com.dradenor.yk.camera.wrapper.cache.CameraWrapperCacheManager;
import com.dradenor.yk.camera.wrapper.model.AiPaperAnalysisImageItem;
import com.dradenor.yk.camera.wrapper.model.AiPaperAnalysisSession;
import com.dradenor.yk.camera.wrapper.model.AiPaperAnalysisStage;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** Pages of the teaching-material camera read and clear the photo caches and the solved question, and hear when the user refuses the camera. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CameraWrapperActionsTest {
    /**
     * Host activity for the page, built fresh before each test.
     */
    private FragmentActivity activity;
    private CacheHybridWebView page;

    @Before
    public void setUp() {
        // Runs the application's start-up initialization before any page exists, so the page and
        // its actions are created against an initialized application.
        BaseApplication.getBaseApplication().onCreateInit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new CacheHybridWebView(activity);
        // Switches the page to its JS bridge before any action is dispatched.
        page.useJsBridge();
    }

    /**
     * Dispatches with the callback name "onAnswer", then drains the main looper so work the action
     * posted there runs before the answer is read. Only main-looper work is drained; nothing here
     * waits on other threads.
     */
    private String call(String action, JSONObject params) {
        page.dispatchAction(action, params, "onAnswer");
        shadowOf(Looper.getMainLooper()).idle();
        return lastAnswer();
    }

    /**
     * Child 0 is the inner WebView; its shadow keeps only the most recent evaluated script, or
     * null when none has run yet.
     */
    private String lastAnswer() {
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    @Test
    public void withoutCameraPermissionTheUserCanDeclineAndThePageHearsStatusThree() throws Exception {
        // With no camera permission granted in the test, the upload action shows a dialog instead
        // of the camera, which the next line picks up as the latest dialog.
        call("teachingMaterialsCorrectUpload", new JSONObject().put("interactId", "i-7").put("originImgUrl", "https://img.example.com/p.png"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> cancel = new ArrayList<>();
        // Collects the dialog's views whose text is "取消"; get(0) on the next line throws, and so
        // fails the test, if there is none.
        dialog.getWindow().getDecorView().findViewsWithText(cancel, "取消", View.FIND_VIEWS_WITH_TEXT);
        cancel.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The whole script is the assertion message, so a failure shows what the page actually
        // heard.
        assertTrue(lastAnswer(), lastAnswer().contains("\"status\":3"));
    }

    @Test
    public void theStoredPhotoIdIsReadAndThenCleared() throws Exception {
        // Seeds the photo id for interact id i-5 directly in the cache singleton, bypassing any
        // upload.
        CameraWrapperCacheManager.Companion.getInstance().savePidByInteractId("i-5", "pid-5");
        JSONObject ids = new JSONObject().put("interactIds", new JSONArray().put("i-5"));
        // Each call parses its own copy of ids, so adding "type" never changes the shared ids
        // object. Type 1 reads; a hit answers status 1 with the id.
        String read = call("teachingMaterialsCorrectOperation", new JSONObject(ids.toString()).put("type", 1));
        assertTrue(read, read.contains("\"status\":1") && read.contains("pid-5"));

        // Type 2 clears the ids listed; its answer is not checked.
        call("teachingMaterialsCorrectOperation", new JSONObject(ids.toString()).put("type", 2));
        String again = call("teachingMaterialsCorrectOperation", new JSONObject(ids.toString()).put("type", 1));
        // After the clear, the same read must no longer carry pid-5.
        assertTrue(again, !again.contains("pid-5"));
    }

    @Test
    public void thePaperAnalysisCacheIsReadByIdAndCleared() throws Exception {
        // A session for interact id i-9 holding one image item, pid p1 at 800 by 600, and an empty
        // second list.
        AiPaperAnalysisCacheManager.Companion.getInstance().saveSession(new AiPaperAnalysisSession("i-9", 10, 1, AiPaperAnalysisStage.PAPER,
                new ArrayList<>(Arrays.asList(new AiPaperAnalysisImageItem("p1", 800, 600, null))), new ArrayList<>()));
        String read = call("aiPaperAnalysisGetCache", new JSONObject().put("interactId", "i-9"));
        // A cache hit answers status 0 and lists the stored item's pid.
        assertTrue(read, read.contains("\"status\":0") && read.contains("\"pid\":\"p1\""));

        // Clearing takes no id here; its answer is ignored.
        call("aiPaperAnalysisClearCache", new JSONObject());
        String again = call("aiPaperAnalysisGetCache", new JSONObject().put("interactId", "i-9"));
        // Once nothing is cached for i-9, the read answers status 53003.
        assertTrue(again, again.contains("\"status\":53003"));
    }

    @Test
    public void theSolvedQuestionIsHandedToThePageUntilItClearsIt() throws Exception {
        // Stores the solved question as a JSON string in the in-memory result cache.
        AiTopicResultMemoryCache.INSTANCE.saveSuccessResult("{\"answer\":\"x=3\"}");
        String read = call("aitopic_getTopicInformation", new JSONObject().put("type", 1));
        // Type 1 with a stored result answers status 1 and carries the stored answer text.
        assertTrue(read, read.contains("\"status\":1") && read.contains("x=3"));

        // Type 2 clears the stored result.
        call("aitopic_getTopicInformation", new JSONObject().put("type", 2));
        String again = call("aitopic_getTopicInformation", new JSONObject().put("type", 1));
        // Reading after the clear answers status 2 and no longer carries the answer.
        assertTrue(again, again.contains("\"status\":2") && !again.contains("x=3"));
    }
}
