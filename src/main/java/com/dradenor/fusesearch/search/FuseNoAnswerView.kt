/*
 * Shows a bottom-sheet result panel for the no-answer case on top of the current activity. A
 * full-screen FrameLayout mask is added to the activity's content root, and the result layout is
 * inflated into it. A ViewPagerBottomSheetBehavior on the result content drives the panel. While
 * the sheet slides, the mask's background alpha follows its height, and state changes switch
 * between the slide arrow and the slide line. Everything is built in the constructor through
 * initDialog, in a fixed order. The mask must exist before the layout is added, and resultContent
 * must be found before initBehavior attaches the behavior. Clicks on the bottom buttons are
 * forwarded to the optional NoAnswerDialogListener.
 */
package com.dradenor.fusesearch.search

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.baidu.media.NetRequest2
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.homework.common.utils.StatusBarHelper
import com.dradenor.fusesearch.R
import com.dradenor.fusesearch.base.BaseLibActivity
import com.dradenor.fusesearch.utils.FuseAreaUtil
import com.dradenor.fusesearch.utils.FuseUploadUtil
import com.dradenor.fusesearch.utils.SafeScreenUtil
import com.dradenor.fusesearch.widget.SecureImageView
import com.dradenor.fusesearch.widget.ViewPagerBottomSheetBehavior

class FuseNoAnswerView {
    private var mActivity: Activity
    /**
     * Reuses the host activity's DialogUtil when it is a BaseLibActivity; otherwise a new instance
     * is created.
     */
    private var mDialogUtil: DialogUtil? = null
    private var mCurrentIndex = -1
    private var mCurrentInit = false
    private val dialogListener: FuseUploadUtil.NoAnswerDialogListener?
    private val hideMode: Int //点击icon的几种模式
    var mRootParentView: ViewGroup? = null
    private var mAddRequest: NetRequest2<*>? = null
    private val isDemo = false

    // View
    var mMockView: ViewGroup? = null
    var mBottomShadow //流光的背景
            : View? = null
    var resultContent //结果的内容部分，不包括流光的背景
            : View? = null
    var mTitleLayout: View? = null
    var mSlideView: View? = null
    var mCloseIcon: View? = null
    var mHideIcon: View? = null
    var bottomLayout //未识别到的样式的下半部分
            : View? = null
    var mSlideArrow: View? = null
    var mSlideLine: View? = null
    var mTakePhotoText //底部拍照
            : View? = null
    var mBqyImg //底部板小易
            : SecureImageView? = null
    var mToSupportText //底部点击展示所有科目按钮
            : TextView? = null

    /**
     * Null until initBehavior runs; callers use safe calls, so it stays null if initDialog failed
     * earlier.
     */
    var behavior: ViewPagerBottomSheetBehavior<View>? = null

    var mBehaviorSlideOffsetChangeListener: ((View, Float) -> Unit)? =
        null //behavior的onSlide监听，如果需要额外处理onSlide事件，请设置该属性

    var mBehaviorStateChangeListener: ((View, Int) -> Unit)? =
        null //behavior的onStateChange监听，如果需要额外处理onStateChange事件，请设置该属性

    /**
     * All views and the behavior are created right here, so the activity's window must already be
     * set up and this must run on the UI thread.
     */
    constructor(
        mActivity: Activity,
        hideMode: Int,
        dialogListener: FuseUploadUtil.NoAnswerDialogListener? = null
    ) {
        this.mActivity = mActivity
        this.hideMode = hideMode
        this.dialogListener = dialogListener
        if (mActivity is BaseLibActivity) {
            mDialogUtil = mActivity.dialogUtil
        } else {
            mDialogUtil = DialogUtil()
        }
        initDialog()
    }

