/*
 * Builds an in-class test component service that mounts an entry plugin into a shared
 * TestComponent container and passes the plugin's events on to an injected callback. The
 * constructor finds or creates the container. init then puts the room identifiers into a
 * LiveTestInfo, creates the plugin with a LiveTestRequest that supplies the views and forwards
 * events, and registers a parser as the plugin's receiver. The plugin's active and idle signals
 * set the service status, which forceFinishNoneAnyFeedback checks before hiding the plugin.
 * onDestroy unregisters the parser and drops the plugin, so later force-finish calls do nothing.
 */
package com.dradenor.yike.mvp.plugin.plugin.livetest.service;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.baidu.media.ComponentHost;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.ComponentServiceName;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.plugin.H5PluginController;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;
import com.dradenor.yike.mvp.plugin.plugin.livetest.LiveTestEntryParser;
import com.dradenor.yike.mvp.plugin.plugin.livetest.LiveTestEntryPlugin;
import com.dradenor.yike.mvp.plugin.plugin.livetest.input.LiveTestInfo;
import com.dradenor.yike.mvp.plugin.plugin.livetest.input.LiveTestRequest;
import com.dradenor.yike.mvp.plugin.plugin.livetest.live.ClassPracticePresenter;

@ComponentServiceName(name = "堂堂测")
public class LiveTestComponentServiceImpl extends AbsComponentService implements ILiveTestComponentService {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in init and set to null in onDestroy; the null checks in forceFinishNoneAnyFeedback
     * and onDestroy depend on that.
     */
    private LiveTestEntryPlugin plugin;
    private LiveTestEntryParser parser;

    /**
     * Stays null until injectCallback is called, so plugin events that arrive before then are
     * dropped, not queued.
     */
    private ILiveTestComponentService.LiveTestComponentServiceCallback callback;

    /**
     * Marker container type: the constructor looks for an instance of this class so that services
     * built on the same parentRoot mount into one shared view instead of each adding its own.
     */
    public static class TestComponent extends FrameLayout {

        public TestComponent(@NonNull Context context) {
            super(context);
        }
    }

    public LiveTestComponentServiceImpl(ComponentHost host, H5PluginController controller, ViewGroup parentRoot
            , ViewGroup courseWareRoot, long stuCouId, long cId, PluginType type) {
        super(host);

        // parentRoot中如果已存在TestComponent，则挂载在该节点中
        ViewGroup container = (ViewGroup) ViewTreeUtils.findChild(parentRoot, new ViewTreeUtils.ViewMatcher() {
            @Override
            public boolean instanceOf(View view) {
                return view instanceof TestComponent;
            }
        });

        // 不存在TestComponent时，需要新建
        if (null == container) {
            container = new TestComponent(parentRoot.getContext());
            parentRoot.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT));
        }
        init(controller, container, courseWareRoot, stuCouId, cId, type);
    }

    private void init(H5PluginController controller, ViewGroup container, ViewGroup courseWareContainer, long stuCouId, long cId, PluginType type) {
        if (PatchProxy.proxy(new Object[]{controller, container, courseWareContainer, new Long(stuCouId), new Long(cId), type}, this, changeQuickRedirect, false, 74247, new Class[]{H5PluginController.class, ViewGroup.class, ViewGroup.class, Long.TYPE, Long.TYPE, PluginType.class}, Void.TYPE).isSupported) {
            return;
        }

        // The host context must be a LiveBaseActivity, otherwise this cast throws
        // ClassCastException.
        LiveBaseActivity activity = (LiveBaseActivity) controllerProvider.getContext();
        RoomInitInfo roomInitInfo = RoomInitInfo.create(stuCouId, cId);
        // classId comes from the room info for this stuCouId and cId, and chatId comes from
        // RoomData for the same pair; both go into the LiveTestInfo the plugin reads.
        long classId = roomInitInfo.studentInfo.classId;
        long chatId = RoomData.getLiveRoomId(stuCouId, cId);
        LiveTestInfo inputer = new LiveTestInfo(activity, cId, stuCouId, classId, chatId, type);
        plugin = LiveTestEntryPlugin.newLiveTestEntryPlugin(inputer, new LiveTestRequest() {
            @Override
            public ViewGroup getParentView() {
                return container;
            }

            @Override
            public ViewGroup getCourseWareRoot() {
                return courseWareContainer;
            }

            @Override
            public void notiTesting(boolean isTesting) {
                if (PatchProxy.proxy(new Object[]{new Byte(isTesting ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74253, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                if (callback != null) {
                    callback.notiTesting(isTesting);
                }
            }

            @Override
            public void onSubmit() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74250, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                if (callback != null) {
                    callback.requestRestoreAnswersStatus();
                }
            }

            @Override
            public void onTestAppBackGround() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74254, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                if (callback != null) {
                    callback.onTestAppBackGround();
                }
            }

            @Override
            public void setServiceActive() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74251, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // 1: active
                LiveTestComponentServiceImpl.this.setServiceStatus(1);
                ClassPracticePresenter.L.e("setServiceActive", "堂堂测设置active");
            }

            @Override
            public void setServiceUnActive() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74252, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // Reports testing as finished through the same null-checked path before going
                // idle, so an injected callback sees notiTesting(false) on every deactivation.
                notiTesting(false);

                // 0: idle
                LiveTestComponentServiceImpl.this.setServiceStatus(0);
                ClassPracticePresenter.L.e("setServiceActive", "堂堂测设置idle");
            }
        }, controller);

        // The parser is built around the plugin and registered on it, and onDestroy unregisters
        // this same instance, so the field must keep pointing at it.
        parser = new LiveTestEntryParser(plugin);
        parser.setId(stuCouId, cId);
        plugin.registerReceiver(parser);
    }


    @Override
    public void forceFinishNoneAnyFeedback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74249, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.forceFinishNoneAnyFeedback();

        // Hides the plugin only while the service is active, which setServiceActive marks with
        // status 1; the super call runs first regardless.
        if (isServiceActive()) {
            if (null != plugin) {
                ClassPracticePresenter.L.e("forceFinish", "堂堂测拖动进度条关闭");
                plugin.hideFormLcs(null);
            }
        }
    }

    /**
     * Replaces any earlier callback and returns this instance typed as the T the caller expects,
     * so the call can be chained onto construction.
     */
    public  <T extends AbsComponentService & ILiveTestComponentService> T injectCallback(ILiveTestComponentService.LiveTestComponentServiceCallback callback) {
        this.callback = callback;
        return (T) this;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 74248, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy(owner);

        // The parser is detached before plugin is cleared; after this, plugin is null and
        // forceFinishNoneAnyFeedback skips the hide.
        if (null != plugin) {
            plugin.unRegisterReceiver(parser);
        }
        plugin = null;
    }
}
