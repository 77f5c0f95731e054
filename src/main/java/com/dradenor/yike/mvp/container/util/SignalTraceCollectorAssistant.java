/*
 * Records trace points for signal messages as they move through delivery stages and reports each
 * one as a stat event and to RecoverLog. The public trace entry points each pick a SignalRO stage
 * and call record(SignalModel, SignalRO). That method drops models without a non-blank trace id,
 * normalizes the signal number, and hands off to record(int, ...). That overload dedupes through
 * the shared static _tempLogConsumed list before calling reportSignalLog. Points that arrive as
 * JSON from an action skip the dedupe. The nested monitor watches incoming signals for an interact
 * container that was closed by hand, and its lifecycle watcher resets that state and clears the
 * dedupe list when the activity is destroyed.
 */
package com.dradenor.yike.mvp.container.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.baidu.media.Interceptor2;
import com.baidu.media.LiveLog2;
import com.baidu.media.SignalModel;
import com.baidu.media.XiaoxinSignalHelper;
import com.baidu.media.LogEvent;
import com.baidu.media.StatEventGroup;
import com.baidu.media.AppContext2;
import com.baidu.media.LiveStatEvents;
import com.baidu.media.RustConnectionConfig;
import com.baidu.media.ActivityLifecycleAdapter;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.arc.gate.Arc;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信令traceId监控打点协助类
 */
public class SignalTraceCollectorAssistant {

    /**
     * Passed to most PatchProxy.proxy calls in this class; when the proxy reports a call as
     * supported, the method returns the proxy's result (or just returns) without running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "SignalTraceCollectorAssistant";

    /**
     * Each constant is a stage a signal can reach. Its code, not its ordinal, is what goes into
     * the report's "ro" value and into the dedupe key, so codes must stay distinct for stages to
     * be told apart.
     */
    public static enum SignalRO {

        Signal_Arrive_Na(2, "消息触达端"),
        FeSignal_Consumed(3, "Fe容器执行消息成功"),
        Signal_Arrive_Fe(4, "消息到达Fe端容器"),
        RTC_2_NaLayer(5, "消息触达端-流媒体消息"),
        @Deprecated
        Signal_2_FeContainer(6, "消息准备由课件容器向fe|cocos容器透传"),
        /**
         * Code 16 is the stage that traceFeOrCocos2ContainerManagerLayer records; the deprecated
         * code 6 above is not recorded by any method here.
         */
        Signal_2_FeContainer_V2(16, "消息扔到容器模块"),
        LCS_2_NaLayer(7, "消息触达端-长链接消息"),
        LocalFile_2_NaLayer(11, "消息触达端-本地信令文件消息"),

        /**
         * AI课本地信令
         */
        LocalAIFile_2_NaLayer(12, "消息触达端-AI课本地信令文件消息"),
        NaSignal_2_NaContainer(8, "消息触达端业务容器，准备消费"),
        NaSignal_Consumed(9, "信息被端业务容器消费完毕"),
        FlipPage_2_NaContainer(10, "翻页信令触达na容器层"),
        Container_Cocos_Wrong(98, "Cocos容器异常，信令无法被消费"),
        Container_beClosed_byManual(99, "容器被人为关闭，信令无法被消费"),
        Signal_order_error(100, "信令号错乱");

        public static ChangeQuickRedirect changeQuickRedirect;

        SignalRO(int code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        /**
         * Public and non-final, so any caller can change a stage's code for every later report and
         * dedupe key.
         */
        public int code;
        public String desc;
    }


    /**
     * A trace id made only of whitespace counts as absent, because it is trimmed before the
     * emptiness check; a null model or null id also gives false.
     */
    public static boolean isContainsTraceId(SignalModel task) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 65221, new Class[]{SignalModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        if (task == null) {
            return false;
        }
        String traceId = task.traceId;
        if (!TextUtils.isEmpty(traceId == null ? "" : traceId.trim())) {
            return true;
        }
        return false;
    }


