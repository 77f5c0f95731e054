/*
 * Serves as the base for presenters tied to one activity. When that activity is a
 * FragmentActivity, the constructor registers the presenter as an observer of its lifecycle.
 * onDestroy then unregisters it, may record memory info through IMemoryCheckService, and drops the
 * activity reference. Subclasses also inherit registerReceiver and unRegisterReceiver, which pass
 * signal consumers to the ComponentSignalService found in ControllerProvider. If no such service
 * is found, the consumer is skipped silently.
 */
package com.baidu.homework.livecommon.base;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.ControllerProvider;
import com.baidu.media.ComponentSignalService;
import com.baidu.media.AppContext2;
import com.baidu.media.LivingRoomLogger;
import com.baidu.homework.livecommon.baseroom.component.signal.ComponentSignalServiceImpl;
import com.baidu.homework.livecommon.lifecycle.PageLifecycleObserver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.common.IMemoryCheckService;

public abstract class PluginPresenterV2<T extends Activity> extends PageLifecycleObserver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "PluginPresenterV2";
    /**
     * Set in the constructor and cleared to null at the end of onDestroy, so subclasses must not
     * use it after destruction.
     */
    protected T activity;

    public PluginPresenterV2(T activity) {
        this.activity = activity;

        // An activity that is not a FragmentActivity offers no Lifecycle here. Such a presenter
        // gets no lifecycle callbacks and keeps its activity reference unless something calls
        // onDestroy directly.
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            Lifecycle lifecycle = fragmentActivity.getLifecycle();

            LivingRoomLogger.debug(TAG, getClass().getSimpleName() + " plugin will receive Activity lifecycle callback.");
            try {
                // Any exception from adding the observer is printed and swallowed, so construction
                // itself does not fail on it.
                lifecycle.addObserver(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 12783, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent's onDestroy runs first, before this presenter unregisters itself and clears
        // its activity.
        super.onDestroy(owner);

        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            Lifecycle lifecycle = fragmentActivity.getLifecycle();

            LivingRoomLogger.debug(TAG, getClass().getSimpleName() + " plugin will not receive Activity lifecycle callback.");
            try {
                lifecycle.removeObserver(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // Memory info is recorded only when both isQaOrDebug and isYkEnabled are true. Any
            // exception from the service lookup or the call is printed and ignored.
            if (AppContext2.isQaOrDebug() && AppContext2.isYkEnabled()) {
                ServiceLocator2.getInstance().getService(IMemoryCheckService.class)
                        .recordMemoryInfo(this, getClass().getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Clearing the reference last lets the steps above still read the activity. After
            // this, the presenter no longer holds the activity.
            this.activity = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerReceiver(AbstractSignalConsumer signalConsumer) {

        if (PatchProxy.proxy(new Object[]{signalConsumer}, this, changeQuickRedirect, false, 12781, new Class[]{AbstractSignalConsumer.class}, Void.TYPE).isSupported) {
            return;
        }

        // The service is looked up on every call, keyed by the implementation class
        // ComponentSignalServiceImpl. Registration therefore depends on that service being present
        // in ControllerProvider at call time.
        ComponentSignalService signalService = ControllerProvider.getInstance().getService(ComponentSignalServiceImpl.class);
        if (signalService != null) {
            signalService.registerSignalConsumer(signalConsumer);
        }
    }

    public void unRegisterReceiver(AbstractSignalConsumer signalConsumer) {

        if (PatchProxy.proxy(new Object[]{signalConsumer}, this, changeQuickRedirect, false, 12782, new Class[]{AbstractSignalConsumer.class}, Void.TYPE).isSupported) {
            return;
        }

        ComponentSignalService signalService = ControllerProvider.getInstance().getService(ComponentSignalServiceImpl.class);
        if (signalService != null) {
            signalService.unRegisterSignalConsumer(signalConsumer);
        }
    }
}
