/*
 * Runs a lesson screen that shows web page content, a student view and a teacher view, plus a side
 * panel with a vertical list of question cards. onCreate checks the entry ids, loads the lesson
 * data, then calls initView, initService and initProcess in that order, because initProcess uses
 * the adapter and layout manager from initView and the services from initService. Two events must
 * both finish before the side panel slides in: the first layout pass, which runs adjustViewSize,
 * and the download of answered-card images. Whichever finishes second starts rightAnimation.
 * currentIndex divides the cards into answered, current and upcoming. The card animation methods
 * move it forward through afterAnim.
 */
package com.dradenor.yike.ai.teaching

import android.animation.Animator
import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.common.utils.NetUtils
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.BlurTransform
import com.baidu.media.ComponentHost
import com.baidu.media.ControllerProvider
import com.baidu.media.LiveCommonHelper
import com.baidu.media.SheetDialogFactory
import com.baidu.media.StatLogger
import com.baidu.media.ToastUtils
import com.bumptech.glide.Glide
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.yike.ai.teaching.data.AITeachingData
import com.dradenor.yike.ai.teaching.data.EnterParam
import com.dradenor.yike.ai.teaching.data.PageConfig
import com.dradenor.yike.ai.teaching.data.QuestionPicInfo
import com.dradenor.yike.ai.teaching.service.LanvatiaComponentService
import com.dradenor.yike.ai.teaching.service.H5PluginComponentService
import com.dradenor.yike.ai.teaching.service.PlayComponentService
import com.dradenor.yike.ai.teaching.service.PreviewComponentService
import com.dradenor.yike.ai.teaching.service.ProcessCallback
import com.dradenor.yike.ai.teaching.service.ProcessControlComponentService
import com.dradenor.yike.ai.teaching.service.ProcessControlComponentService.TaskType.IMAGE_LOAD_TASK
import com.dradenor.yike.ai.teaching.service.ProcessControlComponentService.TaskType.RIGHT_ANIM_TASK
import com.dradenor.yike.ai.teaching.view.FractionImageView
import com.dradenor.yike.ai.teaching.view.GridRatioView
import com.dradenor.yike.ai.teaching.view.ImageUtils
import com.dradenor.yike.ai.teaching.view.LottieFullScreenPopup
import com.dradenor.yike.mvp.plugin.plugin.dialog.LiveRoomDialog
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener
import java.io.File
import kotlinx.coroutines.launch

class AITeachingRoomActivity: AITeachingBaseActivity() {
    val TAG: String = javaClass.simpleName
    val h5PageRoot : FrameLayout by lazy { findViewById<FrameLayout>(R.id.h5) }
    val studentContainer : FrameLayout by lazy { findViewById<FrameLayout>(R.id.studentContainer) }
    val fractionView : FractionImageView by lazy { findViewById<FractionImageView>(R.id.fractionView) }
    val infoContainer : FrameLayout by lazy { findViewById<FrameLayout>(R.id.infoContainer) }
    val lottie : SecureLottieAnimationView by lazy { findViewById<SecureLottieAnimationView>(R.id.lottie) }
    val lottieContainer : FrameLayout by lazy { findViewById<FrameLayout>(R.id.lottieContainer) }
    val teacherContainer : FrameLayout by lazy { findViewById<FrameLayout>(R.id.teacherContainer) }
    val backBtnLayout : View by lazy { findViewById<View>(R.id.backBtnLayout) }
    val backBtn : View by lazy { findViewById<View>(R.id.backBtn) }
    val showText : View by lazy { findViewById<View>(R.id.showText) }
    val errorLayout : View by lazy { findViewById<View>(R.id.errorLayout) }
    val errorBtn : Button by lazy { findViewById<Button>(R.id.errorBtn) }
    val horizontalGrid : GridRatioView by lazy { findViewById<GridRatioView>(R.id.horizontalLine) }
    val verticalGrid : GridRatioView by lazy { findViewById<GridRatioView>(R.id.verticalLine) }
    val uiInfoBtn : View by lazy { findViewById<View>(R.id.uiInfoBtn) }
    val cardRecycler : RecyclerView by lazy { findViewById<RecyclerView>(R.id.cardRecycler) }
    /**
     * Set to true only at the end of adjustViewSize. rightAnimation checks it so the panel does
     * not slide before its size and start offset are set.
     */
    private var adjustComplete = false
    private lateinit var cardLayoutManager: LinearLayoutManager

