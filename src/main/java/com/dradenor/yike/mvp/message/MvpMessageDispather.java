/*
 * Bridges the classroom to one shared SignalMessageDispatcher. init builds a connection
 * description from a MvpMessageDispatherParameter and starts the dispatcher. Incoming MediaMessage
 * or SignalModel objects get their interact ids rewritten for the current lesson before dispatch.
 * initH5MessageController adds an ordered chain of interceptors for trace ids, stats, logging, H5
 * buffering and H5 validation. Consumers subscribe per signal number through registReceiver and
 * unRegistReceiver, and release tears the connection down.
 */
package com.dradenor.yike.mvp.message;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.baidu.media.LiveStatEvents;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ConnectInfo;
import com.baidu.media.InteractListener;
import com.baidu.media.ControllerProvider;
import com.baidu.media.Interceptor2;
import com.baidu.media.LiveLog2;
import com.baidu.media.SignalModel;
import com.baidu.media.StatLogger;
import com.baidu.media.RustServiceUtil;
import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.utils.DateUtils;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;
import com.syronix.plugin.H5PluginController;
import com.dradenor.yike.dot.DotLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.h5.H5MessageManager;
import com.dradenor.yike.mvp.h5.H5NativeDispatcher;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息分发center，先订阅，再分发
 * MVP从Container层接收到的消息，依次尝试分发给相应的模块来处理
 *
 * @see #registReceiver(int, boolean, com.baidu.media.InteractListener)
 * @see #unRegistReceiver(int, com.baidu.media.InteractListener)
 */
@Deprecated
public class MvpMessageDispather {
    
    public static TaggedLogger L = new TaggedLogger("MvpMessageDispather", true);
    public static final String TAG = MvpMessageDispather.class.getSimpleName();
    
    private static MvpMessageDispather _instance;
    /**
     * Creates an instance lazily when none exists. An instance made here has no parameter, so
     * doDispatchMessage drops every signal until init runs.
     */
    public static MvpMessageDispather getInstance(){
        if (_instance == null) {
            _instance = new MvpMessageDispather();
        }
        return _instance;
    }
    
    /**
     * Always replaces the current instance with a fresh one, then starts the connection. It must
     * run before initH5MessageController, which reads the stored parameter.
     */
    public static void init(MvpMessageDispatherParameter parameter){
        _instance = new MvpMessageDispather();
        L.e(TAG, "\u957f\u94fe\u63a5\u5f00\u59cb\u521d\u59cb\u5316\u3002\u3002\u3002");
        _instance.innerInit(parameter);
    }

    private void innerInit(MvpMessageDispatherParameter parameter){
        this.parameter = parameter;
        ConnectInfo connectInfo = new ConnectInfo();
        connectInfo.courseId = (parameter.getCourseId());
        connectInfo.classId = (parameter.getClassId());
        connectInfo.lessonId = (parameter.getLessonId());
        connectInfo.roomId = (parameter.getRoomId());
        connectInfo.groupId = (parameter.getGroupId());
        connectInfo.liveRoomId = (parameter.getLiveRoomId());
        // Channel type 2 and connect mode 1 are fixed for every room; whether the channel is
        // ordered depends on the course and lesson.
        connectInfo.channelType = (2);
        connectInfo.connectMode = (1);
        connectInfo.orderedChannel = RustServiceUtil.supportsOrderedChannel(parameter.getCourseId(), parameter.getLessonId());
        connectInfo.addExtras(parameter.extras);
        connectInfo.roomType = parameter.getRoomType();
        connectInfo.lbpConfig = parameter.getLbpConfig();
        connectInfo.hdConfig = parameter.getHdConfig();
        dispatcher.start(connectInfo);
    }
    
    /**
     * Releases the shared dispatcher and clears the instance, so a later getInstance returns an
     * instance with no parameter.
     */
    public static void release(){
        if(_instance!=null){
            _instance.dispatcher.release();
            _instance = null;
        }
    }
    
    public static final class CalledFromWrongThreadException extends RuntimeException {
        public CalledFromWrongThreadException(String msg) {
            super(msg);
        }
    }
    
    public void disableMsg(){
    }
    
    @Deprecated
    public void checkConnect(){

    }

    private MvpMessageDispatherParameter parameter;
    /**
     * Taken from the dispatcher's own singleton, so every instance of this class drives the same
     * dispatcher.
     */
    private SignalMessageDispatcher dispatcher = SignalMessageDispatcher.getInstance();

