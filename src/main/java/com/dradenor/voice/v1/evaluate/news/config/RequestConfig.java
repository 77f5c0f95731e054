/*
 * Carries what one evaluation or recognition request needs and what it records: nested
 * request-context, recording and ZYB-specific settings, mode flags, reference text and key points
 * (with array-based v2 forms), and timestamps and byte counts filled in as the session runs. Most
 * state is public fields, some with matching accessors. operationType decides isEvaluate and
 * isRecognize, and sessionUUID is fixed once per instance. toString dumps every field, after a
 * possible hot-patch override.
 */
package com.dradenor.voice.v1.evaluate.news.config;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.ReqContext;
import com.dradenor.voice.v1.evaluate.news.config.audio.RecordConfig;
import com.dradenor.voice.v1.evaluate.news.config.zyb.ZYBRequestConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * description: 评测请求配置
 */
public class RequestConfig {
    public static final int MAX_RETRY_COUNT = 2;
    public final static String KEY_AUDIOSEARCH = "audioSearch";
    public final static String KEY_MATH = "audioNum";
    public static final String FROM_AUDIOSEARCH = "audioSearch-android";
    public static final String FROM_MATH = "math-android";
    public static final String TAG = "RequestConfig";
    /**
     * Static patch hook used by the toString guard; this class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 请求串相关的上下文
     */
    public ReqContext reqContext = new ReqContext();
    /**
     * 录音配置
     */
    public RecordConfig recordConfig = new RecordConfig();
    /**
     * zyb独有的请求配置
     */
    public ZYBRequestConfig zybRequestConfig = new ZYBRequestConfig();
    /**
     * 是否走zyb的在线评测
     */
    public boolean runZybEvaluator = true;
    /**
     * 是否走zyb的离线评测
     */
    public boolean runZybNativeEvaluator = false;
    /**
     * 是否启用日志
     */
    public boolean logEnable = false;
    /**
     * Stored as given by the constructor, kept for the life of this config, and printed in
     * toString.
     */
    public Context context;
    /**
     * Supplied only through setAudioRecorder, so it is null until that is called.
     */
    protected IAudioRecorder mAudioRecorder;
    /**
     * Source tag returned by getFrom; null until setFrom is called, so readers must allow for
     * null.
     */
    protected String mFrom;

    // 是否打开log配置
    public boolean mIsWriteLog = false;
    //是否是录一段评一段
    public boolean realTimeMode = false;
    /**
     * 评测是否是中文
     */
    public boolean isChinese = false;
    /**
     * Unlike sessionUUID, which is generated at construction, this is only assigned through
     * setEngineUUID and stays null until then.
     */
    public String engineUUID;
    /**
     * 会话的sessionUUID用于性能统计
     */
    public final String sessionUUID = Constant.getUUID();
    /**
     * 录音及评测相关的时间戳
     */
    public long recordStartTime;
    /**
     * Paired with recordStartTime: the difference is the recording span in whatever unit both were
     * stored in, e.g. start 1000 and stop 4500 give 3500.
     */
    public long recordStopTime;
    /**
     * This and receiveResultTime are set through their setters. Like all timestamps here they
     * default to 0, so 0 cannot be told apart from a step that was never stamped.
     */
    public long startEvalRecTime;
    public long receiveResultTime;
    /**
     * 第一次发送数据的时间
     */
    public long firstSendDataTime;
    /**
     * 发送EOS的时间
     */
    public long sendEOSTime;
    /**
     * 录音的音频格式
     */
    protected String mAudioFormat = "mp3";
    /**
     * 是否在内存中缓存音频数据
     */
    public volatile boolean isMemoryCacheVoice = false;
    /**
     * 是否录音完成后上传
     */
    private boolean isRecordCompleteUpload = false;
    /**
     * 是否是录音评测，默认是录音评测
     */
    public volatile boolean isEvaluateRecord = true;
    /**
     * 操作类型，0，评测；1，识别
     */
    protected int operationType = 0;
    /**
     * 发送给服务器的音频数据大小
     */
    public long sendDataSize = 0;
    /**
     * 错误信息的展示数据
     */
    public Map<String, Object> errorInfoMap = new HashMap<>();
    /**
     * 请求的参数
     */
    public String requestInfo;
    /**
     * 评测类型
     */
    public int mScoreType;
    /**
     * 原文
     */
    public String refText;
    //考点
    protected String mKeyPoint;
    /**
     * v2相关配置
     */
    public String[] refTextV2;
    /**
     * v2 array form alongside refTextV2. toString prints it with Arrays.toString, which gives its
     * elements, or "null" while unset.
     */
    public String[] mKeyPointV2;
    /**
     * Not initialised, so it reads 0 until a caller assigns a granularity.
     */
    public int mRresultGranularityV2;//评分返回粒度信息
    /**
     * Unlike errorInfoMap, this is not created here, so it is null until assigned and callers must
     * create it before putting flags.
     */
    public Map<String, Object> mAdditionalFlagsMapV2;


    /**
     * Only constructor; every other field keeps its declared default until a caller sets it, so
     * refText, score type and similar values must be filled in before use.
     */
    public RequestConfig(Context context) {
        this.context = context;
    }

    public String getAudioFormat() {
        return mAudioFormat;
    }

    /**
     * Any string replaces the "mp3" default without checking, including null.
     */
    public void setAudioFormat(String mAudioFormat) {
        this.mAudioFormat = mAudioFormat;
    }

