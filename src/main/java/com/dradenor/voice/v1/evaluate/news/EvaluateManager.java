/*
 * Builds speech-evaluation engines from a RequestConfig and fetches the cloud config that decides
 * whether on-device models are managed. Callers use the one shared instance. init stores the
 * GlobalConfig, download fetches a CloudConfig from its config_url, and createEvaluateEngine
 * assembles an unstarted EvaluateEngine from factory-made evaluators and a RecorderFactory
 * recorder. That engine carries two callbacks built here. One runs a second evaluation pass on
 * file data once recording stops; the other builds a file-fed replacement engine on reconnect and
 * hands it to the first. mGlobalConfig, mCloudConfig and mFactory are shared by all engines and
 * read at the moment each callback runs.
 */
package com.dradenor.voice.v1.evaluate.news;

import android.os.Looper;
import android.util.Log;

import okhttp3.Callback;
import okhttp3.Call;
import com.baidu.media.IEvaluateEngine;
import com.baidu.homework.common.net.core.http.GsonBuilderFactory;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.log.SLog;
import com.dradenor.net.OkHttpClientFactory;
import com.dradenor.router.ServiceFactory;
import com.dradenor.voice.audio_model.ModelManager;
import com.dradenor.voice.audio_model.ModelUtils;
import com.dradenor.voice.audio_source.recorder.CustomAudioRecorder;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.audio_source.recorder.Pcm2Mp3Recorder;
import com.dradenor.voice.util.StepUtils;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.cloud.CloudConfig;
import com.dradenor.voice.v1.evaluate.news.inter.Evaluator;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v1.evaluate.utils.VoicePreference;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Eager singleton: mInstance is built when the class loads, so the Gson made in the private
 * constructor exists before any method runs.
 */
public class EvaluateManager {
    /**
     * Handle passed to each PatchProxy.proxy call in this class; a method runs its own body only
     * when that call's result reports isSupported false, otherwise it returns the proxied result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final EvaluateManager mInstance = new EvaluateManager();

    public static EvaluateManager getInstance() {
        return mInstance;
    }

    private static final String TAG = "EvaluateManager";

    //需要评测的类型工厂
    private EvaluatorFactory mFactory = new EvaluatorFactory();
    private final RecorderFactory mRecorderFactory = new RecorderFactory();

    //全局配置缓存入口
    private GlobalConfig mGlobalConfig;
    /**
     * Holds an empty CloudConfig after init and is replaced by the parsed server JSON in
     * download's onResponse; the reconnect path passes whatever is current to RecorderFactory.
     */
    private CloudConfig mCloudConfig;

    /**
     * Keeps download from overlapping itself: set before the request is enqueued and cleared in
     * both onFailure and onResponse, so a call made while a request is in flight returns at step
     * 5.2.
     */
    private boolean isDownLoading;
    /**
     * Used only to parse the CloudConfig body in download.
     */
    private Gson mGson;

    /**
     * Second pass for record-complete-upload mode, called from the stop callback installed in
     * createEvaluateEngine, on the same engine object. It marks the request as a recording
     * evaluation, installs a fresh evaluator list, removes the stop callback, switches the source
     * to file data and starts with a new recorder. A start IOException is reported and logged as
     * step 4.3, not rethrown; a null config or engine only logs step 4.
     */
    private void dealRecordCompleteUpload(final RequestConfig requestConfig, EvaluateEngine engine) {
        if (!PatchProxy.proxy(new Object[]{requestConfig, engine}, this, changeQuickRedirect, false, 57777, new Class[]{RequestConfig.class, EvaluateEngine.class}, Void.TYPE).isSupported) {
            if (requestConfig != null && engine != null) {
                StepUtils.getStepRecorder().step("4.1", "EvaluateManager.dealRecordCompleteUpload start");
                if (requestConfig.logEnable) {
                    Log.d(TAG, "dealRecordCompleteUpload");
                }
                // Set before createEvaluatorList and applyConfig receive requestConfig, so the
                // evaluators for this pass are built from a config flagged as evaluating the
                // finished recording.
                requestConfig.isEvaluateRecord = true;
                final List<Evaluator> evaluatorList = mFactory.createEvaluatorList(requestConfig);
                for (Evaluator evaluator : evaluatorList) {
                    evaluator.applyConfig(mGlobalConfig, requestConfig);
                }
                // Removing the stop callback before start keeps this file pass from calling back
                // into this method when it in turn stops.
                engine.setRecorderStatus(null);
                engine.install(evaluatorList);
                // Changes the shared requestConfig itself, and must precede createRecorder so the
                // new recorder is built from a config whose source is file data rather than live
                // capture.
                requestConfig.recordConfig.sourceTpe = Constant.SourceTypeEnum.FILE_DATA;
                engine.setIAudioRecorder(mRecorderFactory.createRecorder(requestConfig));
                try {
                    engine.start();
                    StepUtils.getStepRecorder().step("4.2", "EvaluateManager.dealRecordCompleteUpload engin start ok");
                } catch (IOException e) {
                    ExceptionReporter.report(e);
                    StepUtils.getStepRecorder().step("4.3", "EvaluateManager.dealRecordCompleteUpload engin start error");
                }
            } else {
                StepUtils.getStepRecorder().step("4", "EvaluateManager.dealRecordCompleteUpload null config or engine");
            }
        }
    }

