/*
 * Shows a full-screen loading page that prepares resources for the oral-question flow and then
 * opens the main oral page. onCreate collects route values from the intent's URI query and string
 * extras, then builds a coordinator that works on a single-thread executor and posts its callbacks
 * back to the main thread, and starts it. If the route cannot be parsed, the activity finishes at
 * once. The presenter turns each coordinator state into a UI state that switches the animation,
 * failure image, status text and retry button, and it also maps retry and back presses to
 * commands. The destroyed flag drops callbacks that arrive after teardown.
 */
package com.dradenor.yike.mvp.aioral.download

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.ResultDispatcher
import com.baidu.media.RoundingUtils
import com.baidu.media.TaggedLogger
import com.baidu.media.TelemetryEvent
import com.baidu.media.WindowLayoutUtils
import com.welralix.lottie.LottieAnimationView
import com.dradenor.yike.mvp.aioral.api.AiOralLiveNetApiAdapter
import com.dradenor.yike.mvp.aioral.navigation.AiOralReportRouteExtras
import com.dradenor.yike.mvp.aioral.ui.AiOralActivity
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@Route(path = "/live/native/ai/oralquestion")
class AiOralDownloadActivity : LiveBaseActivity(), AiOralDownloadCoordinator.Listener {
  private val presenter = AiOralDownloadPresenter()
  private val mainHandler = Handler(Looper.getMainLooper())
  /**
   * The coordinator's only worker thread; onDestroy stops it with shutdownNow, which interrupts
   * any task still running.
   */
  private val resourceExecutor: ExecutorService = Executors.newSingleThreadExecutor()
  private lateinit var coordinator: AiOralDownloadCoordinator
  private var route: AiOralDownloadRoute? = null
  /**
   * onDestroy sets this before anything else, so callbacks already queued on mainHandler are
   * ignored instead of touching views or starting navigation after teardown.
   */
  private var destroyed = false
  private lateinit var contentLayout: LinearLayout
  private lateinit var loadingAnim: LottieAnimationView
  private lateinit var ivFailed: ImageView
  private lateinit var tvStatus: TextView
  private lateinit var btnRetry: Button
  private lateinit var btnExit: ImageButton
  override fun setPageOrientation(): Boolean = false

  override fun onCreate(savedInstanceState: Bundle?) {
    ResultDispatcher.post(AiOralDownloadActivity@ this)
    super.onCreate(savedInstanceState)
    applyFullscreen()
    setContentView(R.layout.activity_ai_oral_download, true)
    setTitleVisible(false)
    tvStatus = findViewById(R.id.tv_ai_oral_download_status)
    btnRetry = findViewById(R.id.btn_ai_oral_download_retry)
    btnExit = findViewById(R.id.btn_ai_oral_download_exit)
    loadingAnim = findViewById(R.id.lottie_ai_oral_download)
    ivFailed = findViewById(R.id.iv_ai_oral_download_failed)
    contentLayout = findViewById(R.id.ll_ai_oral_download_content)
    // Runs only after every view has been looked up, because it resizes them.
    applyPadUiScale()
    loadingAnim.setImageAssetsFolder("mvp_tiaoshen_loading/")
    loadingAnim.setAnimation(R.raw.ai_oral_loading)
    loadingAnim.playAnimation()
    // The callback executor wraps mainHandler.post, so every Listener callback runs on the main
    // thread, where views may be changed.
    coordinator = AiOralDownloadCoordinator(
      apiAdapter = AiOralLiveNetApiAdapter(this),
      resourceDownloader = AiOralHttpResourceDownloader(this),
      listener = this,
      workerExecutor = resourceExecutor,
      callbackExecutor = Executor { mainHandler.post(it) }
    )
    // Both buttons defer to the presenter, which decides whether the command is Retry or Finish;
    // the system back key takes the same path in onBackPressed.
    btnRetry.setOnClickListener { handleCommand(presenter.retry()) }
    btnExit.setOnClickListener { handleCommand(presenter.onBackPressed()) }

    // The URI query is read first and string extras after it, so an extra with the same key
    // overwrites the query value.
    val routeValues = intentExtras()
    // The logged URI has its query cleared, so parameter values appear only through the masked
    // map.
    logger.e(
      "route",
      "[ROUTE] AI口述题下载页入口 intentData=${intent.data?.buildUpon()?.clearQuery()?.build()}, params=${routeValues.toSafeLogString()}",
    )
    route = AiOralDownloadRoute.fromValues(routeValues)
    // On a missing route the coordinator has already been built but is never started; the return
    // keeps start from running on a finishing activity.
    if (route == null) {
      logger.e("route", "[ERROR] AI口述题下载页路由参数缺失")
      Toast.makeText(this, R.string.ai_oral_invalid_route_params, Toast.LENGTH_SHORT).show()
      finish()
      return
    }
    coordinator.start(route!!.toRouteParams())
  }