    /** The shared signal dispatcher this room's connection runs on. */
    public SignalMessageDispatcher getDispatcher() {
        return dispatcher;
    }
    
    public void dispatchMessage(MediaMessage msg) {
        doDispatchMessage(SignalUtil.transfer2LcsModel(msg));
    }

    /**
     * Does nothing before init or after release. The raw message is only printed in QA or debug
     * builds, while the copy with replaced interact ids is what gets dispatched.
     */
    public void doDispatchMessage(SignalModel msg){
        if(this.parameter==null || dispatcher==null) return;

        SignalModel replaced = MessageReplaceUtil.replaceInteractId(msg, parameter.getLessonId(), parameter.getCourseId(), parameter.getLiveRoomId());
        if (LiveCommonHelper.isQaOrDebug2()){
            LiveLog2.log("SignalDispatch-Print", SignalUtil.printSth(msg));
        }
        dispatcher.dispatchSignal(replaced);
    }

    @Deprecated
    public void doDispatchMessage(SignalModel msg, int type){
        if (type == 3){
            msg.defaultLevel = 3;
        }else if (type == 1){
            msg.defaultLevel = 1;
        }else if (type == 2){
            msg.defaultLevel = 5;
        }
        dispatcher.dispatchSignal(msg);
    }

    @Deprecated
    public void onMessageFromScs(List messages){
        // Passes the whole batch to the dispatcher with mode 1.
        dispatcher.dispatchSignals(messages, 1);
    }

    public void registReceiver(int signalNo, boolean isWithCache, InteractListener interactListener) {
        dispatcher.registerConsumer(signalNo, isWithCache, interactListener);
    }

    public void unRegistReceiver(int signalNo, InteractListener interactListener) {
        dispatcher.unregisterConsumer(signalNo, interactListener);
    }

    /**
     * Enables the connection and travel, then registers interceptors in this order. The earlier
     * ones see each signal first, so the trace id is already written into data before stats and H5
     * handling read it. The stored parameter must be set, and the controller context must be a
     * FragmentActivity for the cast to succeed.
     */
    public void initH5MessageController(final H5PluginController controller){
        dispatcher.setConnectionEnabled(true)
                .setTravelEnabled(true)
                .registerHandler(new Interceptor2() {
                    //data中没有对应的traceId时，把traceId写入data
                    @Override
                    public boolean intercept(SignalModel signal) {
                        // Example: traceId "t1" with data {"a":1} becomes {"a":1,"traceId":"t1"}.
                        // The check is a plain text match, so data that already holds the id with
                        // different spacing is parsed again and the key is overwritten with the
                        // same value. If data is not a JSON object, the exception is swallowed and
                        // data stays unchanged.
                        if (!TextUtils.isEmpty(signal.traceId) && !TextUtils.isEmpty(signal.data) &&
                                !signal.data.trim().contains("\"traceId\":\""+signal.traceId+"\"")) {
                            try {
                                JSONObject root = new JSONObject(signal.data);
                                signal.data = root.put("traceId", signal.traceId).toString();
                            } catch (Exception e) {}
                        }
                        return false;
                    }
                })
                .registerHandler(new StatMessageInterceptor(parameter.getCourseId(), parameter.getLessonId()))
                .registerHandler(new Interceptor2() {
                    @Override
                    public boolean intercept(SignalModel signal) {
                        if(signal != null) {
                            DotLog.v("Signal-Interceptor", signal.sigNo + " , " + signal.defaultMode + " , " + signal.defaultLevel + " , ");
                        }
                        SignalTraceCollectorAssistant.trace2ArrivalNALayer(signal);
                        return false;
                    }
                })
                .registerHandler(new SignalTraceCollectorAssistant.SignalContainerBeClosedMonitor((FragmentActivity) ControllerProvider.getInstance().getContext()))
                .registerHandler(new Interceptor2() {
                    @Override
                    public boolean intercept(SignalModel signal) {
                        // Only signal 36002 is buffered for H5. The arrival and consume-end traces
                        // wrap the buffering step.
                        if (signal.sigNo == 36002){
                            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(signal);
                            // A signal is skipped only when it has mode 2 and pid 112. Mode 2 with
                            // any other pid, or pid 112 with any other mode, is still inserted.
                            if (signal.defaultMode != 2 || 112 != SignalUtil.parsePid(signal)){
                                H5MessageManager.getInstance().insertLcsModel(signal);
                            }
                            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(signal);
                        }
                        return false;
                    }
                })
                .registerHandler(new Interceptor2() {
                    @Override
                    public boolean intercept(SignalModel signal) {
                        // The last interceptor's result is decided by the H5 validity check
                        // against the current room ids. A weak reference is used so the chain does
                        // not hold the controller itself.
                        return H5NativeDispatcher.getInstance().isInValidH5Msg(new WeakReference<>(controller),
                                signal, parameter.getCourseId(), parameter.getLessonId(), parameter.getClassId(), parameter.getGroupId(), parameter.getRoomId());
                    }
                });
    }
    
