/*
 * A Handler that forwards each message to an IMessageHandler it holds only weakly. Queued messages
 * therefore do not keep that target, such as an EmptyView, reachable. Messages that arrive after
 * the target is collected are dropped.
 */
package com.dradenor.imp.home.statistics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class LogHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final WeakReference<IMessageHandler> mHandlerWeakReference;

    /**
     * MessageHandler
     */
    public interface IMessageHandler {
        /**
         * handleMessage
         */
        void handleMessage(Message message);
    }

    /**
     * constructor method
     *
     * @param handlerWeakReference set param
     */
    public LogHandler(IMessageHandler handlerWeakReference) {
        // The one-argument form uses Handler's default constructor, so it binds to the
        // constructing thread's Looper and needs that thread to have one.
        mHandlerWeakReference = new WeakReference<>(handlerWeakReference);
    }

    /**
     * constructor method
     */
    public LogHandler(Looper looper, IMessageHandler handlerWeakReference) {
        super(looper);
        mHandlerWeakReference = new WeakReference<>(handlerWeakReference);
    }

    /**
     * handleUpdate the tracking of method
     */
    @Override
    public void handleMessage(Message msg) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 52018, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }

        IMessageHandler weakReference = mHandlerWeakReference.get();
        // A null message or a collected target is ignored silently, not delivered.
        if (weakReference == null || msg == null) {
            return;
        }
        weakReference.handleMessage(msg);
    }
}
