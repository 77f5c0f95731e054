/*
 * Runs whole lesson downloads against three local servers: LocalHost for the app's own requests, a
 * JDK HttpServer for the zip packs, and VideoCdn for each lesson's video. startLesson builds a
 * lesson's file list with DownLoadGenerator and hands it to GuardVideoInfoDispatcher.startTask.
 * Its DownloadCallback2 answers the room-data step with a LessonTask. record reads the
 * dispatcher's state for a lesson, and row binds a fresh holder from the page's adapter to read
 * what the page shows. The first pack's handler stalls after three quarters on two latches, so a
 * test can inspect the page mid-download. Because downloads run on other threads, await polls with
 * real sleeps and main-looper idling.
 */
package com.dradenor.yike.mvp.offline.downloading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.download.zip.control.task.OffLineTaskInfo;
import com.baidu.homework.download.zip.offline.LessonTask;
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.VideoCdn;
import com.baidu.media.DownloadCallback2;
import com.baidu.media.LessonDownloadGroup;
import com.baidu.media.ProviderSelector;
import com.baidu.media.VideoFileUtils;
import com.dradenor.yike.mvp.offline.downloading.view.OfflineDownloadingAdapter;
import com.dradenor.yike.mvp.offline.choose.model.DownLoadGenerator;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A lesson's resource pack downloaded from the offline "downloading" page: the lesson's zip comes from a
 * server of the test's own, is checked against its md5 and unpacked, then the lesson's video; the page shows
 * its progress (the lesson's bytes so far), then its end, and the lesson queued behind it starts; a zip the
 * server doesn't have ends in the failed row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class OfflineLessonZipDownloadTest {
    /**
     * The course of every lesson started here; it is also the id checked in the "pre" request.
     */
    private static final long COURSE_ID = 5100L;

    private LocalHost host;
    private HttpServer cdn;
    private VideoCdn videos;
    private final CountDownLatch firstPartSent = new CountDownLatch(1);
    private final CountDownLatch sendTheRest = new CountDownLatch(1);
    private byte[] zip;
    private OfflineDownloadingActivity page;

    @Before
    public void openTheDownloadingPage() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        host = LocalHost.start(); // the app's requests (the "download done" report) go to the test's host
        zip = lessonZip();
        // Port 0 lets the system pick a free port, read back in startLesson; a backlog of 0 uses
        // the system default.
        cdn = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        cdn.createContext("/pack-a.zip", exchange -> { // three quarters first: the test looks at the page in between
            // Content-Length is sent as the full length, so the client sees an ordinary response
            // that merely pauses.
            exchange.sendResponseHeaders(200, zip.length);
            // Integer division: for a zip of L bytes the first write is L*3/4 bytes and the second
            // is the remaining L - part.
            int part = zip.length * 3 / 4;
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zip, 0, part);
                out.flush();
                firstPartSent.countDown();
                // Waits at most 20 s; after a timeout the rest is sent anyway, so the handler
                // thread always finishes.
                sendTheRest.await(20, TimeUnit.SECONDS);
                out.write(zip, part, zip.length - part);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the output stream is still closed by the
                // try-with-resources.
                Thread.currentThread().interrupt();
            }
        });
        // pack-b is sent whole in one write, so lessons using it finish without the test's help.
        cdn.createContext("/pack-b.zip", exchange -> {
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zip);
            }
        });
        cdn.start(); // any other path: 404
        videos = VideoCdn.start();
        // The page is built without an intent; the tests read its adapter through adapter() and
        // row().
        page = Robolectric.buildActivity(OfflineDownloadingActivity.class).setup().get();
    }

    @After
    public void stopServersAndForgetTheLessons() {
        // The latch is released before stop(0), so a handler still blocked on pack-a returns
        // instead of waiting out its 20 s.
        sendTheRest.countDown();
        cdn.stop(0);
        videos.close();
        host.close();
        // The provider and dispatcher lists are process-wide and would otherwise carry these
        // lessons into the next test.
        ProviderSelector.getProvider().clearTasks();
        GuardVideoInfoDispatcher.getInstance().getVideoInfoList().clear();
    }

    /** A pack of one page of 40 KB (random, so that it does not shrink and comes in several reads). */
    private static byte[] lessonZip() throws Exception {
        // 40 * 1024 = 40,960 bytes; seeding Random with 7 yields the same bytes on every run.
        byte[] content = new byte[40 * 1024];
        new Random(7).nextBytes(content);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            // The one entry whose unpacked path and size the tests check.
            out.putNextEntry(new ZipEntry("courseware/index.html"));
            out.write(content);
            out.closeEntry();
        }
        // The bytes are read only after the ZipOutputStream has closed, which writes the archive's
        // trailing directory.
        return bytes.toByteArray();
    }

    /**
     * Starts a lesson as the page's "download" does (GuardVideoInfoDispatcher.startTask with the lesson's
     * callback), the callback answering with the lesson's pack built by the download code itself.
     */
    private OffLineTaskInfo startLesson(long lessonId, String name, String zipPath) throws Exception {
        DownloadInfo pack = new DownloadInfo();
        pack.fileType = 2;
        pack.fileId = "pack" + lessonId;
        // The URL points at the pack server's chosen port; a zipPath with no matching context gets
        // a 404.
        pack.url = "http://localhost:" + cdn.getAddress().getPort() + zipPath;
        // BigInteger(1, digest) reads the 16 digest bytes as a positive number, and %032x prints
        // it as 32 hex digits with leading zeros kept.
        pack.md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip)));
        // The returned entry 0 is the pack's task, which the tests use to find its unzip path.
        List<OffLineTaskInfo> files = DownLoadGenerator.createTotalData(lessonId, COURSE_ID, Collections.singletonList(pack), true);
        LessonTask lessonTask = new LessonTask(lessonId, COURSE_ID, files);
        lessonTask.lessonName = name;
        // Registers a 1024-byte video under the given path and stores the returned address as the
        // lesson's m3u8Url.
        lessonTask.m3u8Url = videos.video("/video-" + lessonId, new byte[1024]); // the pre answer's video
        lessonTask.videoSize = 1024;
        // The lesson id is passed as a string, zip.length as the lesson's size, and COURSE_ID with
        // the course name "Summer maths".
        GuardVideoInfoDispatcher.getInstance().startTask(String.valueOf(lessonId), zip.length, name, 0L, COURSE_ID, 1,
                "Summer maths", "", "", "", "Mon 19:00", "", 0, 1, null,
                new DownloadCallback2(COURSE_ID, lessonId, "") {
                    @Override
                    public void getRhLessonInfo(LessonInfoCallback callback) {
                        // The pack is registered with the dispatcher before the callback reports
                        // success with the lesson task.
                        GuardVideoInfoDispatcher.getInstance().updateExtraPack(lessonTask);
                        callback.onSuccess(lessonTask, "{}", "{}");
                    }
                });
        // Returns the first file of the list built above.
        return files.get(0);
    }

    /**
     * Linear search of the dispatcher's list by resourceId; returns null until a lesson with that
     * id has been started.
     */
    private VideoInfo record(long lessonId) {
        for (VideoInfo info : GuardVideoInfoDispatcher.getInstance().getVideoInfoList()) {
            if (info.resourceId.equals(String.valueOf(lessonId))) {
                return info;
            }
        }
        return null;
    }

    /** The names of the lessons that the page lists. */
    private List<String> shown() {
        // Reads the adapter's data list, not the drawn views, so lessons that are scrolled out of
        // view still count.
        List<String> names = new ArrayList<>();
        for (VideoInfo info : adapter().getList()) {
            names.add(info.videoName);
        }
        return names;
    }

    private OfflineDownloadingAdapter adapter() {
        return (OfflineDownloadingAdapter) ((RecyclerView) page.findViewById(R.id.rv)).getAdapter();
    }

    /** The page's row of this lesson, as the page draws it, or null while the page doesn't list it. */
    private OfflineDownloadingAdapter.Companion.Holder row(String name) {
        // Binds a new holder instead of looking up the list's attached children, so the result
        // reflects the adapter's data without waiting for layout.
        List<VideoInfo> items = adapter().getList();
        for (int i = 0; i < items.size(); i++) {
            if (name.equals(items.get(i).videoName)) {
                RecyclerView list = page.findViewById(R.id.rv);
                // Creates the holder with view type 0 and binds it at the lesson's position in the
                // adapter's list.
                OfflineDownloadingAdapter.Companion.Holder holder = adapter().onCreateViewHolder(list, 0);
                adapter().onBindViewHolder(holder, i);
                return holder;
            }
        }
        return null;
    }

    /**
     * Polls at most 1500 times at 20 ms (about 30 s), idling the main looper each round; the
     * message is built by the caller before the wait, so it shows the values at call time.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void aLessonsPackDownloadsAndUnpacksAndTheNextQueuedLessonStarts() throws Exception {
        // Both lessons are started back to back, so the second waits behind the first, which
        // stalls at three quarters.
        OffLineTaskInfo first = startLesson(5201L, "Lesson 1: fractions", "/pack-a.zip");
        OffLineTaskInfo second = startLesson(5202L, "Lesson 2: decimals", "/pack-b.zip");
        // Waits at most 10 s for pack-a's handler to flush its first part.
        assertTrue("the server was not asked for the first pack", firstPartSent.await(10, TimeUnit.SECONDS));

        // Three quarters of the first pack have come: the page shows its progress (the pack's share of the
        // lesson's bar), the second lesson waiting behind it.
        await("the page shows no progress of the first lesson: " + shown(), () -> {
            OfflineDownloadingAdapter.Companion.Holder row = row("Lesson 1: fractions");
            return row != null && row.getProgressBar().getProgress() > 0;
        });
        assertEquals(1, record(5201L).state); // downloading
        // With three quarters sent, the bytes so far must lie between half the zip's length and
        // its full length, which shows the size counts bytes rather than a percentage.
        await("the first lesson's size so far is not in bytes: " + record(5201L).downloadSize,
                () -> record(5201L).downloadSize >= zip.length / 2 && record(5201L).downloadSize < zip.length);
        assertEquals(2, record(5202L).state); // waiting
        assertEquals("Offline cache name wait", row("Lesson 2: decimals").getTvDownTag().getText().toString());

        // Lets pack-a's handler send the rest, after which the queued second lesson can run.
        sendTheRest.countDown();
        // State 4 for both lessons means the first finished and the second then ran to its end.
        await("the lessons did not end: " + record(5201L).state + ", " + record(5202L).state,
                () -> record(5201L).state == 4 && record(5202L).state == 4);
        // The unpacked page must have all 40,960 bytes of the entry.
        byte[] page1 = Files.readAllBytes(new File(first.getUnZipPath(), "courseware/index.html").toPath());
        assertEquals(40 * 1024, page1.length);
        assertTrue(new File(second.getUnZipPath(), "courseware/index.html").isFile());
        // Finished lessons must drop off the page's list.
        await("the page still lists the finished lessons: " + shown(),
                () -> !shown().contains("Lesson 1: fractions") && !shown().contains("Lesson 2: decimals"));
    }

    @Test
    public void aLessonStartedAfterTheListWasReadIsInTheList() throws Exception {
        // pack-b finishes without the test's help, so this lesson runs straight to its end.
        startLesson(5205L, "Lesson 5: angles", "/pack-b.zip");
        await("the first lesson did not end", () -> record(5205L) != null && record(5205L).state == 4);
        // After the first lesson ends, the provider's list has exactly one group.
        assertEquals(1, ProviderSelector.getProvider().getTasks().size()); // the list the offline pages read

        // Started after the provider's list has already been read once.
        startLesson(5206L, "Lesson 6: areas", "/pack-b.zip");
        await("the second lesson did not end", () -> record(5206L) != null && record(5206L).state == 4);
        List<String> listed = new ArrayList<>();
        for (LessonDownloadGroup group : ProviderSelector.getProvider().getTasks()) {
            listed.add(group.lessonId);
        }
        // The provider's list must also include the lesson started later.
        assertTrue(listed.toString(), listed.contains("5206"));
    }

    @Test
    public void aPackTheServerDoesNotHaveEndsInTheFailedRow() throws Exception {
        // This path has no context on the pack server, so the request gets a 404.
        OffLineTaskInfo pack = startLesson(5203L, "Lesson 3: percents", "/no-such-pack.zip");

        // State 6 is the state this lesson reaches when its pack download fails.
        await("the lesson did not fail: " + record(5203L).state, () -> record(5203L).state == 6);
        await("the page does not show the failed lesson: " + shown(), () -> {
            OfflineDownloadingAdapter.Companion.Holder row = row("Lesson 3: percents");
            return row != null && row.getTvDownTag().getVisibility() == View.VISIBLE
                    && "Offline cache error name".equals(row.getTvDownTag().getText().toString());
        });
        // Passes when the unzip directory was never created or is left empty.
        assertTrue(!new File(pack.getUnZipPath()).exists() || new File(pack.getUnZipPath()).list().length == 0);
        assertNotNull(record(5203L));
    }

    @Test
    public void aVideoSegmentThatFailsOnceIsFetchedAgainBeforeTheLessonEnds() throws Exception {
        // The first request for this segment fails; the lesson must still reach state 4.
        videos.failOnce("/video-5205/seg0.ts");
        startLesson(5205L, "Lesson 5: angles", "/pack-b.zip");

        await("the lesson did not end: " + record(5205L).state, () -> record(5205L).state == 4);
        // The stream from Files.walk is closed by the try-with-resources; exactly one file named
        // seg0 of 1024 bytes means the segment was fetched again and saved once, in full.
        try (Stream<java.nio.file.Path> files = Files.walk(new File(VideoFileUtils.getVideoDir("5205")).toPath())) {
            assertEquals(1, files.filter(f -> f.getFileName().toString().equals("seg0") && f.toFile().length() == 1024).count());
        }
    }

    @Test
    public void aLessonStartedAsThePageStartsItAsksForThatLessonsRoomData() throws Exception {
        // The page's own call (OfflineDownloadingFragment.addDownloadTask): lesson id first, course id fifth.
        DownLoadGenerator.gernerate(page, 5204L, zip.length, "Lesson 4: ratios", 0L, COURSE_ID, 4,
                "Summer maths", "", "", "", "Thu 19:00", "", 0, "", 1, null);

        // Waits for the room-data request that the page's own call triggers.
        String request = host.await("/liveme/student/classroom/pre");
        assertNotNull("the lesson's room data was not asked for: " + host.received(), request);
        assertTrue(request, request.contains("courseId=" + COURSE_ID) && request.contains("lessonId=5204"));
        // The call also adds a record for lesson 5204 to the dispatcher under the given name.
        assertEquals("Lesson 4: ratios", record(5204L).videoName);
    }
}
