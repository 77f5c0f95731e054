/*
 * Runs the sample-upload overlay shown over the camera. addDemoLayout inflates the layout into
 * rootView, sets up a snapping, scaling carousel of sample pages and slides the header in;
 * hideDemoLayout, or the close icon, slides it out and removes it. Tapping the guide either hands
 * a scaled sample bitmap straight to the fragment (paper diagnosis mode) or starts a simulated
 * upload, where handleUpload scans the bitmap and a Handler message 1600 ms later makes
 * setUploadFinish load a bundled JSON result and open the result activity. isDemoLoading and the
 * handler's queue are the shared state that stopAllAni clears, so a cancelled upload never
 * finishes. Most methods first ask PatchProxy, with changeQuickRedirect, whether the call is
 * redirected, and return early when isSupported is true.
 */
package com.dradenor.fusesearch.camera

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.common.utils.BitmapUtil
import com.baidu.homework.common.utils.FileUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.fusesearch.R
import com.dradenor.fusesearch.log
import com.dradenor.fusesearch.net.model.v1.PigaiSubmitCorrectsearch
import com.dradenor.fusesearch.search.FuseSearchResultDemoActivity
import com.dradenor.fusesearch.utils.SafeScreenUtil
import androidx.recyclerview.widget.LinearSnapHelper
import com.dradenor.fusesearch.widget.FuseUploadLayout
import com.dradenor.fusesearch.widget.ScaleLayoutManager
import com.dradenor.fusesearch.widget.ViewPagerLayoutManager
import com.dradenor.gson.GsonUtils
import java.io.InputStream

/**
 * Desc: 试卷诊断demo层视图管理
 */