    lateinit var imageAdapter: ImageAdapter
    /**
     * Stays at -1 until initProcess runs. Cards at positions before it show their blurred picture,
     * the card at it shows the "now" drawable, and cards after it show the "last" drawable.
     */
    private var currentIndex = -1

    lateinit var pageConfig : PageConfig
    /**
     * initProcess replaces this list. After that, afterAnim and the card animation listener change
     * the isAnswered and isVisible flags on its items directly.
     */
    var questionPicList : List<QuestionPicInfo> = ArrayList()

    // 组件Service
    var processService : ProcessControlComponentService? = null
    var h5PluginService : H5PluginComponentService? = null
    var previewService: PreviewComponentService? = null
    var playService : PlayComponentService? = null
    var lanvatiaService : LanvatiaComponentService? = null
    var lottiePopup: LottieFullScreenPopup? = null

    /**
     * If fromIntent returns null, a default EnterParam is used instead. onCreate then checks that
     * object for a zero course or lesson id.
     */
    private val enterParams: EnterParam by lazy {
        EnterParam.fromIntent(intent) ?: EnterParam()
    }
    /**
     * When the process service reports that it is ready, this loads the current page URL, with
     * screen parameters added, into the web page container. It reads pageConfig, which initProcess
     * assigns.
     */
    private val processCall = object : ProcessCallback {
        override fun onInitComplete() {
            h5PluginService?.showH5Page(withScreenParam(pageConfig.url))
        }
    }

    override fun translucentStatusBar(): Boolean {
        return false
    }

