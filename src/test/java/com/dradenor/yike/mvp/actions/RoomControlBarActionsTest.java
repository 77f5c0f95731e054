package com.dradenor.yike.mvp.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.media.ConfigKeys;
import com.baidu.media.ControllerProvider;
import com.dradenor.yike.mvp.animation.LivingRoomComponentAnimExecutorDispatchComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.bar.service.ControlBarComponentServiceImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A tap on the live room's courseware shows the room's control bar; closing the sell-course recommendation closes the
 * class intro that the bar opened too; an interactive question takes the full screen
 * for itself and gives it back when it closes (a full screen that the pupil chose stays); the bar's full-screen button,
 * tapped twice, leaves the full screen again. Sent by the lesson's page
 * through the action tables, to a room with its data and controller, its screen-mode service and its control bar
 * installed as the room's page component installs them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RoomControlBarActionsTest {
    private static final long COURSE_ID = 9101L;
    private static final long LESSON_ID = 9202L;
    private RoomDataActionsTest.DataRoom room;
    private LivingRoomComponentAnimExecutorDispatchComponentServiceImpl screen;
    private FrameLayout barContainer;
    private HybridWebView page;

    @Before
    public void openTheRoom() {
        BaseApplication.getBaseApplication().onCreateInit();
        // the room's enter request stored the room's initroom (its live room among them) before the bar is built
        TeachingInitroom initroom = new TeachingInitroom();
        initroom.roomInfo.add(new TeachingInitroom.RoomInfoItem());
        TeachingInitroom.SwitchConfigItem intro = new TeachingInitroom.SwitchConfigItem();
        intro.name = ConfigKeys.COURSEINTROSWITCH.getKey(); // the lesson has a class intro: the bar shows its button
        intro.status = 1;
        initroom.switchConfig.add(intro);
        InitRoomCache.getInstance().storeValue(COURSE_ID, LESSON_ID, initroom);
        room = Robolectric.buildActivity(RoomDataActionsTest.DataRoom.class).setup().get();
        room.getData().courseId = COURSE_ID;
        room.getData().lessonId = LESSON_ID;
        room.getPresenter(); // the room's controller sets up the room's services
        FrameLayout layout = new FrameLayout(room);
        FrameLayout courseware = new FrameLayout(room);
        FrameLayout coursewareMirror = new FrameLayout(room);
        FrameLayout students = new FrameLayout(room);
        FrameLayout summary = new FrameLayout(room);
        barContainer = new FrameLayout(room);
        layout.addView(courseware, new FrameLayout.LayoutParams(1200, 676));
        layout.addView(coursewareMirror, new FrameLayout.LayoutParams(1200, 676));
        layout.addView(students, new FrameLayout.LayoutParams(1200, 120));
        layout.addView(summary, new FrameLayout.LayoutParams(300, 676));
        layout.addView(barContainer, new FrameLayout.LayoutParams(-1, -1));
        room.setContentView(layout);
        screen = new LivingRoomComponentAnimExecutorDispatchComponentServiceImpl(ControllerProvider.getInstance());
        screen.withCourseWareContainer(courseware)
                .withCourseWareMirrorContainer(coursewareMirror)
                .withStudentGroupContainer(students)
                .withSummaryContainer(summary)
                .withSummaryMirrorContainer(null)
                .build()
                .install();
        new ControlBarComponentServiceImpl(ControllerProvider.getInstance(), null, barContainer,
                room.getData().mUserStatusManager, COURSE_ID, LESSON_ID, false).install();
        shadowOf(Looper.getMainLooper()).idle();
        page = new YiKeErrorTipHybridWebView(room).getWebView();
    }

    @After
    public void closeTheRoom() {
        ControllerProvider.getInstance().release();
    }

    private void send(String action, JSONObject params) {
        page.dispatchAction(action, params, "onAnswer");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTapOnTheCoursewareShowsTheControlBar() throws Exception {
        View bar = barContainer.getChildAt(0);
        assertEquals(View.GONE, bar.getVisibility());
        send("CoursewareAreaClicked", new JSONObject().put("x", 0.4).put("y", 0.6));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(Boolean.TRUE, LivingRoomViewModel.getInstance(room).chatEnabled.getValue());
    }

    @Test
    public void aQuestionTakesTheFullScreenAndGivesItBack() throws Exception {
        send("interactFullScreen", new JSONObject().put("isFullScreen", 1));
        assertTrue(screen.isInFullScreenStatus());
        assertTrue("taken by the question", room.getPresenter().getControlBar().mAutoFullScreen);

        send("interactFullScreen", new JSONObject().put("isFullScreen", 0));
        assertTrue(screen.isInNormalScreenStatus());
    }

    @Test
    public void aFullScreenThePupilChoseStaysWhenTheQuestionCloses() throws Exception {
        screen.switchBetweenFullAndNormal(false); // the bar's full-screen button
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isInFullScreenStatus());

        send("interactFullScreen", new JSONObject().put("isFullScreen", 1));
        assertFalse(room.getPresenter().getControlBar().mAutoFullScreen);
        send("interactFullScreen", new JSONObject().put("isFullScreen", 0));
        assertTrue(screen.isInFullScreenStatus());
    }

    @Test
    public void theFullScreenButtonTappedTwiceLeavesTheFullScreen() throws Exception {
        send("CoursewareAreaClicked", new JSONObject().put("x", 0.4).put("y", 0.6)); // the bar shows
        Touch.tap(barContainer.findViewById(R.id.cb_fullscreen));
        assertTrue(screen.isInFullScreenStatus());

        Touch.tap(barContainer.findViewById(R.id.cb_fullscreen));
        assertTrue(screen.isInNormalScreenStatus());
    }

    @Test
    public void theSellCourseRecommendsCloseAlsoClosesTheOpenClassIntro() throws Exception {
        send("CoursewareAreaClicked", new JSONObject().put("x", 0.4).put("y", 0.6)); // the bar shows
        Touch.tap(barContainer.findViewById(R.id.iv_recommend)); // the bar's class-intro button
        Dialog intro = ShadowDialog.getLatestDialog();
        assertNotNull("no class intro opened", intro);
        assertTrue(intro.isShowing());

        send("closeMvpSellCourseRecommend", new JSONObject());
        assertFalse(intro.isShowing());
    }
}
