/*
 * Runs the camera screen where the user picks a checking or diagnosis mode before shooting. It
 * reads launch extras into mode fields, adds or reattaches a FusePhotographFragment in
 * camera_detect_layout, and builds a horizontal mode picker whose selections are passed to that
 * fragment. Horizontal swipes in the middle band of the screen are caught in dispatchTouchEvent
 * and turned into picker moves. The companion's preLoadCameraStartActivity opens the camera
 * through CameraPreOpener and caches it in a shared CameraPreview first, and starts this activity
 * only after that succeeds. A demo overlay and one-time guides are driven by PreferenceUtils
 * flags, and PaiPiDataManager state is set on start, checked on close and released in onDestroy.
 */
package com.dradenor.fusesearch.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.baidu.media.NotchUtil
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.homework.common.utils.StatusBarHelper
import com.dradenor.fusesearch.R
import com.dradenor.fusesearch.base.BackHandlerHelper
import com.dradenor.fusesearch.base.BaseLibActivity
import com.dradenor.fusesearch.base.CommonPreference
import com.dradenor.fusesearch.dialog.FuseDiagnoseResultDialog
import com.dradenor.fusesearch.dialog.bean.FuseDiagnoseResultModel
import com.dradenor.fusesearch.export.CorrectManager
import com.dradenor.fusesearch.log
import com.dradenor.fusesearch.paipi.PaiPiDataManager
import com.dradenor.fusesearch.search.model.FuseMultiDataManager
import com.dradenor.fusesearch.search.model.FuseSingleDataManager
import com.dradenor.fusesearch.statistic
import com.dradenor.fusesearch.utils.GovRuleDialogUtil
import com.dradenor.fusesearch.utils.SafeScreenUtil
import com.dradenor.fusesearch.widget.CommonGuideView
import com.dradenor.fusesearch.widget.HorizontalScrollPickView
import com.dradenor.fusesearch.widget.PickViewAdapter
import com.dradenor.yk.camera.wrapper.widget.RotateAnimImageView
import com.dradenor.nlog.core.Constants
import com.dradenor.parent.ext.id

/**
 * Serves as the click listener for the close button and the prompt guide, and as the picker's
 * SelectListener, so mode changes arrive in onSelect.
 */
