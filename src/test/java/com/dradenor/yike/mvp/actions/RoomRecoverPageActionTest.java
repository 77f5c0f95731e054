package com.dradenor.yike.mvp.actions;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.ControllerProvider;
import com.dradenor.yike.mvp.plugin.ppt.recover.RecoverManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The live lesson's courseware page asks the room to recover one page's state (RecoverPage, through the action
 * tables): the room's page recovery asks the server's signal restore for that page. The room recovered its first
 * page when it opened (its request with no page) and finished that round, as the courseware does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RoomRecoverPageActionTest {
    private static final long COURSE_ID = 8101L;
    private static final long LESSON_ID = 8202L;
    private static final String RESTORE = "/liveui/student/classroom/signalrestore";

    @After
    public void closeTheRoom() {
        RecoverManager.getInstance().release();
        ControllerProvider.getInstance().release();
    }

    @Test
    public void thePageAsksTheServerForItsRecovery() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        TeachingInit init = new TeachingInit();
        init.roomInfo.liveRoomId = 8304L;
        InitCache.getInstance().storeValue(COURSE_ID, LESSON_ID, init);
        try (LocalHost host = LocalHost.start()) { // it answers no request: every path is 404
            RoomDataActionsTest.DataRoom room = Robolectric.buildActivity(RoomDataActionsTest.DataRoom.class).setup().get();
            room.getData().courseId = COURSE_ID;
            room.getData().lessonId = LESSON_ID;
            RecoverManager.getInstance().init(room, COURSE_ID, LESSON_ID);
            assertNotNull("the room's first recovery asked nothing", host.await(RESTORE));
            RecoverManager.getInstance().stopTask();
            int before = host.received().size();

            HybridWebView page = new YiKeErrorTipHybridWebView(room).getWebView();
            page.dispatchAction("RecoverPage", new JSONObject().put("pageId", "page-17"), "onRecover");
            shadowOf(Looper.getMainLooper()).idle();
            String asked = null;
            for (int i = 0; i < 500 && asked == null; i++) {
                for (String request : host.received().subList(before, host.received().size())) {
                    // the room's own recovery, stopped above, may still land after `before`: the page's names its page
                    if (request.startsWith(RESTORE) && request.contains("page-17")) {
                        asked = request;
                    }
                }
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("the page's recovery asked nothing", asked);
            assertTrue(asked, asked.contains("page-17"));
        }
    }
}
