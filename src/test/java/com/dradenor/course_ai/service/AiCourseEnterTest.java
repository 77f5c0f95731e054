package com.dradenor.course_ai.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.TextDelegate;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.livecommon.baseroom.data.error.ErrorHintDialog;
import com.baidu.media.LoginSession;
import com.baidu.homework.common.net.model.v1.Reqctrl;
import com.baidu.homework.testing.LessonEntry;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ShadowZmsEngine;
import com.baidu.homework.testing.ShadowZmsObject;
import com.baidu.homework.testing.ShadowZmsSdk;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.ControllerProvider;
import com.baidu.media.GsonHolder;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.VoiceTestManager;
import com.dradenor.course_ai.LiveAiActivity;
import com.dradenor.course_ai.LiveAiFragment;
import com.dradenor.course_ai.player.AILockManager;
import com.dradenor.course_ai.player.AiPlayerUtil;
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;
import com.dradenor.yike.mvp.aibx.AssetAudioPlayer;
import com.rennoren.R;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The AI class is entered from its app link: the link reaches the AI room's route service, whose steps (permission,
 * then the double cloud request) run on the page the link was on; with no server the cloud request fails and the
 * user gets its error. With the server's answers (the lesson's room info and its courseware pack) the steps open the
 * download page, then the AI room with its page in the room's container.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, ShadowZmsObject.class, ShadowZmsSdk.class, ShadowZmsEngine.class},
        instrumentedPackages = "com.dradenor.zms")
public class AiCourseEnterTest {

