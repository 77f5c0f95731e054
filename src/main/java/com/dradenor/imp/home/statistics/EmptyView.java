/*
 * Polls a tracked view once a second on the main looper until its reporter's strategy triggers. It
 * then sends the report and marks the trigger state, so it is not sent again. Checks start when
 * the view attaches to a window, on setNeedCheckingShow(true), and on scroll events of the
 * listener handed to the scroll function. After a report, an end check repeats every second while
 * the strategy still triggers; once it stops, checking is switched back on. Reports need a
 * TrackingInfo with a reporter and strategy, plus a live DynamicView; otherwise each check ends
 * polling.
 */
package com.dradenor.imp.home.statistics;

import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.imp.home.dynamic.DynamicView;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function1;

/**
 * 不要自己extends EmptyView
 */
public class EmptyView extends View implements LogHandler.IMessageHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held weakly. processOnScrollListenerFunction passes mOnScrollListener to it only while it is
     * still reachable.
     */
    private WeakReference<Function1<RecyclerView.OnScrollListener, Unit>> mScrollFunctionRef;
    private static final int MSG_START_SHOW_CHECK = 1;
    private static final int MSG_END_SHOW_CHECK = 2;

    /**
     * True while a chain of MSG_START_SHOW_CHECK messages is live. handleMessage drops those
     * messages once it is false.
     */
    private boolean isShowTasking = false;

    /**
     * The gate set by setNeedCheckingShow. startShowTask does nothing while it is false, and the
     * end check stops when it is false.
     */
    private boolean isNeedCheckShow = false;

    private TrackingInfo mTrackingInfo;
    private boolean isViewDetached = false;
    private IViewExposeListener mViewExposeListener;

    private RecyclerView.OnScrollListener mOnScrollListener = new  RecyclerView.OnScrollListener () {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            ChangeQuickRedirect patchRedirect = changeQuickRedirect;
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, patchRedirect, false, 52015, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            ChangeQuickRedirect patchRedirect = changeQuickRedirect;
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, 52016, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrolled(recyclerView, dx, dy);
            // Scroll events check exposure directly, even with no show task running, but not after
            // detach.
            if (!isViewDetached) {
                doExpose();
            }
        }
    };

    private LogHandler mHandler;
    private WeakReference<DynamicView> mVirtualViewRef;

    public EmptyView() {
        super(BaseAppManager.getApplication());
        // The handler runs on the main looper whatever thread builds the view. It reaches this
        // view only through LogHandler's weak reference.
        mHandler = new LogHandler(Looper.getMainLooper(), this);
        setLayoutParams(new FrameLayout.LayoutParams(0, 0));
    }


    private void doExpose() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 52013, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each failed precondition ends the polling chain. A collected DynamicView or a missing
        // reporter stops checks until startShowTask runs again.
        if (mVirtualViewRef == null || mVirtualViewRef.get() == null) {
            endShowTask();
            return;
        }
        if (mTrackingInfo == null || mTrackingInfo.getReporter() == null || mTrackingInfo.getReporter().mStatisticStrategy == null) {
            endShowTask();
            return;
        }

        // An already-triggered state also ends polling, which limits the report to one send per
        // trigger state.
        if(mTrackingInfo.getTriggerState().isTriggered()) {
            endShowTask();
            return;
        }

        // When this is reached from onScrolled with no show task running, the retry posted below
        // is later dropped by handleMessage because isShowTasking is false.
        if (mTrackingInfo.getReporter().mStatisticStrategy.trigger(mVirtualViewRef.get().getView())) {
            mTrackingInfo.getReporter().sendLog();
            mTrackingInfo.getTriggerState().setTriggered(true);
            // endShowTask clears every pending message, so the end check must be posted after it.
            // Posted earlier, the new MSG_END_SHOW_CHECK would be removed.
            endShowTask();
            mHandler.sendEmptyMessageDelayed(MSG_END_SHOW_CHECK, 1000);
            if (mViewExposeListener != null) {
                mViewExposeListener.onViewExpose();
            }
            return;
        }
        // not yet visible enough, check again later
        mHandler.sendEmptyMessageDelayed(MSG_START_SHOW_CHECK, 1000);
    }

    private void endShowTask() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 52010, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isShowTasking) {
            // A null token clears every pending message of this handler, including an end check.
            // Nothing is cleared when no show task runs.
            mHandler.removeCallbacksAndMessages(null);
            isShowTasking = false;
        }
    }

    private void processOnScrollListenerFunction() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 52008, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mScrollFunctionRef != null && mScrollFunctionRef.get() != null) {
            mScrollFunctionRef.get().invoke(mOnScrollListener);
        }
    }

    private void startShowTask() {

        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 52009, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts at most one chain, and only with the gate on, no chain running, and a trigger
        // state that has not fired. For example, after a report, setNeedCheckingShow(true) reaches
        // the triggered check below and returns without posting.
        if (!isNeedCheckShow) {
            return;
        }
        if (isShowTasking) {
            return;
        }
        if (mTrackingInfo == null || mTrackingInfo.getTriggerState() == null) {
            return;
        }
        if(mTrackingInfo.getTriggerState().isTriggered()) {
            return;
        }
        isShowTasking = true;
        // The first check is posted without delay. Later ones follow doExpose's 1000 ms retries.
        mHandler.sendEmptyMessage(MSG_START_SHOW_CHECK);
    }

    /**
     * handleUpdate message
     *
     * @param msg message
     */
    @Override
    public void handleMessage(Message msg) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 52012, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }

        switch (msg.what) {
            case MSG_START_SHOW_CHECK:
                if (!isShowTasking) {
                    return;
                }
                doExpose();
                break;
            case MSG_END_SHOW_CHECK:
                // The end check stops for good once the view detaches, the gate is off or the
                // DynamicView is gone. No new message is posted in those cases.
                if (isViewDetached || !isNeedCheckShow || mVirtualViewRef == null || mVirtualViewRef.get() == null) {
                    return;
                }
                if (mTrackingInfo == null || mTrackingInfo.getReporter() == null || mTrackingInfo.getReporter().mStatisticStrategy == null) {
                    return;
                }

                // While the strategy still triggers, the same check repeats after 1000 ms. The
                // literal 2 equals MSG_END_SHOW_CHECK.
                if(mTrackingInfo.getReporter().mStatisticStrategy.trigger(mVirtualViewRef.get().getView())) {
                    mHandler.sendEmptyMessageDelayed(2, 1000);
                    return;
                }
                // When the strategy no longer triggers, checking is switched back on.
                // startShowTask still returns early while the trigger state reads triggered, so a
                // new poll begins only once that state is false.
                if(!isViewDetached) {
                    setNeedCheckingShow(true);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onAttachedToWindow() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 52005, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // startShowTask does not read isViewDetached, so calling it before the reset below does
        // not change its outcome.
        startShowTask();
        isViewDetached = false;
        // For an item already reported, re-attaching restarts the end check. removeMessages first
        // keeps this path from stacking a second pending end check.
        if (mTrackingInfo != null && mTrackingInfo.getTriggerState() != null && mTrackingInfo.getTriggerState().isTriggered()) {
            mHandler.removeMessages(MSG_END_SHOW_CHECK);
            mHandler.sendEmptyMessageDelayed(MSG_END_SHOW_CHECK, 1000);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 52006, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Only scroll-driven checks and the end check look at this flag. Already scheduled
        // messages still run.
        isViewDetached = true;
    }


    public void setNeedCheckingShow(boolean isNeedCheckShow) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{new Byte(isNeedCheckShow ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 52011, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // false stops a running chain, and true starts one only if none runs. For example, false
        // then true restarts polling with an immediate check, provided the trigger state has not
        // fired.
        this.isNeedCheckShow = isNeedCheckShow;
        if (!isNeedCheckShow && isShowTasking) {
            endShowTask();
            return;
        }
        if(isNeedCheckShow && !isShowTasking) {
            startShowTask();
        }
    }

    public void setScrollFunctionRef(WeakReference<Function1<RecyclerView.OnScrollListener, Unit>> function1WeakReference) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{function1WeakReference}, this, patchRedirect, false, 52007, new Class[]{WeakReference.class}, Void.TYPE).isSupported) {
            return;
        }
        mScrollFunctionRef = function1WeakReference;
        // The listener is handed to the new function at once. Setting another function hands the
        // same mOnScrollListener instance to it as well.
        processOnScrollListenerFunction();
    }

    /**
     * set TrackingInfo
     *
     * @param trackingInfo set param
     */
    public void setTrackingInfo(TrackingInfo trackingInfo) {
        // Replacing the TrackingInfo does not restart a running chain. The next check reads the
        // new reporter and trigger state.
        this.mTrackingInfo = trackingInfo;
    }

    public void setVirtualViewRef(WeakReference<DynamicView> virtualViewRef) {
        // Held weakly. Once the DynamicView is collected, the next doExpose ends polling.
        this.mVirtualViewRef = virtualViewRef;
    }

    /**
     * set ViewExposeListener
     *
     * @param listener set param
     */
    public void setViewExposeListener(IViewExposeListener listener) {
        // Called once per successful report, right after the trigger state is set.
        this.mViewExposeListener = listener;
    }

    public interface IViewExposeListener {
        /**
         * on view expose
         */
        void onViewExpose();
    }
}
