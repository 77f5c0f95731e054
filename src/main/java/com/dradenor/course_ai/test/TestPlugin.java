/*
 * Sets up a debug panel for a live lesson activity. The constructor creates a TestView and a
 * LiveToolPresenter around it, then fills a DebugPanel2.Builder with callbacks: logged actions go
 * to WebActionDispatcher, lesson and course ids are supplied as common params, a room id opens a
 * page, and the TestView root becomes the panel's business view. Each onResume builds the panel
 * from that builder and opens it through ActionManager, so the callbacks read the activity and
 * testView fields when they fire. addTestView fills the view only in QA or debug builds, and
 * release tears down the view and the presenter.
 */
package com.dradenor.course_ai.test;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ActionManager;
import com.baidu.media.BusinessModule;
import com.baidu.media.CommonParamsProvider;
import com.baidu.media.DebugPanel2;
import com.baidu.media.LiveDataView;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.PluginItem;
import com.baidu.media.RoomEnterListener;
import com.baidu.media.SignTestListener;
import com.baidu.media.StringActionListener;
import com.baidu.media.WebActionDispatcher;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.lifecycle.BaseLifecyclePresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public class TestPlugin extends BaseLifecyclePresenter {
    /**
     * Read by PatchProxy.proxy at the top of each method. When the call reports isSupported, the
     * method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveBaseActivity activity;
    private TestView testView;
    private IPersenter persenter;
    /**
     * Configured once in the constructor and passed to ActionManager as builder.build() on every
     * onResume.
     */
    private DebugPanel2.Builder builder;

    public TestPlugin(LiveBaseActivity activity) {
        super(activity);
        this.activity = activity;
        this.testView = new TestView(activity);
        persenter = new LiveToolPresenter(activity, testView);
        builder = new DebugPanel2.Builder();
        // Forwards each logged (action, result) pair to WebActionDispatcher together with the
        // owning activity.
        builder.withLogger(new StringActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAction(String action, String result) {
                if (PatchProxy.proxy(new Object[]{action, result}, this, changeQuickRedirect, false, 47520, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                WebActionDispatcher.dispatch(activity, action, result);
            }
        });




        // Both helpers return new empty collections unless proxied, so by default no ids are
        // hidden and no labels are set.
        builder.withHiddenIds(getFilterSign());
        builder.withLabels(getSignDesic());
        builder.withInterceptor(new SignTestListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSignTest(PluginItem item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 47521, new Class[]{PluginItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Copies the item's message, sign number and package id into a new MediaMessage.
                MediaMessage mediaMessage = new MediaMessage();
                mediaMessage.msg = item.getMessage();
                mediaMessage.sig_no = item.getSignNo();
                mediaMessage.packageId = item.packageId;
            }
        });


        builder.withCommonParams(new CommonParamsProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public HashMap<String, String> getCommonParams() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47522, new Class[0], HashMap.class);
                if (result.isSupported) {
                    return (HashMap) result.result;
                }
                // A new map is built on every call. It stays empty unless the activity also
                // implements LiveDataView; for example, a lessonId of 42 is stored as the string
                // "42" through the string concatenation.
                HashMap<String, String> hashMap = new HashMap<>();
                LiveBaseActivity liveBaseActivity = activity;
                if (liveBaseActivity instanceof LiveDataView) {
                    LiveDataView dataView = (LiveDataView) liveBaseActivity;
                    hashMap.put("lessonId", "" + dataView.getPortData().lessonId);
                    hashMap.put("cousreId", "" + dataView.getPortData().courseId);
                }



                return hashMap;
            }
        });
        // The exception-handler slot receives a RoomEnterListener that opens the page for the
        // given room id through PageJumpHelper.
        builder.withExceptionHandler(new RoomEnterListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void enterRoom(String roomId) {
                if (PatchProxy.proxy(new Object[]{roomId}, this, changeQuickRedirect, false, 47523, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                PageJumpHelper.pageJump(activity, roomId);
            }
        });


        builder.withStorage(new BusinessModule() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public View getBusinessView() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47524, new Class[0], View.class);
                if (result.isSupported) {
                    return (View) result.result;
                }
                // Returns null until TestView.init has inflated the layout, which addTestView does
                // only in QA or debug builds.
                return testView.getRootView();
            }
        });
    }

    /**
     * Defaults to an empty list when no proxy result applies.
     */
    private LinkedList<Integer> getFilterSign() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47515, new Class[0], LinkedList.class);
        if (result.isSupported) {
            return (LinkedList) result.result;
        }
        return new LinkedList<>();
    }

    /**
     * Defaults to an empty map when no proxy result applies.
     */
    private LinkedHashMap<Integer, String> getSignDesic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47514, new Class[0], LinkedHashMap.class);
        if (result.isSupported) {
            return (LinkedHashMap) result.result;
        }
        return new LinkedHashMap<>();
    }

    @Override
    public void init() {
    }

    /**
     * TestView.init must run before persenter.addTestView, because every TestView add method does
     * nothing until init sets mIsInit.
     */
    public void addTestView(LiveBaseActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 47516, new Class[]{LiveBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (BaseAppManager.isQaOrDebug()) {
            testView.init();
            persenter.addTestView(activity);
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 47517, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(owner);
        // The superclass handler runs first, then the panel built from the configured builder is
        // opened over the activity.
        ActionManager.getInstance().open(activity, builder.build());
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 47518, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPause(owner);
    }

    @Override
    public void release() {
        // Each field is released and then nulled, so a second call finds both null and does
        // nothing. The view goes first, then the presenter.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47519, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (testView != null) {
            testView.release();
            testView = null;
        }

        if (persenter != null) {
            persenter.release();
            persenter = null;
        }
    }

    public void addLog(String log) {

    }
}