    /**
     * Back presses never finish the screen directly. The screen only finishes through the exit
     * dialog's cancel callback.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If either id is zero, the screen finishes before any layout, data or service setup. The
        // return stops the rest of onCreate from running.
        if (enterParams.courseId == 0L || enterParams.lessonId == 0L) {
            finish()
            ToastUtils.showShortToast("参数错误")
            return
        }
        // The lesson data must be initialized before initProcess, because initProcess reads the
        // page config and the card list from it.
        AITeachingData.initData(enterParams.bootConfig, enterParams.questionConfig)
        setContentView(R.layout.ai_teaching_room_activity, true)
        initView()
        initService()
        initProcess()
        initTest()
        StatLogger.logEvent(
            AITeachingUtil.JR4_006,
            "courseID", enterParams.courseId.toString(),
            "lessonID", enterParams.lessonId.toString()
        )
    }

    private fun initTest() {
    }

    // 组件初始化
    private fun initService() {
        registerH5Widget()
        // The shared controller gets this activity as its host before any service is built. Every
        // service below is built with the same controller, and the result of install() is cast
        // back to its own type. releaseResources later releases this controller.
        ControllerProvider.getInstance().init<ComponentHost>(this)
        val controller = ControllerProvider.getInstance()
        processService = ProcessControlComponentService(controller, processCall).install() as ProcessControlComponentService
        h5PluginService = H5PluginComponentService(controller, h5PageRoot, getH5PluginController()).install() as H5PluginComponentService
        previewService = PreviewComponentService(controller, studentContainer, null).install() as PreviewComponentService
        playService = PlayComponentService(controller, teacherContainer).install() as PlayComponentService
        lanvatiaService = LanvatiaComponentService(controller, enterParams.courseId.toString(), enterParams.lessonId.toString()).install() as LanvatiaComponentService
    }

    // 视图相关, 全部放在下列方法中执行
    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        imageAdapter = ImageAdapter()
        cardLayoutManager = LinearLayoutManager(this)
        cardRecycler.layoutManager = cardLayoutManager
        cardRecycler.addItemDecoration(SpaceItemDecoration())
        cardRecycler.adapter = imageAdapter

        // Returning false lets the touch go on to the layout's normal handling. ACTION_DOWN only
        // shows the back button again and restarts its hide timer.
        backBtnLayout.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                backVisible()
            }
            return@setOnTouchListener false
        }
        backBtn.setOnClickListener { backVisible()
            showExitDialog() }
        // The back button is visible when the screen opens and hides itself after the backVisible
        // delay.
        backVisible()
        // The card animation is loaded here but stays invisible. startAnimationAtPosition later
        // swaps its JSON for a copy that contains the question picture.
        lottie.setAnimation("ai_teaching_card.json")
        lottie.visibility = View.INVISIBLE
        errorBtn.setOnClickListener { finish() }
        // Only works in QA or debug builds. Each tap switches both grid overlays on or off, and
        // the screen-info dialog opens only when the grids are turned on.
        uiInfoBtn.setOnClickListener {
            if (LiveCommonHelper.isQaOrDebug()) {
                if (horizontalGrid.visibility == View.VISIBLE) {
                    horizontalGrid.visibility = View.GONE
                    verticalGrid.visibility = View.GONE
                } else {
                    horizontalGrid.visibility = View.VISIBLE
                    verticalGrid.visibility = View.VISIBLE
                    SheetDialogFactory().showDialog(this, "", "确定", null, "${getScreenAdaptInfo()}\n${getDpiInfo()}")
                }
            }
        }

        val contentView = findViewById<View>(android.R.id.content)
        // The listener removes itself before doing any work, so adjustViewSize runs exactly once,
        // after the first layout pass.
        contentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                adjustViewSize()
            }
        })
    }

    /**
     * Hides the back button and its text but leaves backBtnLayout in place, so touching that area
     * can still bring the button back.
     */
    private val backGone = Runnable {
        backBtn.visibility = View.GONE
        showText.visibility = View.GONE
    }
    inner class ImageAdapter : RecyclerView.Adapter<ImageViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            val view = layoutInflater.inflate(R.layout.item_image, parent, false)
            return ImageViewHolder(view)
        }

        /**
         * Example with currentIndex = 2: positions 0 and 1 load a blurred picture, position 2
         * shows the "now" drawable, and positions 3 and later show the "last" drawable. For a
         * blurred picture, the local path is used when it is an existing, non-empty file;
         * otherwise the URL is used. The blur radius is 7dp converted to pixels.
         */
        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            L.d(TAG, "onBindViewHolder currentIndex = $currentIndex, position = $position")
            val info = questionPicList[position]
            if (position < currentIndex) {
                val file = File(info.path)
                val resource =
                    if (file.exists() && file.isFile && file.length() > 0) info.path else info.url
                L.d(TAG, "load pic path: ${info.path}")
                Glide.with(this@AITeachingRoomActivity)
                    .load(resource)
                    .transform(BlurTransform(ScreenDensityUtil.dpToPxWithActivity(this@AITeachingRoomActivity,7f)))
                    .into(holder.imageView)
            } else if (currentIndex == position) {
                holder.imageView.setImageResource(R.drawable.ai_teaching_card_now)
            } else {
                holder.imageView.setImageResource(R.drawable.ai_teaching_card_last)
            }
            // isVisible is false only while that card's animation is playing, so the moving
            // animated copy does not appear twice. INVISIBLE keeps the row at its full size.
            if (info.isVisible) {
                holder.imageView.visibility = View.VISIBLE
            } else {
                holder.imageView.visibility = View.INVISIBLE
            }
        }

        override fun getItemCount(): Int {
            return questionPicList.size
        }
    }

    // 分屏适配
    private fun adjustViewSize() {
        // The teacher view is 36% of the screen width and 16:9 in portrait. Example: a screen
        // width of 2000 gives 720 by 1280.
        val teacherW = (ScreenDensityUtil.getScreenWidth() * 0.36f).toInt()
        val teacherH = (teacherW * (16f / 9f)).toInt()
        val screenH = ScreenDensityUtil.getScreenHeight()
        teacherContainer.layoutParams.width = teacherW
        teacherContainer.layoutParams.height = teacherH
        L.d(TAG, "teacherSize, teacherW = $teacherW, teacherH = $teacherH, screenH = $screenH")
        // On a pad the top margin starts at 14% of the screen height. If the view would leave
        // space below, the margin becomes screenH - teacherH so the view sits at the bottom.
        // Example: screenH 1600 gives a margin of 224; 224 + 1280 = 1504 < 1600, so the margin
        // becomes 320. With screenH 1200, 168 + 1280 > 1200, so the margin stays 168.
        if (isPad) {
            var padMargin = (screenH * 0.14f).toInt()
            L.d(TAG, "teacherSize Pad, padMargin = $padMargin")
            if ((padMargin + teacherH) < screenH) {
                padMargin = screenH - teacherH
                L.d(TAG, "teacherSize Pad, 高度不足，new padMargin = $padMargin")
            }
            (teacherContainer.layoutParams as ConstraintLayout.LayoutParams).topMargin = padMargin
        } else {
            // On a phone a shorter view is pushed down to the bottom edge. A taller view keeps its
            // margin and only the overflow is logged, for example 1280 - 1200 = 80.
            if (teacherH < screenH) {
                val margin = screenH - teacherH
                (teacherContainer.layoutParams as ConstraintLayout.LayoutParams).topMargin = margin
                L.d(TAG, "teacherSize Phone, 高度不足, margin = $margin")
            } else {
                L.d(TAG, "teacherSize Phone, 高度超出，size = ${teacherH - screenH}")
            }
        }
        // The info panel is 107dp wide and shifted right by its own width, so it starts hidden.
        // rightAnimation slides its translationX back to 0. Its height is 78% of the screen
        // height.
        infoContainer.layoutParams.width = ScreenDensityUtil.dpToPx(107f)
        infoContainer.translationX = ScreenDensityUtil.dpToPx(107f).toFloat()
        infoContainer.layoutParams.height = (ScreenDensityUtil.getScreenHeight() * 0.78f).toInt()
        L.d(TAG, "infoSize, infoW = ${infoContainer.layoutParams.width}, infoH = ${infoContainer.layoutParams.height}")
        adjustComplete = true
        rightAnimation()
    }

    /**
     * Called from both onDestroy and showError, so it can run twice. Setting the popup to null
     * means the second run only releases the controller again.
     */
    private fun releaseResources() {
        lottiePopup?.release()
        lottiePopup = null
        ControllerProvider.getInstance().release()
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseResources()
    }

    /**
     * Only a lost connection is handled. Getting the connection back does not hide the error
     * layout.
     */
    override fun onNetChange() {
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.showShortToast("网络异常，请检查后重试")
            showError("网络断开")
        }
    }

    // **********************************************************************************************
    // **********************************************************************************************
    // 流程控制部分

    private fun initProcess() {
        // 更新数据
        pageConfig = AITeachingData.getCurrentPageConfig()
        // currentIndex is set to the number of answered cards. Example: with 3 of 10 answered,
        // position 3 shows the "now" drawable, the fraction view shows 3/10, and the list scrolls
        // to card 3.
        questionPicList = AITeachingData.getTidList()
        L.i(TAG, "init pageConfig: $pageConfig")
        val prevList = questionPicList.filter { it.isAnswered }
        imageAdapter.notifyDataSetChanged()
        currentIndex = prevList.size
        fractionView.setContent(prevList.size, questionPicList.size)
        listScrollToPosition(currentIndex)
        // Once the answered cards' images are downloaded, this reports IMAGE_LOAD_TASK as done and
        // tries to start the panel slide-in.
        ImageUtils.downloadList(this, prevList) {
            processService?.taskComplete(IMAGE_LOAD_TASK)
            rightAnimation()
        }
        playService?.preload(pageConfig.preloadList)
    }

    /**
     * SNAP_TO_START scrolls until the target card is aligned with the top of the list.
     */
    private fun listScrollToPosition(index: Int) {
        val smoothScroller = object : LinearSmoothScroller(this) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
        smoothScroller.targetPosition = index
        cardLayoutManager.startSmoothScroll(smoothScroller)
    }


    /**
     * The previous popup is released before the new one is made, so the screen holds only one
     * full-screen popup at a time. The popup is attached to the content root.
     */
    private fun playFullAnimation(folder: String, anim: String, isShowBg: Boolean) {
        lottiePopup?.release()
        lottiePopup = null
        lottiePopup = LottieFullScreenPopup(this, anim, folder)
        lottiePopup?.show(findViewById(android.R.id.content), isShowBg)
    }

    /**
     * With no process service, the image task counts as done. Both callers only log when the other
     * condition is still missing, so the slide runs after the later of the two events. It waits
     * 300ms, runs for 600ms, and then reports RIGHT_ANIM_TASK as done.
     */
    private fun rightAnimation() {
        val complete = processService?.isComplete(IMAGE_LOAD_TASK) ?: true
        if (complete && adjustComplete) {
            infoContainer.animate()
                .translationX(0f)
                .setDuration(600)
                .setListener(object : DefAnimListener() {
                    override fun onAnimationEnd(animation: Animator) {
                        processService?.taskComplete(RIGHT_ANIM_TASK)
                    }
                })
                .setStartDelay(300).start()
        } else {
            L.e(TAG, "rightAnim, adjust = $adjustComplete, isComplete = $complete")
        }
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.image_view)
    }

    /**
     * Adds 5dp above every card except the first, and 10dp below the last card so it is not flush
     * with the list's bottom edge.
     */
    inner class SpaceItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // 添加顶部间距
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.top = ScreenDensityUtil.dpToPxWithActivity(this@AITeachingRoomActivity, 5f)
            }

            // 添加底部间距（对于最后一个item）
            val adapter = parent.adapter
            if (adapter != null && parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                outRect.bottom = ScreenDensityUtil.dpToPxWithActivity(this@AITeachingRoomActivity, 10f)
            }
        }
    }

    /**
     * Replaces pageConfig, which the exit dialog's stat event also reads. It then preloads the new
     * page's media and loads its URL into the web page container.
     */
    fun loadProcess(config: PageConfig) {
        pageConfig = config
        L.i(TAG, "load pageConfig: $pageConfig")
        // 加载下一页预加载
        playService?.preload(pageConfig.preloadList)
        // 加载下一页
        h5PluginService?.showH5Page(withScreenParam(pageConfig.url))
    }

    /**
     * Animates only the first card whose tid matches. If no card matches, nothing happens.
     */
    fun playCardAnim(tid: String) {
        questionPicList.forEachIndexed { index, it ->
            if (tid == it.tid) {
                showAnimByIndex(index)
                return
            }
        }
    }

    /**
     * An index outside the list is only logged. Otherwise the list scrolls first, and the
     * animation starts 200ms later, which gives the target row time to be laid out.
     */
    fun showAnimByIndex(index: Int) {
        L.d(TAG, "showAnim index = $index")
        if (index in 0 until questionPicList.size) {
            // 滚动到指定位置
            listScrollToPosition(index)
            cardRecycler.postDelayed({
                startAnimationAtPosition(index)
            }, 200)
        } else {
            L.e(TAG, "index invalid, size = ${questionPicList.size}")
        }
    }

    /**
     * If the row has no view holder, the animation is skipped but afterAnim still runs, so
     * progress still moves forward.
     */
    private fun startAnimationAtPosition(index: Int) {
        val viewHolder = cardRecycler.findViewHolderForAdapterPosition(index)
        if (viewHolder !is ImageViewHolder) {
            L.e(TAG, "startAnimationAtPosition failed, holder is null at index = $index")
            afterAnim(index)
            return
        }
        val imageView = viewHolder.imageView
        val location = IntArray(2)
        // The animation view is placed in lottieContainer's coordinates, 20dp up and to the left
        // of the card. Example: a card at window (900, 400), a container at (850, 100) and 20dp =
        // 40px give x = 10, y = 260.
        imageView.getLocationInWindow(location)
        val recyclerLocation = IntArray(2)
        lottieContainer.getLocationInWindow(recyclerLocation)
        L.d(TAG, "index = $index, location = ${location[0]} ${location[1]} , recyclerLocation = ${recyclerLocation[0]} ${recyclerLocation[1]}")

        // 设置动画位置到计算出的坐标
        lottie.apply {
            x = (location[0] - recyclerLocation[0] - ScreenDensityUtil.dpToPxWithActivity(this@AITeachingRoomActivity,20f)).toFloat()
            y = (location[1] - recyclerLocation[1] - ScreenDensityUtil.dpToPxWithActivity(this@AITeachingRoomActivity,20f)).toFloat()
        }
        // 下载图片, 替换到卡片动画中
        lifecycleScope.launch {
            val picUrl = questionPicList[index].url
            val picPath = questionPicList[index].path
            val file = ImageUtils.downloadPicWithPath(picUrl, picPath) ?: run {
                afterAnim(index)
                return@launch
            }
            val base64 = ImageUtils.imageToBase64(file) ?: run {
                afterAnim(index)
                return@launch
            }
            // Builds a copy of the card animation JSON with the downloaded picture, as base64, put
            // in as its image.
            val replaceLottie = ImageUtils.replaceLottieImage(this@AITeachingRoomActivity, "ai_teaching_card.json", base64)
            lottie.visibility = View.VISIBLE
            lottie.clearAnimation()
            lottie.setAnimationFromJson(replaceLottie, null)
            // Listeners from earlier card animations are removed first, so only this card's start
            // and end events change the list.
            lottie.removeAllAnimatorListeners()
            lottie.addAnimatorListener(object: DefAnimListener() {
                // Hides the real card while the animated copy plays, then shows it again at the
                // end before moving progress forward.
                override fun onAnimationStart(animation: Animator) {
                    questionPicList[index].isVisible = false
                    imageAdapter.notifyItemChanged(index)
                }

                override fun onAnimationEnd(animation: Animator) {
                    questionPicList[index].isVisible = true
                    imageAdapter.notifyItemChanged(index)
                    afterAnim(index)
                }
            })
            lottie.playAnimation()
        }
    }

    /**
     * currentIndex is set from index + 1 rather than increased by one. Animating an earlier card
     * therefore moves the current position back to just after that card. The animation view is
     * hidden 100ms after the list refresh.
     */
    private fun afterAnim(index: Int) {
        // 处理动画后逻辑
        questionPicList[index].isAnswered = true
        currentIndex = index + 1
        fractionView.setContent(currentIndex, questionPicList.size)
        imageAdapter.notifyDataSetChanged()
        mBaseHandler.postDelayed({ lottie.visibility = View.INVISIBLE }, 100)
    }

    /**
     * Any pending hide is removed before a new one is posted, so every call gives the back button
     * a fresh 5000ms before it hides.
     */
    fun backVisible() {
        backBtn.visibility = View.VISIBLE
        showText.visibility = View.VISIBLE
        mBaseHandler.removeCallbacks(backGone)
        mBaseHandler.postDelayed(backGone, 5000)
    }

    /**
     * The flower animation plays without a background, while the stick animation below asks the
     * popup to show one.
     */
    fun playFlowerAnim() {
        playFullAnimation("ai_teaching_flower_amin_pic", "ai_teaching_flower_amin.json", false)
    }
    fun playStickAnim() {
        playFullAnimation("ai_teaching_stick_amin_pic", "ai_teaching_stick_amin.json", true)
    }

    /**
     * 展示错误页面
     * @param msg 错误信息
     */
    fun showError(msg: String) {
        L.e(TAG, "showError msg = $msg")
        errorLayout.visibility = View.VISIBLE
        releaseResources()
    }

    fun showExitDialog() {
        // No dialog opens while the screen is already finishing.
        if (isFinishing) {
            return
        }
        val dialog: LiveRoomDialog = MvpExitDialogHelper()
        dialog.init(this)
        dialog.updateAttrs(
            "练习做完后可以获得丰厚奖励呦",
            "确认退出么？",
            "咬牙退出",
            "继续练习"
        )
        // Only the cancel callback leaves the screen. It first logs an exit stat with the course,
        // the lesson and the current page's stage and index. The confirm callback does nothing,
        // and the close button only dismisses the dialog.
        dialog.setListener(object : OnDialogBtnClickListener {
            override fun onCancelClick() {
                L.e(TAG, "确认退出教室")
                StatLogger.logEvent(
                    AITeachingUtil.JR4_002,
                    "courseID", enterParams.courseId.toString(),
                    "lessonID", enterParams.lessonId.toString(),
                    "stage", pageConfig.stage,
                    "index", pageConfig.index
                )
                finish()
            }
            override fun onConfirmClick() {
            }
            override fun onCloseBtnClick() {
                dialog.dismiss()
            }
        })
        dialog.show()
    }
}
