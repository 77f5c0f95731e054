package com.baidu.homework.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.baseroom.reentry.AutoReEntryActivity;
import com.baidu.media.AutoReEntryParser;
import com.baidu.media.GsonHolder;
import com.baidu.media.LoginSession;
import com.baidu.media.PageJumpHelper;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A live lesson of one room type entered as the room's restore re-enters it (AutoReEntryActivity with the lesson's
 * link, then the enter steps): the test's host answers the steps' requests (reqctrl, init, preloading, initroom,
 * signalrestore) with the lesson's data, a server of its own serves the lesson's courseware zip, and each page the
 * steps start is opened in turn up to the room.
 */
public final class LessonEntry implements AutoCloseable {
    public final long courseId;
    public final long lessonId;
    public final long liveRoomId;
    public final LocalHost host;
    private final HttpServer cdn;
    private final String initJson;
    private final String preloadingJson;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    public LessonEntry(long courseId, long lessonId, int roomType) throws Exception {
        this(courseId, lessonId, roomType, "[]");
    }

    /** The lesson with these switches in its AI room's videoInfo, e.g. [{"name":"speechControllerBar","status":1}]. */
    public LessonEntry(long courseId, long lessonId, int roomType, String switchConfig) throws Exception {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.liveRoomId = lessonId + 1;
        LoginSession.getInstance().setSession("session-of-a-user");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);

        byte[] zip = coursewareZip();
        cdn = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        cdn.createContext("/courseware.zip", exchange -> {
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zip);
            }
        });
        cdn.start();
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip)));

        host = LocalHost.start();
        host.answerData("/jxconf/cloud/reqctrl", "{\"cfg\":[]}");
        host.answerData("/tethysui/switch/match", "{\"commonInteractSwitch\":{\"match\":0,\"val\":\"\"}}");
        host.answerData("/mercury/object/mget2", "{\"data\":{}}");
        initJson = "{\"roomInfo\":{\"liveRoomId\":" + liveRoomId + ",\"roomType\":" + roomType
                + ",\"liveStage\":1,\"streamType\":1},\"policy\":{\"policyId\":1}}";
        host.answerData("/liveui/student/classroom/init", initJson);
        String courseware = "[{\"sourceType\":2,\"url\":\"http://localhost:" + cdn.getAddress().getPort()
                + "/courseware.zip\",\"digest\":\"" + md5 + "\",\"resourceSize\":" + zip.length + "}]";
        preloadingJson = "{\"courseWare\":[{\"liveRoomIdList\":[" + liveRoomId + "],\"zipSize\":0.1,\"sourceList\":"
                + courseware + "}]}";
        host.answerData("/liveui/student/classroom/preloading", preloadingJson);
        host.answerData("/classme/student/aiclassroom/videoInfo", "{\"roomInfo\":{\"liveRoomId\":" + liveRoomId + ",\"courseId\":"
                + courseId + ",\"lessonId\":" + lessonId + ",\"lessonName\":\"第一讲\"},\"sourceList\":{\"resourcePackageList\":"
                + courseware + "},\"videoInfo\":{\"videoAddress\":[{\"clarity\":\"standard\",\"urls\":[\"http://localhost:"
                + cdn.getAddress().getPort() + "/lesson.mp4\"]}]},\"switchConfig\":" + switchConfig + "}");
        host.answerData("/liveui/student/classroom/initroom", "{\"courseInfo\":{\"courseId\":" + courseId + ",\"lessonId\":"
                + lessonId + ",\"lessonName\":\"第一讲\"},\"roomInfo\":[{\"liveRoomId\":" + liveRoomId + ",\"roomType\":" + roomType
                + ",\"liveStage\":1,\"lessonStatus\":1,\"teacherUid\":31,\"teacherName\":\"王老师\",\"streamRoomId\":\"s" + liveRoomId
                + "\"}],\"studentInfo\":{\"studentUid\":41,\"studentName\":\"小明\",\"classId\":51,\"groupInfos\":{\"groupId\":61,"
                + "\"groupName\":\"一组\",\"membersCnt\":2,\"userList\":[{\"studentUid\":42,\"studentName\":\"小红\",\"pos\":1}]}}}");
        host.answerData("/liveui/student/classroom/signalrestore", "{\"featureStatus\":{\"canTalk\":1},\"pageData\":[]}");
    }

    /** One courseware page of 24 KB. */
    private static byte[] coursewareZip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("courseware/page1.html"));
            out.write(new byte[24 * 1024]);
            out.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** Re-enters the lesson through its stored link and opens each page that the steps start, up to a page of
     *  roomClass, which it gives. */
    public <T extends Activity> T enter(Class<T> roomClass) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String link = "approuter://www.course.example/live/native/mvp/video?courseId=" + courseId + "&lessonId=" + lessonId;
        AutoReEntryParser.storeRouter(courseId, lessonId, link);
        opened.add(Robolectric.buildActivity(AutoReEntryActivity.class, AutoReEntryActivity.createIntent(app, link, "页面恢复中...")).setup());
        return follow(roomClass);
    }

    /** Enters the lesson from the course list's link, the lesson prepared as the enter flow's pre-enter step keeps it
     *  (its init, preloading and step info), and opens each page that the entry starts, up to a page of roomClass. */
    public <T extends Activity> T fromCourseList(Class<T> roomClass) throws Exception {
        InitCache.getInstance().storeValue(courseId, lessonId, GsonHolder.getGson().fromJson(initJson, TeachingInit.class));
        PreloadingCache.getInstance().storeValue(courseId, lessonId, GsonHolder.getGson().fromJson(preloadingJson, TeachingPreloading.class));
        new StepInfo(courseId, lessonId, null, true, true, "courselist", 0, "").storeInfo();
        ActivityController<Activity> courseList = Robolectric.buildActivity(Activity.class).setup();
        opened.add(courseList);
        PageJumpHelper.pageJump(courseList.get(), "approuter://www.course.example/live/native/mvp/video?courseId=" + courseId
                + "&lessonId=" + lessonId + "&coursewareType=1&from=courselist");
        return follow(roomClass);
    }

    /** Opens each page that the entry starts, up to a page of roomClass, which it gives. */
    public <T extends Activity> T follow(Class<T> roomClass) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 1500; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started == null || started.getComponent() == null) {
                continue;
            }
            Class<?> page = Class.forName(started.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(page.asSubclass(Activity.class), started);
            opened.add(controller);
            Activity shown = controller.setup().get();
            if (roomClass.isInstance(shown)) {
                return roomClass.cast(shown);
            }
        }
        assertTrue("no room opened: " + host.received(), false);
        return null;
    }

    /**
     * Runs the main looper, its clock moving on (the pages' steps are posted with delays), until found gives a value
     * (within 15 s), which it gives.
     */
    public static <T> T await(String what, Supplier<T> found) throws InterruptedException {
        T value = found.get();
        for (int i = 0; i < 750 && value == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            value = found.get();
        }
        assertNotNull(what, value);
        return value;
    }

    /** Runs the main looper for this long, as the room goes on. */
    public static void runFor(Duration duration) throws InterruptedException {
        for (long ms = 0; ms < duration.toMillis(); ms += 50) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Override
    public void close() {
        for (ActivityController<? extends Activity> controller : opened) {
            controller.pause().stop().destroy(); // the pupil leaves the room
        }
        cdn.stop(0);
        host.close();
        ShadowStatFs.reset();
    }
}
