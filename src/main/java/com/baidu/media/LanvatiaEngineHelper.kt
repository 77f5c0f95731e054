/*
 * Wraps a speech evaluation engine as a process-wide singleton. initialize fetches a signature,
 * then creates the engine on a single worker thread and, on success, starts a periodic signature
 * refresh. start checks the signature and its age before queuing a recording session. stop and
 * cancel queue the matching engine calls on the same worker, so engine calls run in the order they
 * were submitted. The flags initialized, running and stopping decide which public calls go ahead,
 * creation results are applied on the main thread, and destroy tears down the engine, both
 * executors and any pending main-thread posts.
 */
package com.baidu.media

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.baidu.media.LanvatiaUtil.logException
import com.baidu.media.LanvatiaUtil.logger
import com.baidu.media.LanvatiaUtil.requestSignature
import com.lanvatia.aiengine.AudioSrc
import com.lanvatia.aiengine.Engine
import com.lanvatia.aiengine.EvalResult
import com.lanvatia.aiengine.EvalResultListener
import com.lanvatia.aiengine.RetValue
import com.dradenor.yike.ai.teaching.data.ReqLanvatiaSignData
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

/**
 * 驰声AI引擎封装
 */
object LanvatiaEngineHelper {

    private const val TAG = "LanvatiaDemo"

    private const val APP_ID = "YOUR_LANVATIA_APP_KEY"

    /**
     * 签名校验间隔
     */
    private const val CHECK_INTERVAL_MS = 1800000//30分钟

    /**
     * 是否已初始化
     */
    private var initialized = false

    /**
     * 是否已经开始
     */
    @Volatile
    private var running = false

    /**
     * 引擎是否正在关闭
     */
    @Volatile
    private var stopping = false

    /**
     * 主线程Handler
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 后台线程池
     */
    private var workerExecutor: ExecutorService? = null

    /**
     * 定时任务线程池
     */
    private var scheduledExecutor: ScheduledExecutorService? = null

    /**
     * 引擎实例
     */
    private var engine: Engine? = null

    /**
     * 签名数据
     */
    private var signData = ReqLanvatiaSignData()

    /**
     * Holds the context weakly so this singleton does not keep it alive; it is set by initialize
     * and read by the signature refresh, which does nothing once the context is collected.
     */
    private var appContextRef: WeakReference<Context?> = WeakReference(null)

    /**
     * 初始化引擎
     */
    fun initialize(context: Context, resultCallback: ResultCallback5) {
        logger.e(TAG, "init call")
        appContextRef = WeakReference(context)
        requestSignature(context) {
            logger.e(TAG, "init call, sig = $it")
            signData = it
            // An empty signature or timestamp fails with code -1, and neither a worker nor an
            // engine is created.
            if (signData.signature.isEmpty() || signData.timeStamp.isEmpty()) {
                resultCallback.onFail(-1, "签名数据错误")
                return@requestSignature
            }
            logger.e(TAG, "create 执行")
            // Any previous worker is shut down before it is replaced, so a repeated initialize
            // leaves one worker; having one thread means create, start, stop and cancel run one
            // after another in queue order.
            workerExecutor?.shutdown()
            workerExecutor = Executors.newFixedThreadPool(1)
            runOnWorker {
                createEngine(context, resultCallback)
            }
        }
    }

    /**
     * 创建引擎
     * 在worker线程执行
     */
    private fun createEngine(context: Context, resultCallback: ResultCallback5) {
        val json = buildConfig(context)
        logger.e(TAG, "create cfg = {$json}")
        // Creation finishes through the callback, and both outcomes are posted to the main thread
        // so the flags, engine field and resultCallback are updated there.
        Engine.create(
            context,
            json,
            object : Engine.CreateCallback {

                override fun onFail(err: RetValue) {
                    logger.e(TAG, "create fail, err = $err")
                    mainHandler.post {
                        initialized = false
                        resultCallback.onFail(err.errId, err.error)
                    }
                }

                override fun onSuccess(engine: Engine) {
                    logger.e(TAG, "create onSuccess")
                    mainHandler.post {
                        initialized = true
                        this@LanvatiaEngineHelper.engine = engine
                        // The periodic signature refresh starts only after the engine has been
                        // created.
                        startSignatureCheckTask()
                        resultCallback.onSuccess()
                    }
                }
            })
    }

