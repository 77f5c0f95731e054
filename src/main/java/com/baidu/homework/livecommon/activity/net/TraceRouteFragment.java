/*
 * Runs a traceroute to the inherited host through the shared TraceRoute instance and appends each
 * progress line, plus a finish or failure notice, as rows in the inherited adapter. When the title
 * is applied and an earlier check has not ended, a handler poll retries once per second. Each
 * retry adds a waiting row, and the trace starts only once TraceRoute.isCheckEnd() returns true.
 * onDestroyView removes any pending poll.
 */
package com.baidu.homework.livecommon.activity.net;

import android.os.Handler;

import com.baidu.media.ActivityUtils2;
import com.baidu.media.TraceRouteCallback2;
import com.baidu.homework.livecommon.activity.net.logic.TraceRoute;
import com.baidu.homework.livecommon.activity.net.logic.TraceRouteResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TraceRouteFragment extends AbsDetailFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private Handler handler = new Handler();

    private void runTraceRoute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12442, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The callback is set on the shared instance before the trace starts, so updates from this
        // run reach this fragment's list.
        TraceRoute.INSTANCE.setCallback(new TraceRouteCallback2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onFailed(int i, String str) {
                if (PatchProxy.proxy(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 12448, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailed(i, str);
                // A failure appears as one row holding the error code and the reason.
                addMessage("traceroute failed.code: " + i + " , reason: " + str);
            }

            public void onSuccess(TraceRouteResult traceRouteResult) {
                if (PatchProxy.proxy(new Object[]{traceRouteResult}, this, changeQuickRedirect, false, 12446, new Class[]{TraceRouteResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(traceRouteResult);
                addMessage("traceroute finish");
            }

            public void onUpdate(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 12447, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onUpdate(str);
                addMessage(str);
            }

            private void addMessage(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 12449, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Messages that arrive after the view has been destroyed are dropped rather than
                // added.
                if (TraceRouteFragment.this.getView() == null) {
                    return;
                }
                TraceRouteFragment.this.adapter.add(new SimpleRecyclerViewBinder.Item2(str, null));
            }
        });
        TraceRoute.INSTANCE.traceRoute(host, true);
    }

    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12443, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // Cancels a pending poll so it cannot start a trace after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    public void applyTitleFromArguments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.applyTitleFromArguments();
        // If the previous check has already ended, the trace starts at once. Otherwise the poll
        // below waits for it.
        if (!TraceRoute.isCheckEnd()) {
            // Poll every second until the previous check has ended, then start a new trace
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12445, new Class[0], Void.TYPE).isSupported) {
                        if (TraceRoute.isCheckEnd()) {
                            // Removes any queued copy of this runnable before starting, so the
                            // trace is started only once.
                            handler.removeCallbacks(this);
                            runTraceRoute();
                            return;
                        }
                        // Example: if the earlier check ends 2.5 s in, the runs at 0, 1 and 2 s
                        // each reschedule and add a waiting row, and the run at 3 s starts the
                        // trace.
                        handler.postDelayed(this, 1000);
                        // The waiting row is added only while the context is still alive and the
                        // adapter exists.
                        if (!ActivityUtils2.isContextFinished(getContext()) && adapter != null) {
                            adapter.add(new SimpleRecyclerViewBinder.Item2("正在等待上一轮检测结束...", null));
                        }
                    }
                }
            });
        } else {
            runTraceRoute();
        }
    }
}