    /**
     * Offsets a raw number by 360020000 using int arithmetic, so raw values above 1787463647 wrap
     * to negative; for example, 15 gives 360020015.
     */
    public static int generateSubConsumerSignalNoBy(int rawSigNo) {
        int result = rawSigNo + 360020000;
        return result;
    }


    /**
     * Every trace entry point checks this gate before recording anything; it returns true here, so
     * recording is never switched off by it.
     */
    private static boolean isTrace() {

        return true;
    }


    /**
     * Static and shared by all monitors; it is reset to zero when a lifecycle watcher is created
     * and when the watched activity is destroyed.
     */
    private static long interactIdOfLatestStartInteract = 0;


    /**
     * 信令分发消费，降级埋点
     */
    private static void reportSignalLog(int sigNo, int raoCode, String traceId, int smt,
                                        boolean signalFromAction, long interactId,String scenesTag, int lcsSdkVersion, long signalId) {
        // This is the only path that sends a stat event; both record(int, ...) and
        // trace2FromActionOfFeOrCocosSignal end here.
        if (PatchProxy.proxy(new Object[]{sigNo, raoCode, traceId, smt, (byte) (signalFromAction ? 1 : 0), interactId, scenesTag, lcsSdkVersion, signalId}, null, changeQuickRedirect, true, 65219, new Class[]{Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Boolean.TYPE, Long.TYPE, String.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        try {
            // The kv array holds alternating key and value entries; "na" is "2" for action-sourced
            // points and "1" for points from record, and "t" is the report time, not the signal's
            // production time.
            LogEvent logEvent = LiveStatEvents.stopc;
            String[] kv = {
                    "mg", String.valueOf(sigNo)
                    , "t", String.valueOf(System.currentTimeMillis())
                    , "sp", "Android"
                    , "ro", String.valueOf(raoCode)
                    , "smt", String.valueOf(smt)
                    , "trd", traceId
                    , "na", signalFromAction ? "2" : "1"
                    , "interactId", String.valueOf(interactId),
                    "sig_eb",scenesTag,
                    "lcsSdkV",String.valueOf(lcsSdkVersion),
                    "sig_id",String.valueOf(signalId)
            };
            StatEventGroup.report(logEvent, kv);
        } catch (Exception e) {
            // A failure while building or sending the event is only printed, so a bad report never
            // reaches the caller.
            e.printStackTrace();
        }

    }


    /**
     * Expects a non-null model (a null one throws on the sigNo read); the public callers either
     * null-check first or catch the exception.
     */
    private static void record(SignalModel domature, SignalRO ro) {

        if (PatchProxy.proxy(new Object[]{domature, ro}, null, changeQuickRedirect, true, 65218, new Class[]{SignalModel.class, SignalRO.class}, Void.TYPE).isSupported) {
            return;
        }
        int sigNo = domature.sigNo;
        // Signals numbered 99999 are never traced, even when they carry a trace id.
        if (sigNo == 99999) {
            return;
        }
        int realSigNo = SignalUtil.revertInsertPageSignalNo(domature);
        // Models without a usable trace id stop here, so no stage is reported for them at all.
        if (isContainsTraceId(domature)) {
            // The replacement to 36002 depends on the model's own sigNo and pid, not on realSigNo;
            // realSigNo is passed through unchanged when they do not match.
            realSigNo = fix36002xxx(domature, realSigNo);
            long interactId = SignalUtil.getInteractId(domature);

            // The scenes tag falls back to "0" when the extra is missing, and that value is what
            // reaches the "sig_eb" key of the report.
            String scenesTag = domature.getExtra("_l_NA_signalsScenesTag", "0").toString();

            record(realSigNo, domature.timeProduce, "", ro,
                    SignalUtil.transferSMT(domature),
                    domature.data, domature.traceId, interactId,scenesTag, domature.sdkVersion,domature.signalId);
        }

    }


    /**
     * Copy-on-write so the contains check can read while another thread writes; the newest keys
     * sit at index 0 because new keys are inserted at the front.
     */
    private static List<String> _tempLogConsumed = new CopyOnWriteArrayList<>();

    /**
     * 按 trace+信令号+ro+信令制作时间 去重后上报
     */
    private static void record(int signalNo, long timeProduce, String descExt, SignalRO ro, int smt,
                               String jsonStr, String trace, long interactId, String scenesTag, int lcsSdkVersion, long signalId) {
        if (PatchProxy.proxy(new Object[]{signalNo, timeProduce, descExt, ro, smt, jsonStr, trace, interactId,scenesTag, lcsSdkVersion,signalId}, null, changeQuickRedirect, true, 65217, new Class[]{Integer.TYPE, Long.TYPE, String.class, SignalRO.class, Integer.TYPE, String.class, String.class, Long.TYPE, String.class, Integer.TYPE,Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // For example, trace "abc", signal 101, stage code 2 and production time 5000 give
        // "abc__101__2__5000". The same signal reaching two different stages makes two keys, but
        // repeating one stage is reported once while its key is still in the list.
        String dataKey = trace + "__" + signalNo + "__" + ro.code + "__" + timeProduce;
        if (!_tempLogConsumed.contains(dataKey)) {

            try {
                RecoverLog.e(TAG, "信令traceId监控入apm" + ", sigNo= " + signalNo + " , ro= " + ro.code + " , traceId= " + trace + " , smt= " + smt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            synchronized (SignalTraceCollectorAssistant.class) {
                try {
                    // Caps the history: at 40 keys the newest 20 are kept and the rest dropped, so
                    // after the insert below the list holds 21. Older keys can then be reported
                    // again if they recur.
                    if (_tempLogConsumed.size() >= 40) {
                        final List<String> limitData = new ArrayList<>(_tempLogConsumed.subList(0, 20));
                        _tempLogConsumed.clear();
                        _tempLogConsumed.addAll(limitData);
                    }
                    _tempLogConsumed.add(0, dataKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            /**
             *
             * 无论是否透传均做降级上报
             */
            reportSignalLog(signalNo, ro.code, trace, smt, false, interactId,scenesTag, lcsSdkVersion,signalId);

        }


    }


    /**
     * Never returns null: a null src is replaced by a new object, and a null model returns src
     * without a tracePoint. A JSONException leaves src without the tracePoint node but still
     * returns it.
     */
    public static JSONObject appendTraceDot(JSONObject src, SignalModel model) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{src, model}, null, changeQuickRedirect, true, 65222, new Class[]{JSONObject.class, SignalModel.class}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        if (src == null) {
            src = new JSONObject();
        }
        if (model == null) {
            return src;
        }
        JSONObject trackNode = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a model with no trace id
            // yields a tracePoint with no traceId entry.
            trackNode.put("traceId", model.traceId);
            trackNode.put("sigNo", model.sigNo);
            trackNode.put("smt", SignalUtil.transferSMT(model));
            Map<String, Object> ext = model.getExtras();
            // The extras map is copied into a nested JSON object only when it is non-empty, so
            // "extra" is absent rather than empty.
            if (ext != null && !ext.isEmpty()) {
                trackNode.put("extra", new JSONObject(ext));
            }
            src.put("tracePoint", trackNode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return src;
    }


    /**
     * Returns 36002 when the model's sigNo equals its parsed pid plus 360020000 (for example pid
     * 15 and sigNo 360020015); otherwise it returns realSigNo unchanged.
     */
    private static int fix36002xxx(SignalModel domature, int realSigNo) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{domature, realSigNo}, null, changeQuickRedirect, true, 65220, new Class[]{SignalModel.class, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int theSigNo = 36002;
        int result = realSigNo;
        int pid = SignalUtil.parsePid(domature);
        if (domature.sigNo == generateSubConsumerSignalNoBy(pid)) {
            result = theSigNo;
        }

        return result;
    }


    /**
     * 还原插入到普通信令中的翻页中间页信令
     *
     * @param task
     */
    private static void revertInsertPageLcsModel(SignalModel task) {
        // Private helper; a null task is a no-op and any other task is handed to
        // SignalUtil.revertInsertPageModel.
        if (PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 65212, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (task == null) {
            return;
        }

        SignalUtil.revertInsertPageModel(task);

    }

    /**
     * Reports the channel-specific arrival stage first and then the general Signal_Arrive_Na
     * stage. Sources other than 4, 1, -1 and 6 get only the general stage.
     */
    public static void trace2ArrivalNALayer(SignalModel model) {
        if (PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 65200, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model == null) {
            return;
        }
        if (isTrace()) {
            try {
                // 按信令来源区分触达端的通道
                int source = model.defaultMode;
                if (source == 4) {
                    record(model, SignalRO.RTC_2_NaLayer);
                } else if (source == 1) {
                    record(model, SignalRO.LCS_2_NaLayer);
                } else if (source == -1) {
                    record(model, SignalRO.LocalFile_2_NaLayer);
                    // Local file signals (source -1 and 6) are also posted to XiaoxinSignalHelper,
                    // whether or not record reported anything for them.
                    xiaoxinPostSignal(model);
                } else if (source == 6) {
                    record(model, SignalRO.LocalAIFile_2_NaLayer);
                    xiaoxinPostSignal(model);
                }
                // If an earlier step throws, the catch below skips this general arrival point and
                // only logs the stack trace.
                record(model, SignalRO.Signal_Arrive_Na);
            } catch (Exception e) {
                RecoverLog.e(TAG, "trace2ArrivalNALayer:" + Log.getStackTraceString(e));
            }
        }
    }

    private static void xiaoxinPostSignal(SignalModel model) {
        if (PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 65201, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the full Rust service is on, the post is skipped and only a log line is written.
        if (RustConnectionConfig.INSTANCE.isFullRustService()) {
            RecoverLog.e(TAG, "xiaoxinPostSignal close when full rust service");
            return;
        }
        try {
            XiaoxinSignalHelper.postSignal(model.sigVersion, model.sigNo, model.lessonId, model.getExtras(), model.data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the model in a one-element list and forwards it to the list overload, whose body is
     * empty, so no stage is recorded on this path.
     */
    public static void trace2ContainerLayer(final SignalModel model) {

        if (PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 65205, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model == null) {
            return;
        }
        try {
            if (isTrace()) {
                trace2ContainerLayer(new ArrayList<SignalModel>() {{
                    add(model);
                }});
            }
        } catch (Exception e) {

        }


    }

    @Deprecated
    public static void trace2ContainerLayer(final List<SignalModel> signals) {

    }

    /**
     * Records the FlipPage_2_NaContainer stage for one model; unlike the other single-model entry
     * points, any exception from record is not caught here.
     */
    public static void trace2FlipPageArrivalContainer(SignalModel model) {

        if (PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 65211, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model == null) {
            return;
        }
        if (isTrace()) {
            record(model, SignalRO.FlipPage_2_NaContainer);
        }
    }

    public static void trace2FlipPageConsumed(SignalModel model) {
        if (PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 65213, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model == null) {
            return;
        }
        if (isTrace()) {
        }
    }

    /**
     * Reads the stage fields from the JSON keys that reportSignalLog writes ("mg", "ro", "trd",
     * "smt"). Missing keys fall back to 0 or an empty string, and the report is sent with
     * signalFromAction true and zero or "0" for the other fields, with no dedupe.
     */
    public static void trace2FromActionOfFeOrCocosSignal(JSONObject object) {
        if (PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 65216, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            int sigNo = object.optInt("mg");
            int roCode = object.optInt("ro");
            String traceId = object.optString("trd");
            int smt = object.optInt("smt");
            RecoverLog.e(TAG, "信令traceId监控入apm, from Action , sigNo= " + sigNo + " , ro= " + roCode + " , traceId= " + traceId + " , smt= " + smt);
            reportSignalLog(sigNo, roCode, traceId, smt, true, 0L, "0", 0, 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The action log line is written in both cases; only its category differs, "room" in the
        // live process and "hall" elsewhere, and a null object is written as "null".
        if (YKPocess.isLiveProcess()) {
            Arc.writeLogWithType("room", 2, "SignalReceiverAction", "dispatchSignalAction接收成功：" + object, "", "", "");
        } else {
            Arc.writeLogWithType("hall", 2, "SignalReceiverAction", "dispatchSignalAction接收成功：" + object, "", "", "");
        }
    }


    /**
     * A one-element wrapper over the list overload; exceptions from it are caught and dropped
     * silently.
     */
    public static void trace2RealBizConsumeContainerArriveLayer(final SignalModel model) {
        if (PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 65207, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model == null) {
            return;
        }
        try {
            if (isTrace()) {
                trace2RealBizConsumeContainerArriveLayer(new ArrayList<SignalModel>() {{
                    add(model);
                }});
            }
        } catch (Exception e) {

        }


    }

    /**
     * Null entries are skipped. A null list throws inside the try and is only logged, and an
     * exception on one model stops the rest of the list.
     */
    public static void trace2RealBizConsumeContainerArriveLayer(List<SignalModel> domatures) {
        if (PatchProxy.proxy(new Object[]{domatures}, null, changeQuickRedirect, true, 65206, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isTrace()) {
            try {
                for (SignalModel model : domatures) {
                    if (model == null) {
                        continue;
                    }
                    record(model, SignalRO.NaSignal_2_NaContainer);
                }
            } catch (Exception e) {
                RecoverLog.e(TAG, "trace2RealBizConsumeContainerArriveLayer:" + Log.getStackTraceString(e));
            }

        }

    }

    /**
     * A one-element wrapper over the list overload that records NaSignal_Consumed; any exception
     * is dropped silently.
     */
    public static void trace2RealBizConsumeContainerConsumeEndLayer(final SignalModel model) {
        if (PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 65209, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model == null) {
            return;
        }
        try {
            if (isTrace()) {
                trace2RealBizConsumeContainerConsumeEndLayer(new ArrayList<SignalModel>() {{
                    add(model);
                }});
            }
        } catch (Exception e) {

        }


    }


    /**
     * Same loop as the arrival overload but reports the NaSignal_Consumed stage; null entries are
     * skipped and a null list is logged through the catch.
     */
    public static void trace2RealBizConsumeContainerConsumeEndLayer(List<SignalModel> domatures) {

        if (PatchProxy.proxy(new Object[]{domatures}, null, changeQuickRedirect, true, 65208, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isTrace()) {
            try {
                for (SignalModel model : domatures) {
                    if (model == null) {
                        continue;
                    }
                    record(model, SignalRO.NaSignal_Consumed);
                }
            } catch (Exception e) {
                RecoverLog.e(TAG, "trace2RealBizConsumeContainerConsumeEndLayer:" + Log.getStackTraceString(e));

            }

        }
    }


    /**
     * Reached only from the monitor's intercept, when the current interact container has been
     * marked as closed by hand.
     */
    private static void traceInteractSignalNotConsumedWhenManualClosed(SignalModel task) {
        if (PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 65215, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isTrace()) {
            try {
                record(task, SignalRO.Container_beClosed_byManual);
            } catch (Exception e) {
                RecoverLog.e(TAG, "traceInteractSignalNotConsumedWhenManualClosed: " + Log.getStackTraceString(e));

            }

        }
    }

    /**
     * cocos 容器异常、信令无法被消费时打点
     *
     * @param model
     */
    public static void trace2CocosContainerWrongForTmp(SignalModel model) {
        if (PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 65214, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model == null) {
            return;
        }
        if (SignalTraceCollectorAssistant.isTrace()) {
            try {
                record(model, SignalRO.Container_Cocos_Wrong);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * There is no null check here; a null model goes into the list and is skipped by the loop in
     * the list overload.
     */
    public static void traceFeOrCocos2ContainerManagerLayer(SignalModel domature) {

        if (PatchProxy.proxy(new Object[]{domature}, null, changeQuickRedirect, true, 65202, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isTrace()) {
            try {
                traceFeOrCocos2ContainerManagerLayer(new ArrayList<SignalModel>() {{
                    add(domature);
                }});
            } catch (Exception e) {
                RecoverLog.e(TAG, "traceFeOrCocos2ContainerManagerLayer:" + Log.getStackTraceString(e));

            }

        }
    }

    /**
     * Records Signal_2_FeContainer_V2 (code 16) for each non-null model; a failure stops the loop
     * and is logged.
     */
    public static void traceFeOrCocos2ContainerManagerLayer(List<SignalModel> signals) {

        if (PatchProxy.proxy(new Object[]{signals}, null, changeQuickRedirect, true, 65203, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isTrace()) {
            try {
                for (SignalModel model : signals) {
                    if (model == null) {
                        continue;
                    }
                    record(model, SignalRO.Signal_2_FeContainer_V2);
                }
            } catch (Exception e) {
                RecoverLog.e(TAG, "traceFeOrCocos2ContainerManagerLayer List:" + Log.getStackTraceString(e));

            }

        }
    }

    /**
     * Records arrival and then consumption for the same model. The two stage codes differ, so both
     * pass the dedupe; if the first throws, the consumption point is skipped.
     */
    public static void traceFeOrCocosArrivedConsumed(SignalModel model) {
        if (PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 65204, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model == null) {
            return;
        }
        if (isTrace()) {
            try {
                record(model, SignalRO.Signal_Arrive_Fe);
                record(model, SignalRO.FeSignal_Consumed);
            } catch (Exception e) {
                RecoverLog.e(TAG, "traceFeOrCocosArrivedConsumed:" + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Uses the message's packageId as the signal id and an smt of -1 with interactId 0. The
     * descExt combines both package ids, for example "42_41"; a null message throws inside the try
     * and is only logged.
     */
    public static void traceWrongOrder(MediaMessage message, long prePackageId) {
        if (PatchProxy.proxy(new Object[]{message, prePackageId}, null, changeQuickRedirect, true, 65210, new Class[]{MediaMessage.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isTrace()) {
            try {
                long packageId = message.packageId;
                String scenesTag = message.getExt("_l_NA_signalsScenesTag", "0").toString();
                record(message.sig_no, message.time, packageId + "_" + prePackageId, SignalRO.Signal_order_error, -1, message.msg,
                        message.traceId, 0L, scenesTag, SignalUtil.getKeyLcsSdk(message), message.packageId);
            } catch (Exception e) {
                RecoverLog.e(TAG, "traceWrongOrder:" + Log.getStackTraceString(e));
            }
        }
    }


    /**
     * 监控互动题容器是否被手动关闭
     */
    public static class SignalContainerBeClosedMonitor implements Interceptor2 {

        static final String TAG = "ContainerClose_M";

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Production time of the last intercepted signal; a later signal with a smaller non-zero
         * time is treated as a seek.
         */
        private long preSignalTime; //上一条信令时间

        /**
         * Only non-zero interact ids are stored, so signals without one keep the previous question
         * current.
         */
        private long currentInteractId; //本次互动题

        private boolean isForcedFinishInteractByManual; //互动题是否 被人为关闭

        /**
         * Held weakly so the monitor does not keep the activity alive; every use checks that get()
         * is still non-null.
         */
        private WeakReference<FragmentActivity> activityRef;
        private Observer<Boolean> forcedFinishObserver;

        /**
         * Registers a lifecycle watcher on the application for this activity; the watcher removes
         * itself when that activity is destroyed, and it also resets the shared static interact id
         * as it is built.
         */
        public SignalContainerBeClosedMonitor(FragmentActivity activity) {


            activityRef = new WeakReference<>(activity);

            M watcher = new M(activity, this);

            AppContext2.getApplication().registerActivityLifecycleCallbacks(watcher);


        }


        @Override
        public boolean intercept(SignalModel chatMessageTask) {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chatMessageTask}, this, changeQuickRedirect, false, 65224, new Class[]{SignalModel.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
            final boolean result = false;
            long now_interactId = SignalUtil.getInteractId(chatMessageTask);
            boolean isPlaybackSeek = false;

            /**
             * 同一互动题且信令时间未回退，无需重置
             */
            if ((0 == now_interactId || now_interactId == currentInteractId) && (0 == chatMessageTask.timeProduce || chatMessageTask.timeProduce >= preSignalTime)) {
            } else {
                //回访 状态
                try {


                    if (activityRef != null && activityRef.get() != null) {

                        // Marking this as a seek skips the re-read below, so the flag stays false
                        // for this signal even though postValue delivers its change later.
                        isPlaybackSeek = true;

                        MutableLiveData<Boolean> forcedFinishData = LivingRoomViewModel.getInstance(activityRef.get()).muted;

                        isForcedFinishInteractByManual = false;

                        // postValue hands the false value to the main thread instead of setting it
                        // on this thread, so a reader on another thread may still see the old
                        // value for a moment.
                        forcedFinishData.postValue(Boolean.FALSE);

                    }
                } catch (Exception e) {
                    //防呆
                    e.printStackTrace();
                }


            }

            if (!isPlaybackSeek) {
                try {

                    // A null LiveData value fails on unboxing; the catch below swallows it and
                    // leaves the previous flag value in place.
                    isForcedFinishInteractByManual = activityRef != null && activityRef.get() != null
                            && LivingRoomViewModel.getInstance(activityRef.get()).muted.getValue();

                } catch (Exception e) {
                    //防呆
                    e.printStackTrace();
                }
            }
            LiveLog2.d(TAG, "interactId= " + currentInteractId + " , 是否手动关闭状态= " + isForcedFinishInteractByManual);


            // Only signals for the same non-zero question are reported as blocked, so the first
            // signal of a new question never is, even if the flag is set.
            if (0 != now_interactId && now_interactId == currentInteractId) {


                if (isForcedFinishInteractByManual) {
                    LiveLog2.d(TAG, "互动题容器已经被手动关闭, interactId= " + now_interactId);
                    traceInteractSignalNotConsumedWhenManualClosed(chatMessageTask);
                }
            }


            if (0 != now_interactId) {
                //赋值
                currentInteractId = now_interactId;

            }
            // The production time is stored even when it is zero, so after a zero-time signal the
            // next signal cannot be seen as going backwards.
            preSignalTime = chatMessageTask.timeProduce;


            return result;
        }


        /**
         * Each watcher is tied to one activity and one monitor, both held weakly, and it undoes
         * the monitor's state when that activity goes away.
         */
        public static class M extends ActivityLifecycleAdapter {
            public static ChangeQuickRedirect changeQuickRedirect;

            private WeakReference<FragmentActivity> activityRef;
            private WeakReference<SignalContainerBeClosedMonitor> monitorRef;

            public M(FragmentActivity activity, SignalContainerBeClosedMonitor monitor) {

                activityRef = new WeakReference<>(activity);
                monitorRef = new WeakReference<>(monitor);
                interactIdOfLatestStartInteract = 0;


            }


            /**
             * Destroy events from other activities are ignored. For the watched activity the
             * watcher unregisters itself, and if the monitor is still reachable its fields are
             * reset to their initial values.
             */
            @Override
            public void onActivityDestroyed(Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 65225, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onActivityDestroyed(activity);
                if (activityRef == null || activity != activityRef.get()) {
                    return;
                }
                AppContext2.getApplication().unregisterActivityLifecycleCallbacks(this);
                if (monitorRef != null && monitorRef.get() != null) {
                    monitorRef.get().preSignalTime = 0;
                    monitorRef.get().currentInteractId = 0;
                    monitorRef.get().isForcedFinishInteractByManual = false;
                    interactIdOfLatestStartInteract = 0;

                }
                try {
                    // The dedupe history is static and shared, so leaving one room also lets
                    // points from any other still-active monitor be reported again.
                    _tempLogConsumed.clear();
                } catch (Exception e) {

                }

                LiveLog2.d(TAG, "退出 ");

            }


            @Override
            public void release() {

            }


        }

    }


}
