/*
 * Drives the offline-cache actions of the H5 bridge through a JS-bridged CacheHybridWebView and
 * reads each answer back from the shadow of its inner WebView, as the last loaded URL or the last
 * evaluated JavaScript. VideoInfoManager keeps its task list across tests, so each test clears it
 * first and then seeds its own downloads. The first test adds a lesson, lists it beside a seeded
 * task and deletes it. The second stores a downloaded lesson with saved play progress and checks
 * the progress the list reports.
 */
package com.syronix.airclass.live.h5.action.h5down;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.livecommon.util.playback.PlayProgressManager;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.baidu.homework.livecommon.util.playback.VideoInfoManager;
import com.baidu.homework.testing.ShadowMMKV;
import com.dradenor.yike.mvp.offline.OfflineCourseListTest;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The offline-cache page: download state and used space, adding a lesson download, listing and deleting it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LiveCacheDownloadActionsTest {

    /**
     * Sleeps 50 ms and idles the main looper twenty times, about one second in all, so work
     * finished on other threads can post back and run; it waits a fixed time, not for a condition.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void thePageAddsListsAndDeletesALessonDownload() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        VideoInfoManager.getInstance().clearMemoryList(); // a user with no downloads yet (the manager outlives earlier tests)
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CacheHybridWebView page = new CacheHybridWebView(activity);
        page.useJsBridge();
        activity.setContentView(page);
        // The hybrid view's first child is its WebView; its shadow records what the bridge sends
        // back to the page.
        WebView engine = (WebView) page.getChildAt(0);
        VideoInfo finished = new VideoInfo();
        finished.resourceId = "8001";
        finished.state = 4;
        // 1536 × 1024 = 1,572,864 bytes, which the space answer below must show as 1.5M.
        finished.fileSize = 1536L * 1024;
        VideoInfoManager.getInstance().addTask(finished);

        page.dispatchAction("getCurrentDownloadTask", new JSONObject(), "onTask");
        shadowOf(Looper.getMainLooper()).idle();
        String state = shadowOf(engine).getLastLoadedUrl();
        // This answer arrives through loadUrl, and the seeded task leaves downloadingCount at 0.
        assertTrue(state, state.contains("getCurrentDownloadTask({\"downloadingCount\":0,\"status\":100})"));
        page.dispatchAction("getCacheSpaceInfo", new JSONObject(), "onSpace");
        // This is read with no looper step after the dispatch, so the space answer must be sent
        // within the call.
        assertTrue(shadowOf(engine).getLastEvaluatedJavascript().contains("\"currentSpace\":\"1.5M\""));

        // The lesson list travels as a JSON string inside the list field, not as a nested array.
        JSONArray lesson = new JSONArray().put(new JSONObject().put("lessonId", 9001L).put("courseId", 77L)
                .put("lessonName", "Fractions").put("downloadVideoByte", 2048L));
        page.dispatchAction("addLiveCacheDownLoad", new JSONObject().put("list", lesson.toString()), "onAdd");
        settle(); // no server: the lesson's playback request fails and the task stays listed
        page.dispatchAction("getLiveCacheList", new JSONObject(), "onList");
        String list = shadowOf(engine).getLastEvaluatedJavascript();
        assertTrue(list, list.contains("\"lessonId\":\"9001\"") && list.contains("\"fileName\":\"Fractions\"")
                && list.contains("\"lessonId\":\"8001\""));

        page.dispatchAction("deleteCacheVideo", new JSONObject().put("list", lesson.toString()), "onDelete");
        settle();
        page.dispatchAction("getLiveCacheList", new JSONObject(), "onList");
        list = shadowOf(engine).getLastEvaluatedJavascript();
        // Deleting removes only lesson 9001; the seeded task 8001 stays listed.
        assertTrue(list, !list.contains("9001") && list.contains("8001"));
    }

    @Test
    public void aLessonWatchedHalfwayIsListedAsHalfWatched() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        VideoInfoManager.getInstance().clearMemoryList(); // the manager outlives earlier tests
        OfflineCourseListTest.storeDownloadedLesson(6100L, "Summer maths", 6201L, "Lesson 1: fractions");
        // 30,000 of 60,000 is half, reported as playProgress 50; the lesson name and id 6201 match
        // the stored lesson.
        PlayProgressManager.savePlayProgress("Lesson 1: fractions", 30_000, 60_000, 6201L, "6301", 0); // stopped halfway
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CacheHybridWebView page = new CacheHybridWebView(activity);
        page.useJsBridge();
        activity.setContentView(page);

        page.dispatchAction("getLiveCacheList", new JSONObject(), "onList");
        String list = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(list, list.contains("\"lessonId\":\"6201\"") && list.contains("\"playProgress\":50"));
    }
}
