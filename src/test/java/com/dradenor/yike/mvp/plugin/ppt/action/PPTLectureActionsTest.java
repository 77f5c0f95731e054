package com.dradenor.yike.mvp.plugin.ppt.action;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.PreLoadData;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTInfo;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTRequest;
import com.dradenor.yike.mvp.plugin.ppt.view.PPTStatus;
import com.dradenor.yike.mvp.plugin.ppt.view.PPTStatusView;
import com.rennoren.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The live lecture's courseware page sends its lecture actions through the PPT plugin's web view: the
 * action tables give the plugin the lecture action, which switches the lecture's status view (a
 * slice download shows the loading view, a failed one the page-fail view with its retry button, a
 * finished one the lecture again).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PPTLectureActionsTest {
    private PPTPlugin plugin;

    @Before
    public void openTheLecture() throws InterruptedException {
        BaseApplication.getBaseApplication().onCreateInit();
        LiveBaseActivity room = Robolectric.buildActivity(LiveBaseActivity.class).setup().get();
        UserStatusManager lesson = new UserStatusManager();
        lesson.liveStatus = 1; // the lesson is on
        // built as the course-ware service builds it for a live lesson
        PPTInfo info = new PPTInfo(room, 2002L, 1001L, 7L, 8L, 9L, "", new PreLoadData(), lesson, false);
        plugin = new PPTPlugin(info, new PPTRequest() {
            @Override
            public void refresh() {
            }
        });
        // on screen, as the room shows the lecture, so that a finger reaches its buttons
        room.setContentView(plugin.getPPTContainerView());
        shadowOf(Looper.getMainLooper()).idle();
        // the lecture's package is not on disk: the page shows the fail view, unpacks it off the main
        // thread and then shows loading; the actions below come after that
        PPTStatusView status = plugin.getPresenter().getPptView().getPPTContainerView().getPPTStatusView();
        for (int i = 0; i < 500 && status.getPptStatus() != PPTStatus.PPT_LOADING; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aSliceDownloadShowsTheLoadingViewAndItsEndTheLectureAgain() throws Exception {
        plugin.getWebview().dispatchAction("ZipShowLoadingUI", new JSONObject().put("show", true), "onLoading");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, statusView(R.id.media_status_loading).getVisibility());

        plugin.getWebview().dispatchAction("ZipShowLoadingUI", new JSONObject().put("show", false), "onLoading");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the lecture's status view stays over it", View.GONE,
                plugin.getPresenter().getPptView().getPPTContainerView().getPPTStatusView().getVisibility());
    }

    @Test
    public void aFailedSliceShowsThePageFailViewWhoseRetryShowsLoading() throws Exception {
        plugin.getWebview().dispatchAction("ZipShowDownErrorUI",
                new JSONObject().put("show", true).put("filename", "zybliveprotocol://courseware/slice-3.zip"), "onError");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, statusView(R.id.media_refresh_container).getVisibility());

        Touch.tap(statusView(R.id.media_refresh_button));
        assertEquals(View.VISIBLE, statusView(R.id.media_status_loading).getVisibility());
    }

    private View statusView(int id) {
        return plugin.getPPTContainerView().findViewById(id);
    }
}
