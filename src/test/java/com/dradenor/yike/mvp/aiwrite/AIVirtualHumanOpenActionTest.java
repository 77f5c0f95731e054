package com.dradenor.yike.mvp.aiwrite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.LessonRoom;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.ControllerProvider;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.presenter.ContainerPresenterFactory;
import com.dradenor.yike.mvp.people.TxPeopleSpeakService;
import com.tencent.virtualhuman_2d_sdk.VirtualHumanSurfaceView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The AI writing page opens the virtual teacher (AIVirtualHumanOpen): the room's container layer gets the teacher's
 * view at the rectangle the page gives, the room's virtual-human service starts the teacher in it, and the page hears
 * whether it started (the 2D virtual-human SDK's native library can't load here, so it answers that it didn't).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AIVirtualHumanOpenActionTest {

    @After
    public void closeTheRoom() {
        ContainerManager.getInstance().release();
        ControllerProvider.getInstance().release();
    }

    @Test
    public void theTeachersViewTakesThePagesRectangleAndThePageHearsThatItDidNotStart() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        LessonRoom room = Robolectric.buildActivity(LessonRoom.class).setup().get();
        ControllerProvider.getInstance().init(room);
        // the room's container layer, as the live room's signal service makes it
        ContainerManager.getInstance().init(room, LessonRoom.COURSE_ID, LessonRoom.LESSON_ID, ContainerPresenterFactory::getContainerPresenter);
        TxPeopleSpeakService people = new TxPeopleSpeakService(ControllerProvider.getInstance()).install();
        // the teacher's models are in place (what AIVirtualHumanIsReady hands the service when they are)
        File models = new File(room.getCacheDir(), "people");
        File common = new File(models, "common");
        File human = new File(models, "human");
        assertTrue((common.isDirectory() || common.mkdirs()) && (human.isDirectory() || human.mkdirs()));
        people.initConfig("app-of-the-room", "secret-of-the-room", common.getPath(), human.getPath());
        HybridWebView page = new YiKeErrorTipHybridWebView(room).getWebView();

        page.dispatchAction("AIVirtualHumanOpen", new JSONObject().put("x", 10.9).put("y", 20.2).put("width", 100.2).put("height", 200),
                "onHuman");
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup layer = (ViewGroup) ContainerManager.getInstance().getContent();
        assertEquals(1, layer.getChildCount());
        FrameLayout teacher = (FrameLayout) layer.getChildAt(0);
        FrameLayout.LayoutParams rect = (FrameLayout.LayoutParams) teacher.getLayoutParams();
        // sizes round up, the position is cut to whole pixels
        assertEquals(101, rect.width);
        assertEquals(200, rect.height);
        assertEquals(10, rect.leftMargin);
        assertEquals(20, rect.topMargin);
        assertEquals(1, teacher.getChildCount());
        assertTrue(teacher.getChildAt(0) instanceof VirtualHumanSurfaceView);

        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(script, script != null && script.contains("onHuman") && script.contains("\"status\":0"));
    }
}