  override fun onBackPressed() {
    handleCommand(presenter.onBackPressed())
  }

  /**
   * Fullscreen is applied again on regaining focus, because system bars can reappear while the
   * window is unfocused, for example behind a dialog.
   */
  override fun onWindowFocusChanged(hasFocus: Boolean) {
    super.onWindowFocusChanged(hasFocus)
    if (hasFocus) applyFullscreen()
  }

  /**
   * Telemetry names the event after the phase in lower case, for example a phase named FAILED is
   * sent as "failed", with the state's message as the reason.
   */
  override fun onStateChanged(state: AiOralDownloadState) {
    if (destroyed) return
    val dispatcher = ResultDispatcher
    dispatcher.dispatch(
      this@AiOralDownloadActivity,
      TelemetryEvent.DownloadLifecycle(
        "${state.phase.name.lowercase()}",
        mapOf("reason" to state.message, "source" to "production"),
      ),
    )
    val uiState = presenter.render(state)
    render(uiState)
  }

  /**
   * Only EnterAiOralPage is acted on; other event types are ignored here.
   */
  override fun onEvent(event: AiOralDownloadEvent) {
    if (!destroyed && event is AiOralDownloadEvent.EnterAiOralPage) enterAiOralPage(event)
  }

  /**
   * Each release block is run through runCatching, so one failing step does not skip the others.
   * Successes are counted and any failure marks the status "failed". When all four blocks succeed,
   * resourceCount is "4"; without a coordinator at most three run.
   */
  override fun onDestroy() {
    destroyed = true
    val dispatcher = ResultDispatcher
    var releasedCount = 0
    var failed = false
    dispatcher.dispatch(this@AiOralDownloadActivity, TelemetryEvent.TeardownResource("started", mapOf("owner" to DOWNLOAD_TEARDOWN_OWNER)))
    fun release(block: () -> Unit) {
      val result = runCatching(block)
      if (result.isSuccess) releasedCount += 1
      if (result.isFailure) failed = true
    }
    // The guard skips cancel when the lateinit coordinator was never assigned.
    if (::coordinator.isInitialized) release { coordinator.cancel() }
    release { window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) }
    release { loadingAnim.clearAnimation() }
    release { resourceExecutor.shutdownNow() }
    val status = if (failed) "failed" else "completed"
    dispatcher.dispatch(this@AiOralDownloadActivity, TelemetryEvent.TeardownResource(status, mapOf("owner" to DOWNLOAD_TEARDOWN_OWNER, "resourceCount" to releasedCount.toString())))
    super.onDestroy()
  }

  private fun handleCommand(command: AiOralDownloadCommand) {
    when (command) {
      AiOralDownloadCommand.Retry -> coordinator.retry()
      AiOralDownloadCommand.Finish -> finish()
    }
  }

  /**
   * Maps each UI state onto the same five views; Loading and Failed take their text through
   * toStringRes, while Success uses a fixed string.
   */
  private fun render(uiState: AiOralDownloadUiState) {
    when (uiState) {
      is AiOralDownloadUiState.Loading -> {
        loadingAnim.visibility = View.VISIBLE
        ivFailed.visibility = View.GONE
        // playAnimation is called only when the animation is not already running, so repeated
        // Loading states do not disturb one that is playing.
        if (!loadingAnim.isAnimating) loadingAnim.playAnimation()
        tvStatus.setText(uiState.text.toStringRes())
        btnRetry.visibility = View.GONE
      }

      is AiOralDownloadUiState.Failed -> {
        // The animation is cancelled before being hidden, so it stops running while the failure
        // image is shown.
        loadingAnim.cancelAnimation()
        loadingAnim.visibility = View.GONE
        ivFailed.visibility = View.VISIBLE
        tvStatus.setText(uiState.text.toStringRes())
        btnRetry.visibility = View.VISIBLE
      }

      AiOralDownloadUiState.Success -> {
        loadingAnim.visibility = View.VISIBLE
        ivFailed.visibility = View.GONE
        tvStatus.setText(R.string.ai_oral_download_success)
        btnRetry.visibility = View.GONE
      }
    }
  }

  /**
   * Extras are written in order: route query values, then the report route extras, then fixed
   * keys. Because putExtra overwrites, a fixed key such as "ai_oral_question_id" wins over a route
   * value of the same name.
   */
  private fun enterAiOralPage(event: AiOralDownloadEvent.EnterAiOralPage) {
    logger.d(
      "enter",
      "[NAV] AI口述题资源准备完成，进入口述题主页",
    )
    val intent = Intent(this, AiOralActivity::class.java)
    event.routeParams.queryParams.forEach { (key, value) -> intent.putExtra(key, value) }
    AiOralReportRouteExtras.put(intent, event.routeParams)
    intent.putExtra("ai_oral_question_id", event.initData.questionId)
    intent.putExtra("ai_oral_student_name", event.initData.studentName)
    intent.putExtra("ai_oral_report_url", event.initData.reportUrl)
    intent.putExtra("ai_oral_prepared_resources", event.preparedResources.toJson())
    intent.putExtra("ai_oral_program_path", event.preparedResources.toProgramPathJson())
    startActivity(intent)
    // Zero animations after both startActivity and finish make the switch from this page to the
    // oral page appear instant.
    overridePendingTransition(0, 0)
    finish()
    overridePendingTransition(0, 0)
  }

  private fun applyFullscreen() {
    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
    window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      window.statusBarColor = Color.TRANSPARENT
      window.navigationBarColor = Color.TRANSPARENT
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val params = window.attributes
        // The cutout mode is set through a copy of the window attributes and written back, because
        // changes to that copy take effect only when reassigned.
        WindowLayoutUtils.applyCutoutMode(params, 1)
        window.attributes = params
      }
    }
    // Immersive sticky hides the status and navigation bars; a swipe shows them only briefly
    // before they hide again.
    window.decorView.systemUiVisibility =
      View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
        View.SYSTEM_UI_FLAG_FULLSCREEN or
        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
  }

  private fun intentExtras(): Map<String, String?> {
    val values = linkedMapOf<String, String?>()
    intent.data?.let { values.putAll(it.queryValues()) }
    intent.extras?.keySet()?.forEach { key ->
      val value = intent.extras?.get(key) as? String ?: return@forEach
      values[key] = value
    }
    return values
  }

  /**
   * Each parameter name maps to getQueryParameter's result, which is only the first value when a
   * key repeats.
   */
  private fun Uri.queryValues(): Map<String, String?> =
    queryParameterNames.associateWith { getQueryParameter(it) }

  // Masks credential-like values so they stay out of the logs.
  private fun Map<String, String?>.toSafeLogString(): String =
    entries.joinToString(prefix = "{", postfix = "}") { (key, value) ->
      val safeValue = if (
        key.equals("token", ignoreCase = true) ||
        key.equals("cookie", ignoreCase = true) ||
        key.equals("ticket", ignoreCase = true) ||
        key.contains("ZYBUSS", ignoreCase = true)
      ) {
        "***"
      } else {
        // Null values are logged as an empty string, so null and empty look the same in the log.
        value ?: ""
      }
      "$key=$safeValue"
    }

  /**
   * The when is exhaustive over the three text keys, so adding a key requires a mapping here.
   */
  private fun AiOralDownloadText.toStringRes(): Int = when (this) {
    AiOralDownloadText.LOADING_INIT -> R.string.ai_oral_downloading_init_resource
    AiOralDownloadText.PREPARING_RESOURCE -> R.string.ai_oral_resource_downloading
    AiOralDownloadText.FAILED -> R.string.ai_oral_download_failed
  }

  /**
   * Does nothing on phones; on tablets every size below goes through scaledDimen. The retry
   * button's padding changes only left and right, and its top and bottom stay as laid out.
   */
  private fun applyPadUiScale() {
    if (!isPadDevice()) return
    contentLayout.setPadding(
      contentLayout.paddingLeft,
      contentLayout.paddingTop,
      contentLayout.paddingRight,
      scaledDimen(R.dimen.ai_oral_download_content_bottom_padding),
    )
    updateSize(
      loadingAnim,
      scaledDimen(R.dimen.ai_oral_download_loading_width),
      scaledDimen(R.dimen.ai_oral_download_loading_height),
    )
    updateSize(
      ivFailed,
      scaledDimen(R.dimen.ai_oral_download_failed_width),
      scaledDimen(R.dimen.ai_oral_download_failed_height),
    )
    updateTopMargin(tvStatus, scaledDimen(R.dimen.ai_oral_download_status_top_margin))
    setScaledTextSize(tvStatus, R.dimen.ai_oral_download_status_text_size)
    updateSize(
      btnRetry,
      scaledDimen(R.dimen.ai_oral_download_retry_width),
      scaledDimen(R.dimen.ai_oral_download_retry_height),
    )
    updateTopMargin(btnRetry, scaledDimen(R.dimen.ai_oral_download_retry_top_margin))
    val horizontalPadding = scaledDimen(R.dimen.ai_oral_download_retry_horizontal_padding)
    btnRetry.setPadding(
      horizontalPadding,
      btnRetry.paddingTop,
      horizontalPadding,
      btnRetry.paddingBottom,
    )
    setScaledTextSize(btnRetry, R.dimen.ai_oral_download_retry_text_size)
  }

  private fun isPadDevice(): Boolean = isPadDeviceLazy

  /**
   * ScreenDensityUtil is consulted once, on first use, and the answer is cached for the life of
   * the activity.
   */
  private val isPadDeviceLazy by lazy { ScreenDensityUtil.isTablet(this) }

  private fun getDownloadScale(): Float = if (isPadDevice()) PAD_DOWNLOAD_SCALE else 1f

  /**
   * The pixel size is multiplied by the scale, then rounded, for example a 40 px dimension on a
   * tablet gives 40 × 1.5 = 60.0, so 60.
   */
  private fun scaledDimen(resId: Int): Int =
    RoundingUtils.roundFloatToInt(resources.getDimensionPixelSize(resId) * getDownloadScale())

  private fun setScaledTextSize(textView: TextView, resId: Int) {
    // getDimension gives unrounded pixels and COMPLEX_UNIT_PX keeps setTextSize from applying
    // density a second time.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.resources.getDimension(resId) * getDownloadScale())
  }

  private fun updateSize(view: View, width: Int, height: Int) {
    // When the view has no layout params yet, generic ones are created with the requested size.
    val params = view.layoutParams ?: ViewGroup.LayoutParams(width, height)
    params.width = width
    params.height = height
    view.layoutParams = params
  }

  private fun updateTopMargin(view: View, topMargin: Int) {
    // Only LinearLayout params carry topMargin here; views inside other parents are left
    // unchanged.
    val params = view.layoutParams as? LinearLayout.LayoutParams ?: return
    params.topMargin = topMargin
    view.layoutParams = params
  }

  companion object {
    private val logger = TaggedLogger("AiOralDownload", true)
    /**
     * On tablets every scaled dimension and text size becomes 1.5 times its resource value.
     */
    private const val PAD_DOWNLOAD_SCALE = 1.5f
    private const val DOWNLOAD_TEARDOWN_OWNER = "download_activity"
  }
}
