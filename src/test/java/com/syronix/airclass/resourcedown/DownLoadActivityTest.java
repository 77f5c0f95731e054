package com.syronix.airclass.resourcedown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.DownloadManager4;
import com.baidu.media.LessonRoomArgs;
import com.baidu.media.LiveRoomLauncher;
import com.dradenor.yike.screen.LiveRoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The air class's courseware download page, opened as the live step's launcher opens it (with the
 * lesson's download list): it asks for the lesson's courseware pack; with no such pack on the server
 * the download fails, and the page hands the lesson on to its live room (which loads the courseware
 * online) and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class DownLoadActivityTest {
    private static final long COURSE_ID = 8300L;
    private static final long LESSON_ID = 8401L;

    private LocalHost server;
    /** The courseware server: it has no pack (404). */
    private HttpServer cdn;
    private final AtomicInteger asked = new AtomicInteger();
    /** Main-looper steps the test has run (the server answers after the step in which it was asked). */
    private final AtomicInteger steps = new AtomicInteger();

    @Before
    public void startTheAppAndTheServer() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // Wi-Fi (on a mobile network the page first asks before it downloads) and room on the disk.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        server = LocalHost.start();
        cdn = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        cdn.createContext("/", exchange -> {
            asked.incrementAndGet();
            // The page hears its download's end through the listener that it registers right after
            // the main-looper step that starts the download: answer once that step is over.
            int step = steps.get();
            for (int i = 0; i < 1500 && steps.get() <= step; i++) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    break;
                }
            }
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        cdn.start();
    }

    @After
    public void stopTheServer() {
        DownloadManager4.getInstance().release();
        cdn.stop(0);
        server.close();
        ShadowStatFs.reset();
    }

    @Test
    public void theDownloadPageReadsTheLandscapeTheLauncherAsked() {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        LiveRoomLauncher.getInstance().openPreloadedLesson(room, LESSON_ID, COURSE_ID, new RoomDownInfoList());
        LessonRoomArgs args = LessonRoomArgs.fromIntent(shadowOf(room).getNextStartedActivity());
        assertTrue("the page read the lesson as portrait", args.landscape);
    }

    @Test
    public void aPackMissingOnTheServerHandsTheLessonToItsLiveRoom() throws Exception {
        SourceListItem courseware = new SourceListItem();
        courseware.sourceType = 2; // the lesson's courseware pages
        courseware.url = "http://localhost:" + cdn.getAddress().getPort() + "/courseware/lesson-8401.zip";
        courseware.digest = "0123456789abcdef0123456789abcdef";
        courseware.resourceSize = 1024;
        RoomDownInfoList.RoomDownInfo pack = new RoomDownInfoList.RoomDownInfo();
        pack.fileId = pack.generateFileId();
        pack.zipSize = 0.1f;
        pack.sourceList.add(courseware);
        RoomDownInfoList resources = new RoomDownInfoList();
        resources.courseId = COURSE_ID;
        resources.lessonId = LESSON_ID;
        resources.downInfoList.add(pack);

        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        LiveRoomLauncher.getInstance().openPreloadedLesson(room, LESSON_ID, COURSE_ID, resources);
        Intent opened = shadowOf(room).getNextStartedActivity();
        assertNotNull("the launcher opened no download page", opened);
        assertEquals(DownLoadActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(LESSON_ID, opened.getLongExtra("lessonId", 0L));
        assertEquals(COURSE_ID, opened.getLongExtra("courseId", 0L));

        DownLoadActivity page = Robolectric.buildActivity(DownLoadActivity.class, opened).setup().get();
        // The page starts the download 100 ms after its space check: the main looper's clock moves on too.
        Intent next = null;
        for (int i = 0; i < 750 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            steps.incrementAndGet();
            next = shadowOf(page).getNextStartedActivity();
        }
        assertTrue("the page asked for no courseware pack", asked.get() > 0);
        assertNotNull("the page opened no live room", next);
        assertEquals(LiveRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(COURSE_ID, next.getLongExtra(LiveRoomActivity.INPUT_COURSE_ID, 0));
        assertEquals(LESSON_ID, next.getLongExtra(LiveRoomActivity.INPUT_LESSON_ID, 0));
        assertTrue("the download page stayed open", page.isFinishing());
        // The page hands the lesson on once.
        int more = 0;
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            steps.incrementAndGet();
            for (Intent again = shadowOf(page).getNextStartedActivity(); again != null; again = shadowOf(page).getNextStartedActivity()) {
                more++;
            }
        }
        assertEquals("the live room was opened again", 0, more);
    }
}
