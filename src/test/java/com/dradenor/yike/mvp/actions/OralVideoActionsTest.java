/*
 * Robolectric tests for the oral-answer page's video actions, each dispatched with the onAnswer
 * callback and read from the engine view's last script. The lookup test seeds the cached video
 * list in preferences before it checks and deletes a record. The player test follows the started
 * intent into ZbkPlayVideoActivity and taps its controls. The delete test confirms a dialog and
 * waits for the file to disappear. The recorder tests grant or deny the camera and check for
 * either the started recorder or the explaining dialog. Media-engine classes are shadowed so the
 * player page can start on the JVM.
 */
package com.dradenor.yike.mvp.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.livecommon.player.ZbkPlayVideoActivity;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ShadowZmsEngine;
import com.baidu.homework.testing.ShadowZmsObject;
import com.baidu.homework.testing.ShadowZmsSdk;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.dradenor.yike.mvp.plugin.oralvideorecord.OralVideoRecordAndPlayActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

/** The oral-answer page finds and deletes the video the student recorded, plays a lesson video natively (its play button and back act) and opens the video recorder once camera and microphone are allowed. */
@RunWith(RobolectricTestRunner.class)
// the player page's media engine has no native library on the JVM
@Config(shadows = {ShadowMMKV.class, ShadowZmsObject.class, ShadowZmsEngine.class, ShadowZmsSdk.class},
        instrumentedPackages = "com.dradenor.zms")
public class OralVideoActionsTest {
    private FragmentActivity activity;
    private HybridWebView page;

    @Before
    public void setUp() {
        // Runs the application's startup init before the activity and page are built.
        BaseApplication.getBaseApplication().onCreateInit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
    }

    // Unlike the other files' helpers, this one does not idle the main looper; it returns what the
    // action evaluated synchronously, and tests that need posted work idle it themselves.
    private String call(String action, JSONObject params) {
        page.dispatchAction(action, params, "onAnswer");
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    @Test
    public void theRecordedVideoIsFoundAndThenDeleted() throws Exception {
        File video = new File(activity.getCacheDir(), "oral.mp4");
        assertTrue(video.createNewFile());
        // as the recorder saves it when a recording ends
        MVPOralLiveLocalVideoList.VideoInfo info = new MVPOralLiveLocalVideoList.VideoInfo();
        // The key joins lessonId and courseId as 12_34, matching the lesson object the actions
        // receive below.
        info.key = "12_34";
        info.videoPath = video.getPath();
        MVPOralLiveLocalVideoList list = new MVPOralLiveLocalVideoList();
        list.videoList.add(info);
        // Stored under the cache key that the check and delete actions read.
        LivePreferenceUtils.putObject(LiveCommonPreference.KEY_MVP_VIDEOORAL_VIDEO_CACHE, list);
        JSONObject lesson = new JSONObject().put("courseId", "34").put("lessonId", "12");

        String found = call("app_zbk_checkLocalVideoRecord", lesson);
        // The reply carries the stored path, so the file name appears in it.
        assertTrue(found, found.contains("\"exist\":true") && found.contains("oral.mp4"));
        call("app_zbk_deleteLocalVideoRecord", lesson);
        String gone = call("app_zbk_checkLocalVideoRecord", lesson);
        // After the delete, the same lookup finds no record.
        assertTrue(gone, gone.contains("\"exist\":false"));
    }

    @Test
    public void aLessonVideoOpensInTheNativePlayer() throws Exception {
        call("zbkPlayVideo", new JSONObject().put("appFileUrl", "https://cdn.example.com/v.mp4").put("title", "第二讲").put("lessonId", "12"));
        // Started directly from the activity, so it is read without idling the looper first.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZbkPlayVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://cdn.example.com/v.mp4", started.getStringExtra("appFileUrl"));
        assertEquals("第二讲", started.getStringExtra("title"));
        // the player page opens with the lesson's title
        ZbkPlayVideoActivity player = Robolectric.buildActivity(ZbkPlayVideoActivity.class, started).setup().get();
        assertEquals("第二讲", ((TextView) player.findViewById(R.id.zb_video_title)).getText().toString());
        // Drains posted main-thread work before the play button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView playPause = player.findViewById(R.id.zb_video_play_pause);
        Touch.tap(playPause); // the player plays nothing here: the tap starts it, and the button shows it playing
        // Compares constant states because getDrawable builds a new drawable; equal states mean
        // the same resource.
        assertEquals(player.getDrawable(R.drawable.llp_play_svg).getConstantState(), playPause.getDrawable().getConstantState());
        Touch.tap(player.findViewById(R.id.zb_video_close)); // back
        // isFinishing turns true once the close tap has finished the player.
        assertTrue("back did not close the player", player.isFinishing());
    }

    @Test
    public void aConfirmedDeleteRemovesTheRecordedFile() throws Exception {
        File video = new File(activity.getCacheDir(), "to_delete.mp4");
        assertTrue(video.createNewFile());
        call("delVideoRecord", new JSONObject().put("fileUri", video.getPath()));

        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The text checked is the whole two-line message of the confirm dialog.
        assertTrue(ViewTexts.visibleTexts(root).toString(), ViewTexts.visibleTexts(root).contains("确认删除吗？\n删除后需要重新上传哦~"));
        ArrayList<View> delete = new ArrayList<>();
        // findViewsWithText matches any view containing the word, the message included, so only
        // views whose whole text is the word are clicked below.
        root.findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        for (View button : delete) {
            if ("删除".contentEquals(((TextView) button).getText())) {
                button.performClick();
            }
        }
        // the file is deleted on a worker thread
        for (int i = 0; i < 200 && video.exists(); i++) {
            // Up to 200 waits of 50 ms, about 10 s.
            Thread.sleep(50);
        }
        assertFalse(video.exists());
    }

    @Test
    public void withCameraAndMicrophoneTheLessonOpensTheVideoRecorder() throws Exception {
        // Both permissions are granted, so neither asks.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // past the recorder's 3-second launch debounce
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Reads the recorder intent right after the dispatch, without idling.
        call("liveBeginVideoRecord", new JSONObject().put("courseId", "34").put("lessonId", "12"));
        Intent recorder = shadowOf(activity).getNextStartedActivity();
        assertEquals(OralVideoRecordAndPlayActivity.class.getName(), recorder.getComponent().getClassName());
    }

    @Test
    public void withoutTheCameraTheLessonExplainsWhatTheRecorderNeeds() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Audio stays granted and only the camera is denied, so the dialog explains the camera
        // alone.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        call("liveBeginVideoRecord", new JSONObject().put("courseId", "34").put("lessonId", "12"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(ViewTexts.visibleTexts(dialog).toString(), ViewTexts.visibleTexts(dialog).contains("开启相机权限才能录制哦！\n点击\"去开启\""));
    }
}
