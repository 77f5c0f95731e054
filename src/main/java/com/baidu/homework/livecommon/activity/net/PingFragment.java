/*
 * Runs a ping against the inherited host when the title is applied and shows each reported line as
 * a row in the inherited adapter. The PingWorker is given a handler bound to the main looper. That
 * handler's what 1 and 2 messages become list rows. onDestroyView stops the worker and drops any
 * queued messages.
 */
package com.baidu.homework.livecommon.activity.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.media.PingWorker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PingFragment extends AbsDetailFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PingWorker pinger;
    /**
     * Bound to the main looper, so rows are added on the UI thread whatever thread sends the
     * messages.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean handleMessage(Message msg) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 12429, new Class[]{Message.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // Messages with what 1 or 2 must carry a String in obj, which becomes a row with no
            // activity to open. Every message, these included, returns false.
            switch (msg.what) {
                case 1:
                case 2:
                    adapter.add(new SimpleRecyclerViewBinder.Item2((String) msg.obj, null));
                default:
                    return false;
            }
        }
    });

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12428, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        if (pinger != null) {
            pinger.stop();
        }
        // Drops messages still queued, so nothing is added to the list after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void applyTitleFromArguments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.applyTitleFromArguments();
        // A new worker is built on each call, after the base title setup has run. onDestroyView
        // stops the latest one if it exists.
        pinger = new PingWorker(host, 10, handler);
        pinger.start();
    }
}
