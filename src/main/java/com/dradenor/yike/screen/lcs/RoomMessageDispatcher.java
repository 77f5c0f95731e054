/*
 * Wraps SignalMessageDispatcher for one live room behind a static instance. init replaces that
 * instance and copies the room ids into a ConnectInfo. It then registers a stat interceptor and
 * three anonymous interceptors in a fixed order, and only then starts the dispatcher. release
 * releases the dispatcher and clears the instance. getInstance alone fetches a dispatcher but
 * neither registers handlers nor starts it. The remaining methods forward signals and consumer
 * registrations to the dispatcher, some first mapping a source tag or mode onto the signal's
 * defaultLevel.
 */
package com.dradenor.yike.screen.lcs;

import android.app.Activity;
import android.util.Log;

import com.baidu.media.LiveStatEvents;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ConnectInfo;
import com.baidu.media.InteractListener;
import com.baidu.media.Interceptor2;
import com.baidu.media.SourceType;
import com.baidu.media.InteractManager;
import com.baidu.media.SignalModel;
import com.baidu.media.StatLogger;
import com.baidu.media.LiveLogger;
import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;
import com.syronix.plugin.H5PluginController;
import com.dradenor.yike.screen.LiveRoomPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class RoomMessageDispatcher {
    /**
     * Current instance: created lazily by getInstance, replaced by init, cleared by release.
     */
    private static RoomMessageDispatcher _instance = null;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fetched once in the constructor; every forwarding method and release act on it.
     */
    private SignalMessageDispatcher dispatcher;
    private RoomConnectInfo info;
    public static TaggedLogger L = new TaggedLogger("RoomMessageDispatcher", true);
    public static final String TAG = RoomMessageDispatcher.class.getSimpleName();

    private RoomMessageDispatcher() {
        dispatcher = SignalMessageDispatcher.getInstance();
    }

    public static RoomMessageDispatcher getInstance() {
        // A patch registered for this method supplies the result instead; the same guard opens the
        // other PatchProxy calls below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 79353, new Class[0], RoomMessageDispatcher.class);
        if (result.isSupported) {
            return (RoomMessageDispatcher) result.result;
        }
        // An instance made here has not gone through innerInit, so it has no interceptors and does
        // not start the dispatcher.
        if (_instance == null) {
            _instance = new RoomMessageDispatcher();
        }
        return _instance;
    }

    public static void init(RoomConnectInfo info, H5PluginController h5PluginController) {
        if (PatchProxy.proxy(new Object[]{info, h5PluginController}, null, changeQuickRedirect, true, 79354, new Class[]{RoomConnectInfo.class, H5PluginController.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logs whichever instance is about to be replaced, which is null on the first init.
        L.e(TAG, "init = " + _instance);
        _instance = new RoomMessageDispatcher();
        _instance.innerInit(info, h5PluginController);
    }

    /**
     * Expects a non-null info whose ids are read at once. The interact interceptor captures this
     * parameter, not the field.
     */
    private void innerInit(RoomConnectInfo info, final H5PluginController h5PluginController) {
        if (PatchProxy.proxy(new Object[]{info, h5PluginController}, this, changeQuickRedirect, false, 79355, new Class[]{RoomConnectInfo.class, H5PluginController.class}, Void.TYPE).isSupported) {
            return;
        }
        this.info = info;//保存详情
        ConnectInfo socketInfo = new ConnectInfo();
        socketInfo.courseId = info.courseId;
        socketInfo.classId = info.classId;
        socketInfo.lessonId = info.lessonId;
        socketInfo.liveRoomId = info.liveRoomId;
        socketInfo.appType = 2;
        socketInfo.connectMode = 1;
        // Both setters return the dispatcher, so the four registerHandler calls chain in the order
        // written, starting with the stat interceptor for this course and lesson.
        dispatcher.setConnectionEnabled(true).setTravelEnabled(true).registerHandler(new StatMessageInterceptor(info.courseId, info.lessonId)).registerHandler(new Interceptor2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean intercept(SignalModel msgContent) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{msgContent}, this, changeQuickRedirect, false, 79360, new Class[]{SignalModel.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // Logs signal number, mode and level only in QA or debug builds, and returns false
                // either way.
                if (msgContent != null && BaseAppManager.isQaOrDebug()) {
                    Log.v("Signal-Interceptor", msgContent.sigNo + " , " + msgContent.defaultMode + " , " + msgContent.defaultLevel + " , ");
                }
                return false;
            }
        }).registerHandler(new Interceptor2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean intercept(SignalModel msgContent) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{msgContent}, this, changeQuickRedirect, false, 79359, new Class[]{SignalModel.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // When a consumer is already registered for this signal number, nothing more is
                // done.
                if (dispatcher.hasConsumers(msgContent.sigNo)) {
                    return false;
                }
                L.d("intercept", "申请注册消费者");
                // Otherwise asks the top activity's LiveRoomPresenter to set up a plugin for the
                // signal. Nothing happens if that activity is not a LiveBaseActivity or has no
                // such presenter.
                Activity activity = LiveCommonHelper.getTopActivity2();
                if (activity instanceof LiveBaseActivity) {
                    LiveRoomPresenter presenter = ((LiveBaseActivity) activity).getPresenter(LiveRoomPresenter.class);
                    if (presenter != null) {
                        presenter.initPlugin(msgContent.sigNo);
                    }
                }
                return false;
            }
        }).registerHandler(new Interceptor2() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Passed to InteractManager with each message; dealDelay answers false for every
            // message.
            private InteractManager.DelayHandler iDelayVideoStream = new InteractManager.DelayHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean dealDelay(SignalModel msgContent) {
                    return false;
                }
            };

            @Override
            public boolean intercept(SignalModel msgContent) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{msgContent}, this, changeQuickRedirect, false, 79358, new Class[]{SignalModel.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // The controller goes in a new WeakReference, and InteractManager's answer becomes
                // this interceptor's result. The other interceptors return false unless patched.
                return InteractManager.getInstance().handleMessage(new WeakReference(h5PluginController), msgContent, info.courseId, info.lessonId, info.classId, iDelayVideoStream);
            }
        });
        // Started last, after all four interceptors are registered, with the ids copied above.
        dispatcher.start(socketInfo);
    }

    public static void release() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 79356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, "release = " + _instance);
        // Does nothing when there is no instance. Otherwise it releases the dispatcher and nulls
        // the instance, so a later getInstance builds a new, unconfigured one.
        if (_instance != null) {
            _instance.dispatcher.release();
            _instance = null;
        }
    }

    @Deprecated
    public void checkConnect() {
    }

    @Deprecated
    public void disableMsg() {
    }

    @Deprecated
    public void reInitConnectLcsService() {
    }

    public void beforeParseData(String receiveMsg, SourceType fromTag) {
    }

    @Deprecated
    public void dispatchMessage(SignalModel msgContent, SourceType fromTag) {
        // LCS signals get level 1 and SCS signals get level 2. Any other tag leaves defaultLevel
        // as it was.
        if (fromTag == SourceType.FROM_LCS) {
            msgContent.defaultLevel = 1;
        } else if (fromTag == SourceType.FROM_SCS) {
            msgContent.defaultLevel = 2;
        }
        dispatcher.dispatchSignal(msgContent);
    }

    @Deprecated
    public void doDispatchMessage(SignalModel msgContent, int mode) {
        // In mode 2, a code that LiveLogger lists as ignored first has its delayed receipt
        // reported with the signal and message ids.
        if (mode == 2 && LiveLogger.isIgnoredCode(msgContent.sigNo)) {
            LiveLogger.reportDelayReceived(msgContent.sigNo, msgContent.msgId);
        }

        // Mode 3 gives level 3, mode 1 gives 1 and mode 2 gives 5. For example, mode 2 sets
        // defaultLevel to 5, and any other mode keeps the current level.
        if (mode == 3) {
            msgContent.defaultLevel = 3;
        } else if (mode == 1) {
            msgContent.defaultLevel = 1;
        } else if (mode == 2) {
            msgContent.defaultLevel = 5;
        }
        dispatcher.dispatchSignal(msgContent);
    }

    @Deprecated
    public void onMessageFromScs(List scsMsg) {
        // Raw SCS messages are dispatched with source 2, the same value operateMessage uses for
        // FROM_SCS.
        dispatcher.dispatchSignals(scsMsg, 2);
    }

    @Deprecated
    public final void operateMessage(String receiveMsg, SourceType fromTag) {
        // The single raw message is wrapped in a one-element list so it can go through the batch
        // dispatch call.
        List<String> list = new ArrayList<>(1);
        list.add(receiveMsg);
        int resource;
        // FROM_LCS and any other tag map to source 1, and FROM_SCS maps to 2.
        if (fromTag == SourceType.FROM_LCS) {
            resource = 1;
        } else if (fromTag == SourceType.FROM_SCS) {
            resource = 2;
        } else {
            resource = 1;//默认lcs
        }
        dispatcher.dispatchSignals(list, resource);
    }

    @Deprecated
    public void registReceiver(int signal, boolean ensure, InteractListener receiver) {
        dispatcher.registerConsumer(signal, ensure, receiver);
    }

    @Deprecated
    public void unRegistReceiver(int signal, InteractListener receiver) {
        dispatcher.unregisterConsumer(signal, receiver);
    }

    @Override
    public String toString() {
        // Without a patch this is Object's default toString, which the init and release logs
        // print.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79357, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return super.toString();
    }

    /**
     * Reports a connectSuccessRate stat event when signal 15003 or 15011 arrives undelayed, tagged
     * with the course and lesson ids given at construction. Unless patched, intercept returns
     * false.
     */
    public static class StatMessageInterceptor implements Interceptor2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ArrayList<Integer> statSignalList;
        private long courseId;
        private long lessonId;

        public StatMessageInterceptor(long courseId, long lessonId) {
            this.statSignalList = new ArrayList();
            this.courseId = courseId;
            this.lessonId = lessonId;
            statSignalList.add(31031);
            statSignalList.add(31025);
            statSignalList.add(31044);
            statSignalList.add(15008);
            statSignalList.add(51000);
            statSignalList.add(51004);
        }

        @Override
        public boolean intercept(SignalModel msgContent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{msgContent}, this, changeQuickRedirect, false, 79361, new Class[]{SignalModel.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // Null and delayed messages are skipped, so delayed deliveries are not counted.
            if (msgContent != null && !msgContent.isDelayed()) {
                int sigNo = msgContent.sigNo;
                if (sigNo == 15003 || sigNo == 15011) {
                    // The ids are sent as decimal strings, with interact_id empty and linkSource
                    // "0"; for example, courseId 42 becomes "42".
                    StatLogger.report(LiveStatEvents.connectSuccessRate, "sig_no", sigNo + "", "courseID", courseId + "", "lessonID", lessonId + "", "interact_id",
                            "", "linkSource", "0");
                }
            }
            return false;
        }
    }
}
