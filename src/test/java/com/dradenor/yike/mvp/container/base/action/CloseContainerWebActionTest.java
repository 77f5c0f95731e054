/*
 * Opens the pre-class hybrid activity from a lesson link served by a local test host, builds a web
 * container with id LESSON_H5_CONTAINER over that activity, and loads a container page from the
 * same host. The container's life callback hands out the web view it created. closeContainer is
 * sent through that page, and the activity-scoped LivingRoomViewModel must then report the room
 * muted. The host is closed by try-with-resources when the test ends, whether it passes or fails.
 */
package com.dradenor.yike.mvp.container.base.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.dradenor.yike.mvp.container.base.data.ContainerInfoBuilder;
import com.dradenor.yike.mvp.container.impl.ContainerViewWebImpl;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.lifecycle.ILifeCallback;
import com.dradenor.yike.mvp.preclass.PreLiveCacheHybridActivity;
import com.dradenor.yike.mvp.preclass.PreTargetIntentImp;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A web container's own page closes its container, and the room's sound is muted while it goes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CloseContainerWebActionTest {

    @Test
    public void theContainersPageClosesItAndTheRoomIsMuted() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        try (LocalHost host = LocalHost.start()) {
            // PreTargetIntentImp turns the link into an intent; includeCocos=1 and the lesson id
            // are the query the pre-class page is opened with.
            Intent open = new PreTargetIntentImp().getTargetIntent(RuntimeEnvironment.getApplication(),
                    host.url() + "/book/exercise?includeCocos=1&lessonId=7201");
            PreLiveCacheHybridActivity page = Robolectric.buildActivity(PreLiveCacheHybridActivity.class, open).setup().get();
            // A one-element array lets the anonymous callback store the created page, since a
            // captured local must be effectively final.
            final CacheHybridWebView[] containerPage = new CacheHybridWebView[1];
            ContainerViewWebImpl container = new ContainerViewWebImpl(new ContainerInfoBuilder(page)
                    .setId("LESSON_H5_CONTAINER").setStatusListener(new ILifeCallback() {
                        @Override public void onViewCreated(View contentView) {
                            containerPage[0] = (CacheHybridWebView) contentView;
                        }
                        @Override public void onLoaded() { }
                        @Override public void onPaused() { }
                        @Override public void onActive() { }
                        @Override public void onError(ContainerStatus containerStatus, String message) { }
                        @Override public void onDestroyed() { }
                        @Override public void onReset() { }
                        @Override public void onUpdated() { }
                    }).build(), host.url() + "/container/index.html");
            container.load();
            // Loading posts its view creation, so the looper is idled before the callback can have
            // run; a null page here means onViewCreated was never called.
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull("the container made no page", containerPage[0]);

            containerPage[0].dispatchAction("closeContainer", new JSONObject(), "onClose");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Boolean.TRUE, LivingRoomViewModel.getInstance(page).muted.getValue());
        }
    }
}