    private fun initDialog() {
        // 功能：添加了一个全屏mask，mMockView是含有阴影区域的view。
        try {
            mRootParentView = mActivity.findViewById<View>(android.R.id.content) as ViewGroup
            initMockView()

            // Inflated with mMockView only for layout params (attachToRoot false), then added
            // explicitly below.
            val view = LayoutInflater.from(mActivity)
                .inflate(R.layout.portal_layout_holder_result_window, mMockView, false)
            // 设置padding动态适配
            val top: Int =
                StatusBarHelper.getStatusbarHeight(mActivity) + ScreenUtil.dp2px(BaseAppManager.getApplication(), 50f)
            view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
            mMockView?.addView(view)
            // If any of these ids is missing, the !! throws, the catch in initDialog ends setup,
            // and the later fields and listeners stay null.
            resultContent = view.findViewById<View>(R.id.ll_result_content)!!
            mHideIcon = view.findViewById<View>(R.id.iv_hide_last_result)!!
            mCloseIcon = view.findViewById<View>(R.id.iv_close)!!
            bottomLayout = view.findViewById<View>(R.id.ll_result_bottom_layout)!!
            mBottomShadow = view.findViewById<View>(R.id.rl_result_bottom_shadow)!!
            mTakePhotoText = view.findViewById<View>(R.id.tv_take_another_photo)!!
            mToSupportText = view.findViewById<TextView>(R.id.tv_to_search_tool)!!
            mSlideLine = view.findViewById<View>(R.id.view_result_slide_line)!!
            mSlideArrow = view.findViewById<View>(R.id.portal_iv_result_arrow)!!
            mSlideView = view.findViewById<View>(R.id.ll_slide_up_layout)!!

            mBqyImg = view.findViewById<View>(R.id.result_bottom_bqy) as SecureImageView
            mBqyImg?.setImageResource(R.drawable.portal_fuse_unknow_bqy)

            // 在状态3和状态4之间切换
            mSlideView?.setOnClickListener {
                if (behavior != null && behavior!!.state == 3) {
                    behavior?.state = 4
                } else if (behavior != null && behavior!!.state == 4) {
                    behavior?.state = 3
                }
            }

            // Must come after resultContent is assigned, since the behavior is attached to that
            // view.
            initBehavior()
            // Behaves like close(): it does nothing if the sheet is already in state 4.
            mCloseIcon?.setOnClickListener {
                if (behavior != null && behavior!!.state == 4) {
                    return@setOnClickListener
                }
                behavior?.state = 4
            }

            initBottomView()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initMockView() {
        // Without a content root, mMockView stays null, and the inflated result view is never
        // attached.
        if (mRootParentView == null) return
        //初始化maskview
        mMockView = FrameLayout(mActivity)
        mMockView!!.setBackground(
            ContextCompat.getDrawable(
                mActivity, R.color.CT_15
            )
        )
        // mutate() keeps the alpha change on this drawable instead of on state shared with other
        // users of the color resource; the mask starts fully transparent.
        mMockView?.background?.mutate()?.alpha = 0
        // The mask covers the whole content root.
        mRootParentView?.addView(mMockView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * 标记拖拽状态
     *
     * @param state
     */
    private fun setSlideView(state: Int) {
        try {
            // States 4 and 6 show the line, state 3 shows the arrow, and any other state keeps the
            // current visibility.
            if (state == 4 || state == 6) {
                mSlideArrow?.visibility = View.GONE
                mSlideLine?.visibility = View.VISIBLE
            } else if (state == 3) {
                mSlideArrow?.visibility = View.VISIBLE
                mSlideLine?.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    fun close() {
        // Setting the state is skipped when the sheet is already in state 4.
        if (behavior != null && behavior!!.state == 4) {
            return
        }
        behavior?.state = 4
    }

    /**
     * 初始化弹窗行为
     */
    fun initBehavior() {
        behavior = ViewPagerBottomSheetBehavior.from(resultContent)
        // The peek height is 70% of the screen, for example 1400px on a 2000px-tall screen.
        behavior?.peekHeight = (SafeScreenUtil.getScreenHeight() * 0.7).toInt()
        behavior?.setSkipAnchored(true)
        behavior?.state = 4

        behavior?.setBottomSheetCallback(object : ViewPagerBottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The mask fades in only once the sheet rises past the result view height. For
                // example, with a screen of 2000, an offset of 0.8, a result height of 1400 and a
                // top margin of 400: slideHeight is 1600, alpha is 200/400 = 0.5, and the mask
                // gets 127.
                val slideHeight = SafeScreenUtil.getScreenHeight() * slideOffset
                if (slideHeight > FuseAreaUtil.getResultViewHeight(mActivity)) {
                    val alpha: Float = ((slideHeight - FuseAreaUtil.getResultViewHeight(mActivity))
                            / FuseAreaUtil.getResultViewMarginTop())
                    mMockView?.background?.mutate()?.alpha = (alpha * 255).toInt()
                } else {
                    mMockView?.background?.mutate()?.alpha = 0
                }
                // The external slide listener is called after the mask alpha has been updated.
                if (mBehaviorSlideOffsetChangeListener != null) {
                    mBehaviorSlideOffsetChangeListener!!.invoke(bottomSheet, slideOffset)
                }
            }

            // The external listener runs first; the arrow and line are updated afterwards.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (mBehaviorStateChangeListener != null) {
                    mBehaviorStateChangeListener!!.invoke(bottomSheet, newState)
                }

                setSlideView(newState)
            }
        })
    }

    /**
     * 初始化底部区域拍照按钮和支持搜索的科目按钮
     */
    fun initBottomView() {
        // With no dialogListener, both buttons do nothing when tapped.
        mTakePhotoText?.setOnClickListener {
            dialogListener?.takePhotoAgain()
        }

        mToSupportText?.setOnClickListener {
            dialogListener?.seeSupportType()
        }
    }

    fun showDialog(index: Int) {
        // Acts only while the activity is not finishing; any exception from setting the state is
        // swallowed.
        if (!mActivity.isFinishing) {
            try {
                behavior?.state = 4
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        const val HIDE_MODE_BOTTOM = 1
        const val HIDE_MODE_CLOSE = 2
    }
}
