/*
 * Shows a CameraX preview inside a caller-supplied container and records video from the same bound
 * camera to a file. startPreview creates or reuses one PreviewView, sizes and positions it, then
 * asynchronously obtains the process camera provider and binds a Preview plus a VideoCapture to
 * the lifecycle owner, trying the front camera first. startRecord prepares a recording on the
 * bound VideoCapture's output. Its events flow through handleRecordingEvent into a
 * CameraXRecordingSession that was handed the caller's listener, tagged with a per-recording
 * generation number. A preview generation counter and the released flag stop a pending provider
 * future from binding after stopPreview or release. All fields are read and written on the main
 * thread, and asynchronous callbacks are posted back there through mainExecutor.
 */
package com.dradenor.yk.camerax

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Outline
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.annotation.MainThread
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.video.ZybVideoCaptureCompat
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dradenor.yk.utils.ArcLog
import java.io.File
import java.util.concurrent.Executor

/**
 * CameraX 核心控制器 —— 封装 Preview 预览 + VideoCapture 录制,
 * 对外暴露 startPreview / stopPreview / startRecord / stopRecord / release 等方法。
 *
 * CameraX 内部把预览和录制合并在一个生命周期中,因此:
 * - startRecord() 前必须先调 startPreview()
 *
 * 所有回调和 CameraX API 调用均在主线程执行。
 */
