/*
 * Sends playLiveVideo to a hybrid web view inside a bare FragmentActivity, as a course page's
 * script would, and checks the answer: a mobile-data question for a video valid for another hour,
 * or a toast and no dialog when videoExpireFlag is 1. Each test gets a new activity and web view
 * after the app's init and a logged-in session; lesson builds the JSON fields both calls share.
 */
package com.baidu.homework.activity.live.lesson;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.LoginSession;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A course page plays a recorded lesson: the action table finds playLiveVideo; an expired video only says so, a
 * playable one on mobile data first asks whether to go on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PlayLiveVideoActionTest {

    /**
     * Both are rebuilt in openThePage before every test; page is the web view held by
     * YiKeErrorTipHybridWebView, the object the actions are dispatched to.
     */
    private FragmentActivity activity;
    private HybridWebView page;

    @Before
    public void openThePage() {
        // The app's start for a user who agreed to the privacy tip before and logged in.
        BaseApplication.getBaseApplication().onCreateInit();
        LoginSession.getInstance().setSession("session-of-a-returning-user");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
    }

    @Test
    public void aPlayableVideoOnMobileDataAsksFirst() throws Exception {
        // videoExpire is the current time plus 3,600,000 ms, one hour ahead, so the video is still
        // valid.
        page.dispatchAction("playLiveVideo", lesson().put("videoExpire", System.currentTimeMillis() + 3_600_000L), "");
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no mobile-data question", dialog);
        assertTrue("the question shows no title", ViewTexts.visibleTexts(dialog.getWindow().getDecorView()).contains("移动付费网络使用提示"));
    }

    @Test
    public void anExpiredVideoIsNotPlayed() throws Exception {
        // The expiry is the same hour ahead as in the playable case, so the toast can only come
        // from videoExpireFlag being 1, not from the date.
        page.dispatchAction("playLiveVideo", lesson().put("videoExpire", System.currentTimeMillis() + 3_600_000L)
                .put("videoExpireFlag", 1), "");
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = new ArrayList<>(); // every toast shown: a late toast of the start's requests may come after it
        for (Toast toast : shadowOf(activity.getApplication()).getShownToasts()) {
            // Only toasts with a view are read, since their texts are collected from the view
            // tree; toasts without one are skipped.
            if (toast.getView() != null) {
                shown.addAll(ViewTexts.visibleTexts(toast.getView()));
            }
        }
        assertTrue("no toast says the video expired: " + shown, shown.contains("视频已过期"));
        // No dialog at all may have been shown, so neither the mobile-data question nor any other
        // dialog appears for an expired video.
        assertNull("an expired video still asked to play", ShadowDialog.getLatestDialog());
    }

    /**
     * The fields each playLiveVideo call starts from; the tests add videoExpire and
     * videoExpireFlag. JSONObject.put declares a checked JSONException, hence the throws clause.
     */
    private static JSONObject lesson() throws Exception {
        return new JSONObject().put("url", "https://example.com/lesson.m3u8").put("courseId", 7).put("lessonId", 42)
                .put("title", "第一讲").put("from", "course_page");
    }
}
