/*
 * Checks that the courseware page's actions reach the room's capture state. Setup installs the
 * capture service and builds the PPT plugin against a Robolectric lesson room, then waits until
 * the plugin shows loading. Each test sends actions through the plugin's web view with send, which
 * runs the main looper after each action. The test then reads the result from the capture
 * controller's CaptureContext through context(). Both tests share setup and teardown, so each
 * begins with a fresh room and service.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.PreLoadData;
import com.baidu.homework.testing.LessonRoom;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.ControllerProvider;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.plugin.ppt.capture.CaptureController;
import com.dradenor.yike.mvp.plugin.ppt.capture.common.CaptureContext;
import com.dradenor.yike.mvp.plugin.ppt.capture.service.CaptureComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTInfo;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTRequest;
import com.dradenor.yike.mvp.plugin.ppt.view.PPTStatus;
import com.dradenor.yike.mvp.plugin.ppt.view.PPTStatusView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The live lesson's courseware page hands the room's capture (the screenshot the teacher asks for)
 * what only the page can draw, through the PPT plugin's web view and the action tables:
 * captureStyle switches the capture to the page's own picture, captureData gives that picture (a
 * file with its size, or base64), GetDrawImage the drawing pad's strokes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CaptureActionsTest {
    /**
     * The plugin built in setup; send dispatches every action through its web view.
     */
    private PPTPlugin plugin;
    /**
     * The installed capture service; context() reads its controller from a private field, so this
     * must be the instance install returned.
     */
    private CaptureComponentServiceImpl capture;

    @Before
    public void openTheLectureInTheRoom() throws InterruptedException {
        BaseApplication.getBaseApplication().onCreateInit();
        // ControllerProvider is initialised with this room before the capture service is built
        // from the provider.
        LessonRoom room = Robolectric.buildActivity(LessonRoom.class).setup().get();
        ControllerProvider.getInstance().init(room);
        UserStatusManager lesson = new UserStatusManager();
        lesson.liveStatus = 1; // the lesson is on
        // installed as the room's service installer installs it
        capture = new CaptureComponentServiceImpl(ControllerProvider.getInstance(), null, new FrameLayout(room), lesson,
                LessonRoom.COURSE_ID, LessonRoom.LESSON_ID).install();
        PPTInfo info = new PPTInfo(room, LessonRoom.LESSON_ID, LessonRoom.COURSE_ID, 7L, 8L, 9L, "", new PreLoadData(),
                lesson, false);
        plugin = new PPTPlugin(info, new PPTRequest() {
            @Override
            public void refresh() {
            }
        });
        // Runs the work that building the plugin posted to the main looper, before the status view
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // the lecture's package is unpacked off the main thread; its callback has come when loading shows
        PPTStatusView status = plugin.getPresenter().getPptView().getPPTContainerView().getPPTStatusView();
        // Polls at most 500 times with a 10 ms sleep each (about 5 s), running the looper each
        // time so the unpacking callback can land; the assertion below fails the setup if loading
        // never shows.
        for (int i = 0; i < 500 && status.getPptStatus() != PPTStatus.PPT_LOADING; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(PPTStatus.PPT_LOADING, status.getPptStatus());
    }

    @After
    public void closeTheRoom() {
        // Releases the provider that setup initialised with this room, so the next test's setup
        // starts from its own init.
        ControllerProvider.getInstance().release();
    }

    @Test
    public void aCocosPageGivesItsPictureAndItsDrawingPadsStrokes() throws Exception {
        // A useWeb of 1 switches the capture to the page's own picture.
        send("captureStyle", new JSONObject().put("useWeb", 1));
        assertTrue(context().isCocosStyle);

        // A file path with its size fills the temp path, width and height.
        send("captureData", new JSONObject().put("path", "/data/capture/frame-3.png").put("width", 640).put("height", 360));
        assertEquals("/data/capture/frame-3.png", context().captureTempPath);
        assertEquals(640, context().width);
        assertEquals(360, context().height);

        send("GetDrawImage", new JSONObject().put("canvas", "iVBORw0KGgo=").put("pageId", "cocosDrawingPad"));
        assertEquals("iVBORw0KGgo=", context().paintBase64);
    }

    @Test
    public void outsideTheCocosStyleOnlyTheBlackboardsStrokesAndTheBase64PictureCount() throws Exception {
        // A useWeb of 0 turns the cocos style off.
        send("captureStyle", new JSONObject().put("useWeb", 0));
        assertFalse(context().isCocosStyle);

        send("captureData", new JSONObject().put("bitmap", "R0lGODlhAQABAAAAACw="));
        assertEquals("R0lGODlhAQABAAAAACw=", context().cocsBase64);

        // Outside the cocos style, strokes from the cocosDrawingPad page leave paintBase64 unset;
        // only the blackboard pad's strokes below are kept.
        send("GetDrawImage", new JSONObject().put("canvas", "c3Ryb2tlcw==").put("pageId", "cocosDrawingPad"));
        assertNull("another pad's strokes are left out", context().paintBase64);
        send("GetDrawImage", new JSONObject().put("canvas", "YmxhY2tib2FyZA==").put("pageId", "cocosBlackDrawingPad"));
        assertEquals("YmxhY2tib2FyZA==", context().paintBase64);
    }

    private void send(String action, JSONObject params) {
        // The callback name is the action with "on" in front; for example, captureData answers to
        // oncaptureData.
        plugin.getWebview().dispatchAction(action, params, "on" + action);
        // Runs what the action posted to the main looper, so the assertions after send see its
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CaptureContext context() {
        // Reads the private field named "plugin" by reflection; renaming that field breaks this
        // lookup at run time, not at compile time.
        CaptureController controller = ReflectionHelpers.getField(capture, "plugin");
        return controller.captureContext;
    }
}