    /**
     * Rewrites transport settings of requestConfig in place; requestConfig must be non-null. Only
     * operation type 0 touches WebSocket: real-time mode without record-complete-upload turns it
     * on, and whenever it is on, set here or earlier, the evaluate URL is replaced by
     * getEvalWssUrl. Example: type 0, realTimeMode true, record-complete-upload false gives
     * useWebSocket true plus the new URL; with record-complete-upload true the prior flag is kept.
     * Outside online mode maxRetryCount becomes 0 for every operation type.
     */
    private void dealReqConfig(RequestConfig requestConfig) {
        if (PatchProxy.proxy(new Object[]{requestConfig}, this, changeQuickRedirect, false, 57776, new Class[]{RequestConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        if (requestConfig.getOperationType() == 0) {
            if (requestConfig.realTimeMode && !requestConfig.isRecordCompleteUpload()) {
                requestConfig.zybRequestConfig.setUseWebSocket(true);
                StepUtils.getStepRecorder().step("3", "EvaluateManager.dealReqConfig voice evaluation");
            }

            if (requestConfig.zybRequestConfig.isUseWebSocket()) {
                String url = VoiceUtils.getEvalWssUrl(requestConfig);
                requestConfig.zybRequestConfig.setEvaluateUrl(url);
                StepUtils.getStepRecorder().step("3.1", "EvaluateManager.dealReqConfig voice evaluation isUseWebSocket");
            }
        }

        if (!VoiceUtils.isZybOnlineMode(requestConfig)) {
            requestConfig.reqContext.maxRetryCount = 0;
            StepUtils.getStepRecorder().step("3.2", "EvaluateManager.dealReqConfig maxRetryCount=0");
        }
    }


    /**
     * Runs once, for mInstance.
     */
    private EvaluateManager() {
        this.mGson = GsonBuilderFactory.createBuilder();
    }


    /**
     * Validates the request, requires RECORD_AUDIO, then returns a wired engine that has not been
     * started. Null is returned when checkParams returns true, when the permission service is
     * absent or denies the permission, or when the factory yields no evaluators. mGlobalConfig is
     * read throughout, so init should have succeeded first.
     */
    public IEvaluateEngine createEvaluateEngine(final RequestConfig requestConfig) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestConfig}, this, changeQuickRedirect, false, 57775, new Class[]{RequestConfig.class}, IEvaluateEngine.class);
        if (result.isSupported) {
            return (IEvaluateEngine) result.result;
        }
        StepUtils.getStepRecorder().step("2", "EvaluateManager.createEvaluateEngine start");
        IPermissionCheckService iPermissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        // A true result from checkParams rejects the request; only false continues.
        if (!VoiceUtils.checkParams(requestConfig)) {
            if (iPermissionCheckService != null && iPermissionCheckService.hasPermissions("android.permission.RECORD_AUDIO")) {
                VoiceUtils.checkGlobalParamsUrl(requestConfig, mGlobalConfig);
                if (VoiceUtils.isZybNativeMode(requestConfig)) {
                    StepUtils.getStepRecorder().step("2.2", "EvaluateManager.createEvaluateEngine isZybNativeMode");
                }
                // Must precede engine and evaluator creation, since they are built from the
                // requestConfig whose WebSocket flag, URL and retry count this rewrites.
                dealReqConfig(requestConfig);
                final EvaluateEngine engineOrigin = new EvaluateEngine(requestConfig);
                List<Evaluator> evaluatorList = mFactory.createEvaluatorList(requestConfig);
                // Leaving now means no recorder is created and nothing is recorded in the
                // engine-creation statistics.
                if (evaluatorList.isEmpty()) {
                    StepUtils.getStepRecorder().step("2.3", "EvaluateManager.createEvaluateEngine evaluatorList empty");
                    return null;
                }
                for (Evaluator evaluator : evaluatorList) {
                    evaluator.applyConfig(mGlobalConfig, requestConfig);
                }
                engineOrigin.install(evaluatorList);
                // Kept in a final local so the reconnect callbacks can later switch this live
                // recorder's deal type and hand it to the replacement engine.
                final IAudioRecorder iAudioRecorderOrigin = mRecorderFactory.createRecorder(requestConfig);
                engineOrigin.setIAudioRecorder(iAudioRecorderOrigin);
                // In record-complete-upload mode the engine is first driven by the live recorder,
                // and its stop callback starts the file-based pass on this same engine.
                if (requestConfig.isRecordCompleteUpload()) {
                    engineOrigin.setRecorderStatus(new EvaluateEngine.IAudioCallBack() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onStop() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57780, new Class[0], Void.TYPE).isSupported) {
                                StepUtils.getStepRecorder().step("2.4", "EvaluateManager.createEvaluateEngine IAudioCallBack.onStop");
                                dealRecordCompleteUpload(requestConfig, engineOrigin);
                            }
                        }
                    });
                } else {
                    engineOrigin.setRecorderStatus(null);
                    StepUtils.getStepRecorder().step("2.5", "EvaluateManager.createEvaluateEngine isRecordCompleteUpload false");
                }

                // On reconnect it builds a replacement engine that shares mRatioStat. Its
                // evaluators are a fresh cloud evaluator plus, if present, the first original
                // evaluator whose EVALUATOR_TYPE is 1, and it reads file data appended to the
                // record file. Off the main thread nothing is built. Every path, success or
                // failure, returns false; exceptions are reported as step 2.13.
                engineOrigin.setReconnect(new EvaluateEngine.IOnReconnect() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onReconnect() {
                        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57781, new Class[0], Boolean.TYPE);
                        if (patchResult.isSupported) {
                            return ((Boolean) patchResult.result).booleanValue();
                        }
                        try {
                            if (Looper.myLooper() != Looper.getMainLooper()) {
                                StepUtils.getStepRecorder().step("2.6", "EvaluateManager.createEvaluateEngine IOnReconnect.onReconnect not main thread");
                                return false;
                            }
                            IAudioRecorder iAudioRecorderReCon = engineOrigin.getIAudioRecorder();
                            EvaluateEngine reConnEvaluateEngine = new EvaluateEngine(requestConfig, engineOrigin.mRatioStat);
                            List<Evaluator> evaluatorReConList = new ArrayList<>();
                            final Evaluator evaluatorZyb = mFactory.createZybClouldEvaluator(requestConfig);
                            evaluatorZyb.applyConfig(mGlobalConfig, requestConfig);
                            evaluatorReConList.add(evaluatorZyb);
                            Evaluator evaluatorNativePre = null;
                            // evaluatorList is the list captured from the enclosing call, so the
                            // search sees the evaluators installed on the original engine; only
                            // the first match is kept.
                            for (Evaluator evaluator : evaluatorList) {
                                if (evaluator.getValue(Evaluator.Type.EVALUATOR_TYPE) == 1) {
                                    evaluatorNativePre = evaluator;
                                    break;
                                }
                            }
                            StepUtils.getStepRecorder().step("2.7", "EvaluateManager.createEvaluateEngine judge evaluatorNativePre");
                            if (evaluatorNativePre != null) {
                                evaluatorReConList.add(evaluatorNativePre);
                                StepUtils.getStepRecorder().step("2.8", "EvaluateManager.createEvaluateEngine evaluatorNativePre is null");
                            }

                            reConnEvaluateEngine.install(evaluatorReConList);

                            // These writes change the shared requestConfig permanently, so any
                            // recorder created from it afterwards, including a later
                            // record-complete pass, also sees append mode and file-data source.
                            requestConfig.recordConfig.setAppendRecordFile(true);
                            requestConfig.recordConfig.sourceTpe = Constant.SourceTypeEnum.FILE_DATA;
                            // Unlike the other call sites, this overload also receives the cloud
                            // and global configs current at reconnect time.
                            final IAudioRecorder iAudioRecorder2 = mRecorderFactory.createRecorder(mCloudConfig, mGlobalConfig, requestConfig);
                            reConnEvaluateEngine.setIAudioRecorder(iAudioRecorder2);

                            // Only for these two recorder types is the hand-back wired: both
                            // recorders get deal type 1 and the replacement engine gets a stop
                            // callback. For other types the replacement keeps whatever recorder
                            // status its constructor set.
                            if (iAudioRecorderReCon instanceof Pcm2Mp3Recorder || iAudioRecorderReCon instanceof CustomAudioRecorder) {
                                StepUtils.getStepRecorder().step("2.9", "EvaluateManager.createEvaluateEngine Pcm2Mp3Recorder or CustomAudioRecorder");
                                iAudioRecorderReCon.setDealType(1);
                                iAudioRecorder2.setDealType(1);

                                reConnEvaluateEngine.setRecorderStatus(new EvaluateEngine.IAudioCallBack() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onStop() {
                                        // When the file-fed recorder stops, the live recorder
                                        // returns to deal type 0, the callback removes itself and
                                        // isSwitchStatus is cleared. If the live recorder is still
                                        // recording, the replacement engine adopts it and starts
                                        // again; otherwise the engine is stopped with false.
                                        // Errors are reported as step 2.11.
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57782, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        try {
                                            iAudioRecorderOrigin.setDealType(0);
                                            reConnEvaluateEngine.setRecorderStatus(null);

                                            requestConfig.reqContext.isSwitchStatus = false;
                                            if (iAudioRecorderOrigin.isRecording()) {
                                                reConnEvaluateEngine.setIAudioRecorder(iAudioRecorderOrigin);
                                                reConnEvaluateEngine.start();
                                            } else {
                                                reConnEvaluateEngine.stop(false);
                                            }
                                            StepUtils.getStepRecorder().step("2.10", "EvaluateManager.createEvaluateEngine reConnEvaluateEngine IAudioCallBack onStop");
                                        } catch (Exception e) {
                                            ExceptionReporter.report(e);
                                            StepUtils.getStepRecorder().step("2.11", "EvaluateManager.createEvaluateEngine reConnEvaluateEngine IAudioCallBack onStop error");
                                        }
                                    }
                                });
                            }
                            // Passing this same callback lets the replacement engine reconnect in
                            // turn, building a further engine by the same steps from the same
                            // requestConfig.
                            reConnEvaluateEngine.setReconnect(this);
                            reConnEvaluateEngine.start();
                            // Registered only after start has returned without throwing, so a
                            // failed start leaves the original engine without a replacement.
                            engineOrigin.setOnReconnectEvaluateEngine(reConnEvaluateEngine);
                            StepUtils.getStepRecorder().step("2.12", "EvaluateManager.createEvaluateEngine IOnReconnect.onReconnect finish");
                        } catch (Exception e) {
                            ExceptionReporter.report(e);
                            StepUtils.getStepRecorder().step("2.13", "EvaluateManager.createEvaluateEngine IOnReconnect.onReconnect error");
                        }
                        return false;
                    }
                });

                // Statistics and the creation log are written only on this success path; the null
                // returns above skip them.
                StatistUtils.engineCreateStatis(requestConfig, true);
                LogUtils.printLog("voice_engine_create", requestConfig, TAG, System.currentTimeMillis());
                StepUtils.getStepRecorder().step("2.14", "EvaluateManager.createEvaluateEngine createEvaluateEngine finish");
                return engineOrigin;
            }
            // Permission failure and parameter failure log the same step, 2.1, so the step alone
            // does not tell them apart.
            StepUtils.getStepRecorder().step("2.1", "EvaluateManager.createEvaluateEngine checkParams");
            return null;
        }
        StepUtils.getStepRecorder().step("2.1", "EvaluateManager.createEvaluateEngine checkParams");
        return null;
    }

    //全局获取配置，下载离线模型
    public void download() {
        // Requests the CloudConfig asynchronously from mGlobalConfig.config_url and returns before
        // it arrives. It does nothing when checkParams rejects the global config or a request is
        // already in flight.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57778, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StepUtils.getStepRecorder().step("5", "EvaluateManager.download start");
        if (VoiceUtils.checkParams(mGlobalConfig)) {
            StepUtils.getStepRecorder().step("5.1", "EvaluateManager.download checkParams");
            return;
        }

        if (isDownLoading) {
            StepUtils.getStepRecorder().step("5.2", "EvaluateManager.download downLoading");
            return;
        }
        try {
            isDownLoading = true;
            //log
            StatistUtils.configDownloadSusRatio(Constant.STATUS_START, 0, "");
            LogUtils.printLog("voice_download_config", null, "CloudConfig Start Request", System.currentTimeMillis());
            // enqueue runs the callbacks on an OkHttp dispatcher thread, so the fields they write
            // change off the calling thread.
            OkHttpClientFactory.getInstance().createClientBuilder().build()
                    .newCall(new Request.Builder().url(mGlobalConfig.config_url).get().build()).enqueue(new Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(Call call, final IOException e) {
                    if (!PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 57783, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                        // Clearing the flag lets a later download call retry; the failure is
                        // counted with code 31 and the exception message.
                        isDownLoading = false;
                        StatistUtils.configDownloadSusRatio(Constant.STATUS_FAIL, 31, "EvaluateManager," + e.getMessage());
                        LogUtils.printLog("voice_download_config", null, "CloudConfig Request Fail", System.currentTimeMillis());
                        StepUtils.getStepRecorder().step("5.3", "EvaluateManager.download download failed");
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 57784, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                        try {
                            // Cleared before parsing, so a parse or model error in this block
                            // still allows a later retry.
                            isDownLoading = false;
                            String result = response.body().string();
                            mCloudConfig = mGson.fromJson(result, CloudConfig.class);
                            // Each level is checked before use, so a body missing nativeEnable or
                            // its android part still counts as success but leaves the stored SDK
                            // and memory limits unchanged.
                            if (mCloudConfig != null && mCloudConfig.nativeEnable != null && mCloudConfig.nativeEnable.android != null) {
                                PreferenceUtils.setInt(VoicePreference.NATIVE_EVALUATE_MIN_SDK_VERSION, TextUtil.transformToInt(mCloudConfig.nativeEnable.android.apiLvl));
                                PreferenceUtils.setInt(VoicePreference.NATIVE_EVALUATE_MIN_MEMORY_SIZE, mCloudConfig.nativeEnable.android.memory);
                            }
                            //log
                            StatistUtils.configDownloadSusRatio(Constant.STATUS_SUS, 0, "");
                            LogUtils.printLog("voice_download_config", null, "CloudConfig Request success", System.currentTimeMillis());
                            // Either condition triggers both managerModel calls, first with true
                            // and then with false, using the freshly parsed CloudConfig.
                            if (ModelUtils.isNativeEvaluatorUser() || mGlobalConfig.downloadModelIfExist) {
                                SLog.i(TAG, "start download models");
                                ModelManager.managerModel(mCloudConfig, mGlobalConfig, true);
                                ModelManager.managerModel(mCloudConfig, mGlobalConfig, false);
                            }
                            StepUtils.getStepRecorder().step("5.4", "EvaluateManager.download download finish");
                        } catch (Exception e) {
                            // Success statistics were already sent above, so an exception from
                            // model management is reported here but still counted as a successful
                            // config download.
                            StepUtils.getStepRecorder().step("5.5", "EvaluateManager.download download finish but process error");
                            ExceptionReporter.report(e);
                        }
                    }
                }
            });

        } catch (Exception e) {
            // Catches errors thrown while building or enqueuing the request, such as a config_url
            // that Request.Builder cannot parse.
            StepUtils.getStepRecorder().step("5.6", "EvaluateManager.download download error");
            ExceptionReporter.report(e);
        }
    }

    //必须先初始化
    public EvaluateManager init(GlobalConfig globalConfig) {
        // Stores the GlobalConfig and resets mCloudConfig to an empty object, returning this for
        // chaining. If checkParams rejects the config, both fields keep their earlier values,
        // which are null on a first call.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{globalConfig}, this, changeQuickRedirect, false, 57774, new Class[]{GlobalConfig.class}, EvaluateManager.class);
        if (result.isSupported) {
            return (EvaluateManager) result.result;
        }
        StepUtils.getStepRecorder().step("1", "EvaluateManager.init start");
        if (VoiceUtils.checkParams(globalConfig)) {
            StepUtils.getStepRecorder().step("1.1", "EvaluateManager.init checkParams");
            return this;
        }

        mGlobalConfig = globalConfig;
        mCloudConfig = new CloudConfig();
        StepUtils.getStepRecorder().step("1.2", "EvaluateManager.init end");
        return this;
    }

    /**
     * Not null-checked. Record-complete passes and reconnects read mFactory when they run, so a
     * swap also changes evaluators for engines created before it.
     */
    public void setEvaluatorFactory(EvaluatorFactory evaluatorFactory) {
        this.mFactory = evaluatorFactory;
    }

    /**
     * Both getters dereference mGlobalConfig and throw NullPointerException until init has stored
     * a config.
     */
    public boolean isUseCronetHttp() {
        return mGlobalConfig.useCronetHttp;
    }

    public boolean isUseCronetWebSocket() {
        return mGlobalConfig.useCronetWebSocket;
    }
}