    @Test
    public void theLinkRunsTheStepsUpToTheCloudRequestWhoseErrorTheUserSees() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        LoginSession.getInstance().setSession("session-of-a-user");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        try (LocalHost host = LocalHost.start()) {
            AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            Thread.sleep(2000); // the route service refuses a tap within 2 s of the other test's

            PageJumpHelper.pageJump(page, "approuter://www.course.example/live/native/ai/video?courseId=11&lessonId=22&liveRoomId=33");

            String request = host.await(Reqctrl.LiveInput.URL);
            assertNotNull("the cloud request was not sent: " + host.received(), request);
            assertTrue(request, request.contains("lessonId=22") && request.contains("courseId=11"));
            // The room's toasts are custom views (ToastUtils): the error is the text that the shown toast's view holds.
            List<String> shown = Collections.emptyList();
            for (int i = 0; i < 500 && shown.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                Toast toast = ShadowToast.getLatestToast();
                shown = toast == null || toast.getView() == null ? Collections.emptyList() : ViewTexts.visibleTexts(toast.getView());
                // The third error within a minute comes as the error dialog instead (NetErrorReporter counts them).
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (shown.isEmpty() && dialog instanceof ErrorHintDialog && dialog.isShowing()) {
                    shown = ViewTexts.visibleTexts(dialog.getWindow().getDecorView());
                }
            }
            assertFalse("no error shown", shown.isEmpty());
        }
    }

    @Test
    public void aLessonAnsweredWithDataOpensTheAiRoom() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        try (LessonEntry lesson = new LessonEntry(12L, 23L, 1)) {
            LiveAiActivity room = enterRoom(lesson);
            assertFalse("the room closed", room.isFinishing());
            assertTrue(room.getSupportFragmentManager().findFragmentById(R.id.live_ai_fl_container) instanceof LiveAiFragment);
            // the page's menu action opens the room's menu
            CacheHybridWebView web = new CacheHybridWebView(room);
            web.useJsBridge();
            web.dispatchAction("aiMenu", new JSONObject().put("isShow", 1), "onMenu");
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue("the menu did not open", menu != null && menu.isShowing());
            // the control bar's menu button, a control of its own size, opens it by a touch
            menu.dismiss();
            Thread.sleep(600); // the menu refuses a second opening within 500 ms
            IRoomLoadingService loading = ControllerProvider.getInstance().getManager(IRoomLoadingService.class);
            loading.showStatus(0, 0); // the video's first frame and the page's load, as a device reports them
            loading.showStatus(1, 0);
            AiPlayerUtil.getAiControllerService().showView();
            shadowOf(Looper.getMainLooper()).idle();
            View button = room.findViewById(R.id.btn_menu);
            View window = room.getWindow().getDecorView();
            assertTrue(button.getWidth() + "x" + button.getHeight(), button.getWidth() > 0 && button.getHeight() > 0
                    && button.getWidth() < window.getWidth() / 4 && button.getHeight() < window.getHeight() / 4);
            Touch.tap(button);
            PopupWindow tapped = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue("the menu button did not open the menu", tapped != menu && tapped.isShowing());
        }
    }

    /** Enters the lesson's AI room from its link, 2 s after the last entry (the route service refuses one sooner). */
    private static LiveAiActivity enterRoom(LessonEntry lesson) throws Exception {
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Thread.sleep(2000);
        PageJumpHelper.pageJump(page, "approuter://www.course.example/live/native/ai/video?courseId=" + lesson.courseId
                + "&lessonId=" + lesson.lessonId + "&liveRoomId=" + lesson.liveRoomId);
        LiveAiActivity room = lesson.follow(LiveAiActivity.class);
        LessonEntry.runFor(Duration.ofSeconds(3));
        return room;
    }

    @Test
    public void theRoomPagesRecordingIsEvaluatedAndThePageGetsTheResult() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        try (LessonEntry lesson = new LessonEntry(13L, 25L, 1)) {
            LiveAiActivity room = enterRoom(lesson);
            CacheHybridWebView web = new CacheHybridWebView(room);
            web.useJsBridge();
            web.dispatchAction("HDStartRecord", new JSONObject().put("st", 1).put("rt", "apple"), "onRecord");
            assertEquals("the evaluation did not start", 1, VoiceTestManager.getInstance().getStatus());
            web.dispatchAction("HDEndRecord", new JSONObject(), "onRecord");
            // the evaluation server's final result, as the engine hands it on
            VoiceTestManager.getInstance().getRequestConfig().evaluateCallback.onResult(GsonHolder.getGson().fromJson(
                    "{\"resultOrigin\":\"{\\\"score\\\":96}\",\"result\":{\"isFinal\":true,\"hypotheses\":"
                            + "[{\"hypotheses\":{\"score\":96}}]}}", EvaluateResponse.class));
            shadowOf(Looper.getMainLooper()).idle();
            String script = shadowOf((WebView) web.getChildAt(0)).getLastEvaluatedJavascript();
            assertTrue(script, script != null && script.contains("onRecord") && script.contains("96"));
        }
    }

    @Test
    public void thePlayerBarsBackPauseSpeedDefinitionAndLockEachHaveTheirOwnSizeAndActByATouch() throws Exception {
        checkPlayerBar(14L, 27L, "[]");
    }

    @Test
    public void theSpeechModePlayerBarsBackPauseSpeedDefinitionAndLockEachHaveTheirOwnSizeAndActByATouch() throws Exception {
        checkPlayerBar(16L, 31L, "[{\"name\":\"speechControllerBar\",\"status\":1}]");
    }

    /** The bar of a lesson with these switches (switchConfig) in its videoInfo. */
    private static void checkPlayerBar(long courseId, long lessonId, String switchConfig) throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        try (LessonEntry lesson = new LessonEntry(courseId, lessonId, 1, switchConfig)) {
            LiveAiActivity room = enterRoom(lesson);
            IRoomLoadingService loading = ControllerProvider.getInstance().getManager(IRoomLoadingService.class);
            loading.showStatus(0, 0); // the video's first frame and the page's load, as a device reports them
            loading.showStatus(1, 0);
            AiPlayerUtil.getAiControllerService().showView();
            shadowOf(Looper.getMainLooper()).idle();
            View window = room.getWindow().getDecorView();
            for (int id : new int[]{R.id.controller_back, R.id.ai_pause_icon, R.id.ai_speed_tv, R.id.ai_definition_tv,
                    R.id.iv_right_player_lock}) {
                View control = room.findViewById(id);
                int[] at = new int[2];
                control.getLocationInWindow(at);
                String where = room.getResources().getResourceEntryName(id) + " " + control.getWidth() + "x"
                        + control.getHeight() + " at " + at[0] + "," + at[1];
                assertTrue(where, control.getWidth() > 0 && control.getHeight() > 0 && control.getWidth() < window.getWidth() / 4
                        && at[0] >= 0 && at[0] + control.getWidth() <= window.getWidth() && at[1] + control.getHeight() <= window.getHeight());
            }
            Touch.tap(room.findViewById(R.id.controller_back));
            Dialog exit = ShadowDialog.getLatestDialog();
            assertTrue("back did not ask to leave", exit != null && exit.isShowing());
            exit.dismiss();
            Touch.tap(room.findViewById(R.id.ai_speed_tv));
            PopupWindow speeds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue("speed did not open its list", speeds != null && speeds.isShowing());
            speeds.dismiss();
            AiPlayerUtil.getAiControllerService().showView();
            Touch.tap(room.findViewById(R.id.ai_definition_tv));
            PopupWindow definitions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue("definition did not open its list", definitions != speeds && definitions.isShowing());
            definitions.dismiss();
            AiPlayerUtil.getAiControllerService().showView();
            Touch.tap(room.findViewById(R.id.iv_right_player_lock));
            assertTrue("the lock did not lock", AILockManager.INSTANCE.isLock());
            Touch.tap(room.findViewById(R.id.iv_left_player_lock));
            assertFalse("the other lock did not unlock", AILockManager.INSTANCE.isLock());
            // the video has no frame yet (its position is its end): pause plays it again, the player loading
            Touch.tap(room.findViewById(R.id.ai_pause_icon));
            assertTrue("pause did not play", AiPlayerUtil.getAiPlayerService().isVideoLoading());
        }
    }

    @Test
    public void theCreditsMilestoneShowsThePagesNumber() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        try (LessonEntry lesson = new LessonEntry(15L, 29L, 1)) {
            LiveAiActivity room = enterRoom(lesson);
            CacheHybridWebView web = new CacheHybridWebView(room);
            web.useJsBridge();
            // the popup's sound is opened from the assets by a descriptor, whose data source no test can name
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
            web.dispatchAction("aiAnimateCreditsMilestone", new JSONObject().put("type", 1).put("num", 7), "onCredits");
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            LottieAnimationView credits = popup.getContentView().findViewById(R.id.lottie_animation);
            LessonEntry.await("the credits animation did not load", credits::getComposition); // parsed off the main thread
            // the text that each layer draws, as the drawable hands it to a text delegate
            Map<String, String> drawn = new TreeMap<>();
            TextDelegate texts = new TextDelegate(credits) {
                @Override
                public String getText(String layerName, String input) {
                    drawn.put(layerName, input);
                    return input;
                }
            };
            texts.setCacheText(false);
            credits.setTextDelegate(texts);
            // Robolectric's canvas answers every clip as empty, which would leave each layer of a composition undrawn
            credits.getDrawable().draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
                @Override
                public boolean clipRect(RectF rect) {
                    return true;
                }
            });
            assertEquals("{shuzi1=7, shuzi2=7, shuzi3=7}", drawn.toString());
            LessonEntry.await("the credits sound did not play", () -> AssetAudioPlayer.INSTANCE.isPlaying() ? true : null);
        }
    }
}