    public IAudioRecorder getAudioRecorder() {
        return mAudioRecorder;
    }

    public void setAudioRecorder(IAudioRecorder mAudioRecorder) {
        this.mAudioRecorder = mAudioRecorder;
    }

    public String getFrom() {
        return mFrom;
    }


    public String getKeyPoint() {
        return mKeyPoint;
    }

    public int getOperationType() {
        return operationType;
    }

    /**
     * Accepts any int, but only 0 (evaluate) and 1 (recognize) are recognised; any other value
     * makes both isEvaluate and isRecognize return false.
     */
    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public String getRefText() {
        return refText;
    }

    public int getScoreType() {
        return mScoreType;
    }

    public void setScoreType(int mScoreType) {
        this.mScoreType = mScoreType;
    }

    /**
     * True only for 0, which is also the default, so a fresh config counts as an evaluation.
     */
    public boolean isEvaluate() {
        return operationType == 0;
    }

    public boolean isEvaluateRecord() {
        return isEvaluateRecord;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public boolean isRealTimeMode() {
        return realTimeMode;
    }

    /**
     * True only for 1; setOperationType(1) is the only way to reach it.
     */
    public boolean isRecognize() {
        return operationType == 1;
    }

    public boolean isRecordCompleteUpload() {
        return isRecordCompleteUpload;
    }

    public void setEngineUUID(String engineUUID) {
        this.engineUUID = engineUUID;
    }

    /**
     * Writes a volatile field, so another thread reading isEvaluateRecord sees the change without
     * extra locking.
     */
    public void setEvaluateRecord(boolean evaluateRecord) {
        isEvaluateRecord = evaluateRecord;
    }

    public void setFrom(String mFrom) {
        this.mFrom = mFrom;
    }

    public void setKeyPoint(String mKeyPoint) {
        this.mKeyPoint = mKeyPoint;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    /**
     * Also volatile, so a flip made here is visible to other threads on their next read.
     */
    public void setMemoryCacheVoice(boolean memoryCacheVoice) {
        isMemoryCacheVoice = memoryCacheVoice;
    }

    public void setRealTimeMode(boolean realTimeMode) {
        this.realTimeMode = realTimeMode;
    }

    public void setReceiveResultTime(long receiveResultTime) {
        this.receiveResultTime = receiveResultTime;
    }

    public void setRecordCompleteUpload(boolean recordCompleteUpload) {
        isRecordCompleteUpload = recordCompleteUpload;
    }

    public void setRecordStartTime(long recordStartTime) {
        this.recordStartTime = recordStartTime;
    }

    public void setRecordStopTime(long recordStopTime) {
        this.recordStopTime = recordStopTime;
    }

    public void setRefText(String refText) {
        this.refText = refText;
    }

    public void setStartEvalRecTime(long startEvalRecTime) {
        this.startEvalRecTime = startEvalRecTime;
    }

    public void setSendEOSTime(long sendEOSTime) {
        this.sendEOSTime = sendEOSTime;
    }

    @Override
    public String toString() {
        // If a patch handles this call, its string is returned and the field dump below is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57842, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Nested configs, context and recorder appear through their own toString. The arrays go
        // through Arrays.toString so their contents print, not an identity hash.
        return "RequestConfig{" +
                "reqContext=" + reqContext +
                ", recordConfig=" + recordConfig +
                ", zybRequestConfig=" + zybRequestConfig +
                ", runZybEvaluator=" + runZybEvaluator +
                ", runZybNativeEvaluator=" + runZybNativeEvaluator +
                ", context=" + context +
                ", mAudioRecorder=" + mAudioRecorder +
                ", logEnable=" + logEnable +
                ", mFrom='" + mFrom + '\'' +
                ", mIsWriteLog=" + mIsWriteLog +
                ", realTimeMode=" + realTimeMode +
                ", isChinese=" + isChinese +
                ", engineUUID='" + engineUUID + '\'' +
                ", sessionUUID='" + sessionUUID + '\'' +
                ", recordStartTime=" + recordStartTime +
                ", recordStopTime=" + recordStopTime +
                ", startEvalRecTime=" + startEvalRecTime +
                ", receiveResultTime=" + receiveResultTime +
                ", firstSendDataTime=" + firstSendDataTime +
                ", sendEOSTime=" + sendEOSTime +
                ", mAudioFormat='" + mAudioFormat + '\'' +
                ", isMemoryCacheVoice=" + isMemoryCacheVoice +
                ", isRecordCompleteUpload=" + isRecordCompleteUpload +
                ", isEvaluateRecord=" + isEvaluateRecord +
                ", operationType=" + operationType +
                ", sendDataSize=" + sendDataSize +
                ", errorInfoMap=" + errorInfoMap +
                ", requestInfo='" + requestInfo + '\'' +
                ", mScoreType=" + mScoreType +
                ", refText='" + refText + '\'' +
                ", mKeyPoint='" + mKeyPoint + '\'' +
                ", refTextV2=" + Arrays.toString(refTextV2) +
                ", mKeyPointV2=" + Arrays.toString(mKeyPointV2) +
                ", mRresultGranularityV2=" + mRresultGranularityV2 +
                ", mAdditionalFlagsMapV2=" + mAdditionalFlagsMapV2 +
                '}';
    }
}
