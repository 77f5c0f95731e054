/*
 * Routes playback signals to listeners through a single shared dispatcher, keyed by signal number.
 * Replay items, media-stream messages and socket models are each turned into a SignalModel, and
 * all three end up in relayDispatchMessage. That method rewrites IDs using the course, lesson and
 * room values stored by init, then offers the model to the H5 and PPT filters before notifying
 * listeners. Listener lists live in a SparseArray of LinkedLists, and registering, unregistering,
 * enabling and disabling must happen on the main thread. release clears listeners and state and
 * turns dispatch off until init is called again.
 */
package com.dradenor.yike.mvp.playback.data.message;

import android.os.Handler;
import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.util.SparseArray;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.InteractListener;
import com.baidu.media.SignalModel;
import com.baidu.media.TaggedLogger;
import com.syronix.plugin.H5PluginController;
import com.dradenor.yike.mvp.h5.H5MessageManager;
import com.dradenor.yike.mvp.h5.H5NativeDispatcher;
import com.dradenor.yike.mvp.message.MessageReplaceUtil;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.message.recover.data.SignalItem;
import com.dradenor.yike.mvp.plugin.plugin.lcs.LcsCode;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * 消息分发器
 */
@Deprecated
public class PlayBackMessageDispatcher {

    private final static String TAG = MvpMessageDispather.class.getSimpleName();
    public static TaggedLogger L = new TaggedLogger("PlayBackMessageDispatcher", true);
    private WeakReference<H5PluginController> mWebViewControllerReference;

    /**
     * The holder class is loaded on the first getInstance call, so the dispatcher is built lazily,
     * and the JVM makes that class initialisation thread-safe.
     */
    public static class SingletonHolder {
        static PlayBackMessageDispatcher dispatcher = new PlayBackMessageDispatcher();

        private SingletonHolder() {
        }
    }

    public static PlayBackMessageDispatcher getInstance() {
        return SingletonHolder.dispatcher;
    }

    private long mCourseId;
    private long mLessonId;
    private long mLiveRoomId;

    private Handler mHandler;
    private boolean changeIdc = false;

    /**
     * Maps each signal number to its listeners in registration order; a signal can have several
     * listeners.
     */
    private SparseArray<LinkedList<InteractListener>> mMsgReceivers;
    // 保留一份长度为200的lcs消息id列表用于重复投递的判断
    private LinkedList<Long> duplicateList;

    /**
     * Set by init and enableMsg, cleared by disableMsg and release; only
     * dispatchMessage(SignalModel) checks it.
     */
    private boolean mIsMsgEnable = false;

    private PlayBackMessageDispatcher() {
        // The Handler is bound to the main looper; release removes its pending callbacks.
        mHandler = new Handler(Looper.getMainLooper());
        mMsgReceivers = new SparseArray<>();
        duplicateList = new LinkedList<>();
    }

    /**
     * 完成相关初始化工作
     *
     * @param courseId 课程ID
     * @param lessonId 节课ID
     */
    public void init(long courseId, long lessonId, H5PluginController webViewController, long liveRoomId) {
        mIsMsgEnable = true;
        mCourseId = courseId;
        mLessonId = lessonId;
        mLiveRoomId = liveRoomId;
        // Holding the controller weakly means the dispatcher does not keep it alive; isH5Plugin
        // hands the reference itself onward.
        mWebViewControllerReference = new WeakReference(webViewController);
    }

    /**
     * lcs转移到aiclass 需要将消息模型转换
     *
     * @param modelReceived 回放消息
     */
    public SignalModel convertToModel(SignalItem modelReceived) {
        SignalModel modelAIClass = new SignalModel();
        SignalItem.Data data = modelReceived.data;
        // The cast narrows sig_no to int, so values outside int range are truncated; only sigNo
        // and data are copied, and other fields keep their defaults.
        modelAIClass.sigNo = (int) data.sig_no;
        modelAIClass.data = data.data;

        return modelAIClass;
    }

    /**
     * 普通消息，即原lcs接受到的消息，回放接受到的消息
     * 这里只能用来接受消息 如果需要发送消息请使用 MvpSignalDispatch
     */
    public void registerReceiver(AbstractSignalConsumer w) {
        if (w == null) {
            return;
        }
        int[] ids = w.getRegisterCode();
        // Each code from getRegisterCode is registered separately, with that code's shouldDelay
        // result passed as the hold flag.
        for (int id : ids) {
            boolean shouldDelay = w.shouldDelay(id);
            registerReceiver(id, shouldDelay, w);
        }
    }

