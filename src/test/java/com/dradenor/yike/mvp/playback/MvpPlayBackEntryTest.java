package com.dradenor.yike.mvp.playback;

import static com.baidu.homework.testing.LessonEntry.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.HostRules;
import com.baidu.homework.common.net.model.v1.Playback;
import com.baidu.homework.common.net.model.v1.Playbackui_api_config;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ShadowZybPlayer;
import com.baidu.media.LoginSession;
import com.baidu.media.PageJumpHelper;
import com.dradenor.communication.core.client.LiveProcessService;
import com.dradenor.communication.core.server.MainProcessService;
import com.dradenor.yike.mvp.resourcedown.DownLoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A replay opened as its entry helper opens it (a course card's replay link): the helper asks the host
 * setting for the traffic rules and the replay's data; with no server to answer, the request ends in the error
 * that the screen shows, and no replay page opens; with the server's answers, the download page hands the lesson
 * to the live process, which opens the replay screen on the server's lesson.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, ShadowZybPlayer.class})
public class MvpPlayBackEntryTest {
    private static final String LINK =
            "approuter://www.course.example/live/native/mvp/playback?courseId=7100&lessonId=7201&coursewareType=1";
    private static final String RULES = "{\"app_default_domain\":\"jx.service.example\",\"domain_rewrite_rules\":{},"
            + "\"allowed_root_domains\":[\"service.example\"],\"noncompliant_domains\":[]}";
    private static final String LESSON = "{\"fileId\":\"file-7201\",\"roomType\":0,\"playbackInfo\":{\"lessonName\":"
            + "\"Fractions, lesson 3\",\"lessonVideo\":\"lesson-7201.mp4\",\"videoPlayKey\":\"key-7201\",\"videoLength\":1800}}";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aTestersHostTakesTheReplaysTrafficRules() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        LoginSession.getInstance().setSession("session-of-a-returning-user");
        try (LocalHost host = LocalHost.start()) {
            host.answerData(HostRules.Input.URL, RULES);
            PageJumpHelper.pageJump(Robolectric.buildActivity(Activity.class).setup().get(), LINK);
            assertNotNull("the traffic rules were not asked of the test server", host.await(HostRules.Input.URL));
            // the rules are in: the replay goes on to ask for its lesson
            assertNotNull("the replay did not ask for its lesson", host.await(Playback.Input.URL));
        }
    }

    @Test
    public void theReplayLinkOpensTheReplayScreenOnTheServersLesson() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        LoginSession.getInstance().setSession("session-of-a-returning-user");
        // Wi-Fi and room on the disk (the download page asks nothing before it goes on)
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        try (LocalHost host = LocalHost.start()) {
            host.answerData(HostRules.Input.URL, RULES).answerData(Playback.Input.URL, LESSON)
                    .answerData(Playbackui_api_config.Input.URL, "{\"studentInfo\":{\"courseScore\":5}}");
            PageJumpHelper.pageJump(Robolectric.buildActivity(Activity.class).setup().get(), LINK);
            Intent download = await("no download page opened", () -> shadowOf(app).getNextStartedActivity());
            assertEquals(DownLoadActivity.class.getName(), download.getComponent().getClassName());
            connectTheLiveProcess();

            ActivityController<DownLoadActivity> page = Robolectric.buildActivity(DownLoadActivity.class, download).setup();
            Intent open = await("the download page opened no replay", () -> shadowOf(page.get()).getNextStartedActivity());
            assertEquals(MvpPlayBackProcessActivity.class.getName(), open.getComponent().getClassName());
            ActivityController<MvpPlayBackProcessActivity> screen = Robolectric.buildActivity(MvpPlayBackProcessActivity.class, open).setup();
            assertEquals("Fractions, lesson 3", ((TextView) screen.get().findViewById(R.id.tv_course)).getText().toString());
            // the server's course score is counted up from the bar's 0
            TextView score = screen.get().findViewById(R.id.tv_score);
            await("the replay shows no course score", () -> "5".contentEquals(score.getText()) ? score : null);

            screen.pause().stop().destroy(); // leaving the replay ends the live process
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        } finally {
            MainProcessService.unbindService();
            LiveProcessService.unbindService();
            Thread.setDefaultUncaughtExceptionHandler(handler);
            ShadowStatFs.reset();
        }
    }

    /** The system's part: the live process's service starts, and each side's bind gets the other side's binder. */
    private void connectTheLiveProcess() throws InterruptedException {
        Intent start = await("the live process was not started", () -> {
            Intent started = shadowOf(app).getNextStartedService();
            while (started != null && !LiveProcessService.class.getName().equals(started.getComponent().getClassName())) {
                started = shadowOf(app).getNextStartedService();
            }
            return started;
        });
        Intent toMain = new Intent(app, MainProcessService.class).setPackage("com.dradenor.communication");
        Intent toLive = new Intent(app, LiveProcessService.class).setPackage("com.dradenor.communication");
        MainProcessService main = Robolectric.buildService(MainProcessService.class, toMain).get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(toMain,
                new ComponentName(app, MainProcessService.class), main.onBind(toMain));
        LiveProcessService live = Robolectric.buildService(LiveProcessService.class, start).get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(toLive,
                new ComponentName(app, LiveProcessService.class), live.onBind(toLive));
        live.onCreate();
        main.onCreate(); // the live side's bind creates the main side's service
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (bounded, the main looper's clock moving on) until {@code found} gives a value. */

    @Test
    public void withNoServerTheReplaysRequestEndsInTheErrorTheScreenShows() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        Activity courseCard = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowToast.reset(); // a toast of the start or of an earlier request is not this test's
        try (LocalHost host = LocalHost.start()) { // it answers no request: every path is 404
            MvpPlayBackEntryHelper.getInstance().enterMvpPlayBackPage(courseCard,
                    "approuter://www.course.example/live/native/mvp/playback?courseId=7100&lessonId=7201&coursewareType=1");
            // The double-cloud preload or the replay's own request failed: either tip asks to check the network
            // (a late toast of another request may come first).
            for (int i = 0; i < 500 && !shownToastTexts().toString().contains("请检查网络"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        String shown = shownToastTexts().toString();
        assertTrue(shown, shown.contains("请检查网络"));
        assertNull("a replay page opened", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The texts of the toasts shown. */
    private static List<Object> shownToastTexts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .map(t -> ReflectionHelpers.getField(Shadow.extract(t), "text")).collect(Collectors.toList());
    }
}
