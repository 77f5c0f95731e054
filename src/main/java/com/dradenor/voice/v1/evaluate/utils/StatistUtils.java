/*
 * Builds and sends the voice module's analytics events. Each reporting method collects values from
 * a RequestConfig or from its own arguments into alternating key/value strings, then hands them to
 * onNlogStatEvent, which forwards them to the NlogStatListener service looked up once when the
 * class loads. Every method with a patch hook first offers the call to PatchProxy.proxy with
 * changeQuickRedirect, and stops there when the result reports isSupported. Helper methods supply
 * labels (source, provider and service type, event name) and an audio duration read from the
 * recording file. Success-ratio reports flow through statRatio, then getEventName, then statImpl,
 * which adds the step recorder's trail only for fail or cancel statuses.
 */
package com.dradenor.voice.v1.evaluate.utils;

import android.media.MediaMetadataRetriever;

import com.baidu.media.NlogStatListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.router.ServiceFactory;
import com.dradenor.voice.util.StepUtils;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <pre>
 *     desc  : 语音埋点统计
 * </pre>
 */

@SuppressWarnings({"MagicNumber", "Deprecation"})
public class StatistUtils {

    // Event key for the engine id. Some methods write the same key text inline instead of using
    // this constant.
    private static final String KEY_ENGINE_UUID = "asr_gop_engine_uuid";
    private static final String KEY_SESSION_UUID = "asr_gop_session_uuid";
    // Passed to every PatchProxy.proxy call in this class. The shown code never assigns it.
    public static ChangeQuickRedirect changeQuickRedirect;

    // Looked up once in the static initializer. If it is null, onNlogStatEvent quietly drops every
    // event.
    private static NlogStatListener service = ServiceFactory.getService(NlogStatListener.class);

    /**
     * 需要在VOICE_STATUS上报step的枚举
     */
    private final static List<String> sVoiceStateReportFilter = Arrays.asList(Constant.STATUS_FAIL, Constant.STATUS_CANCEL);