    /**
     * Records interaction and microphone statistics for the course and lesson it was built with.
     * It returns false for every signal.
     */
    public static class StatMessageInterceptor implements Interceptor2 {

        private long courseId;//创建interceptor时赋值为当前的courseid
        private long lessonId;//创建interceptor时赋值为当前的lessonid
        public StatMessageInterceptor(long courseId, long lessonId) {
            this.courseId = courseId;
            this.lessonId = lessonId;
        }

        /**
         * Signal numbers whose data is merged for H5 interaction stats. The list is filled by the
         * instance initializer, so every instance gets the same five.
         */
        private ArrayList<Integer> statSignalList = new ArrayList<>();
        {
            statSignalList.add(36003);
            statSignalList.add(51000);
            statSignalList.add(36002);
            statSignalList.add(34200);
            statSignalList.add(36006);
        }

        @Override
        public boolean intercept(SignalModel signal) {
            if (signal == null) {
                return false;
            }
            // Delayed signals are not counted.
            if (signal.isDelayed()) {
                return false;
            }

            int signalNo = signal.sigNo;
            // Signals 36011 and 36020 only feed the microphone connection stat and skip the H5
            // path.
            if (signalNo == 36011 || signalNo == 36020){
                operateMicStat(signal);
                return false;
            }

            operateH5Interact(signal);

            return false;
        }

        private void operateH5Interact(SignalModel signal){
            int signalNo = signal.sigNo;
            if(!statSignalList.contains(signalNo)){
                return;
            }
            // Starts from an empty object so that data which fails to parse still yields defaults
            // from the opt lookups below.
            JSONObject signalData = new JSONObject();
            try {
                signalData = new JSONObject(signal.data);
            } catch (JSONException e) {
                LiveLog2.logger.e("error", e);
            }
            // A nonzero shared interact id for this lesson overrides any "interactid" already in
            // the data; zero keeps the original.
            long interactid = MessageReplaceUtil.getShareInteractId(signal.data, lessonId);
            if(interactid != 0){
                try {
                    signalData.put("interactid", interactid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            int optype = signalData.optInt("optype");
            if (optype != 3){
                long startTimeStamp = signalData.optLong("startTimeStamp");
                if (startTimeStamp > 0) {
                    DateUtils.getApproximateServerTimeMillis();
                }
                long interactId = signalData.optLong("interactid");
                JSONObject webBundelData = signalData.optJSONObject("webBudelData");
                if (webBundelData != null) {
                    int pid = webBundelData.optInt("pid");
                }
            }
        }

        /**
         * linkSource is 2 for 36011 and 1 for 36020.
         */
        private void operateMicStat(SignalModel signal){

            int signalNo = signal.sigNo;
            int linkSource = 1;
            if (signalNo == 36011) {
                linkSource = 2;
            }
            String interactId = "";
            try {
                JSONObject json = new JSONObject(signal.data);
                // Both spellings are tried in this order, and the first one present wins.
                String[] interactidKey = new String[]{"interacId", "interactId"};
                for (String key : interactidKey) {
                    if (json.has(key)) {
                        interactId = json.getString(key);
                        break;
                    }
                }
            } catch (JSONException e) {
                LiveLog2.logger.e("error", e);
            } finally {
                // Logged in finally, so a parse failure still records the event, with an empty
                // interact id.
                StatLogger.log(LiveStatEvents.connectSuccessRate, "sig_no", signalNo + "",
                        "courseID", courseId + "",
                        "lessonID", lessonId + "",
                        "interact_id", interactId + "",
                        "linkSource", linkSource + "");
            }
        }

    }
}