class FuseCameraActivity : BaseLibActivity(), View.OnClickListener,
    HorizontalScrollPickView.SelectListener {
    /**
     * Entry source read from INPUT_FROM, one of the FROM_* values; a missing extra gives 0, which
     * is FROM_HOME_PHOTO.
     */
    internal var mShowFrom = 0
    /**
     * When true, the picker container is GONE, dispatchTouchEvent skips swipe handling and
     * showUploadView leaves the container untouched.
     */
    private var mHideModeSwitch = false
    private var mFusePhotographFragment: FusePhotographFragment? = null
    /**
     * Picker entries filled by initViews: two for test paper and correct check, none for AI
     * correction; onSelect indexes into this list.
     */
    private val modes: ArrayList<ModeItem> = ArrayList(3)
    /**
     * Maps a page mode id to a picker index; ids 0, 1 and 2 map to themselves, and initViews falls
     * back to index 1 for any other id.
     */
    internal val modeIndex: Map<Int, Int> = mapOf(1 to 1, 0 to 0, 2 to 2)
    private val cameraCloseDelegate = id<RotateAnimImageView>(R.id.camera_close)
    private val mCameraScrollPromptGuideDelegate = id<ImageView>(R.id.camera_scroll_prompt_guide)
    private val cameraScrollDelegate = id<HorizontalScrollPickView>(R.id.camera_scroll)
    private val mLlCameraScrollDelegate = id<ConstraintLayout>(R.id.ll_camera_scroll)
    private val mClLayoutDelegate = id<ConstraintLayout>(R.id.cl_layout)

    /**
     * Stays null until showDemo runs; its isDemoShowing flag gates touch handling, back handling,
     * guides and the close button's visibility.
     */
    private var mCameraDemoViewController: CameraDemoViewController? = null
    private var mGuideView: CommonGuideView? = null
    private val cameraClose: RotateAnimImageView
        get() = cameraCloseDelegate.value
    /**
     * Swipe tracking: x1, y1 and rawY1 are taken on ACTION_DOWN, while x2, y2, rawY2 and the
     * absolute deltas are refreshed on every ACTION_MOVE.
     */
    private var absDeltaX = 0
    private var absDeltaY = 0
    private var x1 = 0
    private var x2 = 0
    private var y1 = 0
    private var y2 = 0
    private var rawY1 = 0
    private var rawY2 = 0
    /**
     * Platform touch slop read in onCreate; a horizontal move must exceed it before it counts as a
     * mode-switch swipe.
     */
    private var mTouchSlop = 0
    /**
     * Latched once a swipe has switched mode and reset on ACTION_DOWN, so each gesture switches at
     * most once and, while true, dispatchTouchEvent consumes the events.
     */
    private var isDoAction = false
    /**
     * Set to true when onCreate auto-shows the demo.
     */
    private var needShowDemoTip = false


    /**
     * Current page mode: taken from the intent, overridden by saved state and changed by
     * onModeSelect.
     */
    internal var mPageModeId = MODE_WHOLE_PAGE
    private var mSearchType = 0
    /**
     * Request type, one of MODE_TEST_PAPER, MODE_CORRECT_CHECK or MODE_AI_CORRECTION; it decides
     * the picker entries, the demo flag used and the guide rules.
     */
    internal var mRequestType = MODE_CORRECT_CHECK
    private var mHomeWorkId = ""
    var mAutoCorrect = true

    internal val mCameraScroll: HorizontalScrollPickView
        get() = cameraScrollDelegate.value


    private val mClLayout: ConstraintLayout
        get() = mClLayoutDelegate.value

    /**
     * Copies launch extras into fields, so missing extras yield MODE_WHOLE_PAGE,
     * MODE_CORRECT_CHECK, source 0, an empty homework id and auto-correct on. It resets the shared
     * OPERATION_SOURCE_FROM to FROM_HOME_PHOTO whatever INPUT_FROM holds and publishes
     * mRequestType to PaiPiDataManager. onCreate calls it before restoring saved state, so saved
     * values win over the intent.
     */
    private fun initConfig() {
        intent?.run {
            mPageModeId = getIntExtra(INPUT_MODE_ID, MODE_WHOLE_PAGE)
            mRequestType = getIntExtra(REQUEST_TYPE, MODE_CORRECT_CHECK)
            mShowFrom = getIntExtra(INPUT_FROM, 0)
            mHideModeSwitch = getBooleanExtra(INPUT_HIDE_MODE_SWITCH, false)
            mSearchType = getIntExtra(INPUT_SEARCH_TYPE, 0)
            mHomeWorkId = getStringExtra(INPUT_HOME_WORK_ID) ?: ""
            mAutoCorrect = getBooleanExtra(INPUT_AUTOCORRECT, true)
        }
        OPERATION_SOURCE_FROM = FROM_HOME_PHOTO
        PaiPiDataManager.getInstance().fuseType = mRequestType
    }

    /**
     * Close path shared by the back key and the close button: when PaiPiDataManager holds diagnose
     * info, it shows FuseDiagnoseResultDialog built from that info and keeps the page open;
     * otherwise it calls onBackPressed, which still closes an open demo first.
     */
    private fun interceptBackPressed() {
        if (PaiPiDataManager.getInstance().hasDiagnoseInfo()) {
            val dialog = FuseDiagnoseResultDialog.newInstance(FuseDiagnoseResultModel.commonPaiPiConvert(
                PaiPiDataManager.getInstance().polymerizationDiagnoseInfo
            ))
            dialog.show(supportFragmentManager, "FuseDiagnoseResultDialog")
            return
        } else {
            onBackPressed()
        }
    }

    /**
     * Adds a new fragment under FRAGMENT_TAG_PHOTO on first start, or attaches the one onCreate
     * recovered after recreation, so no duplicate is added. commitAllowingStateLoss lets the
     * commit proceed even after state is saved, and any throwable from this setup is swallowed.
     */
    private fun initFusePage() {
        try {
            if (mFusePhotographFragment == null) {
                mFusePhotographFragment = FusePhotographFragment.newInstance()
                // The request type is passed only to a newly created fragment.
                mFusePhotographFragment?.setType(mRequestType)
                supportFragmentManager.beginTransaction()
                    .add(R.id.camera_detect_layout, mFusePhotographFragment!!, FRAGMENT_TAG_PHOTO)
                    .commitAllowingStateLoss()
            } else {
                supportFragmentManager.beginTransaction()
                    .attach(mFusePhotographFragment!!).commitAllowingStateLoss()
            }
            // Runs for both the new and the reattached fragment.
            mFusePhotographFragment?.also {
                it.setSearchType(mSearchType)
                it.setHomeWorkId(mHomeWorkId)
            }
        } catch (e: Throwable) {
        }
    }

    private fun initListener() {
        cameraClose.setOnClickListener(this)
    }

    /**
     * Builds the picker from mRequestType: test paper and correct check each get ids 0 (multiple
     * sheets) and 1 (whole page), while AI correction hides the picker and adds nothing. The
     * default selection comes from modeIndex; for example, mPageModeId 0 selects index 0, and an
     * id not in the map selects index 1.
     */
    private fun initViews() {
        mLlCameraScroll.visibility = if (mHideModeSwitch) View.GONE else View.VISIBLE
        when (mRequestType) {
            MODE_TEST_PAPER -> {
                modes.add(ModeItem("多页诊断", 0))
                modes.add(ModeItem("单页诊断", 1))
            }
            MODE_CORRECT_CHECK -> {
                modes.add(ModeItem("多张检查", 0))
                modes.add(ModeItem("整页检查", 1))
            }
            MODE_AI_CORRECTION -> {
                mCameraScroll.visibility = View.GONE
            }
            else -> {
            }
        }

        // ItemClickChecker is handed to the adapter so item clicks go through isClickAllowed.
        val pickViewAdapter = PickViewAdapter(this, modes, ItemClickChecker())
        mCameraScroll.setAdapter(pickViewAdapter)

        mCameraScroll.mSelectListener = this
        mCameraScroll.setDefaultSelectedIndex(modeIndex[mPageModeId] ?: 1)
        mCameraScrollPromptGuide.setOnClickListener(this)
        // Exceptions from the notch adjustment are swallowed so the rest of setup is unaffected.
        try {
            // 刘海屏：关闭按钮下移状态栏高度加额外边距
            if (NotchUtil.hasNotch(this)) {
                // The safe cast leaves the margin unchanged if the params are not margin params.
                // The top margin becomes the status bar height plus 12dp, for example 80px + 36px
                // = 116px at density 3.
                val layoutParams = cameraClose.layoutParams as? ViewGroup.MarginLayoutParams
                layoutParams?.apply {
                    topMargin =
                        StatusBarHelper.getStatusbarHeight(this@FuseCameraActivity) + ScreenUtil.dp2px(
                            12f
                        )
                }
                // Reassigning layoutParams makes the view lay out again with the new margin.
                cameraClose.layoutParams = layoutParams
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Pairs a picker label with the page mode id it selects, here MODE_MULTIPLE_SHEETS (0) or
     * MODE_WHOLE_PAGE (1).
     */
    class ModeItem(var name: String, var id: Int)

    // region 监听模式切换
    inner class ItemClickChecker {
        fun isClickAllowed(): Boolean {
            mCameraScroll.moveToPoint(mCameraScroll.mTargetIndex, false, false)
            return true
        }
    }

    /**
     * The left button dismisses dialogUtil's dialog; the right button moves the picker to
     * mTargetIndex with both flags false.
     */
    private val modeConfirmListener: DialogUtil.ButtonClickListener =
        object : DialogUtil.ButtonClickListener {
            override fun OnLeftButtonClick() {
                dialogUtil.dismissDialog()
            }

            override fun OnRightButtonClick() {
                mCameraScroll.moveToPoint(mCameraScroll.mTargetIndex, false, false)
            }
        }

    /**
     * Ignores out-of-range positions, which covers every position while modes is empty. It logs
     * the mode id and whether the change came from a slide, applies the mode id, then gives the
     * fragment the picker position rather than the mode id.
     */
    override fun onSelect(beforePosition: Int, position: Int, isSlide: Boolean) {
        if (position < 0 || position >= modes.size) return
        log("KS_N19_4_2", "modeType", modes[position].id.toString(), "isSlide", (if(isSlide) 1 else 0).toString())
        onModeSelect(modes[position].id)
        // 通知拍照页切换了模式
        mFusePhotographFragment?.onSelectedChange(position)
    }
    // endregion

    private fun onModeSelect(modeId: Int) {
        if (isPaperDiagnosisMode()) {
            if (modeId == MODE_MULTIPLE_SHEETS) {
                "H06_004".statistic()
            } else {
                "H06_005".statistic()
            }
        }
        if (mPageModeId != modeId) {
            mPageModeId = modeId
            mFusePhotographFragment?.refreshView(modeId)

        }
    }

    /**
     * OPERATION_SOURCE_FROM is a mutable value shared across the process and is reset by every
     * initConfig call.
     */
    companion object {
        // 操作来源
        var OPERATION_SOURCE_FROM = 0

        // 整页检查
        const val MODE_WHOLE_PAGE = 1
        /**
         * Page mode ids are 0, 1 and 2, matching ModeItem ids and modeIndex keys; request types
         * are 10 to 12 and are compared with mRequestType.
         */
        const val MODE_SINGLE_ITEM = 2
        const val MODE_TEST_PAPER = 10
        const val MODE_CORRECT_CHECK = 11
        const val MODE_AI_CORRECTION = 12


        // 多张检查
        const val MODE_MULTIPLE_SHEETS = 0

        // 首页拍照功能直接进入
        const val FROM_HOME_PHOTO = 0

        // 首页单题模式
        const val FROM_HOME_SINGLE_ENTER = 1

        // 纠错订正记录
        const val FROM_CORRECT_RECORD = 2

        // 知识精讲
        const val FROM_KNOWLEDGE = 3
        /**
         * Intent extra keys; createIntent writes and initConfig reads each of them, so both sides
         * must use the same constants.
         */
        private const val INPUT_MODE_ID = "INPUT_MODE_ID"
        private const val REQUEST_TYPE = "requestType"
        private const val INPUT_FROM = "INPUT_FROM"
        private const val INPUT_HIDE_MODE_SWITCH = "INPUT_HIDE_MODE_SWITCH"
        private const val INPUT_SEARCH_TYPE = "INPUT_SEARCH_TYPE"
        private const val INPUT_HOME_WORK_ID = "INPUT_HOME_WORK_ID"
        private const val INPUT_AUTOCORRECT = "INPUT_AUTOCORRECT" // 是否直接进入订正

        /**
         * Bundle keys written in onSaveInstanceState and read back in onCreate.
         */
        private const val SAVED_PAGEMODEID = "pageModeId"
        private const val SAVED_REQUEST_TYPEID = "requestTypeId"

        /**
         * Used both to add the fragment and to find it again after the activity is recreated.
         */
        private const val FRAGMENT_TAG_PHOTO = "photo"

        // 刘海屏适配--向下偏移距离
        const val NOTCH_SCREEN_EXTRA_TOP_MARGIN = 12


        /**
         * Fills searchType 0, an empty homework id and autoCorrect true. The modeId default reads
         * the last selected mode from preferences each time it is called.
         */
        fun createIntent(
            context: Context,
            requestType: Int = MODE_CORRECT_CHECK,
            modeId: Int = PreferenceUtils.getInt(CommonPreference.FUSE_SEARCH_LAST_SELECTED),
            from: Int = FROM_HOME_PHOTO,
            hideModeSwitch: Boolean = false
        ): Intent {
            return createIntent(context, requestType, modeId, from, hideModeSwitch, 0, "", true, 0)
        }

        /**
         * CLEAR_TOP with SINGLE_TOP means that if this activity already exists in the task, the
         * activities above it are removed and the existing instance receives the intent instead of
         * a new instance being created.
         */
        fun createIntent(
            context: Context,
            requestType: Int = MODE_CORRECT_CHECK,
            modeId: Int = PreferenceUtils.getInt(CommonPreference.FUSE_SEARCH_LAST_SELECTED),
            from: Int = FROM_HOME_PHOTO,
            hideModeSwitch: Boolean = false,
            searchType: Int,
            homeWorkId: String,
            autoCorrect: Boolean = true,
            finishActivityNum: Int = 0
        ): Intent {
            val intent = Intent(context, FuseCameraActivity::class.java)
            intent.putExtra(INPUT_MODE_ID, modeId)
            intent.putExtra(REQUEST_TYPE, requestType)
            intent.putExtra(INPUT_FROM, from)
            intent.putExtra(INPUT_HIDE_MODE_SWITCH, hideModeSwitch)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra(INPUT_SEARCH_TYPE, searchType)
            intent.putExtra(INPUT_HOME_WORK_ID, homeWorkId)
            intent.putExtra(INPUT_AUTOCORRECT, autoCorrect)
            return intent
        }


        // 预先打开相机，成功后再进入拍照页
        // modeId 1:整页批改，0：多页批改，2：单页批改
        @JvmOverloads
        fun preLoadCameraStartActivity(activity: Activity,
                                       modeId: Int = PreferenceUtils.getInt(CommonPreference.FUSE_SEARCH_LAST_SELECTED),
                                       from: Int = FROM_HOME_PHOTO,
                                       hideModeSwitch: Boolean = false,
                                       requestType: Int = 11,
                                       finishActivityNum: Int = 0) {
            // Fills searchType 0, an empty homework id, autoCorrect and animation override on, and
            // no callback; @JvmOverloads gives Java callers the shorter overloads.
            preLoadCameraStartActivity(activity, modeId, from, hideModeSwitch, 0, "", requestType, true, true, null, finishActivityNum)
        }

        /**
         * Reuses the CameraPreview cached in CameraPreviewUtils or inflates one, records the
         * navigation bar height, and asks CameraPreOpener to open the camera with 4 when from is
         * FROM_CORRECT_RECORD and 1 otherwise. The activity starts only when the callback reports
         * errorCode 0 with a non-null camera. Exceptions raised during setup are printed, and
         * nothing is started.
         */
        fun preLoadCameraStartActivity(activity: Activity,
                                       modeId: Int = PreferenceUtils.getInt(CommonPreference.FUSE_SEARCH_LAST_SELECTED),
                                       from: Int = FROM_HOME_PHOTO,
                                       hideModeSwitch: Boolean = false,
                                       searchType: Int,
                                       homeWorkId: String,
                                       requestType: Int = 11,
                                       autoCorrect: Boolean = true,
                                       isOverrideAnim: Boolean = true,
                                       startCallback: (() -> Unit)? = null,
                                       finishActivityNum: Int = 0) {
            try {
                var preview: CameraPreview? =
                    CameraPreviewUtils.getInstance().getPreview() as? CameraPreview
                if (preview == null) {
                    preview = LayoutInflater.from(activity.applicationContext)
                        .inflate(R.layout.camera_preview, null) as CameraPreview
                }
                val cameraPreview: CameraPreview = preview
                CameraPreviewUtils.getInstance()
                    .setVirtualNaviBarHeight(SafeScreenUtil.getVirtualNaviBarHeight(activity))
                CameraPreOpener.getInstance()
                    .openCamera(if (from == FROM_CORRECT_RECORD) 4 else 1) { cameraOpenBean ->
                        var isPermissionDenied = true
                        if (cameraOpenBean != null && cameraOpenBean.errorCode == 0) {
                            val camera = cameraOpenBean.camera
                            if (camera != null) {
                                // Stores the camera id and the opened camera on the preview and
                                // caches it in CameraPreviewUtils before the activity is started.
                                cameraPreview.apply {
                                    CAMERA_ID = cameraOpenBean.cameraId
                                    this.camera = camera
                                    CameraPreviewUtils.getInstance().setPreview(this)
                                }
                                // runOnUiThread runs at once if the callback is already on the UI
                                // thread and posts to it otherwise, so startActivity happens on
                                // the main thread.
                                activity.runOnUiThread {
                                    activity.startActivity(
                                        createIntent(activity, requestType, modeId, from, hideModeSwitch, searchType, homeWorkId, autoCorrect, finishActivityNum)
                                    )
                                    // Called right after startActivity, it sets the transition for
                                    // this launch.
                                    if (isOverrideAnim) activity.overridePendingTransition(
                                        R.anim.nochange,
                                        R.anim.slide_out_down
                                    )
                                    // Runs after the start request, on the UI thread.
                                    startCallback?.invoke()
                                }
                                isPermissionDenied = false
                            }
                        }
                        if (isPermissionDenied) {
                            // 没开到相机
                            GovRuleDialogUtil.permissionAlwaysDenyDialog(
                                activity,
                                2,
                                if (from == FROM_CORRECT_RECORD) 4 else 1
                            )
                        }
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Saves mode and request type so that, after recreation, onCreate shows the last chosen mode
     * instead of the one in the intent.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SAVED_PAGEMODEID, mPageModeId)
        outState.putInt(SAVED_REQUEST_TYPEID, mRequestType)
    }

    /**
     * The order matters: layout, intent config, saved-state override, then views, listener and
     * fragment, which all read the mode fields, and finally demo logic. The demo auto-shows once
     * per preference flag, FUSE_DIAGNOSE_GUIDE_IS_SHOW for paper diagnosis and FUSE_GUIDE_IS_SHOW
     * for correct check, and is skipped for MODE_SINGLE_ITEM or when the provider turns it off.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CameraUtil.fullScreenAndSetContent(this, R.layout.fuse_activity_camera_search)
        // If inflating the layout throws, the activity finishes before any field or view is set
        // up.
        try {
            setContentView(R.layout.fuse_activity_camera_search)
        } catch (e: Exception) {
            finish()
            return
        }
        setSwapBackEnabled(false)
        initConfig()
        savedInstanceState?.run {
            // 此Activity有被系统杀掉过，第一次进入需要展示最后一次选择模式
            mPageModeId = getInt(SAVED_PAGEMODEID)
            mRequestType = getInt(SAVED_REQUEST_TYPEID)
            // Keeping the recovered fragment lets initFusePage attach it instead of adding a
            // second one.
            supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_PHOTO)?.also { fragment ->
                mFusePhotographFragment =
                    fragment as? FusePhotographFragment
            }
        }
        initViews()
        initListener()
        initFusePage()
        mTouchSlop = ViewConfiguration.get(this).scaledTouchSlop
        // 是否进行demo弹出逻辑
        val isAutoShowDemo = CorrectManager.getCorrectProvider()?.isAutoShowDemo ?: true
        if (isPaperDiagnosisMode()) {
            "H06_007".statistic(Constants.ActionType.STATE)
            val paCameraGuideIsShow = CommonPreference.FUSE_DIAGNOSE_GUIDE_IS_SHOW
            if (!PreferenceUtils.getBoolean(paCameraGuideIsShow)
                && mPageModeId != MODE_SINGLE_ITEM
                && isAutoShowDemo
            ) {
                // The flag is written before the demo is shown, so later launches skip it.
                PreferenceUtils.setBoolean(paCameraGuideIsShow, true)
                needShowDemoTip = true
                showDemo(true)
            }
        }
        else {
            // AI correction hides the prompt guide and never auto-shows the demo.
            if (mRequestType == MODE_AI_CORRECTION) {
                hideCameraGuide()
            }
            else {
                log("KS_N19_0_1", "modeType", mPageModeId.toString())
                val fuseCameraGuideIsShow = CommonPreference.FUSE_GUIDE_IS_SHOW
                if (!PreferenceUtils.getBoolean(fuseCameraGuideIsShow)
                    && mPageModeId != MODE_SINGLE_ITEM
                    && isAutoShowDemo
                ) {
                    PreferenceUtils.setBoolean(fuseCameraGuideIsShow, true)
                    needShowDemoTip = true
                    showDemo(true)
                }
            }
        }
    }

    fun isPaperDiagnosisMode(): Boolean {
        return mRequestType == MODE_TEST_PAPER
    }

    /**
     * True when the raw y lies strictly between 100dp from the top and 100dp above the screen
     * bottom; for example, with a 2000px screen and 100dp = 300px, values from 301 to 1699 pass.
     */
    private fun isCorrectVerticalArea(deltaY: Int): Boolean {
        return ScreenUtil.dp2px(BaseAppManager.getApplication(), 100f) < deltaY &&
                SafeScreenUtil.getScreenHeight() - ScreenUtil.dp2px(
            BaseAppManager.getApplication(),
            100f
        ) > deltaY
    }

    /**
     * True only in multiple-sheets mode once the multi-data manager holds data.
     */
    private fun isMultiPhotoTaken(): Boolean {
        return mPageModeId == MODE_MULTIPLE_SHEETS && !FuseMultiDataManager.getMultiInstance().isEmpty()
    }

    /**
     * Handles only single-pointer gestures, and only while no demo shows and the mode switch is
     * visible. On a move, the first time the horizontal distance exceeds both the slop and the
     * vertical distance, with the down and current raw y both in the valid band, it moves the
     * picker once. For example, down at x=500 and a move to x=420 gives deltaX 80, which is above
     * a slop of 24, so moveRight runs.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (mCameraDemoViewController != null && mCameraDemoViewController!!.isDemoShowing) return super.dispatchTouchEvent(
            ev
        )
        if (mHideModeSwitch || ev == null || ev.pointerCount != 1) return super.dispatchTouchEvent(
            ev
        )
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                isDoAction = false
                x1 = ev.x.toInt()
                y1 = ev.y.toInt()
                rawY1 = ev.rawY.toInt()
            }

            MotionEvent.ACTION_MOVE -> {
                x2 = ev.x.toInt()
                y2 = ev.y.toInt()
                rawY2 = ev.rawY.toInt()
                val deltaX = x1 - x2
                val deltaY = y1 - y2
                absDeltaX = Math.abs(deltaX)
                absDeltaY = Math.abs(deltaY)
                if (!isDoAction && absDeltaX > mTouchSlop && absDeltaX > absDeltaY
                    && isCorrectVerticalArea(rawY1) && isCorrectVerticalArea(rawY2)
                ) {
                    // 水平滑动超过阈值且起止点都在有效区域内时切换模式
                    isDoAction = true
                    // A positive deltaX means the finger moved left.
                    if (deltaX > 0) {
                        mCameraScroll.moveRight(true, true)
                    } else {
                        mCameraScroll.moveLeft(true, false)
                    }
                }
            }

            MotionEvent.ACTION_CANCEL -> {}

            MotionEvent.ACTION_UP -> {}
        }
        // After a switch, the rest of the gesture, UP included, is consumed and never reaches
        // child views; before that, events pass through normally.
        return if (isDoAction) {
            isDoAction
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    /**
     * Stops demo animations and releases the single-data and PaiPiDataManager state that this
     * screen used.
     */
    override fun onDestroy() {
        super.onDestroy()
        mCameraDemoViewController?.stopAllAni()
        FuseSingleDataManager.getSingleInstance().onRelease()
        PaiPiDataManager.getInstance().release()
    }

    override fun translucentStatusBar(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results so the fragment sees results of activities it started through this
        // activity.
        mFusePhotographFragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * While the demo shows, back only hides it by posting to a Handler on the current thread's
     * looper, and the activity stays open.
     */
    override fun onBackPressed() {
        // 示例展示中时先关闭示例
        if (mCameraDemoViewController != null && mCameraDemoViewController!!.isDemoShowing) {
            Handler().post { mCameraDemoViewController?.hideDemoLayout() }
            return
        }
        super.onBackPressed()
    }

    /**
     * For the back key, BackHandlerHelper gets the first chance; if it does not handle the key,
     * interceptBackPressed runs. True is returned in both cases, so the default key handling never
     * runs for back.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val handled = BackHandlerHelper.handleBackPress(this)
            if (!handled) {
                interceptBackPressed()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Each resume rechecks the one-time prompt guide.
        showCameraGuide()
    }

    override fun finish() {
        super.finish()
        // Applies the slide-out transition on every finish, including the one from a failed
        // onCreate.
        overridePendingTransition(R.anim.nochange, R.anim.slide_out_down)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.camera_close -> {
                log("KS_N19_1_2", "modeType", mPageModeId.toString())
                interceptBackPressed()
            }
            R.id.camera_scroll_prompt_guide -> {
                hideCameraGuide()
            }
        }
    }


    fun hideCameraGuide() {
        mCameraScrollPromptGuide?.run {
            visibility = View.GONE
        }
    }

    /**
     * Does nothing while the demo shows; the demo's dismiss listener calls it again. Paper
     * diagnosis always hides the guide. Otherwise the guide appears only while the preference flag
     * is unset, and the flag is written even for AI correction, where the guide stays hidden.
     */
    fun showCameraGuide() {
        if (mCameraDemoViewController != null && mCameraDemoViewController!!.isDemoShowing) return
        if (isPaperDiagnosisMode()) {
            // 试卷诊断模式不显示切换多张、整页提示
            mCameraScrollPromptGuide.visibility = View.GONE
            return
        }
        val cameraGuideIsShow = CommonPreference.FUSE_CAMERA_GUIDE_IS_SHOW
        if (!PreferenceUtils.getBoolean(cameraGuideIsShow)) {
            PreferenceUtils.setBoolean(cameraGuideIsShow, true)
            if (mRequestType != MODE_AI_CORRECTION) {
                mCameraScrollPromptGuide.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 显示demo
     * @param autoCamera 是否为自动弹出
     */
    fun showDemo(autoCamera: Boolean = false) {
        // Each call creates a new controller and replaces the previous reference. On dismiss, the
        // listener restores the top views and rechecks the prompt guide. The fragment receives the
        // controller, and the top views are hidden after the demo layout is added.
        mCameraDemoViewController = CameraDemoViewController(
            autoCamera, this, mClLayout, mFusePhotographFragment,
            object : DismissListener {
                override fun demoViewDismiss() {
                    setTopViewsVisible(true)
                    // 检查页面引导
                    showCameraGuide()
                }
            }
        )
        mCameraDemoViewController!!.addDemoLayout(isPaperDiagnosisMode())
        mFusePhotographFragment?.setDemoViewController(mCameraDemoViewController!!)
        setTopViewsVisible(false)
    }

    /**
     * Applies the change 30ms later through postDelayed on the close button, to both the close
     * button and the fragment's example button; INVISIBLE keeps their layout space.
     */
    fun setTopViewsVisible(bool: Boolean) {
        val visibility = if (bool) View.VISIBLE else View.INVISIBLE
        val view = cameraClose
        view?.postDelayed({
            cameraClose?.visibility = visibility
            mFusePhotographFragment?.setExampleBtnVisible(bool)
        }, 30)
    }

    /**
     * Hides the picker container and close button during upload. On restore, the close button
     * stays hidden while the demo shows, and a container hidden by mHideModeSwitch is never
     * touched.
     */
    fun showUploadView(isUpload: Boolean) {
        if (isUpload) {
            if (!mHideModeSwitch) mLlCameraScroll.visibility = View.INVISIBLE
            cameraClose.visibility = View.INVISIBLE
        } else {
            if (!mHideModeSwitch) mLlCameraScroll.visibility = View.VISIBLE
            cameraClose.visibility =
                if (mCameraDemoViewController != null && mCameraDemoViewController!!.isDemoShowing) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * Both getters read the value of their view delegate on each access.
     */
    internal val mCameraScrollPromptGuide: ImageView
        get() = mCameraScrollPromptGuideDelegate.value

    internal val mLlCameraScroll: ConstraintLayout
        get() = mLlCameraScrollDelegate.value
}
