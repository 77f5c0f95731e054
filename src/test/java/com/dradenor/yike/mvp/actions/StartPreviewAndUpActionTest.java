/*
 * Checks that the speak-alone page's startPreviewAndUp action puts a preview into the room's
 * container layer at the page's rectangle. The room is the video room from RoomVideoActionsTest,
 * with the camera allowed and the class seated. The container manager and the speak-alone service
 * are set up on it before the page is built. After the looper is idled, the preview's layout
 * margins, its avatar container's inset and its child view are read. The page's callback must
 * report status 1. Teardown releases both shared singletons so later tests start clean.
 */
package com.dradenor.yike.mvp.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.LessonRoom;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ShadowZmsEngine;
import com.baidu.homework.testing.ShadowZmsObject;
import com.baidu.homework.testing.ShadowZmsSdk;
import com.baidu.media.ControllerProvider;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.presenter.ContainerPresenterFactory;
import com.dradenor.yike.mvp.plugin.speakalone.SpeakAloneService;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The speak-alone page starts the pupil's preview (startPreviewAndUp): the room's container layer gets the preview at
 * the page's rectangle, its avatar container sits inside the rounded corners, and with the camera allowed it holds the
 * pupil's own avatar view. The room is a lesson room with the room's controller and player, and the speak-alone
 * service installed as the mixed room installs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, ShadowZmsObject.class, ShadowZmsEngine.class, ShadowZmsSdk.class},
        instrumentedPackages = "com.dradenor.zms")
public class StartPreviewAndUpActionTest {

    @After
    public void closeTheRoom() {
        // The container manager is released before the controller provider. Both are singletons
        // that would otherwise keep this room.
        ContainerManager.getInstance().release();
        ControllerProvider.getInstance().release();
    }

    @Test
    public void thePreviewTakesThePagesRectangleAndHoldsTheOwnAvatarInsideItsCorners() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // The room class is borrowed from RoomVideoActionsTest, so its controller builds the same
        // player.
        RoomVideoActionsTest.VideoRoom room = Robolectric.buildActivity(RoomVideoActionsTest.VideoRoom.class).setup().get();
        // The camera permission is granted before the action runs; the assertion on the own avatar
        // view depends on it.
        shadowOf(room.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Fills in the course and lesson ids and the roster, including the pupil's own entry,
        // before the containers and the service use them.
        room.seatTheClass();
        // The container presenters come from the factory passed in as a method reference.
        ContainerManager.getInstance().init(room, LessonRoom.COURSE_ID, LessonRoom.LESSON_ID, ContainerPresenterFactory::getContainerPresenter);
        // The service uses the room's player and roster; its third argument is null here.
        new SpeakAloneService(ControllerProvider.getInstance(), room.getPresenter().getVideoPresenter(), null,
                room.getData().mUserStatusManager, LessonRoom.COURSE_ID, LessonRoom.LESSON_ID).install();
        HybridWebView page = new YiKeErrorTipHybridWebView(room).getWebView();

        // The rectangle is x 40, y 30, 320 by 240, with a corner radius of 10; isShowVideo asks
        // for the video to be shown.
        page.dispatchAction("startPreviewAndUp", new JSONObject().put("x", 40).put("y", 30).put("width", 320)
                .put("height", 240).put("borderRadius", 10).put("isShowVideo", true), "onPreview");
        // The action's view work is posted to the main looper, so it must run before the layer is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup layer = (ViewGroup) ContainerManager.getInstance().getContent();
        // The preview is taken to be the layer's last child, the one most recently added.
        View preview = layer.getChildAt(layer.getChildCount() - 1);
        FrameLayout.LayoutParams rect = (FrameLayout.LayoutParams) preview.getLayoutParams();
        // The width and height match the page's values unchanged, and x and y become the left and
        // top margins.
        assertEquals(320, rect.width);
        assertEquals(240, rect.height);
        assertEquals(40, rect.leftMargin);
        assertEquals(30, rect.topMargin);
        ViewGroup avatar = preview.findViewById(R.id.head_view_container);
        // inset by r(√2 - 1) on each side: 4 px for a radius of 10
        assertEquals(4, ((FrameLayout.LayoutParams) avatar.getLayoutParams()).leftMargin);
        assertEquals(4, ((FrameLayout.LayoutParams) avatar.getLayoutParams()).bottomMargin);
        // The avatar container's first child must be the pupil's own avatar view.
        assertTrue(avatar.getChildAt(0) instanceof TeacherVideoAvatarView);

        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        // Status 1 in the onPreview callback reports that the preview started.
        assertTrue(script, script != null && script.contains("onPreview") && script.contains("\"status\":1"));
    }
}