    /**
     * 配置文件下载成功率
     */
    public static void configDownloadSusRatio(final String status, final int errorCode, final String errorMsg) {
        // The boxed arguments must match the Class array in order and type. The int is boxed as
        // Integer for the proxy, which returns early when a patch reports isSupported.
        if (PatchProxy.proxy(new Object[]{status, new Integer(errorCode), errorMsg}, null, changeQuickRedirect, true, 57975, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Network status is read at the moment of the call, so it reflects the network when the
        // download finished rather than when it started.
        onNlogStatEvent("VoiceConfigDownload", Constant.KEY_STATUS, status,
                Constant.KEY_ERROR_CODE, String.valueOf(errorCode),
                Constant.KEY_NETWORK_STATUS, VoiceUtils.getNetWorkStatus(),
                Constant.KEY_ERROR_MSG, errorMsg);
    }

    /**
     * 引擎调用statis
     */
    public static void engineControlStatis(RequestConfig config, boolean hasScore) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy. A null config also ends the
        // call, so no event is sent.
        if (PatchProxy.proxy(new Object[]{config, new Byte(hasScore ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 57972, new Class[]{RequestConfig.class, Boolean.TYPE}, Void.TYPE).isSupported || config == null) {
            return;
        }
        // hasScore is sent as "1" or "0", together with the engine and session ids taken from
        // config.
        onNlogStatEvent("ER3_008", "asr_gop_score_source", hasScore ? "1" : "0", KEY_ENGINE_UUID, config.engineUUID, "asr_gop_session_uuid", config.sessionUUID);
    }

    /**
     * 引擎初始化埋点
     */
    public static void engineCreateStatis(RequestConfig config, boolean success) {
        if (PatchProxy.proxy(new Object[]{config, new Byte(success ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 57959, new Class[]{RequestConfig.class, Boolean.TYPE}, Void.TYPE).isSupported || config == null) {
            return;
        }
        // Every boolean flag is sent as "1" or "0". Source type and provider type come from
        // getSourceType and getProvideType on the same config.
        onNlogStatEvent("JC_N45_1_1", "asr_gop_engine_init", success ? "1" : "0", "asr_gop_source_type", getSourceType(config), "asr_gop_provide_type", getProvideType(config), "asr_gop_log_level", config.logEnable ? "1" : "0", "asr_gop_enable_wss", config.zybRequestConfig.isEnableWSS ? "1" : "0", KEY_ENGINE_UUID, config.engineUUID);
    }

    /**
     * 引擎结束时埋点
     */
    public static void engineEndStatis(RequestConfig config, String finalContent) {
        if (PatchProxy.proxy(new Object[]{config, finalContent}, null, changeQuickRedirect, true, 57962, new Class[]{RequestConfig.class, String.class}, Void.TYPE).isSupported || config == null) {
            return;
        }
        // The event is built inside try because reading the audio file, LogUtils and the step
        // recorder can throw. Any exception is passed to ExceptionReporter and this event is not
        // sent.
        try {
            // Numbers are turned into strings by appending "". The audio length is in milliseconds
            // and is 0 when the record file is missing or empty, because getAudioFileDuration
            // returns 0 in that case.
            onNlogStatEvent("JC_N45_4_1", "asr_gop_send_eos", config.sendEOSTime + "", "asr_gop_final_content", finalContent, "asr_gop_audio_length", getAudioFileDuration(config.recordConfig.getRecordFile()) + "", "asr_gop_stop_record", config.recordStopTime + "", Constant.KEY_ERROR_INFO_MAP, LogUtils.constructMapString(config), Constant.KEY_MODULE_FROM, config.getFrom(), "VOICE_STATUS", StepUtils.getStepRecorder().toString(), "asr_gop_engine_uuid", config.engineUUID, "asr_gop_session_uuid", config.sessionUUID);
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    /**
     * 引擎开始时埋点
     */
    public static void engineStartStatis(RequestConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 57960, new Class[]{RequestConfig.class}, Void.TYPE).isSupported || config == null) {
            return;
        }
        // Sends the session's start-time values (record start, first data sent, connect time and
        // timeout) together with the reference text and request info, as they stand in config when
        // this is called.
        onNlogStatEvent("JC_N45_2_1", "asr_gop_ref_text", config.getRefText(), "asr_gop_core_type", config.getScoreType() + "", "asr_gop_time_out", config.zybRequestConfig.connectTimeout + "", "asr_gop_connect_time", config.zybRequestConfig.connectTime + "", "asr_gop_start_record_time", config.recordStartTime + "", "asr_first_send_data_time", config.firstSendDataTime + "", Constant.KEY_ERROR_INFO_MAP, LogUtils.constructMapString(config), Constant.KEY_MODULE_FROM, config.getFrom(), "asr_request_info", config.requestInfo, KEY_ENGINE_UUID, config.engineUUID, "asr_gop_session_uuid", config.sessionUUID);
    }

    /**
     * 评测、识别总耗时统计
     */
    public static void evaluateDurationStatis(RequestConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 57981, new Class[]{RequestConfig.class}, Void.TYPE).isSupported || config == null) {
            return;
        }
        // These three durations stay 0 whenever the timestamps they need are missing, so 0 in the
        // event means "not measured".
        long recordTime = 0;
        long isFinalTime = 0;
        long evaluateTime = 0;
        // Operation type 1 is treated as recognition. Any other value is treated as evaluation
        // when choosing the engine-type label.
        boolean isRecognize = config.getOperationType() == 1; // 识别
        // 录音时长
        if (config.recordConfig != null && config.recordConfig.getRecordFile() != null) {
            // Checks for a null recordConfig or file first, so a config with no recording reports
            // a record time of 0.
            recordTime = getAudioFileDuration(config.recordConfig.getRecordFile());
        }
        // Both timestamps must be positive. For example, startEvalRecTime=1000 and
        // receiveResultTime=3500 give evaluateTime=2500.
        if (config.startEvalRecTime > 0 && config.receiveResultTime > 0) {
            // 等待结果总耗时
            evaluateTime = config.receiveResultTime - config.startEvalRecTime;

            // This is only computed inside the outer check. Continuing the example,
            // sendEOSTime=3000 gives isFinalTime=500. If sendEOSTime is set but the outer
            // timestamps are not, the value stays 0.
            if (config.sendEOSTime > 0) {
                // 发送EOS到返回结果的耗时
                isFinalTime = config.receiveResultTime - config.sendEOSTime;
            }
        }
        // 引擎类型（单引擎、多引擎）
        String engine_type = isRecognize ? Constant.RECOGNIZE_TYPE_ENGINE : Constant.EVALUATE_TYPE_ENGINE;
        // All durations are sent as decimal strings. Service type comes from getServiceType, which
        // checks mix mode before native mode.
        onNlogStatEvent("VoiceEvalOrRecTotalTime", Constant.KEY_RECORD_TIME, String.valueOf(recordTime), Constant.KEY_EVALUATE_TIME, String.valueOf(evaluateTime), Constant.KEY_EOS_TO_IS_FINAL_TIME, String.valueOf(isFinalTime), Constant.KEY_SERVICE_TYPE, getServiceType(config), Constant.KEY_ENGINE_TYPE, engine_type, Constant.KEY_ENGINE_UUID, config.engineUUID, Constant.KEY_SESSION_UUID, config.sessionUUID);
    }

    /**
     * 获取音频时长
     *
     * @param file 音频文件
     * @return long 时长,单位是毫秒
     */
    public static long getAudioFileDuration(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 57957, new Class[]{File.class}, Long.TYPE);
        if (result.isSupported) {
            // A patched implementation returns a boxed Long, which is unboxed here.
            return ((Long) result.result).longValue();
        }

        // A null, missing or zero-length file returns 0 without creating a MediaMetadataRetriever.
        if (file == null || !file.exists() || file.length() <= 0) {
            return 0;
        }

        // 多媒体文件工具类
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        // Stays 0 if setDataSource fails or the duration metadata cannot be read or parsed.
        long duration = 0;
        try {
            // 文件的绝对路径
            mmr.setDataSource(file.getAbsolutePath());
            // extractMetadata returns a string of milliseconds. Long.parseLong throws
            // NumberFormatException on null or non-numeric text, which the catch reports, and the
            // result stays 0.
            duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

        } catch (Exception e) {
            ExceptionReporter.report(e);
        } finally {
            try {
                // Release runs in finally so the retriever is freed on both the success and
                // failure paths. Its own exception is reported on its own and does not change the
                // returned duration.
                mmr.release();
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
        }

        return duration;
    }


    // Chooses the success-ratio event name. A null config gives "VoiceUnknownOperation", operation
    // type 1 gives the recognize name, and any other type gives the evaluate name.
    static String getEventName(RequestConfig config) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 57980, new Class[]{RequestConfig.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (config == null) return "VoiceUnknownOperation";
        return config.getOperationType() == 1 ? "VoiceRecognizeSusRatio"
                : "VoiceEvaluateSusRatio";

    }

    /**
     * 统计引擎使用-供应方
     *
     * @return 默认""
     */
    public static String getProvideType(RequestConfig config) {
        // A patched implementation supplies the string result directly.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 57958, new Class[]{RequestConfig.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Without a config the provider field is the empty string. Otherwise online mode is tested
        // before native mode, and a config that is neither is reported as "3".
        if (config == null) {
            return "";
        }
        //1代表zyb在线引擎,2代表zyb本地引擎，3代表zyb+本地混合引擎
        return VoiceUtils.isZybOnlineMode(config) ? "1" : (VoiceUtils.isZybNativeMode(config) ? "2" : "3");
    }

    /**
     * 统计引擎使用-服务方
     */
    public static String getServiceType(RequestConfig config) {
        // Returns the string produced by a patch when one claims the call.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 57982, new Class[]{RequestConfig.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (config == null) return "";
        // Mix mode is tested first, then native mode, and anything else is labelled "Zyb_Cloud".
        // The order matters if more than one mode check could be true at once.
        return VoiceUtils.isZybMixMode(config) ? "Zyb_Mix" : (VoiceUtils.isZybNativeMode(config) ? "Zyb_Native" : "Zyb_Cloud");
    }

    /**
     * 统计引擎使用-录音方式（1代表用录音机，2代表用录音上屏）
     */
    public static String getSourceType(RequestConfig config) {
        // Unlike the other helpers, this one has no PatchProxy hook.
        if (config == null) return "";
        // Only SourceTypeEnum.RECORDER maps to "1". Every other source type maps to "2".
        return config.recordConfig.sourceTpe == Constant.SourceTypeEnum.RECORDER ? "1" : "2";
    }

    /**
     * 语音模块初始化时下载Man-gop模型下载成功率（0代表失败）
     */
    public static void iniDownloadStatis(boolean success) {
        // Takes no config, so the only early exit is the patch hook.
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 57974, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The download result is sent as "1" for success and "0" for failure.
        onNlogStatEvent("ER3_010", "asr_gop_ini_download_result", success ? "1" : "0");
    }

    /**
     * 离线模型下载成功率（0代表失败）
     */
    public static void modelDownloadStatis(boolean success) {
        // As with the ini download, only the patch hook can stop this event from being sent.
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 57973, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The offline model download result is sent as "1" or "0".
        onNlogStatEvent("ER3_009", "asr_gop_mod_download_result", success ? "1" : "0");
    }

    /**
     * 模型下载成功率
     */
    public static void modelDownloadSusRatio(final String status, final int errorCode, final String errorMsg) {
        if (PatchProxy.proxy(new Object[]{status, new Integer(errorCode), errorMsg}, null, changeQuickRedirect, true, 57976, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same field layout as configDownloadSusRatio, with network status read at call time.
        onNlogStatEvent("VoiceEvaluateModelDownload", Constant.KEY_STATUS, status,
                Constant.KEY_ERROR_CODE, String.valueOf(errorCode),
                Constant.KEY_NETWORK_STATUS, VoiceUtils.getNetWorkStatus(),
                Constant.KEY_ERROR_MSG, errorMsg);
    }

    /**
     * 本地引擎-用戶点击取消时埋点
     */
    public static void nativeCancelStatis(RequestConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 57971, new Class[]{RequestConfig.class}, Void.TYPE).isSupported || config == null) {
            return;
        }
        // The cancel time is the device wall clock at call time, not a value stored in config.
        onNlogStatEvent("ER3_007", "asr_local_gop_cancel", System.currentTimeMillis() + "", KEY_ENGINE_UUID, config.engineUUID, "asr_gop_session_uuid", config.sessionUUID);
    }

    /**
     * 本地引擎-引擎初始化埋点
     */
    public static void nativeEngineInitStatis(RequestConfig config, boolean success) {
        if (PatchProxy.proxy(new Object[]{config, new Byte(success ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 57965, new Class[]{RequestConfig.class, Boolean.TYPE}, Void.TYPE).isSupported || config == null) {
            return;
        }
        // The init result and the log flag are each sent as "1" or "0".
        onNlogStatEvent("ER3_001", "asr_local_gop_engine_init", success ? "1" : "0", "asr_local_gop_log_level", config.logEnable ? "1" : "0", KEY_ENGINE_UUID, config.engineUUID);
    }

    /**
     * 本地引擎-出现异常时埋点
     */
    public static void nativeExceptionStatis(RequestConfig config, String exception) {
        if (PatchProxy.proxy(new Object[]{config, exception}, null, changeQuickRedirect, true, 57970, new Class[]{RequestConfig.class, String.class}, Void.TYPE).isSupported || config == null) {
            return;
        }
        // The exception text is sent as passed, without going through
        // ExtraDotUtils.limitCountLength.
        onNlogStatEvent("ER3_006", "asr_local_gop_exception", exception, KEY_ENGINE_UUID, config.engineUUID, "asr_gop_session_uuid", config.sessionUUID);
    }

    /**
     * 本地引擎-第一包数据喂入时时间石锤
     */
    public static void nativeFirstFeedStatis(RequestConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 57967, new Class[]{RequestConfig.class}, Void.TYPE).isSupported || config == null) {
            return;
        }
        // The first-chunk time is taken from System.currentTimeMillis when this is called, so it
        // must be called as the first chunk is fed in.
        onNlogStatEvent("ER3_003", "asr_local_gop_rec_first_chunk", System.currentTimeMillis() + "", KEY_ENGINE_UUID, config.engineUUID, "asr_gop_session_uuid", config.sessionUUID);
    }

    /**
     * 本地引擎-第一条返回数据结果
     */
    public static void nativeFirstResultStatis(RequestConfig config, String firstResult) {
        if (PatchProxy.proxy(new Object[]{config, firstResult}, null, changeQuickRedirect, true, 57968, new Class[]{RequestConfig.class, String.class}, Void.TYPE).isSupported || config == null) {
            return;
        }
        // Pairs the first result text with the wall-clock time of this call.
        onNlogStatEvent("ER3_004", "asr_local_gop_first_content", firstResult, "asr_local_gop_first_time", System.currentTimeMillis() + "", KEY_ENGINE_UUID, config.engineUUID, "asr_gop_session_uuid", config.sessionUUID);
    }

    /**
     * 本地引擎-开始喂数据
     */
    public static void nativeStartStatis(RequestConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 57966, new Class[]{RequestConfig.class}, Void.TYPE).isSupported || config == null) {
            return;
        }
        // Records the wall-clock time of the call as the start of feeding data.
        onNlogStatEvent("ER3_002", "asr_local_start_time", System.currentTimeMillis() + "", KEY_ENGINE_UUID, config.engineUUID, "asr_gop_session_uuid", config.sessionUUID);
    }

    /**
     * 本地引擎-结束喂数据返回结果埋点
     */
    public static void nativeStopResultStatis(RequestConfig config, long recordDuration, String result) {
        if (PatchProxy.proxy(new Object[]{config, new Long(recordDuration), result}, null, changeQuickRedirect, true, 57969, new Class[]{RequestConfig.class, Long.TYPE, String.class}, Void.TYPE).isSupported || config == null) {
            return;
        }
        // recordDuration is sent as the caller passes it. The result text goes through
        // ExtraDotUtils.limitCountLength before it is sent.
        onNlogStatEvent("ER3_005", "asr_local_gop_stop", recordDuration + "",
                "asr_local_gop_final_content", ExtraDotUtils.limitCountLength(result),
                "asr_local_gop_final_time", System.currentTimeMillis() + "",
                KEY_ENGINE_UUID, config.engineUUID,
                "asr_gop_session_uuid", config.sessionUUID);
    }

    /**
     * 判断这个状态是否需要上报Step链条
     */
    private static boolean needReportVoiceState(String status) {
        // A patched implementation returns a boxed Boolean, which is unboxed here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{status}, null, changeQuickRedirect, true, 57978, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // This is a substring test, so any status that contains STATUS_FAIL or STATUS_CANCEL
        // anywhere matches. status is dereferenced here and must not be null.
        for (String state : sVoiceStateReportFilter) {
            if (status.contains(state)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 自定义统计-多引擎返回的msg
     */
    public static void onCustomStatis(RequestConfig config, String engineMsg) {
        if (PatchProxy.proxy(new Object[]{config, engineMsg}, null, changeQuickRedirect, true, 57964, new Class[]{RequestConfig.class, String.class}, Void.TYPE).isSupported || config == null) {
            return;
        }
        // Sends the engine message text together with the request info and the ids.
        onNlogStatEvent("JC_N45_0_1", "asr_gop_engine_msg", engineMsg, "asr_request_info", config.requestInfo, KEY_ENGINE_UUID, config.engineUUID, "asr_gop_session_uuid", config.sessionUUID);

    }

    /**
     * 异常统计
     */
    public static void onExceptionStatis(RequestConfig config, String msg, String stackTrace) {
        if (PatchProxy.proxy(new Object[]{config, msg, stackTrace}, null, changeQuickRedirect, true, 57963, new Class[]{RequestConfig.class, String.class, String.class}, Void.TYPE).isSupported || config == null) {
            return;
        }
        // Only the stack trace goes through ExtraDotUtils.limitCountLength. msg is sent unchanged.
        onNlogStatEvent("JC_N45_5_1", "asr_gop_exception", msg, "asr_gop_stack_trace", ExtraDotUtils.limitCountLength(stackTrace), Constant.KEY_ERROR_INFO_MAP, LogUtils.constructMapString(config), Constant.KEY_MODULE_FROM, config.getFrom(), "asr_gop_engine_uuid", config.engineUUID, "asr_gop_session_uuid", config.sessionUUID);
    }

    /**
     * 多引擎埋点统计
     */
    public static void onNlogStatEvent(String event, String... params) {
        // All event methods in this class send through here, so a patch at this point intercepts
        // every event.
        if (PatchProxy.proxy(new Object[]{event, params}, null, changeQuickRedirect, true, 57983, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (service != null) {
            // params must alternate keys and values. The second argument is the same fixed 100 for
            // every event.
            service.onNlogStatEvent(event, 100, params);
        }
    }

    /**
     * 最后结果
     */
    public static void onStreamResultStatis(RequestConfig config, String result) {
        if (PatchProxy.proxy(new Object[]{config, result}, null, changeQuickRedirect, true, 57961, new Class[]{RequestConfig.class, String.class}, Void.TYPE).isSupported || config == null) {
            return;
        }
        // The step recorder's current trail is attached to every stream result, whatever its
        // status.
        onNlogStatEvent("JC_N45_3_1", "asr_gop_callback_content", result, KEY_ENGINE_UUID, config.engineUUID, "asr_gop_session_uuid", config.sessionUUID, "VOICE_STATUS", StepUtils.getStepRecorder().toString());
    }

    // Expects a non-null config, since its fields are read directly. statRatio, the only caller
    // shown, calls it only after checking that.
    private static void statImpl(final RequestConfig config, String status, int errorCode, String errorMsg, String serviceType, String event, int asrResultNum) {
        if (PatchProxy.proxy(new Object[]{config, status, new Integer(errorCode), errorMsg, serviceType, event, new Integer(asrResultNum)}, null, changeQuickRedirect, true, 57977, new Class[]{RequestConfig.class, String.class, Integer.TYPE, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A growable list is needed because Arrays.asList returns a fixed-size list, and an
        // optional pair may be appended later.
        List<String> params = new ArrayList<>();
        // Ten key/value pairs, so twenty strings, are sent on every report.
        params.addAll(Arrays.asList(Constant.KEY_STATUS, status,
                Constant.KEY_ERROR_CODE, String.valueOf(errorCode),
                Constant.KEY_ERROR_MSG, errorMsg,
                Constant.KEY_SCORE_TYPE, String.valueOf(config.getScoreType()),
                Constant.KEY_ENGINE_UUID, config.engineUUID,
                Constant.KEY_SESSION_UUID, config.sessionUUID,
                Constant.KEY_SERVICE_TYPE, serviceType,
                Constant.KEY_ERROR_INFO_MAP, LogUtils.constructMapString(config),
                Constant.KEY_MODULE_FROM, config.getFrom(),
                "evaluatorNum", String.valueOf(asrResultNum)));
        // Adds the step trail only when needReportVoiceState matches the status, for example fail
        // or cancel. Success reports leave it out.
        if (needReportVoiceState(status)) {
            params.addAll(Arrays.asList("VOICE_STATUS", StepUtils.getStepRecorder().toString()));
        }
        // The list is converted to an array to fit the varargs parameter of onNlogStatEvent.
        onNlogStatEvent(event, params.toArray(new String[params.size()]));
    }


    /**
     * 引擎成功率上报
     */
    static void statRatio(final RequestConfig config, String status, int errorCode, String errorMsg, String serviceType, int asrResultNum) {
        if (PatchProxy.proxy(new Object[]{config, status, new Integer(errorCode), errorMsg, serviceType, new Integer(asrResultNum)}, null, changeQuickRedirect, true, 57979, new Class[]{RequestConfig.class, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The event name is resolved before the null check because getEventName handles null and
        // returns "VoiceUnknownOperation".
        String event = getEventName(config);
        if (null == config) {
            // Records step "19" first, so the trail sent on the next line already includes this
            // null-config step.
            StepUtils.getStepRecorder().step("19", "StatistUtils.statRatio");
            // With no config, only the step trail is sent. Status, error code and the other
            // arguments are dropped.
            onNlogStatEvent(event, "VOICE_STATUS", StepUtils.getStepRecorder().toString());
            return;
        }
        // Every argument is passed through unchanged to statImpl, which builds the full field
        // list.
        statImpl(config, status, errorCode, errorMsg, serviceType, event, asrResultNum);
    }
}