class CameraDemoViewController(
    val auto: Boolean,
    val context: Activity,
    val rootView: ViewGroup,
    val mFusePhotographFragment: FusePhotographFragment?,
    val dismissListener: DismissListener
) : View.OnClickListener {

    /**
     * Inflated on the first addDemoLayout and reused on later calls until removeDemoLayout sets it
     * back to null, which forces a fresh inflate next time.
     */
    private var mDemoLayout: View? = null
    private var mGuideBt: View? = null
    private var mGuideText: ImageView? = null
    private var mRvDemoImages: RecyclerView? = null
    private var mCloseIcon: ImageView? = null
    /**
     * The header view that both the show and dismiss animations run on; the background view gets
     * only the fade part.
     */
    private var mAnimParentView: View? = null
    private var mDemoBg: View? = null //背景

    /**
     * Readable from outside but only written here: set true in addDemoLayout, and false in
     * hideDemoLayout or when the guide is tapped.
     */
    var isDemoShowing: Boolean = false
        private set
    /**
     * True only between handleUpload and stopAllAni or removeDemoLayout; the delayed handler
     * message does nothing unless it is still true.
     */
    private var isDemoLoading: Boolean = false

    /**
     * Created lazily in handleUpload and kept, so stopAllAni and removeDemoLayout can drop its
     * pending messages.
     */
    private var mDemoUploadHandle: Handler? = null

    // 标识是否为试卷批改模式
    private var mIsPaperDiagnosisMode: Boolean = false

    /**
     * Position of the centred carousel page, or 0 when the RecyclerView or its ScaleLayoutManager
     * is not there yet. Example: after swiping to the third page this reads 2, which the code maps
     * to the English sample.
     */
    private val currentDemoType: Int
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                48605,
                arrayOf<Class<*>>(),
                Int::class.javaPrimitiveType!!
            )
            // A redirected call supplies the position itself, so the carousel is not read.
            if (result.isSupported) {
                return result.result as Int
            }
            // Safe cast, so a different layout manager gives 0 instead of throwing.
            return (mRvDemoImages?.layoutManager as? ScaleLayoutManager)?.getCurrentPosition() ?: 0
        }


    /**
     * Can be called again after the overlay was removed, because the view lookups and listeners
     * below are redone on every call.
     */
    fun addDemoLayout(isPaperDiagnosisMode: Boolean = false) {
        if (PatchProxy.proxy(
                arrayOf<Any>((if (isPaperDiagnosisMode) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                48603,
                arrayOf<Class<*>>(
                    java.lang.Boolean.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Copies this instance's flag into the static companion field, so the last controller to
        // show the overlay sets it for all code that reads it.
        isAuto = auto
        mIsPaperDiagnosisMode = isPaperDiagnosisMode
        isDemoShowing = true
        if (mDemoLayout == null) {
            mDemoLayout = View.inflate(context, R.layout.layout_demo_upload, null)
        }
        // The !! makes a missing id in the layout fail here at once rather than later in a click
        // or animation.
        mGuideBt = mDemoLayout?.let { it.findViewById<View>(R.id.upload_guide_text)!! }
        mGuideText = mDemoLayout?.let { it.findViewById<ImageView>(R.id.top_tips_img)!! }
        mRvDemoImages = mDemoLayout?.let { it.findViewById<RecyclerView>(R.id.rv_rv_demo_images)!! }
        mDemoBg = mDemoLayout?.let { it.findViewById<View>(R.id.demo_black_overlay)!! }
        if (isPaperDiagnosisMode) {
            // Only the guide image differs between the two modes; the rest of the layout is the
            // same.
            mGuideText?.setImageResource(R.drawable.demo_guide_paper_diagnosis_tip)
        } else {
            mGuideText?.setImageResource(R.drawable.demo_guide_type_tip)
        }

        mCloseIcon = mDemoLayout?.let { it.findViewById<ImageView>(R.id.upload_close_icon)!! }
        mAnimParentView = mDemoLayout?.let { it.findViewById<View>(R.id.camera_top_header)!! }
        mCloseIcon?.setImageResource(R.drawable.demo_upload_dialog_close)
        // A view that still has a parent cannot be added to another ViewGroup (Android throws
        // IllegalStateException), so any old parent is detached first.
        val parent: ViewParent? = mDemoLayout?.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(mDemoLayout)
        }
        // The carousel is set up before the layout is attached, so it has its layout manager and
        // adapter at its first layout pass.
        initDemoImageList()
        rootView.addView(mDemoLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        mGuideBt?.setOnClickListener(this)
        mCloseIcon?.setOnClickListener(this)
        mGuideText?.setOnClickListener(this)

        // Runs last, after the views are attached, so the header slides in from 60 px below.
        translateShowAnim()
    }

    /**
     * Reached from onClick outside paper diagnosis mode. It hides the overlay at once, shows the
     * chosen sample in the fragment, and plans the finish for 1600 ms later.
     */
    private fun handleUpload() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                48612,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mDemoLayout?.visibility = View.GONE
        // Must be set before the message is posted, because handleMessage only acts while this is
        // true.
        isDemoLoading = true

        // Captured now and carried in the message, so swiping the carousel later does not change
        // which result is opened.
        val currentSelectDemoPos: Int =
            (mRvDemoImages?.layoutManager as? ScaleLayoutManager)?.getCurrentPosition() ?: 0

        mFusePhotographFragment?.scanDemoPhoto(
            prepareDemoPhotoImage(currentSelectDemoPos)
        )
        mFusePhotographFragment?.stopFlashAnim()
        mGuideBt?.visibility = View.GONE
        mGuideText?.visibility = View.GONE
        // The handler is built once and kept; each message carries its own position in arg1.
        if (mDemoUploadHandle == null) {
            mDemoUploadHandle = object : Handler() {
                override fun handleMessage(msg: Message) {
                    if (PatchProxy.proxy(
                            arrayOf(msg),
                            this,
                            changeQuickRedirect,
                            false,
                            48621,
                            arrayOf<Class<*>>(
                                Message::class.java
                            ),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    super.handleMessage(msg)
                    // Both checks are needed: stopAllAni removes queued messages, and the flag
                    // also blocks a message that is already running.
                    if (msg.what == DEMO_UPLOAD_REQUEST_START_CODE && isDemoLoading) {
                        setUploadFinish(msg.arg1)
                    }
                }
            }
        }
        val message: Message = Message.obtain()
        message.what = DEMO_UPLOAD_REQUEST_START_CODE
        message.arg1 = currentSelectDemoPos
        // After 1600 ms, the same value as UPLOAD_TIME, setUploadFinish runs on the thread whose
        // Looper the handler was built on.
        mDemoUploadHandle?.sendMessageDelayed(message, 1600)
    }

    private fun initDemoImageList() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                48606,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Does nothing when the RecyclerView was not found; addDemoLayout's !! lookups make that
        // unlikely.
        mRvDemoImages?.let { recyclerView ->
            val layoutManager = ScaleLayoutManager(
                context,
                SafeScreenUtil.dp2px(0F)
            )
            // Pages off centre are drawn at 93% size, which gives the carousel its scaling look.
            layoutManager.setMinScale(0.93F)
            recyclerView.layoutManager = layoutManager
            layoutManager.setOnPageChangeListener(object :
                ViewPagerLayoutManager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    if (PatchProxy.proxy(
                            arrayOf<Any>(position),
                            this,
                            changeQuickRedirect,
                            false,
                            48622,
                            arrayOf<Class<*>>(
                                Int::class.javaPrimitiveType!!
                            ),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    // Logs each page change with showType "1" for auto and "2" otherwise, and the
                    // new position as subjectType.
                    log(
                        "KS_N19_8_1",
                        "showType",
                        if (auto) "1" else "2",
                        "subjectType",
                        "$position"
                    )
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            // Snaps the nearest page to the centre after a fling, so getCurrentPosition always
            // names one whole page.
            LinearSnapHelper().attachToRecyclerView(recyclerView)
            val adapter = CameraDemoImageAdapter(context)
            recyclerView.adapter = adapter
        }
    }

    /**
     * Returns the sample page for a carousel position, scaled to fit the screen width but never
     * taller than the screen minus the bottom black bar.
     */
    private fun prepareDemoPhotoImage(selectDemoTypePos: Int): Bitmap? {
        val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf(
                Integer.valueOf(selectDemoTypePos)
            ),
            this,
            changeQuickRedirect,
            false,
            48609,
            arrayOf<Class<*>>(
                Integer.TYPE
            ),
            Bitmap::class.java
        )
        if (patchProxyResult != null && patchProxyResult.isSupported) {
            return patchProxyResult.result as Bitmap?
        }
        // Fixed size of the source pages; their ratio is kept by using one scale for both sides.
        val srcWidth = 1280
        val srcHeight = 2008
        val screenWidth = SafeScreenUtil.getScreenWidth()
        var scale = screenWidth / srcWidth.toFloat()
        val maxScale: Float =
            (SafeScreenUtil.getScreenHeight().toFloat() - FuseUploadLayout.pageBottomBlackViewHeight) / srcHeight
        // Example: a 1080 × 2340 screen with a 300 px bar gives scale 1080/1280 = 0.84375 and
        // maxScale 2040/2008 ≈ 1.016, so the width scale stands and the bitmap is 1080 × 1694.
        if (scale > maxScale) {
            scale = maxScale
        }
        val baseContext: Context? = context
        var resId: Int? = null
        // Positions 1 and 2 pick the Chinese and English pages; 0, and any other value, falls back
        // to the math page.
        when (selectDemoTypePos) {
            CHINESE_DEMO_TYPE -> {
                resId = R.drawable.chinese_demo_roll_page
            }
            ENGLISH_DEMO_TYPE -> {
                resId = R.drawable.english_demo_roll_page
            }
            else -> {
                resId = R.drawable.math_demo_roll_page
            }
        }
        val bitmap = BitmapUtil.getBitmapFromRes(
            baseContext, resId,
            (( srcWidth *  scale ) .toInt()),
            (( srcHeight *  scale ).toInt()),
        )
        return bitmap
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The what code of the delayed finish message, checked in handleMessage so other messages
         * are ignored.
         */
        const val DEMO_UPLOAD_REQUEST_START_CODE: Int = 201

        /**
         * These are carousel positions, so the adapter's page order must match them.
         */
        const val MATH_DEMO_TYPE = 0
        const val CHINESE_DEMO_TYPE = 1
        const val ENGLISH_DEMO_TYPE = 2

        const val UPLOAD_TIME = 1600L
        const val ANIM_TIME = 300L

        var isAuto: Boolean = false
    }

    /**
     * Cancels any pending finish before detaching, so a late message cannot open the result after
     * the overlay is gone.
     */
    private fun removeDemoLayout() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                48614,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        isDemoLoading = false
        mDemoUploadHandle?.removeCallbacksAndMessages(null)

        if (mDemoLayout != null) {
            rootView.removeView(mDemoLayout)
            // Nulling it makes the next addDemoLayout inflate a new layout.
            mDemoLayout = null
        }
    }

    /**
     * Runs from the handler 1600 ms after handleUpload. It opens the result screen from the
     * bundled JSON, then removes the overlay 300 ms later.
     */
    private fun setUploadFinish(selectDemoPos: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(
                    selectDemoPos
                ),
                this,
                changeQuickRedirect,
                false,
                48615,
                arrayOf<Class<*>>(
                    Integer.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        var inputSource: InputStream? = null
        try {
            var fileName: String? = null
            // Same mapping as prepareDemoPhotoImage: 1 Chinese, 2 English, anything else math.
            when (selectDemoPos) {
                CHINESE_DEMO_TYPE -> {
                    fileName = "chinese_demo_result.json"
                }
                ENGLISH_DEMO_TYPE -> {
                    fileName = "english_demo_result.json"
                }
                else -> {
                    fileName = "math_demo_result.json"
                }
            }
            inputSource = context.resources.assets.open(fileName)
            val array: ByteArray = FileUtils.readInputStream(inputSource)
            // fromJsonSafe may give null, and that null is passed on to the result activity as it
            // is.
            val response: PigaiSubmitCorrectsearch? = GsonUtils.fromJsonSafe(
                String(
                    array,
                    charset = Charsets.UTF_8
                ),
                PigaiSubmitCorrectsearch::class.java
            )
            // Read from the carousel again here, while selectDemoPos is the position captured when
            // the upload started.
            val demoId: Int  = currentDemoType
            context.startActivity(
                FuseSearchResultDemoActivity.createIntent(
                    context,
                    response,
                    demoId,
                    selectDemoPos,
                    mIsPaperDiagnosisMode
                )
            )
            // Clears the loading flag and the queue, so no second finish can follow this one.
            stopAllAni()
            // The 300 ms delay matches ANIM_TIME. It gives the new activity time to start before
            // the camera animation ends and the overlay is removed.
            mDemoLayout?.postDelayed({
                if (PatchProxy.proxy(
                        arrayOf<Any>(this@CameraDemoViewController),
                        null,
                        changeQuickRedirect,
                        true,
                        48616,
                        arrayOf<Class<*>>(
                            CameraDemoViewController::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    return@postDelayed
                }
                mFusePhotographFragment?.finishAnim()
                removeDemoLayout()
            }, 300)
        } catch (e: Exception) {
        } finally {
            // Closes the asset stream whichever way the try block ends; close errors are ignored.
            try {
                inputSource?.close()
            } catch (e: Exception) {
            }
        }
    }

    private fun translateDismissAnim() {

        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                48608,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // One set, with shared duration and interpolator, runs the slide and fade together.
        val animSet: AnimationSet = AnimationSet(true)
        // Moves the header 60 px down while it fades from opaque to clear over 300 ms.
        val translate: TranslateAnimation = TranslateAnimation(0F, 0F, 0F, 60.0F)
        val alpha: AlphaAnimation = AlphaAnimation(1.0F, 0.0F)

        animSet.addAnimation(translate)
        animSet.addAnimation(alpha)

        // Keeps the header at its faded end state until removeDemoLayout detaches the layout.
        animSet.fillAfter = true
        animSet.duration = ANIM_TIME
        animSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                if (PatchProxy.proxy(
                        arrayOf(animation),
                        this,
                        changeQuickRedirect,
                        false,
                        48623,
                        arrayOf<Class<*>>(
                            Animation::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // The overlay is removed only when the slide-out ends, so it stays on screen for
                // 300 ms after hideDemoLayout returns.
                removeDemoLayout()
            }

            override fun onAnimationStart(animation: Animation?) {
                if (PatchProxy.proxy(
                        arrayOf(animation),
                        this,
                        changeQuickRedirect,
                        false,
                        48624,
                        arrayOf<Class<*>>(
                            Animation::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // The background fades with the same alpha animation, so it clears in step with
                // the header.
                mDemoBg?.startAnimation(alpha)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        mAnimParentView?.startAnimation(animSet)
    }

    private fun translateShowAnim() {

        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                48607,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val animSet: AnimationSet = AnimationSet(true)
        // The opposite of the dismiss motion: the header starts 60 px low and clear, and ends in
        // place and opaque.
        val translate: TranslateAnimation = TranslateAnimation(0F, 0F, 60.0F, 0.0F)
        val alpha: AlphaAnimation = AlphaAnimation(0.0F, 1.0F) // 背景

        animSet.addAnimation(translate)
        animSet.addAnimation(alpha)

        animSet.fillAfter = true
        animSet.duration = ANIM_TIME

        animSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
                if (PatchProxy.proxy(
                        arrayOf(animation),
                        this,
                        changeQuickRedirect,
                        false,
                        48625,
                        arrayOf<Class<*>>(
                            Animation::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // The background fades in with the header; it is also made visible, since the fade
                // alone does not change visibility.
                mDemoBg?.startAnimation(alpha)
                mDemoBg?.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        mAnimParentView?.startAnimation(animSet)
    }

    /**
     * The order matters: stopAllAni cancels any pending upload finish before the slide-out starts.
     * dismissListener is told at once, not when the animation ends.
     */
    fun hideDemoLayout() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                48611,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        isDemoShowing = false
        // The subjectType logged is the page centred at the moment of closing.
        log(
            "KS_N19_9_2",
            "showType",
            if (auto) "1" else "2",
            "subjectType",
            "$currentDemoType"
        )
        stopAllAni()
        translateDismissAnim()
        dismissListener.demoViewDismiss()
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(v),
                this,
                changeQuickRedirect,
                false,
                48610,
                arrayOf<Class<*>>(
                    View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        when (v?.id) {
            R.id.upload_guide_text, R.id.top_tips_img -> {
                // avoidFastClick gates both buttons, so only clicks it lets through act, which
                // stops a double tap from starting two uploads or two dismissals.
                if (CameraUtil.avoidFastClick()) {
                    log(
                        "KS_N19_10_2",
                        "showType",
                        if (auto) "1" else "2",
                        "subjectType",
                        "$currentDemoType"
                    )
                    // Marked as not showing in both modes, even though paper diagnosis mode leaves
                    // the overlay in place here.
                    isDemoShowing = false
                    if (mIsPaperDiagnosisMode) {
                        val currentSelectDemoPos: Int =
                            (mRvDemoImages?.layoutManager as? ScaleLayoutManager)?.getCurrentPosition() ?: 0
                        // Paper diagnosis mode skips the simulated upload and its timer, and just
                        // passes the scaled sample bitmap to the fragment.
                        mFusePhotographFragment?.upDemoPhotoToFe(
                            prepareDemoPhotoImage(currentSelectDemoPos)
                        )
                    } else {
                        handleUpload()
                        // INVISIBLE rather than GONE, so the icon keeps its space and the header
                        // layout does not move while the upload runs.
                        mCloseIcon?.visibility = View.INVISIBLE
                    }
                }
            }
            R.id.upload_close_icon -> {
                if (CameraUtil.avoidFastClick()) {
                    hideDemoLayout()
                }
            }
        }
    }

    /**
     * Public so callers can cancel a pending simulated upload. Clearing the flag and the queue
     * together stops both a queued message and one already running.
     */
    fun stopAllAni() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                48613,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        isDemoLoading = false
        mDemoUploadHandle?.removeCallbacksAndMessages(null)
    }
}
