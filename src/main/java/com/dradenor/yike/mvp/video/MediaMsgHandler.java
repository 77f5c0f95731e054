/*
 * Turns incoming signal strings into MediaMessage objects and hands them to RecoverMessageManager
 * on the main thread, through one process-wide instance. Callers create that instance with init or
 * getInstance. The static enable, disable and initialLcsService helpers do nothing until the
 * instance exists, and release drops it. dispatchMsg converts the message, rejects it when
 * handling is off, it is null or its sig_no is 0, and otherwise posts a what-1 Message that the
 * main-looper Handler unwraps. Each method first offers the call to the Robust PatchProxy and
 * returns early when a patch claims it.
 */
package com.dradenor.yike.mvp.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.media.HybridLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.message.recover.RecoverMessageManager;
import com.dradenor.yike.mvp.video.message.MediaMessage;

public class MediaMsgHandler {
    private static final String TAG = "MediaMsgHandler";
    private static final int NEW_MEDIA_MSG_NA = 1;
    private static volatile MediaMsgHandler _instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound to the main looper, so addMessage runs on the UI thread whichever thread called
     * dispatchMsg.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 78558, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // The message is forwarded only while MvpMessageDispather has an instance; otherwise
            // it is dropped here without being cast.
            if (msg.what == 1 && MvpMessageDispather.getInstance() != null) {
                RecoverMessageManager.getInstance().addMessage((MediaMessage) msg.obj);
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Starts true, so messages flow until disableMediaMsgHandler is called on the existing
     * instance.
     */
    private boolean isMsgEnable = true;
    private long classId;
    private long courseId;
    private long lessonId;

    private MediaMsgHandler() {
    }

    /**
     * Delegates to SignalUtil.transfer2MediaMessage with the arguments swapped into its (sig_no,
     * content) order.
     */
    private MediaMessage convertToMediaMessage(String msgContent, long sig_no) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msgContent, new Long(sig_no)}, this, changeQuickRedirect, false, 78556, new Class[]{String.class, Long.TYPE}, MediaMessage.class);
        if (proxy.isSupported) {
            return (MediaMessage) proxy.result;
        }
        return SignalUtil.transfer2MediaMessage(sig_no, msgContent);
    }

    public static void disableMediaMsgHandler() {
        // Reads the volatile field once into a local, so a concurrent release cannot null it
        // between the check and the write.
        MediaMsgHandler mediaMsgHandler = _instance;
        if (mediaMsgHandler == null) {
            return;
        }
        mediaMsgHandler.isMsgEnable = false;
    }

    public static void enableMediaMsgHandler() {
        MediaMsgHandler mediaMsgHandler = _instance;
        if (mediaMsgHandler == null) {
            return;
        }
        mediaMsgHandler.isMsgEnable = true;
    }

    /**
     * Double-checked locking: the volatile _instance lets the unsynchronized first read see a
     * fully built object, and the second check inside the lock stops two threads from both
     * constructing one.
     */
    public static MediaMsgHandler getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78554, new Class[0], MediaMsgHandler.class);
        if (proxy.isSupported) {
            return (MediaMsgHandler) proxy.result;
        }
        if (_instance == null) {
            synchronized (MediaMsgHandler.class) {
                if (_instance == null) {
                    _instance = new MediaMsgHandler();
                }
            }
        }
        return _instance;
    }

    public static void init() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78553, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only creates the instance; the returned reference is discarded.
        getInstance();
    }

    /**
     * Stores the lesson identifiers on the existing instance only; called before init, it silently
     * does nothing.
     */
    public static void initialLcsService(long courseId, long lessonId, long classId) {
        MediaMsgHandler mediaMsgHandler = _instance;
        if (mediaMsgHandler == null) {
            return;
        }
        mediaMsgHandler.courseId = courseId;
        mediaMsgHandler.lessonId = lessonId;
        mediaMsgHandler.classId = classId;
    }

    /**
     * Clears the reference without touching the handler, so messages already posted are still
     * delivered by the main looper.
     */
    public static void release() {
        if (_instance == null) {
            return;
        }
        _instance = null;
    }

    public void dispatchMsg(String msg, long sigNo) {
        if (PatchProxy.proxy(new Object[]{msg, new Long(sigNo)}, this, changeQuickRedirect, false, 78555, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Converts the string, then applies the same filter as the MediaMessage overload, so a
        // conversion that yields null is rejected there.
        dispatchMsg(convertToMediaMessage(msg, sigNo));
    }

    public void dispatchMsg(MediaMessage mediaMessage) {
        if (PatchProxy.proxy(new Object[]{mediaMessage}, this, changeQuickRedirect, false, 78557, new Class[]{MediaMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // All three rejection cases reach the same error log, which prints only the flag; a null
        // message with handling on therefore logs "isMsgEnable: true".
        if (this.isMsgEnable && (mediaMessage != null && mediaMessage.sig_no != 0)) {
            Message obtain = Message.obtain();
            // Message.obtain reuses a pooled Message; what = 1 must match the check in
            // handleMessage and equals NEW_MEDIA_MSG_NA.
            obtain.what = 1;
            obtain.obj = mediaMessage;
            this.handler.sendMessage(obtain);
            return;
        }
        HybridLogger.logError("isMsgEnable: " + this.isMsgEnable);
    }
}