class CameraXController(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val container: ViewGroup
) {
    companion object {
        private const val TAG = "CameraXController"
        /**
         * Turns elapsedRealtimeNanos into microseconds: 5_000_000_000 ns / 1_000 = 5_000_000 us.
         */
        private const val NANOS_PER_MICROSECOND = 1_000L
        /**
         * Used only to log status durations in milliseconds: 2_500_000_000 ns / 1_000_000 = 2500
         * ms.
         */
        private const val NANOS_PER_MILLISECOND = 1_000_000L
        /**
         * Exception messages are cut to this many characters before the class name is prefixed in
         * toCauseSummary.
         */
        private const val MAX_CAUSE_SUMMARY_LENGTH = 160
    }

    /**
     * Each runnable is posted to the main looper through a fresh Handler, so provider listeners
     * and recording events always run later on the main thread, even when the caller is already on
     * it.
     */
    private val mainExecutor = Executor { runnable ->
        Handler(Looper.getMainLooper()).post(runnable)
    }

    private var cameraProvider: ProcessCameraProvider? = null
    private var preview: Preview? = null
    private var videoCapture: VideoCapture<Recorder>? = null
    /**
     * Aspect ratio and quality that the current videoCapture was built with; rebuild checks
     * compare requests against these pair values.
     */
    private var videoCaptureAspectRatio = CameraXRecordAspectRatio.DEFAULT
    private var videoCaptureQuality = CameraXRecordQualityPolicy.defaultQuality
    private var previewView: PreviewView? = null
    /**
     * activeRecording and activeRecordingGeneration are set together after start() returns and
     * cleared together on a successful stop or a matching Finalize; a non-null value makes
     * startRecord reject with -2.
     */
    private var activeRecording: Recording? = null
    private var activeRecordingGeneration: Long? = null
    private var previewReadyCallback: (() -> Unit)? = null
    /**
     * Keeps onPreviewReady to at most one call per startPreview, even if the stream state reports
     * STREAMING again.
     */
    private var previewReadyDispatched = false
    private var previewStreamStateObserver: Observer<PreviewView.StreamState>? = null
    private val recordingSession = CameraXRecordingSession()

    private var released = false
    /**
     * True only after a bindToLifecycle call succeeded; cleared by stopPreview, release and a
     * capture rebuild so the next bind runs again.
     */
    private var useCasesBound = false
    /**
     * Bumped by every startPreview and stopPreview; a provider listener proceeds only if its
     * captured value still matches, e.g. startPreview captures 1, stopPreview raises it to 2, and
     * the late listener sees 1 != 2 and returns.
     */
    private var previewGeneration = 0L

    private var lastRecordDurationMillis: Long = 0L

    /** 最近一次录制时长(毫秒),在录制结束后更新;开始录制时重置为 0。 */
    fun lastRecordDurationMillis(): Long = lastRecordDurationMillis

    /**
     * 释放所有资源。
     * 调用后 [startPreview] 为空操作,[startRecord] 直接回调启动失败。
     */
    @MainThread
    fun release() {
        // A second release returns here, so the teardown runs once.
        if (released) return
        released = true
        // Asks any active recording to stop while its VideoCapture is still bound, before
        // unbindAll below.
        requestRecordingStop()
        // Cleared unconditionally, so a later Finalize for that generation no longer matches and
        // cannot touch these fields.
        activeRecording = null
        activeRecordingGeneration = null
        clearPreviewReadyObserver()
        previewReadyCallback = null
        previewReadyDispatched = false
        cameraProvider?.unbindAll()
        useCasesBound = false
        cameraProvider = null
        preview = null
        videoCapture = null
        videoCaptureAspectRatio = CameraXRecordAspectRatio.DEFAULT
        videoCaptureQuality = CameraXRecordQualityPolicy.defaultQuality
        previewView?.let { container.removeView(it) }
        previewView = null
        container.visibility = View.GONE
    }

    @MainThread
    fun startPreview(
        rect: CameraXRect,
        onPreviewReady: (() -> Unit)? = null
    ) {
        // Delegates with the default aspect ratio and default quality.
        startPreview(rect, CameraXRecordAspectRatio.DEFAULT, CameraXRecordQualityPolicy.defaultQuality, onPreviewReady)
    }

    @MainThread
    fun startPreview(
        rect: CameraXRect,
        recordAspectRatio: CameraXRecordAspectRatio,
        onPreviewReady: (() -> Unit)? = null
    ) {
        startPreview(rect, recordAspectRatio, CameraXRecordQualityPolicy.defaultQuality, onPreviewReady)
    }

    /**
     * 启动预览。父容器立即可见,随后异步获取 ProcessCameraProvider 并绑定 CameraX 生命周期。
     *
     * @param onPreviewReady PreviewView 首次进入 STREAMING 时回调(可能不回调)。
     */
    @MainThread
    fun startPreview(
        rect: CameraXRect,
        recordAspectRatio: CameraXRecordAspectRatio,
        recordQuality: CameraXRecordQuality,
        onPreviewReady: (() -> Unit)? = null
    ) {
        if (released) return
        // The callback and its once-only flag are reset before the observer is attached, so each
        // startPreview can fire its own callback.
        previewReadyCallback = onPreviewReady
        previewReadyDispatched = false
        // The same PreviewView is reused across startPreview calls; only the first call adds it to
        // the container.
        val pv = ensurePreviewView()
        observePreviewStreamState(pv)
        applyRectLayout(pv, rect)
        applyCornerRadius(pv, rect.radius)
        container.visibility = View.VISIBLE

        // The incremented value is captured so the listener below can tell whether a later
        // startPreview or stopPreview has superseded this request.
        val requestGeneration = ++previewGeneration
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            // release() or stopPreview() may run while the provider future is still pending.
            // Nothing may be bound after that.
            if (released || requestGeneration != previewGeneration) return@addListener
            // A failing future.get() becomes null here; it is logged and nothing is bound.
            val provider = runCatching { future.get() }.getOrNull()
            if (provider == null) {
                ArcLog.e(TAG, "startPreview: get ProcessCameraProvider failed")
                return@addListener
            }
            cameraProvider = provider
            // Runs before binding: if the requested ratio or quality differ, this rebuilds the
            // capture and binds itself, and the next call then returns early because useCasesBound
            // is already true.
            rebuildVideoCaptureIfNeeded(recordAspectRatio, recordQuality)
            bindUseCasesIfNeeded(provider, pv)
        }, mainExecutor)
    }

    /**
     * 开始录制。必须在 startPreview 已初始化后调用。
     *
     * @param outputPath 输出视频文件的绝对路径
     * @param eventListener 录制事件回调(Start / Status / Finalize)
     */
    @JvmOverloads
    @MainThread
    fun startRecord(
        outputPath: String,
        aspectRatio: CameraXRecordAspectRatio = CameraXRecordAspectRatio.DEFAULT,
        audioEnabled: Boolean = true,
        eventListener: (CameraXRecordingEvent) -> Unit = {}
    ) {
        // Error codes used by this controller: -1 released, -2 recording active, -3 no capture
        // yet, -4 directory failure, -5 start threw, -6 stop threw.
        val outputFile = File(outputPath)
        if (released) {
            dispatchStartError(
                eventListener,
                -1,
                "CameraXController has been released",
                outputFile.name
            )
            return
        }
        if (activeRecording != null) {
            dispatchStartError(
                eventListener,
                -2,
                "Another recording is active",
                outputFile.name
            )
            return
        }
        // Keeps the current quality and only applies the requested aspect ratio; when it changes
        // and a provider exists, the use cases are rebuilt and rebound before recording.
        rebuildVideoCaptureIfNeeded(aspectRatio, videoCaptureQuality)
        // Null until a provider callback from startPreview has built the capture; stopPreview does
        // not clear it.
        val capture = videoCapture
        if (capture == null) {
            dispatchStartError(
                eventListener,
                -3,
                "VideoCapture is not ready; call startPreview first",
                outputFile.name
            )
            return
        }

        val parent = outputFile.parentFile
        if (parent != null && !parent.exists()) {
            // mkdirs() can return false when the directory appeared meanwhile, so existence is
            // checked again before failing with -4.
            if (!parent.mkdirs() && !parent.exists()) {
                dispatchStartError(
                    eventListener,
                    -4,
                    "Output directory could not be created",
                    outputFile.name
                )
                return
            }
        }

        val options = FileOutputOptions.Builder(outputFile).build()
        // 检查 RECORD_AUDIO 权限:未授权时不调 withAudioEnabled(),让 CameraX 录无声视频。
        val audioPermissionGranted = ContextCompat.checkSelfPermission(
            context, Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
        // The generation is taken before start() so the event lambda can carry it; events of an
        // older recording keep their own number.
        val generation = recordingSession.begin(outputFile, eventListener)
        lastRecordDurationMillis = 0L
        // Any Throwable from prepareRecording, withAudioEnabled or start is reported as -5, and
        // activeRecording stays null so a new attempt is allowed.
        val recording = try {
            val pendingRecording = capture.output.prepareRecording(context, options)
            if (audioEnabled && audioPermissionGranted) {
                pendingRecording.withAudioEnabled()
            }
            // Recording events are delivered through mainExecutor, so handleRecordingEvent always
            // runs on the main thread.
            pendingRecording.start(mainExecutor) { event ->
                handleRecordingEvent(generation, outputFile, event)
            }
        } catch (e: Throwable) {
            val causeSummary = toCauseSummary(e)
            recordingSession.onStartError(
                generation,
                -5,
                causeSummary
            )
            ArcLog.e(
                TAG,
                "[RECORD] start failed generation=$generation, file=${outputFile.name}, " +
                    "error=-5"
            )
            return
        }

        // Only reached when start() returned, so a recording is tracked only once CameraX accepted
        // it.
        activeRecording = recording
        activeRecordingGeneration = generation
        // The submission time uses the same elapsedRealtime microsecond clock as the Start and
        // Finalize timestamps.
        recordingSession.onRequestSubmitted(generation, elapsedRealtimeUs())
        ArcLog.i(
            TAG,
            "[RECORD] request submitted generation=$generation, file=${outputFile.name}, " +
                "audioEnabled=${audioEnabled && audioPermissionGranted}, quality=$videoCaptureQuality"
        )
    }

    /**
     * 停止预览(不释放 CameraX 生命周期,可以重新 startPreview)。
     */
    @MainThread
    fun stopPreview() {
        // Invalidates any provider future still pending from startPreview.
        previewGeneration++
        requestRecordingStop()
        clearPreviewReadyObserver()
        previewReadyCallback = null
        previewReadyDispatched = false
        // Unbinds but keeps the provider, Preview, VideoCapture and PreviewView, so the next
        // startPreview rebinds the same objects.
        cameraProvider?.unbindAll()
        useCasesBound = false
        container.visibility = View.GONE
    }

    /**
     * 停止录制。不阻塞;调用方通过 [startRecord] 中设置的 event listener 接收
     * Finalize 回调来读取录制结果。
     *
     * @return null,Recording.stop() 不同步返回文件路径,结果见 event listener.
     */
    @MainThread
    fun stopRecord(): File? {
        // Always returns null; the outcome arrives later as a Finalize event.
        requestRecordingStop()
        return null
    }

    // ------------------------------------------------------------------
    // internal
    // ------------------------------------------------------------------

    private fun ensurePreviewView(): PreviewView {
        previewView?.let { return it }
        val pv = PreviewView(context).apply {
            // COMPATIBLE mode renders through a TextureView inside the view hierarchy, so the
            // outline clipping from applyCornerRadius applies to the camera image.
            implementationMode = PreviewView.ImplementationMode.COMPATIBLE
        }
        container.addView(pv)
        previewView = pv
        return pv
    }

    private fun observePreviewStreamState(previewView: PreviewView) {
        // Drops any earlier observer so at most one is attached at a time.
        clearPreviewReadyObserver()
        if (previewReadyCallback == null) return

        val observer = Observer<PreviewView.StreamState> { state ->
            if (state == PreviewView.StreamState.STREAMING) {
                dispatchPreviewReady()
            }
        }
        previewStreamStateObserver = observer
        // LiveData hands a newly active observer its latest value, so if the stream is already
        // STREAMING the callback fires as soon as the owner is at least started.
        previewView.previewStreamState.observe(lifecycleOwner, observer)
    }

    private fun clearPreviewReadyObserver() {
        val observer = previewStreamStateObserver ?: return
        previewView?.previewStreamState?.removeObserver(observer)
        previewStreamStateObserver = null
    }

    private fun dispatchPreviewReady() {
        // Later STREAMING states, for example after a camera restart, are ignored.
        if (previewReadyDispatched) return
        previewReadyDispatched = true
        clearPreviewReadyObserver()
        // The field is cleared before invoking, so a startPreview called from inside the callback
        // installs its own callback without it being wiped afterwards.
        val callback = previewReadyCallback
        previewReadyCallback = null
        callback?.invoke()
    }

    private fun applyRectLayout(view: View, rect: CameraXRect) {
        // Width, height, left and top come from the rect unchanged, as FrameLayout margins.
        val lp = FrameLayout.LayoutParams(rect.width, rect.height)
        lp.leftMargin = rect.left
        lp.topMargin = rect.top
        view.layoutParams = lp
    }

    private fun applyCornerRadius(view: View, radius: Int) {
        if (radius > 0) {
            view.outlineProvider = object : ViewOutlineProvider() {
                // The outline is computed from the view's current size each time, so it follows
                // later layout changes.
                override fun getOutline(v: View, outline: Outline) {
                    outline.setRoundRect(0, 0, v.width, v.height, radius.toFloat())
                }
            }
            view.clipToOutline = true
        } else {
            // A radius of zero or less removes any earlier rounding.
            view.clipToOutline = false
            view.outlineProvider = null
        }
    }

    private fun bindUseCasesIfNeeded(provider: ProcessCameraProvider, pv: PreviewView) {
        if (useCasesBound) return

        // The Preview use case is built once and reused for every later bind.
        val previewUseCase = preview ?: Preview.Builder().build().also {
            preview = it
        }
        previewUseCase.setSurfaceProvider(pv.surfaceProvider)

        val capture = ensureVideoCapture()

        // Clearing every binding first leaves the provider holding only this Preview and
        // VideoCapture pair.
        provider.unbindAll()
        val frontBound = runCatching {
            provider.bindToLifecycle(
                lifecycleOwner,
                CameraSelector.DEFAULT_FRONT_CAMERA,
                previewUseCase,
                capture
            )
        }.isSuccess

        // 前置摄像头不可用时回退到后置摄像头
        val backBound = if (frontBound) false else runCatching {
            provider.bindToLifecycle(
                lifecycleOwner,
                CameraSelector.DEFAULT_BACK_CAMERA,
                previewUseCase,
                capture
            )
        }.onFailure {
            ArcLog.e(TAG, "bindUseCasesIfNeeded: front and back camera both unavailable")
        }.isSuccess

        // If both attempts failed this stays false, so a later bind call tries again.
        useCasesBound = frontBound || backBound
    }

    private fun rebuildVideoCaptureIfNeeded(
        aspectRatio: CameraXRecordAspectRatio,
        recordQuality: CameraXRecordQuality
    ) {
        // Nothing changes when the policy reports no rebuild is needed.
        if (!CameraXRecordQualityPolicy.requiresRebuild(
                currentAspectRatio = videoCaptureAspectRatio,
                currentQuality = videoCaptureQuality,
                requestedAspectRatio = aspectRatio,
                requestedQuality = recordQuality
            )
        ) {
            return
        }

        // Without a provider or PreviewView the existing capture and stored settings are left as
        // they are.
        val provider = cameraProvider ?: return
        val pv = previewView ?: return
        // Nulling the capture forces ensureVideoCapture to build a new one, and clearing the flag
        // forces bindUseCasesIfNeeded to unbind the old capture and bind the new one.
        videoCapture = null
        useCasesBound = false
        ensureVideoCapture(aspectRatio, recordQuality)
        bindUseCasesIfNeeded(provider, pv)
    }

    private fun ensureVideoCapture(
        aspectRatio: CameraXRecordAspectRatio = videoCaptureAspectRatio,
        recordQuality: CameraXRecordQuality = videoCaptureQuality
    ): VideoCapture<Recorder> {
        videoCapture?.let { existing ->
            val needRebuild = CameraXRecordQualityPolicy.requiresRebuild(
                currentAspectRatio = videoCaptureAspectRatio,
                currentQuality = videoCaptureQuality,
                requestedAspectRatio = aspectRatio,
                requestedQuality = recordQuality
            )
            if (!needRebuild) return existing
        }

        // CameraX uses the first quality in this ordered list that the camera supports.
        val recorder = Recorder.Builder()
            .setQualitySelector(
                QualitySelector.fromOrderedList(
                    CameraXRecordQualityPolicy.orderedQualities(recordQuality).map(::toCameraXQuality)
                )
            )
            .build()
        // DEFAULT passes a null aspect ratio.
        val capture = ZybVideoCaptureCompat.createVideoCapture(
            recorder,
            toCameraXAspectRatio(aspectRatio)
        )
        // Stored settings change only after the new capture was created, so they always describe
        // the capture actually held.
        videoCapture = capture
        videoCaptureAspectRatio = aspectRatio
        videoCaptureQuality = recordQuality
        return capture
    }

    private fun toCameraXAspectRatio(aspectRatio: CameraXRecordAspectRatio): Int? {
        return when (aspectRatio) {
            // DEFAULT maps to null rather than a CameraX ratio constant.
            CameraXRecordAspectRatio.DEFAULT -> null
            CameraXRecordAspectRatio.RATIO_4_3 -> AspectRatio.RATIO_4_3
            CameraXRecordAspectRatio.RATIO_16_9 -> AspectRatio.RATIO_16_9
        }
    }

    private fun toCameraXQuality(quality: CameraXRecordQuality): Quality {
        return when (quality) {
            CameraXRecordQuality.HD -> Quality.HD
            CameraXRecordQuality.SD -> Quality.SD
        }
    }

    private fun handleRecordingEvent(
        generation: Long,
        outputFile: File,
        event: VideoRecordEvent
    ) {
        when (event) {
            is VideoRecordEvent.Start -> {
                // Start is stamped with the time it reaches the main thread, in microseconds.
                val startTimeUs = elapsedRealtimeUs()
                recordingSession.onStart(generation, startTimeUs)
                ArcLog.i(
                    TAG,
                    "[RECORD] start generation=$generation, file=${outputFile.name}"
                )
            }
            is VideoRecordEvent.Status -> {
                val stats = event.recordingStats
                recordingSession.onStatus(
                    generation,
                    recordedDurationNanos = stats.recordedDurationNanos,
                    numBytesRecorded = stats.numBytesRecorded
                )
                ArcLog.d(
                    TAG,
                    "[RECORD] status generation=$generation, file=${outputFile.name}, " +
                        "durationMs=${stats.recordedDurationNanos / NANOS_PER_MILLISECOND}, " +
                        "size=${stats.numBytesRecorded}"
                )
            }
            is VideoRecordEvent.Finalize -> {
                // Fields are cleared only for the matching generation, so a late Finalize from an
                // earlier recording cannot clear a newer one.
                if (activeRecordingGeneration == generation) {
                    activeRecording = null
                    activeRecordingGeneration = null
                }

                // event.error is CameraX's finalize error code and event.cause may be null, which
                // toCauseSummary turns into null.
                val completed = recordingSession.onFinalize(
                    generation = generation,
                    errorCode = event.error,
                    causeSummary = toCauseSummary(event.cause),
                    recordedDurationNanos = event.recordingStats.recordedDurationNanos,
                    eventElapsedUs = elapsedRealtimeUs()
                )
                // The stored duration is updated only when the session reports a Finalize result;
                // a FinalizeError leaves it at the 0 set by startRecord.
                if (completed is CameraXRecordingEvent.Finalize) {
                    lastRecordDurationMillis = completed.durationMillis
                    ArcLog.i(
                        TAG,
                        "[RECORD] finalize generation=$generation, file=${outputFile.name}, " +
                            "size=${outputFile.length()}, error=0"
                    )
                } else if (completed is CameraXRecordingEvent.FinalizeError) {
                    ArcLog.e(
                        TAG,
                        "[RECORD] finalize failed generation=$generation, file=${outputFile.name}, " +
                            "size=${outputFile.length()}, error=${completed.errorCode}"
                    )
                }
            }
        }
    }

    private fun dispatchStartError(
        eventListener: (CameraXRecordingEvent) -> Unit,
        errorCode: Int,
        causeSummary: String,
        outputFileName: String
    ) {
        // Even a rejected request gets a generation from the session so the log and the listener
        // can refer to it.
        val generation = recordingSession.rejectStart(eventListener, errorCode, causeSummary)
        ArcLog.e(
            TAG,
            "[RECORD] request rejected generation=$generation, " +
                "file=$outputFileName, error=$errorCode"
        )
    }

    private fun requestRecordingStop() {
        // Both references must be present; otherwise there is nothing to stop.
        val recording = activeRecording ?: return
        val generation = activeRecordingGeneration ?: return
        // The session is told about the stop before stop() is called.
        recordingSession.requestStop(generation)
        // stop() does not wait for the file; the Finalize event arrives later through
        // handleRecordingEvent.
        val result = runCatching { recording.stop() }
        // On success the references are cleared at once, so startRecord can run again before the
        // previous Finalize arrives.
        if (result.isSuccess) {
            activeRecording = null
            activeRecordingGeneration = null
            ArcLog.i(TAG, "[RECORD] stop requested generation=$generation")
        } else {
            val causeSummary = toCauseSummary(result.exceptionOrNull())
            recordingSession.onStopError(
                generation = generation,
                errorCode = -6,
                causeSummary = causeSummary
            )
            ArcLog.e(
                TAG,
                "[RECORD] stop request failed generation=$generation, " +
                    "error=-6"
            )
        }
    }

    private fun elapsedRealtimeUs(): Long {
        // Dividing elapsedRealtimeNanos by 1_000, e.g. 1_234_567 ns becomes 1_234 us.
        return SystemClock.elapsedRealtimeNanos() / NANOS_PER_MICROSECOND
    }

    private fun toCauseSummary(throwable: Throwable?): String? {
        // A Finalize without a cause yields null here.
        if (throwable == null) return null
        val detail = throwable.message?.take(MAX_CAUSE_SUMMARY_LENGTH)
        // An IllegalStateException with message "busy" yields "IllegalStateException: busy"; a
        // null or blank message yields only the class name.
        return if (detail.isNullOrBlank()) {
            throwable.javaClass.simpleName
        } else {
            "${throwable.javaClass.simpleName}: $detail"
        }
    }
}