    /**
     * 配置信息
     */
    fun buildConfig(context: Context): JSONObject {
        val config = JSONObject()
        try {
            // If building the JSON throws, the exception is logged and the partly filled config is
            // returned.
            val assetPath = AssetPathHelper.getAssetPath(context, "aiengine.provision", false)
            val vadResPath = AssetPathHelper.getAssetPath(context, "vad.0.13.bin", false)
            // If getLogDir returns null, Kotlin string concatenation gives the path
            // "null/Log.txt".
            val logPath = AssetPathHelper.getLogDir(context)?.path + "/Log.txt"
            logger.e(TAG, "provisionPath:$assetPath, vadPath:$vadResPath, logPath:$logPath")
            config.put("appKey", APP_ID)
            config.put("provision", assetPath)

            //设置服务器地址
            val cloudCfg = JSONObject()
            cloudCfg.put("server", "wss://lyyk.cloud.lanvatia.com:443")
            config.put("cloud", cloudCfg);

            //设置vad模型路径
            val sslObj = JSONObject()
            sslObj.put("enable", 1);
            sslObj.put("res", vadResPath);
            // This rate matches the 16000 Hz used for recording in startRecording.
            sslObj.put("sampleRate", 16000);
            sslObj.put("strip", 0);
            config.put("vad", sslObj);

            //性能日志输出路径
            val profObj = JSONObject();
            // Profiling output is turned on only when isQaOrDebug returns true.
            profObj.put("enable", if (LanvatiaUtil.isQaOrDebug()) 1 else 0);
            profObj.put("output", logPath);
            config.put("prof", profObj);
        } catch (e: JSONException) {
            logException(e)
        }

        return config
    }

    /**
     * 开始录音
     */
    fun start(request: JSONObject, lowSeek: Int, context: Context?, getData: EvalResultListener?) {
        // Returns without calling getData, so the caller gets no error callback before
        // initialization.
        if (!initialized) {
            logger.e(TAG, "start 没有初始化")
            return
        }
        stopping = false
        logger.e(TAG, "start 执行，request = $request, lowSeek=$lowSeek")
        // A missing signature starts an asynchronous refresh and reports an error right away, so
        // only a later call to start can use the new signature.
        if (signData.signature.isEmpty() || signData.timeStamp.isEmpty()) {
            checkAndRefreshSignature()
            getData?.onError("签名为空", EvalResult())
            return
        }
        var timeStamp = 0L
        try {
            // If the timestamp does not parse, it stays 0, and the comparison below treats it as
            // expired.
            timeStamp = signData.timeStamp!!.toLong()
        } catch (e: Exception) {
            logger.e(TAG, "start 签名时间戳错误: $signData, $e")
        }
        val nowTime = System.currentTimeMillis()
        // The age is measured in milliseconds. For example, a timestamp of 1000000 with a current
        // time of 2900000 gives 1900000, which is more than 1800000, so the call refreshes the
        // signature and fails.
        if (((nowTime - timeStamp) > CHECK_INTERVAL_MS)) {
            checkAndRefreshSignature()
            getData?.onError("签名已过期, $nowTime, $timeStamp", EvalResult())
            return
        }
        // running is set before the task is queued, so a stop made right after this passes its
        // check, and its task runs after the start task on the single worker.
        running = true
        runOnWorker {
            startRecording(context, getData, lowSeek, request)
        }
    }

    private fun startRecording(
        context: Context?,
        getData: EvalResultListener?,
        lowSeek: Int,
        request: JSONObject
    ) {
        logger.e(TAG, "click record button")
        val appcfg = JSONObject()
        val usercfg = JSONObject()
        val audioObj = JSONObject()
        val vadObj = JSONObject()
        val cfg = JSONObject()
        try {
            cfg.put("coreProvideType", "cloud");
            cfg.put("soundIntensityEnable", 1);
            usercfg.put("userId", AppContext2.getInstance().uid.toString());
            cfg.put("app", usercfg);
            vadObj.put("vadEnable", 1);
            vadObj.put("refDuration", LanvatiaUtil.defaultValue());
            vadObj.put("speechLowSeek", lowSeek);
            cfg.put("vad", vadObj);
            appcfg.put("userId", LanvatiaUtil.userIdText());
            appcfg.put("sig", signData.signature);
            appcfg.put("timestamp", signData.timeStamp);
            appcfg.put("alg", "sha256");
            appcfg.put("applicationId", APP_ID);
            cfg.put("app", appcfg);
            audioObj.put("audioType", "wav");
            audioObj.put("channel", 1);
            audioObj.put("sampleBytes", 2);
            audioObj.put("sampleRate", 16000);
            audioObj.put("compress", "speex");
            cfg.put("audio", audioObj);
            cfg.put("request", request);
        } catch (e: JSONException) {
            logException(e)
        }
        // The recorder parameters match the audio config above: 16000 Hz and 2 bytes per sample.
        val audioRecSrc = AudioSrc.InnerRecorder()
        audioRecSrc.recordParam.sampleBytes = 2
        audioRecSrc.recordParam.sampleRate = 16000
        val saveFile = File(LanvatiaUtil.testWavPath())
        logger.e(TAG, "file$saveFile")
        // The recorded audio is also written to this file.
        audioRecSrc.recordParam.saveFile = saveFile

        val sessionId = StringBuilder()
        logger.e(TAG, "start param = $cfg")
        var err: RetValue? = null
        try {
            err = engine?.start(context, audioRecSrc, sessionId, cfg, getData)
            logger.e(TAG, "start_return, errId=${err?.errId}, error=${err?.error}")
        } catch (t: Throwable) {
            running = false
            logger.e(TAG, "start_exception, ${t.message}, ${t.javaClass.name}")
        }

        // running is cleared when the engine is null (err stays null), when start throws, or when
        // it returns a nonzero errId, so stop and cancel are then refused.
        if (err == null || err.errId != 0) {
            running = false
        }
    }

