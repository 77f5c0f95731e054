/*
 * Embeds a Cocos-based container in an Android activity and feeds it one question payload.
 * `start()` only records a request and posts a runnable to the main looper. The runnable runs once
 * the activity is resumed and not finishing. It then picks runtime, bundle and resource packages
 * from the prepared resources, initializes the shared container manager with a factory that builds
 * the presenter, and waits for the ready callback to inject the payload. Lifecycle calls are
 * forwarded to the manager only after start has run, and `release()` cancels any pending start and
 * tears the container down. Handshake phases and the host's state flags go to the `Observer`, and
 * bridge payloads are forwarded by action type.
 */
package com.dradenor.yike.mvp.aioral.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.baidu.media.TaggedLogger
import com.baidu.homework.activity.base.ZybBaseActivity
import com.dradenor.yike.mvp.aioral.model.AiOralPreparedResourcePackage
import com.dradenor.yike.mvp.aioral.model.AiOralPreparedResources
import com.dradenor.yike.mvp.container.base.ContainerStatus
import com.dradenor.yike.mvp.container.preappImpl.AiOralCocosNaAppContainer
import com.dradenor.yike.mvp.container.preappImpl.IContainerAddCallback
import com.dradenor.yike.mvp.container.preappImpl.IContainerReadyCallback
import com.dradenor.yike.mvp.container.preappImpl.IContainerUpdateCallback
import com.dradenor.yike.mvp.container.preappImpl.PreClassContainerManager
import com.dradenor.yike.mvp.container.presenter.IContainerPresenter
import com.dradenor.yike.mvp.container.presenter.PreClassContainerBizInstanceI
import com.dradenor.yike.mvp.container.util.ContainerOpeRunner
import com.dradenor.yike.mvp.container.util.LectureInfoUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * `updatePayloadFactory` is invoked each time a question update is injected, so its values
 * (including the timestamp built by `createUpdatePayload`) are current at ready time, not at
 * construction.
 */
