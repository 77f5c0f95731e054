package com.dradenor.yike.mvp.record;

import static com.baidu.homework.testing.Toasts.shownToastTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ShadowZmsEngine;
import com.baidu.homework.testing.ShadowZmsObject;
import com.baidu.homework.testing.ShadowZmsSdk;
import com.baidu.media.AppContext2;
import com.baidu.media.LoginSession;
import com.dradenor.yike.mvp.mix.MixController;
import com.dradenor.yike.mvp.resourcedown.mix.MixIntentBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A recorded lesson's room, opened as the mix download's end opens it (MixPageDispatcher:
 * MixIntentBuilder.buildEnterRecordRoomIntent with no class of its own, so the record class comes from
 * the mix split service): a lesson whose room info the enter flow keeps builds its room's controller;
 * one whose room info was never loaded ends in the room's check error and closes.
 */
@RunWith(RobolectricTestRunner.class)
// the room's media engine has no native library on the JVM: its native calls do nothing, its init reports failure
@Config(shadows = {ShadowMMKV.class, ShadowZmsObject.class, ShadowZmsEngine.class, ShadowZmsSdk.class},
        instrumentedPackages = "com.dradenor.zms")
public class RecordRoomEntryTest {
    private static final long COURSE_ID = 7500L;
    private static final long LESSON_ID = 7601L;

    private Application app;

    @Before
    public void startTheApp() {
        BaseApplication.getBaseApplication().onCreateInit();
        app = RuntimeEnvironment.getApplication();
        LoginSession.getInstance().setSession("session-of-a-returning-user");
    }

    @After
    public void forgetTheRoomInfo() {
        InitRoomCache.getInstance().storeValue(COURSE_ID, LESSON_ID, null);
        LoginSession.getInstance().setSession("");
    }

    private static Init init(long courseId, long lessonId) {
        Init init = new Init();
        init.courseId = courseId;
        init.lessonId = lessonId;
        return init;
    }

    private Intent roomIntent(long courseId, long lessonId) {
        return roomIntent(init(courseId, lessonId));
    }

    private Intent roomIntent(Init init) {
        Intent intent = MixIntentBuilder.buildEnterRecordRoomIntent(app, init.lessonId, init.courseId, null, init, "download");
        // the app runs its rooms in their own process
        assertEquals(RecordProcessActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits (bounded) until a shown toast says {@code expected} (a late toast of another request may come first):
     *  the texts of the toasts shown. */
    private static List<String> shownToast(String expected) throws InterruptedException {
        for (int i = 0; i < 300 && !shownToastTexts().contains(expected); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shownToastTexts();
    }

    @Test
    public void aLessonWhoseRoomInfoWasNeverLoadedEndsInTheRoomsCheckError() throws Exception {
        ShadowToast.reset(); // a toast of the start or of an earlier request is not this test's
        // a room that finishes in onCreate goes on to onDestroy (as the system runs it)
        ActivityController<RecordProcessActivity> room =
                Robolectric.buildActivity(RecordProcessActivity.class, roomIntent(COURSE_ID + 1, LESSON_ID + 1)).create();
        List<String> shown = shownToast("课程信息验证失败");
        assertTrue(shown.toString(), shown.contains("课程信息验证失败"));
        assertTrue("the room stayed open", room.get().isFinishing());
        assertTrue("the room built a controller", room.get().mPresenter == null);
        room.destroy();
    }

    @Test
    public void aLessonWhoseRoomInfoTheFlowKeepsBuildsItsRoomsController() throws Exception {
        InitRoomCache.getInstance().storeValue(COURSE_ID, LESSON_ID, new TeachingInitroom());
        try (LocalHost host = LocalHost.start()) { // it answers no request: every path is 404
            // the lesson's init as the enter flow hands it on: the student (the logged-in user) with the stream
            // the room plays, and the teacher's
            Init init = init(COURSE_ID, LESSON_ID);
            Init.Group.UserListItem student = new Init.Group.UserListItem();
            student.uid = AppContext2.getInstance().getUid();
            student.streamId = "7701";
            init.group.userList.add(student);
            init.teacherInfo.streamId = "7702";
            ActivityController<RecordProcessActivity> room =
                    Robolectric.buildActivity(RecordProcessActivity.class, roomIntent(init)).create();
            try {
                assertFalse("the room closed", room.get().isFinishing());
                assertTrue(String.valueOf(room.get().mPresenter), room.get().mPresenter instanceof MixController);
            } finally {
                room.destroy();
            }
        }
    }
}