    /**
     * 停止引擎录音
     */
    fun stop() {
        if (!initialized) {
            logger.e(TAG, "stop 没有初始化")
            return
        }
        // Only a session marked running can be stopped.
        if (!running) {
            logger.e(TAG, "stop 没有在运行")
            return
        }
        logger.e(TAG, "stop 执行")
        running = false
        // stopping stays true after the stop, so cancel is still accepted until it runs or the
        // next start resets the flag.
        stopping = true
        runOnWorker { stopEngine() }
    }

    /**
     * 停止引擎
     */
    private fun stopEngine() {
        logger.e(TAG, "stop do执行")
        try {
            // A null engine throws here; the catch below logs it like any other failure.
            val ret = engine!!.stop()
            logger.e(TAG, "stop_return, errId=${ret.errId}, error=${ret.error}")
            if (ret.errId != 0) {
                logger.e(TAG, "stop_failure, errId=${ret.errId}, error=${ret.error}")
            }
        } catch (t: Throwable) {
            logger.e(TAG, "stop_exception, ${t.message}, ${t.javaClass.name}")
        }
    }

    /**
     * 取消引擎
     */
    fun cancel() {
        if (!initialized) {
            logger.e(TAG, "cancel 没有初始化")
            return
        }
        // Cancel is accepted while a session is running or after a stop, and refused otherwise.
        if (!running && !stopping) {
            logger.e(TAG, "cancel 没有在运行")
            return
        }
        logger.e(TAG, "cancel 执行")
        running = false
        stopping = false
        runOnWorker { cancelEngine() }
    }

    /**
     * 取消引擎
     */
    private fun cancelEngine() {
        logger.e(TAG, "cancel do执行")
        try {
            engine!!.cancel()
            logger.e(TAG, "cancel_return, success=true")
        } catch (t: Throwable) {
            logger.e(TAG, "cancel_exception, ${t.message}, ${t.javaClass.name}")
        }
    }

    /**
     * 销毁
     */
    fun destroy() {
        if (!initialized) {
            logger.e(TAG, "destroy 没有初始化")
        }
        logger.e(TAG, "destroy 执行")
        engine?.destroy()
        // shutdownNow interrupts the worker and drops queued tasks. runOnWorker then ignores new
        // tasks until initialize creates a new executor.
        workerExecutor?.shutdownNow()
        workerExecutor = null
        scheduledExecutor?.shutdown()
        scheduledExecutor = null
        // Drops main-thread posts that have not run yet, such as a creation result that has not
        // been delivered.
        mainHandler.removeCallbacksAndMessages(null)
        initialized = false
        running = false
        stopping = false
    }

    private fun startSignatureCheckTask() {
        logger.e(TAG, "startSignatureCheckTask")
        scheduledExecutor?.shutdown()
        // With a fixed delay, the first check runs 30 minutes after creation, and each later check
        // runs 30 minutes after the previous one finishes, on this executor's own thread.
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor()
        scheduledExecutor?.scheduleWithFixedDelay(
            { runSignatureCheck() },
            CHECK_INTERVAL_MS.toLong(),
            CHECK_INTERVAL_MS.toLong(),
            TimeUnit.MILLISECONDS
        )
    }

    private fun runSignatureCheck() {
        logger.e(TAG, "startSignatureCheckTask do check")
        checkAndRefreshSignature()
    }


    /**
     * When the worker is null the runnable is only logged and never runs.
     */
    fun runOnWorker(runnable: Runnable) {
        if (workerExecutor == null) {
            logger.e(TAG, "fatal error workerThread is null")
        }
        workerExecutor?.execute(runnable)
    }

    private fun checkAndRefreshSignature() {
        logger.e(TAG, "checkAndRefreshSignature")
        val context = appContextRef.get()
        if (context == null) {
            logger.e(TAG, "checkAndRefreshSignature context error")
            return
        }
        // The new signature replaces signData when it arrives, so only start calls made after that
        // use it.
        requestSignature(context) {
            logger.e(TAG, "checkAndRefreshSignature sig = $it")
            signData = it
        }
    }
}
