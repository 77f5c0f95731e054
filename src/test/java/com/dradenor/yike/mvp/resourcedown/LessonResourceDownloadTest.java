package com.dradenor.yike.mvp.resourcedown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.PreloadLessonlist;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.DownloadManager4;
import com.dradenor.yike.mvp.process.MvpEntryStrategy;
import com.dradenor.yike.mvp.resourcedown.core.download.path.LecturePathManager;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.predownload.PreDownLoadModel;
import com.sun.net.httpserver.HttpServer;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A lesson's resources downloaded before the room, as the room's entry opens the download page
 * (MvpEntryStrategy.getDownIntent with the lesson's resource list): its presenter fetches the lesson's
 * courseware zip from a server of the test's own, checks its md5 and unpacks it; a server that refuses
 * the zip ends in the page's failure view with its retry button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LessonResourceDownloadTest {
    private static final long COURSE_ID = 7300L;
    private static final long LESSON_ID = 7401L;
    private static final String PAGE_NAME = "lesson-7401-page1.html";
    private static final String PAGE = "courseware/" + PAGE_NAME;

    /** Main-looper steps that await has run (the refusing server waits for the next one). */
    private static final AtomicInteger STEPS = new AtomicInteger();

    private LocalHost host;
    private HttpServer cdn;
    private byte[] zip;

    @Before
    public void startTheAppAndTheServers() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        Application app = RuntimeEnvironment.getApplication();
        // The lessons' root is kept in a static field from the first run on; each test has its own app
        // directories, so it is set again for this one (as the page sets it when it leaves the backup path).
        LecturePathManager.setBackupPath(false);
        // Wi-Fi (on a mobile network the page first asks before it downloads) and room on the disk.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        host = LocalHost.start(); // the room entry's requests after the download go to the test's host
        zip = lessonZip();
        cdn = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        cdn.createContext("/lesson.zip", exchange -> {
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zip);
            }
        });
        cdn.createContext("/refused.zip", exchange -> {
            // The page hears its download's end through the listener that it registers right after
            // the main-looper step that starts the download: refuse once that step is over.
            int asked = STEPS.get();
            for (int i = 0; i < 1500 && STEPS.get() <= asked; i++) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    break;
                }
            }
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        cdn.start();
    }

    @After
    public void stopTheServers() {
        DownloadManager4.getInstance().release();
        cdn.stop(0);
        host.close();
        ShadowStatFs.reset();
    }

    /** One courseware page of 24 KB (random, so that it does not shrink). */
    private static byte[] lessonZip() throws Exception {
        byte[] content = new byte[24 * 1024];
        new Random(11).nextBytes(content);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry(PAGE));
            out.write(content);
            out.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** Opens the download page as the room's entry does, with the lesson's courseware pack at this path. */
    private Activity openTheDownloadPage(String zipPath) throws Exception {
        SourceListItem courseware = new SourceListItem();
        courseware.sourceType = 2; // the lesson's courseware pages
        courseware.url = "http://localhost:" + cdn.getAddress().getPort() + zipPath;
        courseware.digest = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip)));
        courseware.resourceSize = zip.length;
        RoomDownInfoList.RoomDownInfo pack = new RoomDownInfoList.RoomDownInfo();
        pack.fileId = pack.generateFileId();
        pack.zipSize = 0.1f;
        pack.sourceList.add(courseware);
        RoomDownInfoList resources = new RoomDownInfoList();
        resources.courseId = COURSE_ID;
        resources.lessonId = LESSON_ID;
        resources.downInfoList.add(pack);

        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        // As MvpPageDispatcher passes them on (the lesson id in the place its names give the course id),
        // so that the page's intent carries each under its own key.
        Intent intent = MvpEntryStrategy.getDownIntent(room, LESSON_ID, COURSE_ID, resources);
        assertEquals(LESSON_ID, intent.getLongExtra("lessonId", 0L));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> page = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static <T> T await(String what, Supplier<T> found) throws InterruptedException {
        T value = found.get();
        for (int i = 0; i < 750 && value == null; i++) {
            Thread.sleep(20);
            // The page starts the download 100 ms after its space check: the main looper's clock moves on too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            STEPS.incrementAndGet();
            value = found.get();
        }
        assertTrue(what, value != null);
        return value;
    }

    /** The unpacked page under the app's own directories, or null while there is none. */
    private static File unpackedPage() {
        Application app = RuntimeEnvironment.getApplication();
        Deque<File> dirs = new ArrayDeque<>();
        dirs.add(app.getFilesDir().getParentFile());
        File external = app.getExternalFilesDir(null);
        if (external != null) {
            dirs.add(external);
        }
        while (!dirs.isEmpty()) {
            File[] files = dirs.poll().listFiles();
            if (files == null) {
                continue;
            }
            for (File f : files) {
                if (f.isDirectory()) {
                    dirs.add(f);
                } else if (f.getName().equals(PAGE_NAME) && f.length() == 24 * 1024) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void theLessonsPackDownloadsAndIsUnpacked() throws Exception {
        openTheDownloadPage("/lesson.zip");

        File page = await("the lesson's page was not unpacked", LessonResourceDownloadTest::unpackedPage);
        byte[] expected = new byte[24 * 1024];
        new Random(11).nextBytes(expected);
        assertTrue("the unpacked page is not the served one", java.util.Arrays.equals(expected, Files.readAllBytes(page.toPath())));
    }

    @Test
    public void aPackTheServerRefusesEndsInTheFailureViewWithItsRetryButton() throws Exception {
        Activity page = openTheDownloadPage("/refused.zip");

        Button retry = await("the page shows no failure view", () -> {
            Button button = page.findViewById(R.id.bt_retry);
            return button != null && button.isShown() ? button : null;
        });
        assertEquals("重试", retry.getText().toString());
        assertEquals(View.VISIBLE, ((View) page.findViewById(R.id.tv_error_content)).getVisibility());
        assertEquals(null, unpackedPage());
    }

    @Test
    public void aLessonMarkedSplitButWithoutItsSplitPacksIsPreloadedFromItsWholeList() throws Exception {
        // The server marks the lesson for split packs but sends only its whole resource list.
        String url = "http://localhost:" + cdn.getAddress().getPort() + "/lesson.zip";
        host.answerData("/liveme/student/classroom/preresourceload", "{\"lessonList\":[{\"courseId\":" + COURSE_ID
                + ",\"lessonId\":" + LESSON_ID + ",\"roomId\":7501,\"totalResourceSize\":24,\"resourceSplitConfig\":true,"
                + "\"resourceDownloadList\":[{\"sourceType\":2,\"url\":\"" + url + "\",\"digest\":\"0123456789abcdef0123456789abcdef\","
                + "\"resourceSize\":24576}]}]}");
        PreloadLessonlist.FutureLessonListItem lesson = new PreloadLessonlist.FutureLessonListItem();
        lesson.courseId = COURSE_ID;
        lesson.lessonId = LESSON_ID;
        AtomicReference<PreDownLoadModel.DownLoad> result = new AtomicReference<>();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        // As the preload manager asks for each of the coming lessons.
        new PreDownLoadModel().loadPreloadingData(home, lesson, result::set);

        PreDownLoadModel.DownLoad download = await("the lesson got no preload", result::get);
        assertEquals(1, download.taskList.size());
        assertEquals(url, download.taskList.get(0).getUrl());
    }
}
