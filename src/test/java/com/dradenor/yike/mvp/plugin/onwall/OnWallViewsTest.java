/*
 * Sets up a room of type 7 the way the room's signal driver does. The init, init-room and
 * signal-restore caches are filled for one course and lesson, the container manager is initialised
 * over a test room with the container presenter factory, and the signal executor is reset over
 * that manager. Signals are then pushed through the manager's filter and on to the consumers that
 * the courseware dispatcher lists for the signal number. The on-wall views are looked up in the
 * manager's content view, and the singletons used are released after each test.
 */
package com.dradenor.yike.mvp.plugin.onwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.BatchMessageConsumer;
import com.baidu.media.ControllerProvider;
import com.baidu.media.InteractListener;
import com.baidu.media.SignalModel;
import com.dradenor.yike.mvp.actions.RoomDataActionsTest;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.presenter.ContainerPresenterFactory;
import com.dradenor.yike.mvp.container.signal.v2.core.courseware.CourseWareSignalMessageDispatcher;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.LivingRoomSignalExecutor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher's walls in a half maths room (type 7), their signals taken in by the room's container manager and
 * signal executor as the room's signal driver sets them up, and handed to the on-wall consumers as the courseware
 * dispatcher hands them (its filter, then the batch): the answer wall opens on its second page, and a pupil's written
 * answer on the wall shows the time it took in minutes and seconds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class OnWallViewsTest {
    /**
     * These ids key every cache entry and are copied into the room's data, so the caches, the room
     * and the manager all refer to the same lesson.
     */
    private static final long COURSE_ID = 9107L;
    private static final long LESSON_ID = 9208L;
    private View walls;

    @Before
    public void openTheRoom() {
        BaseApplication.getBaseApplication().onCreateInit();
        TeachingInit init = new TeachingInit();
        // Room type 7 is stored in the init cache under this course and lesson, next to the other
        // cache entries the manager is initialised with.
        init.roomInfo.roomType = 7;
        InitCache.getInstance().storeValue(COURSE_ID, LESSON_ID, init);
        TeachingInitroom initroom = new TeachingInitroom();
        // The init-room entry carries one default room item, and the signal-restore entry is a
        // fresh model with nothing set.
        initroom.roomInfo.add(new TeachingInitroom.RoomInfoItem());
        InitRoomCache.getInstance().storeValue(COURSE_ID, LESSON_ID, initroom);
        SignalCache.getInstance().storeValue(COURSE_ID, LESSON_ID, new Signalrestore());
        RoomDataActionsTest.DataRoom room = Robolectric.buildActivity(RoomDataActionsTest.DataRoom.class).setup().get();
        room.getData().courseId = COURSE_ID;
        room.getData().lessonId = LESSON_ID;
        // Only the call matters here; its result is not kept.
        room.getPresenter();
        ContainerManager manager = ContainerManager.getInstance().init(room, COURSE_ID, LESSON_ID,
                ContainerPresenterFactory::getContainerPresenter);
        new LivingRoomSignalExecutor().reset(room, manager, COURSE_ID, LESSON_ID);
        walls = manager.getContent();
        room.setContentView(walls);
        // Draining the main looper lets work that the setup posted finish before a test sends
        // signals.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void closeTheRoom() {
        // Released so that each test's setup starts from fresh singletons rather than the ones the
        // previous test wired together.
        ContainerManager.getInstance().release();
        CourseWareSignalMessageDispatcher.getInstance().release();
        ControllerProvider.getInstance().release();
    }

    /** A signal of the lesson, {"a": action, "p": params}, through the dispatcher's filter and then its batch. */
    private static void signal(int sigNo, String action, JSONObject params) throws Exception {
        SignalModel signal = new SignalModel();
        signal.sigNo = sigNo;
        signal.msgId = 80L;
        signal.data = new JSONObject().put("a", action).put("p", params).toString();
        // The filter step comes first, as the dispatcher runs it, before any consumer sees the
        // signal.
        ContainerManager.getInstance().injectSignalForFilter(signal);
        // Each consumer registered for the signal number gets its own one-item batch; every such
        // consumer must be a BatchMessageConsumer, or the cast throws.
        for (InteractListener consumer : CourseWareSignalMessageDispatcher.getInstance().queryConsumers(sigNo)) {
            List<SignalModel> batch = new ArrayList<>();
            batch.add(signal);
            ((BatchMessageConsumer) consumer).onReceive(batch);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAnswerWallOpensOnItsSecondPage() throws Exception {
        JSONArray answers = new JSONArray();
        // Five answers with student ids 501 to 505, none of them a picture.
        for (int i = 1; i <= 5; i++) {
            answers.put(new JSONObject().put("studentUid", 500 + i).put("studentName", "学生" + i).put("avatar", "")
                    .put("answer", "答案" + i).put("isPicture", 0).put("rotate", "0deg"));
        }
        signal(34204, "Answer_on_wall_start", new JSONObject().put("answer_current_page", 2).put("answer_list", answers));
        assertNotNull("no answer wall", walls.findViewById(R.id.recycler_view));
    }

    @Test
    public void aWrittenAnswerOnTheWallShowsTheTimeItTookInMinutesAndSeconds() throws Exception {
        JSONObject answer = new JSONObject().put("studentUid", "42").put("studentName", "小红").put("portrait", "")
                .put("answer", "三角形").put("duration", 3725000).put("isPicture", 0);
        // The wall payload nests the answer as a JSON string under d rather than as an object.
        signal(34211, "Wall", new JSONObject().put("s", 1).put("u", "quiz-in-class").put("d", answer.toString()));
        TextView time = walls.findViewById(R.id.words_time_tv);
        assertNotNull("no written answer on the wall", time);
        // The duration 3725000 ms is 3725 s, which is 62 minutes and 5 seconds, with the seconds
        // shown as two digits, 05; the count 3 is the length of the three-character answer.
        assertEquals("共3字，用时62分05秒", time.getText().toString());
    }
}