class AiOralNaCocosHost(
    private val activity: ZybBaseActivity,
    private val preparedResources: AiOralPreparedResources,
    private val containerAddCallback: IContainerAddCallback,
    private val updatePayloadFactory: () -> JSONObject,
    private val observer: Observer = Observer.NONE
) {

    /**
     * Receives handshake phases such as `question_update_rejected`, `question_update_accepted` and
     * `container_timeout`; the details always include the host's state flags, added by `observe`.
     */
    interface Observer {

        fun onHandshake(
            phase: String,
            details: Map<String, String> = emptyMap()
        )

        companion object {
            // Default no-op observer, used when the caller does not care about handshake events.
            val NONE = object : Observer {
                override fun onHandshake(phase: String, details: Map<String, String>) = Unit
            }
        }
    }

    // -------- internal --------

    private val containerManager = PreClassContainerManager.getInstance()
    /**
     * Both the start runnable and bridge dispatch are posted here, so they run on the main thread
     * in posting order.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set only by the ready callback and cleared by `release`; it is reported in handshake
     * details.
     */
    private var containerReady = false
    /**
     * Tracks the activity's foreground state; the start runnable refuses to initialize while this
     * is false.
     */
    private var resumed = false
    /**
     * A start has been asked for but has not yet passed the runnable's checks; `onResume` uses
     * this to re-post the runnable.
     */
    private var startRequested = false
    /**
     * True once the runnable has committed to initializing the manager; it guards lifecycle
     * forwarding, release and the ready callback.
     */
    private var started = false

    /**
     * Checks run in this order: already handled or not requested, activity gone, not resumed,
     * runtime package missing. Only the last two paths leave room for a retry.
     */
    private val startRunnable = Runnable {
        if (!startRequested || started) return@Runnable
        // Clearing `startRequested` here means a later `onResume` will not re-post the runnable
        // for a dead activity.
        if (activity.isFinishing || activity.isDestroyed) {
            LOGGER.e(TAG, "[COCOS] Activity已结束，取消口述题Cocos初始化")
            observe("question_update_rejected", mapOf("reason" to "activity_destroyed"))
            startRequested = false
            return@Runnable
        }
        // resume 后激活
        if (!resumed) {
            // `startRequested` stays true on this path, so the next `onResume` schedules the
            // runnable again.
            LOGGER.e(TAG, "[COCOS] 页面未恢复到前台，等待onResume后初始化")
            return@Runnable
        }
        // `started` is set before package selection; if no runtime package exists, both flags are
        // reset so a new `start()` call is accepted.
        started = true
        val androidPackage = AiOralCocosResourceSelector.selectRuntimePackage(preparedResources)
        if (androidPackage == null) {
            LOGGER.e(TAG, "[COCOS] 缺少口述题Cocos runtime资源，无法创建容器 resources=${preparedResources.toJson()}")
            observe("question_update_rejected", mapOf("reason" to "missing_runtime_package"))
            startRequested = false
            started = false
            return@Runnable
        }
        val resourcePackage = AiOralCocosResourceSelector.selectCoursewareResourcePackage(preparedResources)
        // Bundle selection is given the chosen resource package, so the two picks depend on each
        // other.
        val bundlePackage = AiOralCocosResourceSelector.selectCocosBundlePackage(preparedResources, resourcePackage)
        LOGGER.d(
            TAG,
            "[COCOS] 选中资源 runtime=${androidPackage.pkgName}, bundle=${bundlePackage?.pkgName}, resource=${resourcePackage?.pkgName}"
        )
        // The request is consumed before initialization, so an `onResume` during init cannot post
        // a second start.
        startRequested = false
        containerManager.init(
            activity,
            containerAddCallback,
            AiOralContainerBizFactory(
                androidPackage = androidPackage,
                bundlePackage = bundlePackage,
                resourcePackage = resourcePackage
            )
        )
        containerManager.setContainerReadyCallback(object : IContainerReadyCallback {
            override fun onContainerReady() {
                // `release` may have run between `initCocosContainer` and readiness; checking
                // `started` stops a question from being injected into a released host.
                if (!started || activity.isFinishing || activity.isDestroyed) {
                    LOGGER.e(TAG, "[COCOS] 容器ready时页面已释放，跳过题目下发 sourceType=${androidPackage.sourceType}")
                    return
                }
                containerReady = true
                LOGGER.d(TAG, "[COCOS] 容器ready sourceType=${androidPackage.sourceType}，开始下发题目")
                injectQuestionUpdate(androidPackage.sourceType)
            }

            // A timeout is only reported; `started` stays true and nothing is retried here.
            override fun onContainerTimeOut() {
                LOGGER.e(TAG, "[COCOS] 容器初始化超时 sourceType=${androidPackage.sourceType}")
                observe(
                    "container_timeout",
                    mapOf("sourceType" to androidPackage.sourceType.toString())
                )
            }
        })
        containerManager.initCocosContainer()
        LOGGER.d(TAG, "[COCOS] 容器View初始化已触发 sourceType=${androidPackage.sourceType}")
    }

    /**
     * The state flags are merged after the caller's details, and `Map.plus` lets right-hand keys
     * win. A caller detail named `resumed` would therefore be overwritten by the real flag.
     */
    private fun observe(phase: String, details: Map<String, String> = emptyMap()) {
        observer.onHandshake(
            phase = phase,
            details = details + mapOf(
                "hostStarted" to started.toString(),
                "containerReady" to containerReady.toString(),
                "resumed" to resumed.toString()
            )
        )
    }

    fun start() {
        // Repeated calls while a start is pending or done are ignored, so at most one
        // initialization happens per release cycle.
        if (startRequested || started) return
        startRequested = true
        scheduleStart()
    }

    /**
     * Marks the page as resumed. If a start is still pending it re-posts the runnable; if the
     * start has already run, it forwards the resume to the container manager.
     */
    fun onResume() {
        resumed = true
        if (startRequested && !started) {
            scheduleStart()
        }
        // 如果已经started但是之前pause了，现在恢复
        if (started) {
            containerManager.onResumeFromActivity()
        }
    }

    /**
     * Only `resumed` is cleared; a pending start stays requested and waits for the next
     * `onResume`.
     */
    fun onPause() {
        resumed = false
        if (started) {
            containerManager.onPauseFromActivity()
        }
    }

    private fun scheduleStart() {
        LOGGER.e(TAG, "[COCOS] 调度口述题Cocos初始化 resumed=$resumed")
        // Removing before posting keeps at most one copy queued. For example, `start()` followed
        // immediately by `onResume()` still runs the runnable once.
        mainHandler.removeCallbacks(startRunnable)
        mainHandler.post(startRunnable)
    }

    /**
     * `resumed` is left as is, so after release a new `start()` can initialize right away if the
     * page is still in the foreground.
     */
    fun release() {
        mainHandler.removeCallbacks(startRunnable)
        startRequested = false
        if (started) {
            LOGGER.e(TAG, "[COCOS] 开始释放Cocos容器 containerReady=$containerReady")
            containerManager.release()
        }
        started = false
        containerReady = false
        LOGGER.e(TAG, "[COCOS] 口述题Cocos Host已释放")
    }

    /**
     * The raw payload string, not the parsed object, is passed on. Invalid JSON, a blank
     * `action_type` or a missing or wrong-typed container drops the event after logging.
     */
    fun dispatchBridgePayload(payload: String) {
        mainHandler.post {
            val eventResult = runCatching { JSONObject(payload) }
            val eventData = eventResult.getOrElse {
                LOGGER.e(
                    TAG,
                    "[COCOS_ACTION] Native事件解析失败 payload=$payload, error=${it.message}"
                )
                return@post
            }
            val actionType = eventData.optString("action_type")
            if (actionType.isBlank()) {
                LOGGER.e(TAG, "[COCOS_ACTION] Native事件缺少action_type payload=$payload")
                return@post
            }
            // This id must match the one used when `AiOralContainerPresenter` creates the
            // container.
            val appContainer = containerManager.obtainAppContainer("PRE_CLASS_COCOS_CONTAINER_ID")
            if (appContainer !is AiOralCocosNaAppContainer) {
                LOGGER.e(
                    TAG,
                    "[COCOS_ACTION] Native事件下发失败: 容器未就绪 actionType=$actionType, container=${appContainer?.javaClass?.simpleName}, payload=$payload"
                )
                return@post
            }
            LOGGER.e(TAG, "[COCOS_ACTION] Native事件下发 actionType=$actionType, data=$payload")
            appContainer.dispatchNativeAction(actionType, payload)
        }
    }

    /**
     * Looks up the container by id before injecting. A missing container is reported as
     * `container_missing`, and inject failure or success are reported through the update callback.
     */
    private fun injectQuestionUpdate(sourceType: Int) {
        val appContainer = containerManager.obtainAppContainer("PRE_CLASS_COCOS_CONTAINER_ID")
        val payload = updatePayloadFactory()
        LOGGER.d(TAG, "[COCOS] 准备下发题目 sourceType=$sourceType, container=${appContainer?.javaClass?.simpleName}, payload=$payload")
        if (appContainer == null) {
            LOGGER.e(
                TAG,
                "[COCOS] 题目下发失败: 容器不存在 id=PRE_CLASS_COCOS_CONTAINER_ID"
            )
            observe("question_update_rejected", mapOf("reason" to "container_missing"))
            return
        }
        containerManager.injectUpdate(payload, object : IContainerUpdateCallback {
            override fun onUpdateFail() {
                LOGGER.e(TAG, "[COCOS] 题目下发失败 sourceType=$sourceType payload=$payload")
                observe(
                    "question_update_rejected",
                    mapOf("sourceType" to sourceType.toString(), "reason" to "inject_failed")
                )
            }

            override fun onUpdateSuccess() {
                LOGGER.d(TAG, "[COCOS] 题目下发成功 sourceType=$sourceType")
                observe(
                    "question_update_accepted",
                    mapOf("sourceType" to sourceType.toString())
                )
            }
        })
    }

    /**
     * Captures the chosen packages for the manager; `courseId` and `lessonId` are received but not
     * used.
     */
    class AiOralContainerBizFactory(
        private val androidPackage: AiOralPreparedResourcePackage,
        private val bundlePackage: AiOralPreparedResourcePackage?,
        private val resourcePackage: AiOralPreparedResourcePackage?
    ) : PreClassContainerBizInstanceI {
        override fun initBizContainer(
            containerManager: PreClassContainerManager,
            courseId: Long,
            lessonId: Long
        ): IContainerPresenter {
            return AiOralContainerPresenter(
                containerManager = containerManager,
                androidPackage = androidPackage,
                bundlePackage = bundlePackage,
                resourcePackage = resourcePackage
            )
        }
    }

    /**
     * Builds the app container from the package directories; the consumer and H5 page hooks are
     * no-ops.
     */
    class AiOralContainerPresenter(
        private val containerManager: PreClassContainerManager,
        private val androidPackage: AiOralPreparedResourcePackage,
        private val bundlePackage: AiOralPreparedResourcePackage?,
        private val resourcePackage: AiOralPreparedResourcePackage?
    ) : IContainerPresenter {
        override fun loadAppContainer() {
            // parentPath is taken from the bundle directory, else the resource directory, else the
            // runtime directory. For example, with no bundle but a resource package, both
            // parentPath and resPath are the resource directory.
            val parentPath = bundlePackage?.unzipDir ?: (resourcePackage ?: androidPackage).unzipDir
            val resPath = resourcePackage?.unzipDir ?: parentPath
            // The container is not kept in a field; the host later looks it up by the same id
            // through `obtainAppContainer`.
            val appContainer = AiOralCocosNaAppContainer(
                containerManager,
                "PRE_CLASS_COCOS_CONTAINER_ID",
                androidPackage.sourceType,
                parentPath,
                resPath,
                androidPackage.unzipDir
            )
            appContainer.isSelfReady = false
            appContainer.setShouldStatus(ContainerStatus.ACTIVE)
        }

        override fun loadAppConsumer() = Unit

        override fun adjustH5Page(
            pageId: String?,
            isResumeStatus: Boolean,
            lectureInfoUtil: LectureInfoUtil?,
            containerOpeRunner: ContainerOpeRunner?
        ) = Unit
    }

    companion object {
        private const val TAG = "AiOralNaCocosHost"
        private val LOGGER = TaggedLogger(TAG, true)

        /**
         * Builds the callback the manager uses to attach and detach the container view inside the
         * given `FrameLayout`.
         */
        fun createAddCallback(container: FrameLayout): IContainerAddCallback {
            return object : IContainerAddCallback {
                override fun addContainerView(contentView: View?, layoutParams: ViewGroup.LayoutParams?) {
                    // A null view is ignored, and missing layout params default to filling the
                    // container.
                    contentView ?: return
                    val resolvedLayoutParams = layoutParams ?: FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Re-adding the same child is skipped. A view owned by another parent is
                    // detached first, because Android throws when adding a view that already has a
                    // parent.
                    if (contentView.parent === container) return
                    (contentView.parent as? ViewGroup)?.removeView(contentView)
                    container.addView(contentView, resolvedLayoutParams)
                    LOGGER.d(TAG, "[COCOS] 容器View已挂载 childCount=${container.childCount}, containerSize=${container.width}x${container.height}, viewSize=${contentView.width}x${contentView.height}, viewClass=${contentView.javaClass.name}, visibility=${contentView.visibility}")
                    // Posting defers the size and location log until after layout, when width,
                    // height and screen position are no longer zero.
                    container.post {
                        val metrics = container.resources.displayMetrics
                        val containerLocation = IntArray(2)
                        val childLocation = IntArray(2)
                        container.getLocationOnScreen(containerLocation)
                        contentView.getLocationOnScreen(childLocation)
                        LOGGER.d(
                            TAG,
                            "[COCOS] 容器View布局后 childCount=${container.childCount}, containerSize=${container.width}x${container.height}, viewSize=${contentView.width}x${contentView.height}, attached=${contentView.parent === container}, visibility=${contentView.visibility}"
                        )
                        LOGGER.e(
                            TAG,
                            "[COCOS_SIZE] screen=${metrics.widthPixels}x${metrics.heightPixels}, container=${container.width}x${container.height}, view=${contentView.width}x${contentView.height}, containerLocation=${containerLocation[0]},${containerLocation[1]}, viewLocation=${childLocation[0]},${childLocation[1]}"
                        )
                    }
                }

                /**
                 * Null views are ignored; removal uses the same container the callback was created
                 * for.
                 */
                override fun removeContainerView(contentView: View?) {
                    contentView ?: return
                    container.removeView(contentView)
                    LOGGER.d(TAG, "[COCOS] 容器View已移除 childCount=${container.childCount}")
                }
            }
        }

        fun createUpdatePayload(
            questionId: String?,
            courseId: String?,
            lessonId: String?,
            tid: String?,
            examId: String?,
            programPath: String?,
            preparedResources: AiOralPreparedResources
        ): JSONObject {
            // All fields sit under `data`, and null strings become empty. `tid` prefers a
            // non-blank `questionId`, so `questionId=""` with `tid="7"` yields `tid` `"7"`.
            return JSONObject()
                .put(
                    "data",
                    JSONObject()
                        .put("questionId", questionId.orEmpty())
                        .put("courseId", courseId.orEmpty())
                        .put("lessonId", lessonId.orEmpty())
                        .put("tid", questionId.takeUnless { it.isNullOrBlank() } ?: tid.orEmpty())
                        .put("programPath", programPath.orEmpty())
                        .put("resources", JSONArray(preparedResources.toJson()))
                        .put("hideLoading", 1)
                        .put("t", System.currentTimeMillis())
                        .put("bussinessScene", BUSINESS_SCENE_KST)
                        .put("examId", toJsonIdValue(examId))
                )
        }

        // Numeric ids are sent as numbers, other non-blank ids as strings, blank or missing as ""
        private fun toJsonIdValue(value: String?): Any {
            // For example, `"123"` becomes the number 123 and `"A12"` stays `"A12"`. A 20-digit id
            // exceeds Long, so `toLongOrNull` returns null and it stays a string.
            return value?.takeUnless { it.isBlank() }?.let { it.toLongOrNull() ?: it } ?: ""
        }

        /**
         * Sent under the key `bussinessScene`, which the payload spells that way.
         */
        private const val BUSINESS_SCENE_KST = "kst"
    }
}
