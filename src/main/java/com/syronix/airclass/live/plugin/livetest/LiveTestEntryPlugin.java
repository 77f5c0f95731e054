/*
 * Fronts the in-class test feature for one lesson by holding a single presenter and forwarding
 * show, result, config, hide, close and lifecycle calls to it. A private constructor picks the
 * presenter from the entry mode and liveTestInfo.mType, and callers can only reach those
 * constructors through createForPlayback or createForLive. Construction registers the instance on
 * EventBus so submitSuccess can receive event 44. release unregisters it and nulls the presenter,
 * after which the forwarding methods skip their presenter call. Every method except the
 * constructors and getLiveTestInfo first hands its arguments to PatchProxy.proxy and returns that
 * result at once when it reports isSupported.
 */
package com.syronix.airclass.live.plugin.livetest;

import androidx.annotation.NonNull;

import com.baidu.media.LiveStatEvents;
import com.baidu.media.MathPlaybackLiveTestPresenter;
import com.baidu.media.LiveTestLivePresenter;
import com.baidu.media.EventBus;
import com.baidu.media.AnnounceTextEvent;
import com.baidu.media.LiveLessonRouter;
import com.baidu.media.LessonStatReporter;
import com.baidu.media.LiveTestPlayback;
import com.baidu.media.H5PluginAdapter;
import com.baidu.media.LiveTestPresenter;
import com.baidu.media.LessonType;
import com.baidu.media.PopupContainer;
import com.baidu.media.Subscribe;
import com.baidu.media.IndexedListener;
import com.baidu.media.Logger11;
import com.baidu.media.MathLiveTestPresenter;
import com.baidu.homework.common.net.model.v1.Lessonstatus;
import com.baidu.homework.common.net.model.v1.Videomap;
import com.baidu.homework.eventbus.ThreadMode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;
import com.syronix.airclass.live.plugin.livetest.playback.PlayBackLiveTestPresenter;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.H5PluginController;
import com.dradenor.gson.GsonUtils;

import org.json.JSONObject;

public class LiveTestEntryPlugin extends BasePluginPresenter {
    /**
     * Static redirect handle that PatchProxy.proxy reads at the top of each method below; the
     * Robust library decides from it whether isSupported comes back true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies mActivity for the base class and mType for choosing the presenter; it is also
     * passed to the LiveLessonRouter reports. release sets it to null.
     */
    private LiveTestPresenter liveTestInfo;
    /**
     * Set only by the live constructor, so it stays null for playback entries and the onClose
     * calls in submitSuccess and closeLiveTest are skipped for them.
     */
    private PopupContainer closeListener;
    /**
     * Chosen once in a constructor and never replaced; it is null only after release, which turns
     * the forwarding methods into no-ops apart from their logging and reporting.
     */
    private H5PluginAdapter presenter;

    // Playback entry: no close listener is kept
    private LiveTestEntryPlugin(@NonNull LiveTestPresenter liveTestInfo, @NonNull IndexedListener closeListener, H5PluginController h5PluginController) {
        super(liveTestInfo.mActivity);
        this.liveTestInfo = liveTestInfo;
        // Only MATH_PLAY_BACK gets the variant that takes the H5 controller; every other type,
        // MATH_LIVE included, gets LiveTestPlayback, which is built without the controller.
        if (liveTestInfo.mType == LessonType.MATH_PLAY_BACK) {
            presenter = new MathPlaybackLiveTestPresenter(liveTestInfo, closeListener, h5PluginController);
        } else {
            presenter = new LiveTestPlayback(liveTestInfo, closeListener);
        }
        // Pairs with EventBus.unregister in release; without it submitSuccess would never be
        // called.
        EventBus.register(this);
    }

    private LiveTestEntryPlugin(@NonNull LiveTestPresenter liveTestInfo, @NonNull PopupContainer closeListener, H5PluginController controller) {
        super(liveTestInfo.mActivity);
        this.liveTestInfo = liveTestInfo;
        this.closeListener = closeListener;
        // Only MATH_LIVE gets the controller-aware presenter here; any other type falls back to
        // LiveTestLivePresenter.
        if (liveTestInfo.mType == LessonType.MATH_LIVE) {
            presenter = new MathLiveTestPresenter(liveTestInfo, closeListener, controller);
        } else {
            presenter = new LiveTestLivePresenter(liveTestInfo, closeListener);
        }
        EventBus.register(this);
    }

