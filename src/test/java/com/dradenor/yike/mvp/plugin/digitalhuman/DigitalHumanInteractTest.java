/*
 * Installs DigitalHumanInteractComponentServiceImpl in a LessonRoom on the shared
 * ControllerProvider, with a coordinator the test keeps so it can read the interaction state
 * directly. The test feeds the service an interaction node, aborts it, and checks through the
 * coordinator and the service looked up by interface that nothing stays pending, including after
 * the room goes through a stop and restart.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LessonRoom;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.ControllerProvider;
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.DhInteractState;
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.InteractCoordinator;
import com.dradenor.yike.mvp.plugin.digitalhuman.model.DhInteractNode;
import com.dradenor.yike.mvp.plugin.digitalhuman.model.DigitalHumanConfig;
import com.dradenor.yike.mvp.plugin.digitalhuman.service.DhAndroidPermissionChecker;
import com.dradenor.yike.mvp.plugin.digitalhuman.service.DhAndroidPermissionRequester;
import com.dradenor.yike.mvp.plugin.digitalhuman.service.DigitalHumanInteractComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.digitalhuman.service.IDigitalHumanInteractComponentService;
import com.dradenor.yike.virtualhuman.avatar.GuardVHProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The digital human's interactions in a live room, installed as the mixed room installs its service: an
 * interaction node of the lesson starts one; the room can abort it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class DigitalHumanInteractTest {
    /**
     * Kept as a controller, not just the activity, so the test can drive the room's lifecycle
     * after setup.
     */
    private ActivityController<LessonRoom> room;
    /**
     * The same instance the service is built with, so its state reflects what the service did.
     */
    private InteractCoordinator coordinator;
    private DigitalHumanInteractComponentServiceImpl service;

    @Before
    public void openTheRoom() {
        BaseApplication.getBaseApplication().onCreateInit();
        room = Robolectric.buildActivity(LessonRoom.class).setup();
        LessonRoom activity = room.get();
        // The provider must be initialised before the service is built, since the service takes
        // this instance; it is released after each test.
        ControllerProvider.getInstance().init(activity);
        coordinator = new InteractCoordinator();
        service = new DigitalHumanInteractComponentServiceImpl(ControllerProvider.getInstance(), coordinator,
                new DhAndroidPermissionChecker(activity), new DhAndroidPermissionRequester(activity),
                new DigitalHumanConfig("app-key", "token", "asset-key", null, null, GuardVHProvider.Tencent), LessonRoom.COURSE_ID, LessonRoom.LESSON_ID);
        // Installing is what the service needs before it takes nodes; the idle then runs any work
        // install posted.
        service.install();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void closeTheRoom() {
        ControllerProvider.getInstance().release();
    }

    @Test
    public void anAbortedInteractionDoesNotHoldTheLessonVideoNorComeBack() {
        service.onInteractNodeHit(new DhInteractNode("interact-1", 112, 1, 60_000L)); // a one-round question
        // Any state other than IDLE shows that the node hit started an interaction.
        assertNotEquals(DhInteractState.IDLE, coordinator.getCurrentState());

        service.abort();
        assertEquals(DhInteractState.IDLE, coordinator.getCurrentState());
        // Looked up through the provider by interface, as other room components would reach it,
        // rather than through the test's own field.
        IDigitalHumanInteractComponentService dh =
                ControllerProvider.getInstance().getManager(IDigitalHumanInteractComponentService.class);
        // Checked after the abort, so a deferred trunk resume left behind by the aborted
        // interaction would fail here.
        assertFalse("the lesson's video waits for nothing", dh.shouldDeferTrunkResume());

        room.pause().stop().restart().start().resume(); // the pupil leaves the app and comes back
        // Runs what the lifecycle callbacks posted before the state is read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the aborted interaction stays over", DhInteractState.IDLE, coordinator.getCurrentState());
    }
}
