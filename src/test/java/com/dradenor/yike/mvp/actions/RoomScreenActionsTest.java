/*
 * Drives the room's screen actions from a hybrid web page inside a Robolectric lesson room and
 * checks what the room does and answers. Setup gives the screen-mode service four sized
 * containers, builds and installs it, and then creates the page whose actions reach the room. Each
 * test sends an action, runs the main looper's queued work, and reads back the last JavaScript
 * that the page's inner WebView evaluated. The service's status flags and the view model's display
 * mode show whether the switch reached the room. Teardown releases the shared controller provider
 * so each test starts from a fresh one.
 */
package com.dradenor.yike.mvp.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.testing.LessonRoom;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.ControllerProvider;
import com.dradenor.yike.mvp.animation.LivingRoomComponentAnimExecutorDispatchComponentServiceImpl;
import com.dradenor.yike.mvp.util.InClassSizeUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A live room's interactive page asks the room for its half-full screen (and back) and for the space it leaves below
 * the page, through the action tables. The room holds its screen-mode service over the courseware, student group and
 * summary containers, installed as the room's page component installs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RoomScreenActionsTest {
    private LessonRoom room;
    /**
     * Built fresh in each setup; the tests read its half, normal and full status after each
     * action.
     */
    private LivingRoomComponentAnimExecutorDispatchComponentServiceImpl screen;
    private HybridWebView page;

    @Before
    public void openTheRoom() {
        // The application's init runs before the room activity is built.
        BaseApplication.getBaseApplication().onCreateInit();
        room = Robolectric.buildActivity(LessonRoom.class).setup().get();
        // The shared controller provider is bound to this room here, and the service below is
        // built from it, so this call must come first.
        ControllerProvider.getInstance().init(room);
        FrameLayout layout = new FrameLayout(room);
        FrameLayout courseware = new FrameLayout(room);
        FrameLayout coursewareMirror = new FrameLayout(room);
        FrameLayout students = new FrameLayout(room);
        FrameLayout summary = new FrameLayout(room);
        // Fixed sizes give the service something to measure: courseware and its mirror are
        // 1200x676, the student strip is 1200x120 and the summary is 300x676.
        layout.addView(courseware, new FrameLayout.LayoutParams(1200, 676));
        layout.addView(coursewareMirror, new FrameLayout.LayoutParams(1200, 676));
        layout.addView(students, new FrameLayout.LayoutParams(1200, 120));
        layout.addView(summary, new FrameLayout.LayoutParams(300, 676));
        room.setContentView(layout);
        screen = new LivingRoomComponentAnimExecutorDispatchComponentServiceImpl(ControllerProvider.getInstance());
        // The summary mirror is given as null; build() must come before install(), which puts the
        // service into the room.
        screen.withCourseWareContainer(courseware)
                .withCourseWareMirrorContainer(coursewareMirror)
                .withStudentGroupContainer(students)
                .withSummaryContainer(summary)
                .withSummaryMirrorContainer(null)
                .build()
                .install();
        // The page is created only after the service is installed, and in the same room.
        page = new YiKeErrorTipHybridWebView(room).getWebView();
    }

    @After
    public void closeTheRoom() {
        // Releasing the provider keeps this room out of the next test's setup.
        ControllerProvider.getInstance().release();
    }

    /**
     * Every action uses the callback name onAnswer, which the tests look for in the reply. Idling
     * the main looper lets the posted answer be evaluated before it is read. Child 0 is the inner
     * WebView, whose shadow keeps only the last evaluated script, or null if none was evaluated.
     */
    private String send(String action, JSONObject params) {
        page.dispatchAction(action, params, "onAnswer");
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    @Test
    public void anInteractionTakesTheHalfFullScreenAndGivesItBack() throws Exception {
        // An isFullScreen of 1 asks for the half-full screen, and 0 gives it back; the view model
        // must move to half and then to normal.
        String answered = send("HDMakeInteractFullScreen", new JSONObject().put("isFullScreen", 1));
        assertTrue(screen.isInHalfScreenStatus());
        assertEquals(LivingRoomViewModel.DisplayMode.half, LivingRoomViewModel.getInstance(room).displayMode.getValue());
        assertNotNull("the page was not answered", answered);
        assertTrue(answered, answered.contains("onAnswer"));

        send("HDMakeInteractFullScreen", new JSONObject().put("isFullScreen", 0));
        assertTrue(screen.isInNormalScreenStatus());
        assertEquals(LivingRoomViewModel.DisplayMode.normal, LivingRoomViewModel.getInstance(room).displayMode.getValue());
    }

    @Test
    public void thePageLeavesTheStudentsAndTheToolBarBelowItOrOnlyTheToolBarInFullScreen() throws Exception {
        // Expected in normal mode: the other students' area height plus the tool bar plus dp_24.
        // In full screen only the tool bar remains.
        int toolBar = InClassSizeUtils.getDimen(R.dimen.tutor_send_tool_height);
        // The reply's JSON carries the space left below the page as its "height" field.
        int normal = new JSONObject(reply(send("InteractiveBottomHeight", new JSONObject()))).getInt("height");
        assertEquals(InClassSizeUtils.getOtherStudentArea().getHeight() + toolBar + InClassSizeUtils.getDimen(R.dimen.dp_24), normal);

        // Called with false from normal mode, this puts the room into full screen, as the next
        // assertion checks; the looper is idled so the switch settles before the next action is
        // sent.
        screen.switchBetweenFullAndNormal(false); // the room's full-screen button
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isInFullScreenStatus());
        int full = new JSONObject(reply(send("InteractiveBottomHeight", new JSONObject()))).getInt("height");
        assertEquals(toolBar, full);
    }

    /** The JSON that the page's callback was given. */
    private static String reply(String script) {
        assertNotNull("the page was not answered", script);
        // Takes the text between the first "](" and the last ");}", so a script ending in "](X);}"
        // gives X. A reply without those markers fails with an index exception rather than
        // returning a value.
        return script.substring(script.indexOf("](") + 2, script.lastIndexOf(");}"));
    }
}