    /**
     * The IndexedListener parameter type selects the playback constructor, so the instance keeps
     * no closeListener.
     */
    public static LiveTestEntryPlugin createForPlayback(LiveTestPresenter liveTestInfo, IndexedListener listener, H5PluginController controller) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{liveTestInfo, listener, controller}, null, changeQuickRedirect, true, 20496, new Class[]{LiveTestPresenter.class, IndexedListener.class, H5PluginController.class}, LiveTestEntryPlugin.class);
        if (result.isSupported) {
            return (LiveTestEntryPlugin) result.result;
        }

        return new LiveTestEntryPlugin(liveTestInfo, listener, controller);
    }

    /**
     * The PopupContainer parameter type selects the live constructor, which also stores the
     * container as closeListener for later onClose calls.
     */
    public static LiveTestEntryPlugin createForLive(LiveTestPresenter liveTestInfo, PopupContainer popupContainer, H5PluginController controller) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{liveTestInfo, popupContainer, controller}, null, changeQuickRedirect, true, 20493, new Class[]{LiveTestPresenter.class, PopupContainer.class, H5PluginController.class}, LiveTestEntryPlugin.class);
        if (result.isSupported) {
            return (LiveTestEntryPlugin) result.result;
        }

        return new LiveTestEntryPlugin(liveTestInfo, popupContainer, controller);
    }

    public LiveTestPresenter getLiveTestInfo() {
        return liveTestInfo;
    }

    public void showTestResult(PlayBackLiveTestPresenter.ShowHideListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 20499, new Class[]{PlayBackLiveTestPresenter.ShowHideListener.class}, Void.TYPE).isSupported) {
            return;
        }

        if (presenter != null) {
            presenter.onResult(listener);
        }
    }

    /**
     * Entry for exam data that arrives over the short connection. It serializes the data with
     * GsonUtils for the trace and then hands the data to presenter.onFailed.
     */
    public void showLiveTest(@NonNull Lessonstatus.ExamInfo data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 20498, new Class[]{Lessonstatus.ExamInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        Logger11.trace("liveTest show 短连接，堂堂测展示 data [ " + GsonUtils.toJson(data) + " ]");
        if (presenter != null) {
            presenter.onFailed(data);
        }
    }

    /**
     * Playback counterpart of showLiveTest. The trace uses the item's string form rather than
     * JSON, and the item goes to the same presenter.onFailed entry.
     */
    public void showPlaybackTest(@NonNull Videomap.ExerciseNewListItem data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 20500, new Class[]{Videomap.ExerciseNewListItem.class}, Void.TYPE).isSupported) {
            return;
        }

        Logger11.trace("liveTest show 回放，堂堂测展示 data [ " + data + " ]");
        if (presenter != null) {
            presenter.onFailed(data);
        }
    }

    public void showFromSocket(@NonNull JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 20497, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        Logger11.trace("liveTest show 长连接，堂堂测展示 data [ " + data + " ]");
        // msgId and signo are copied onto the presenter before onMessage runs, so the presenter
        // already holds the identifiers of this socket message while it handles it.
        if (presenter != null) {
            presenter.startTime = msgId;
            presenter.index = signo;
            presenter.onMessage(data);
        } else {
            LiveLessonRouter.sendLiveStat(liveTestInfo, signo, msgId, "从长连接过来，展示堂堂测入口失败（presenter=null）");
        }
    }

    /**
     * Runs on the main thread for event id 44. It sends a tag report, calls presenter.onResume2,
     * and then, for live entries only, closes the popup through closeListener.
     */
    @Subscribe(eventId = 44, threadMode = ThreadMode.MAIN)
    public void submitSuccess(AnnounceTextEvent<String> event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 20495, new Class[]{AnnounceTextEvent.class}, Void.TYPE).isSupported) {
            return;
        }

        Logger11.trace("liveTest submitSuccess 堂堂测提交成功");
        LiveLessonRouter.sendLiveTag(liveTestInfo, signo, msgId, "fe通知端堂堂测提交成功");
        if (presenter != null) {
            presenter.onResume2();
        }

        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public void setConfig(H5PluginConfig h5PluginConfig) {
        if (PatchProxy.proxy(new Object[]{h5PluginConfig}, this, changeQuickRedirect, false, 20494, new Class[]{H5PluginConfig.class}, Void.TYPE).isSupported) {
            return;
        }

        if (presenter != null) {
            presenter.onConfigure(h5PluginConfig);
        }
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20503, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        if (presenter != null) {
            presenter.onEnter();
        }
    }

    /**
     * Returns false when the presenter is null, for example after release; otherwise it returns
     * whatever presenter.onBackPressed reports.
     */
    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20501, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return null == presenter ? false : presenter.onBackPressed();
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20502, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Both the presenter call and the liveClassTangtangResultClick stat report are skipped
        // when there is no presenter.
        if (null != presenter) {
            presenter.onStart();
            LessonStatReporter.reportWithIds(LiveStatEvents.liveClassTangtangResultClick.value);
        }
    }

    public void closeLiveTest() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20504, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // On a null presenter it reports through sendLiveFlag and returns early, so
        // closeListener.onClose is not called in that case either.
        if (presenter == null) {
            LiveLessonRouter.sendLiveFlag(liveTestInfo, signo, msgId, "长连接过来关闭堂堂测的时候，出现错误（presenter=null）", true);
            return;
        }
        // Same identifier hand-off as in showFromSocket, done before onDestroy2 so the teardown
        // can see which message requested it.
        presenter.index = signo;
        presenter.startTime = msgId;
        presenter.onDestroy2();

        if (null != closeListener) {
            closeListener.onClose();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20505, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.onExit();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20506, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20507, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Unregistering first stops event 44 from reaching submitSuccess while the presenter is
        // being torn down and nulled.
        EventBus.unregister(this);
        if (presenter != null) {
            presenter.onResume();
            presenter = null;
        }
        liveTestInfo = null;
    }
}