    /**
     * 注册H5 SIG_NO
     */
    public void registerH5NativeReceiver(AbstractSignalConsumer nativeConsumer) {
        if (nativeConsumer == null) {
            return;
        }
        int[] ids = nativeConsumer.getRegisterCode();
        for (int id : ids) {
            // These go to H5NativeDispatcher's registry, not mMsgReceivers, so unRegisterReceiver
            // here does not remove them.
            H5NativeDispatcher.registReceiver(id, nativeConsumer);
        }
    }

    /**
     * 注销该消费者注册的普通信令
     */
    public void unRegisterReceiver(AbstractSignalConsumer nativeConsumer) {
        if (nativeConsumer == null) {
            return;
        }
        int[] ids = nativeConsumer.getRegisterCode();
        for (int id : ids) {
            boolean shouldDelay = nativeConsumer.shouldDelay(id);
            unRegisterReceiver(id, nativeConsumer);
        }
    }

    public void unRegisterReceiver(int[] idList, InteractListener receiver) {
        for (int id : idList) {
            unRegisterReceiver(id, receiver);
        }
    }

    /**
     * 注册普通信令监听器并设置是否需要缓存信令
     *
     * @param receiver 接收者
     * @param holdon   是否缓存
     */
    public void registerReceiver(int msgId, boolean holdon, InteractListener receiver) {
        if (!inMainThread()) {
            throw new CalledFromWrongThreadException("只能在主线程调用MessageDispather的方法");
        }
        if (mMsgReceivers == null) {
            mMsgReceivers = new SparseArray<>();
        }
        LinkedList<InteractListener> list = null;
        list = mMsgReceivers.get(msgId);
        // A list is created even when receiver is null, leaving an empty entry for msgId.
        if (list == null) {
            list = new LinkedList<InteractListener>();
            mMsgReceivers.put(msgId, list);
        }

        if (receiver != null) {
            // Duplicates are not checked, so a listener added twice is notified twice per signal.
            list.add(receiver);
        }
    }

    /**
     * 解绑信令
     */
    public void unRegisterReceiver(int msgId, InteractListener receiver) {
        if (!inMainThread()) {
            throw new MvpMessageDispather.CalledFromWrongThreadException("只能在主线程调用MessageDispather的方法");
        }

        LinkedList<InteractListener> receiverList = mMsgReceivers.get(msgId);
        if (receiverList != null && receiverList.size() > 0) {
            for (InteractListener r : receiverList) {
                if (r == receiver) {
                    // Breaking right after the removal keeps the loop from advancing an iterator
                    // over the list it just changed, which LinkedList would reject. Only one
                    // registration is removed per call.
                    receiverList.remove(receiver);
                    break;
                }
            }
        }
    }

    /**
     * 投递消息
     */
    public void dispatchMessage(SignalItem item) {
        try {
            L.e(TAG, "MvpMessageDispather.dispatchMsg model = [" + item + "]", new Object[0]);
            // Unlike the SignalModel overload, this path skips the enabled check and the
            // 36006/36007 filter.
            SignalModel convertModel = convertToModel(item);
            relayDispatchMessage(convertModel);
        } catch (Exception e) {
            L.e(TAG, "Exception Message  " + e.getMessage() + " ", new Object[0]);
        }
    }

    /**
     * 转换媒流消息结构体为socket解析结构体
     *
     * @param message ts信令结构体
     */
    private SignalModel changeMediaMsgToLcsModel(MediaMessage message) {
        SignalModel model = new SignalModel();
        model.sigNo = message.sig_no;
        model.data = message.msg;
        return model;
    }

    /**
     * 接受从流媒体处投递过来的消息
     */
    public void dispatchMessage(MediaMessage message) {
        try {
            SignalModel model = changeMediaMsgToLcsModel(message);
            // Like the replay path, this bypasses mIsMsgEnable and the sigNo filter.
            relayDispatchMessage(model);
        } catch (Exception e) {
            L.e(TAG, "Exception Message  " + e.getMessage() + " ", new Object[0]);
        }
    }

    /**
     * 接受从socket处分发过来的消息，在此做中转置换ID和过滤
     */
    public void dispatchMessage(SignalModel model) {
        if (!mIsMsgEnable) {
            return;
        }
        try {
            L.e(TAG, "MessageDispather.dispatchMsg model = [" + model + "]", new Object[0]);
            if (model != null) {
                // The msgId is recorded before filtering, so dropped 36006 and 36007 models are
                // also added to the history.
                addDuplicate(model.msgId);
                L.e(TAG, "MessageDispather.doDispatchMessage model=", model);
                if (model.sigNo == 36006) {
                    L.e(TAG, "do not deal test from lcs model.sign_no=[" + model.sigNo + "]", new Object[0]);
                } else if (model.sigNo == 36007) {
                    L.e(TAG, "do not deal test from lcs model.sign_no=[" + model.sigNo + "]", new Object[0]);
                } else {
                    relayDispatchMessage(model);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            L.e(TAG, "Exception Message  " + e.getMessage() + " ", new Object[0]);
        }
    }

    /**
     * 消息转发，被除中转方法
     */
    public void relayDispatchMessage(SignalModel model) {
        if (model == null) {
            return;
        }
        // All filters and listeners see the replaced model, not the one passed in.
        SignalModel newModel = MessageReplaceUtil.replaceInteractId(model, mLessonId, mCourseId, mLiveRoomId);

        // isCommonWebPlugin always returns false, so it only copies 36002 models to
        // H5MessageManager, and dispatch continues.
        if (isCommonWebPlugin(newModel)) {
            return;
        } else if (isH5Plugin(newModel)) {
            return;
        } else if (isPPTSign(newModel)) {
            return;
        }

        // 同一个信令可能有多个Receiver接受处理
        LinkedList<InteractListener> receiverList = mMsgReceivers.get(newModel.sigNo);
        if (receiverList != null && receiverList.size() > 0) {
            for (InteractListener r : receiverList) {
                r.onReceive(newModel, newModel.sigNo);
            }
        }
    }

    // 通用H5插件消息交给H5MessageManager，但不拦截后续分发
    private boolean isCommonWebPlugin(SignalModel newModel) {
        // For 36002 the model is copied to H5MessageManager and then still goes on to the later
        // checks.
        if (newModel.sigNo == 36002) {
            H5MessageManager.getInstance().insertLcsModel(newModel);
        }
        return false;
    }

    private boolean isH5Plugin(SignalModel model) {
        // A true result stops delivery entirely; the three -1 arguments are passed as given.
        if (H5NativeDispatcher.getInstance().isInValidH5Msg(mWebViewControllerReference, model, mCourseId, mLessonId, -1, -1, -1)) {
            // 属于过滤消息，不处理
            return true;
        }
        return false;

    }

    private boolean isPPTSign(SignalModel model) {
        // Codes accepted by isEasyClassCode go to the listeners registered under 34000 with their
        // own sigNo, and return true. Listeners registered directly for such a code never receive
        // it through relayDispatchMessage.
        if (LcsCode.isEasyClassCode(model.sigNo)) {
            LinkedList<InteractListener> receiverList = mMsgReceivers.get(34000);
            if (receiverList != null && receiverList.size() > 0) {
                for (InteractListener r : receiverList) {
                    r.onReceive(model, model.sigNo);
                }
            }
            L.e(TAG, "ppt isPPTSign sign [ " + model.sigNo + " ] ", new Object[0]);
            return true;
        }
        return false;
    }

    private boolean isDuplicate(long msgId) {
        // A zero msgId is never treated as a duplicate.
        if (msgId == 0) {
            return false;
        }
        return duplicateList.contains(msgId);
    }

    private void addDuplicate(long msgId) {
        duplicateList.add(msgId);
        // 如果扩大到200就shrink一半
        if (duplicateList.size() > 200) {
            for (int i = 0; i < 100; i++) {
                duplicateList.remove(0);
            }
        }
    }

    /**
     * 销毁
     */
    public void release() {
        if (mMsgReceivers != null) {
            // Listeners are dropped, so consumers must register again after a later init.
            mMsgReceivers.clear();
        }
        if (duplicateList != null) {
            duplicateList.clear();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mWebViewControllerReference != null) {
            // Clearing the reference means isH5Plugin sees a null referent until init stores a new
            // controller.
            mWebViewControllerReference.clear();
        }
        mIsMsgEnable = false;
        // -1 marks the IDs as unset for any replacement done before the next init.
        mLessonId = -1;
        mCourseId = -1;
    }

    public void disableMsg() {
        if (!inMainThread()) {
            throw new CalledFromWrongThreadException("只能在主线程调用MessageDispather的方法");
        }
        mIsMsgEnable = false;
    }

    public void enableMsg() {
        if (!inMainThread()) {
            throw new CalledFromWrongThreadException("只能在主线程调用MessageDispather的方法");
        }
        mIsMsgEnable = true;
    }

    private boolean inMainThread() {
        // Compares thread IDs, so the result is the same whichever Thread object refers to the
        // main thread.
        return Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
    }

    /**
     * Thrown by registerReceiver, disableMsg and enableMsg when they are called off the main
     * thread.
     */
    public static final class CalledFromWrongThreadException extends AndroidRuntimeException {
        public CalledFromWrongThreadException(String msg) {
            super(msg);
        }
    }
}
