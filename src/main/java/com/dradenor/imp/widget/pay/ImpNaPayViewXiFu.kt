/*
 * Payment bar that inflates a layout with four channel rows, a pay button shown as a big text
 * button, a small price bar or a tappable image, and a MotionLayout panel that opens to reveal the
 * rows. setPayChannelList fills the rows, re-selects the stored or first channel through setSelect
 * and sets isInit; until then startPayAction and toggleMore only toast and log. setSelect checks
 * one row, updates the bottom summary and price, and closes the panel. startPayAction turns the
 * checked row back into a channel code and passes the matching list item to onPayClick. Vertical
 * drags that start on the current button are intercepted and reported to the slide listener as
 * direction and step.
 */
package com.dradenor.imp.widget.pay

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.homework.common.utils.DeviceHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dradenor.imp.ext.dp2px
import com.dradenor.imp.ext.gone
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.ext.invisible
import com.dradenor.imp.ext.visible
import com.dradenor.imp.models.Info
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.module.ModuleManager
import com.dradenor.imp.module.action.ExtraActionParam
import com.dradenor.imp.module.action.ImpModuleActionManager
import com.dradenor.imp.module.replaceUrl
import com.dradenor.imp.util.ImpStaticsUtils
import com.dradenor.imp.util.SingleClickFilter
import com.dradenor.imp.widget.view.GradeBtnView

class ImpNaPayViewXiFu @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * NONE mode adds no locking, so these lookups assume access from a single thread; each
     * resolves once, on first use.
     */
    private val wechatPayLy: ImpNativePayViewItemSection2 by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.pay_wechat_ly) }
    private val aliPayLy: ImpNativePayViewItemSection2 by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.pay_alipay_ly) }
    private val parentPayLy: ImpNativePayViewItemSection2 by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.pay_parent_ly) }
    private val coinPayLy: ImpNativePayViewItemSection2 by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.pay_coin_ly) }
    private val btnView: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.pay_btn_textview) }
    private val llSmallPayView: ViewGroup by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.ll_small_pay_view) }
    private val smallBtnGrade: GradeBtnView by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.small_btn_grade) }
    private val smallTvPayUnit: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.tv_small_pay_unit) }
    private val smallTvPayUnit2: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.tv_small_pay_unit2) }
    private val smallTvPayPrice: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.tv_small_pay_price) }
    private val btnSmallPayView: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.btn_small_pay_view) }
    private val tvSmallPayPre: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.tv_small_pay_pre) }
    /**
     * Opened and closed with transitionToEnd and transitionToStart; updateMotionState also
     * rewrites its end_motion constraint set.
     */
    private val impPayRootView: MotionLayout by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.root_view) }
    private val moreView: View by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.v_more_btn) }
    private val markView: View by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.markView) }
    private val bottomSwitchView: View by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.bottom_switch_view) }
    private val bottomImageView: ImageView by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.bottom_help_img) }
    private val bottomTextView: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.bottom_help_txt) }
    private val bottomRightTxt: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.bottom_right_txt) }
    private val bottomCustomPayView: ImageView by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.bottom_custom_view) }
    private val bottomPayBg: View by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.bottom_pay_bg) }
    private val llPayContent: View by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.ll_pay_content) }
    private val bottomView: View by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.bottom_pay_view) }

    /**
     * Becomes true only at the end of a setPayChannelList call with a non-empty list;
     * startPayAction and toggleMore check it first.
     */
    private var isInit: Boolean = false

    private var mAnimSet: AnimatorSet? = null
    private var mKeyInfo: KeyInfo? = null

    private var isPaying = false

    /**
     * Tracks whether the channel panel is open; openMore and closeMore keep it in step with the
     * arrow rotation and the motion transition.
     */
    private var isShowMore = false

    /**
     * Raw screen Y of the last DOWN or handled MOVE, so each slide callback reports only the step
     * since the previous event.
     */
    private var mLastY = 0f
    /**
     * Set in init from ViewConfiguration; a vertical move must reach this many pixels before
     * onInterceptTouchEvent takes the gesture.
     */
    private val mTouchSlop: Int
    /**
     * Whether the latest DOWN landed inside the current pay button; starts true and is recomputed
     * on every DOWN.
     */
    private var mIsHitDownEv = false
    private var mSlideFuc: ((Boolean, Float) -> Unit)? = null

    init {
        // Inflation has to come first: the lazy properties used just below resolve with
        // findViewById, which only finds views once the layout is attached to this view.
        View.inflate(context, R.layout.imp_view_pay_layout_xifu, this)

        markView?.setOnClickListener { closeMore() }
        bottomSwitchView?.setOnClickListener { toggleMore() }

        btnView?.setOnClickListener(SingleClickFilter() { startPayAction() })

        // The summary icon, the summary text and all four channel rows start hidden;
        // setPayChannelList and showCurrentPayInfo reveal only those that get data.
        bottomImageView?.visibility = View.GONE
        bottomTextView?.visibility = View.GONE
        wechatPayLy?.visibility = View.GONE
        aliPayLy?.visibility = View.GONE
        parentPayLy?.visibility = View.GONE
        coinPayLy?.visibility = View.GONE
        val vc = ViewConfiguration.get(context)
        mTouchSlop = vc.scaledTouchSlop
        mIsHitDownEv = true
    }

    /**
     * Last label set through setButtonText; setLoading(false) puts it back after the loading text.
     */
    private var payBtnText = ""
    /**
     * Button form: 1 big, 2 small, 3 custom image. It picks the scale factor in animBtn, the view
     * tested in isHitDownEv, and whether setPayPrice refreshes the price text at once.
     */
    private var curBtnStyle = BTN_STYLE_BIG
    /**
     * Both prices are kept even when hidden, so updatePayPrice can switch between them when the
     * selection moves to or from channel 9.
     */
    private var mPayPrice = ""
    private var mPayXBPrice = ""
    private var payChannelList: List<Info.PayChannelListItem> = emptyList<Info.PayChannelListItem>()

    /**
     * Built from the values last passed to setPayPrice; both are empty strings before the first
     * call.
     */
    fun getSmallPayInfo(): SmallPayInfo = SmallPayInfo(mPayPrice, mPayXBPrice)

    /**
     * 获取支付方式
     */
    private fun getPayType(): Long {
        // Rows are checked in a fixed order and the first selected one wins; setSelect leaves at
        // most one selected. With none selected the result falls back to currentSelection, which
        // is 0 until a channel has been shown.
        if (wechatPayLy?.checkBox?.isSelected == true) {
            return 2L
        } else if (aliPayLy?.checkBox?.isSelected == true) {
            return 1L
        } else if (parentPayLy?.checkBox?.isSelected == true) {
            return 44L
        } else if (coinPayLy?.checkBox?.isSelected == true) {
            return 9L
        }
        return currentSelection
    }

    /**
     * Receives the list item whose payChannel equals the selected code; defaults to a no-op, and
     * when set to null a tap only closes the panel.
     */
    var onPayClick: ((Info.PayChannelListItem) -> Unit)? = {}

    /**
     * 开始支付
     */
    fun startPayAction() {
        // Before a channel list has arrived, a tap only shows a toast and logs the event with the
        // skuId, or an empty string when there is no key info.
        if (!isInit) {
            DialogUtil.showToast("支付方式未加载")
            val data = mKeyInfo?.skuId?.toString() ?: ""
            ImpStaticsUtils.statNlog("HTI_034", mKeyInfo, "skuId", data);
            return
        }
        // Styles 1 and 2 close the panel before paying; style 3 leaves it as it is.
        if (curBtnStyle == BTN_STYLE_BIG || curBtnStyle == BTN_STYLE_SMALL) {
            closeMore()
        }
        val payType = getPayType()
        // When no list item carries the code (for example 0 with nothing selected), onPayClick is
        // not called, but isPaying is still set below.
        payChannelList.find { it.payChannel == payType }?.let { info ->
            onPayClick?.invoke(info)
        }
        isPaying = true
    }

    /**
     * 设置是否支付中
     */
    fun setPaying(isPaying: Boolean) {
        // Paying disables and dims the button and the switch and shows the loading text; false
        // restores both and the saved label.
        this.isPaying = isPaying
        setPayEnable(!isPaying)
        setLoading(isPaying)
    }

    /**
     * 设置大额支付按钮
     */
    private fun setBigPayView(btnText: String, btnColor: String, isPingPu: Boolean) {
        // isPingPu true hides the switch through setSwitchGone, which also rewrites the motion end
        // state; false shows it so the panel can be toggled.
        if (!isPingPu) {
            bottomSwitchView.visible()
        } else {
            setSwitchGone()
        }
        btnView.visible()
        llSmallPayView.gone()
        bottomCustomPayView.gone()
        bottomPayBg.visible()
        // A color string that Color.parseColor rejects throws inside runCatching, so the button
        // keeps its old background; the pressed state uses a fixed translucent color and a 20 dp
        // radius.
        if (btnColor.isNotEmpty()) {
            kotlin.runCatching {
                val drawable = createStateListDrawable(Color.parseColor(btnColor), Color.parseColor("#4DFF6647"), ScreenUtil.dp2px(context, 20f).toFloat());
                btnView.background = drawable
            }
        }
        // Reads mKeyInfo as stored by an earlier call, since this method does not assign it.
        if (mKeyInfo?.isAnimation == true) {
            animBtn(btnView)
        }
        setButtonText(btnText)
    }

    // 文字为空时使用默认文案
    private fun setButtonText(buttonText: String?) {
        val text = if (buttonText.isNullOrEmpty()) "立即支付" else buttonText
        // Stored here so that setLoading(false) can restore the label after the loading text.
        payBtnText = text
        btnView?.text = text
    }

    /**
     * 设置小额支付按钮
     */
    private fun setSmallPayView(keyInfo: KeyInfo, actionManager: ImpModuleActionManager, moduleManager: ModuleManager) {
        // Stored first, so later startPayAction logging and loadImageUrl callbacks see this key
        // info.
        mKeyInfo = keyInfo
        val payInner = keyInfo.isPayInner()
        // 是否有年级按钮
        val showGradeBtn = keyInfo.isShowGradeBtn
        llSmallPayView.visible()
        btnView.gone();
        bottomCustomPayView.gone();
        bottomPayBg.visible()
        tvSmallPayPre.text = keyInfo.btnPriceText.ifEmpty { "应付：" }

        // Same switch rule as the big button: inner payment hides the switch and updates the
        // motion end state.
        if (!payInner) {
            bottomSwitchView.visible()
        } else {
            setSwitchGone()
        }
        // 年级按钮
        if (showGradeBtn) {
            smallBtnGrade.visible();
            // Each tap gets the grade dialog id from moduleManager, invokes that action with
            // ExtraActionParam(1) and logs a tap event; the show event below is logged once, at
            // setup.
            smallBtnGrade.setOnClickListener {
                val gradeDialogUid = moduleManager.getGradeDialogUid()
                impLog("gradeDialogUid: $gradeDialogUid")
                actionManager.invokeAction(gradeDialogUid, false, ExtraActionParam(1))
                // 数据统计
                ImpStaticsUtils.statNlog("HTI_018", keyInfo, "componentName", "GH")
            }
            // 数据统计
            ImpStaticsUtils.statNlog("HTI_017", keyInfo, "componentName", "GH")
        } else {
            // Without the grade button the prefix text gets a 16 dp left margin; the as? cast
            // skips this when the params are not LinearLayout params.
            smallBtnGrade.gone()
            // 调整位置
            (tvSmallPayPre.layoutParams as? LinearLayout.LayoutParams)?.setMargins(16.dp2px(), 0, 0, 0)
        }

        // 去支付文字
        val btnText = keyInfo.btnText.ifEmpty { "去支付" }
        val btnBgColor = keyInfo.btnBgColor
        btnSmallPayView.text = btnText
        if (btnBgColor.isNotEmpty()) {
            kotlin.runCatching {
                val drawable = createStateListDrawable(Color.parseColor(btnBgColor), Color.parseColor("#4DFF6647"), ScreenUtil.dp2px(context, 20f).toFloat())
                btnSmallPayView.background = drawable
            }
        }
        // The scale factor comes from curBtnStyle as it is at call time, which this method does
        // not change.
        if (keyInfo.isAnimation == true) {
            animBtn(btnSmallPayView)
        }
        btnSmallPayView?.setOnClickListener(SingleClickFilter() { startPayAction() })
    }

    /**
     * 设置小额支付按钮
     */
    fun setSmallPay(keyInfo: KeyInfo) {
        // Unlike setSmallPayView, this sets curBtnStyle to small, hides the switch without
        // touching the motion state, never shows the grade button and starts no animation.
        mKeyInfo = keyInfo
        curBtnStyle = BTN_STYLE_SMALL
        llSmallPayView.visible()
        btnView.gone();
        bottomCustomPayView.gone();
        bottomPayBg.visible()
        tvSmallPayPre.text = keyInfo.btnPriceText.ifEmpty { "应付：" }
        bottomSwitchView.gone()
        smallBtnGrade.gone();
        (tvSmallPayPre.layoutParams as? LinearLayout.LayoutParams)?.setMargins(16.dp2px(), 0, 0, 0)
        val btnText = keyInfo.btnText.ifEmpty { "去支付" }
        val btnBgColor = keyInfo.btnBgColor
        btnSmallPayView.text = btnText
        if (btnBgColor.isNotEmpty()) {
            kotlin.runCatching {
                val drawable = createStateListDrawable(Color.parseColor(btnBgColor), Color.parseColor("#4DFF6647"), ScreenUtil.dp2px(context, 20f).toFloat())
                btnSmallPayView.background = drawable
            }
        }
        btnSmallPayView?.setOnClickListener(SingleClickFilter() { startPayAction() })
    }

    /**
     * Shows a fixed hint on the channel 44 row; a later setPayChannelList rewrites that hint from
     * the item's marketContent.
     */
    fun setParentView() {
        parentPayLy?.hintView?.text = "扫码支付"
        parentPayLy?.hintView?.visibility = View.VISIBLE
    }

    private fun showCurrentPayInfo(payItem: Info.PayChannelListItem) {
        // The code is recorded before updatePayPrice, which reads currentSelection to choose
        // between the coin and money price.
        currentSelection = payItem.payChannel
        bottomTextView?.setText(payItem.payName)
        Glide.with(context).load(payItem.payIcon).into(bottomImageView)
        bottomImageView?.visibility = View.VISIBLE
        bottomTextView?.visibility = View.VISIBLE
        updatePayPrice()
    }

    /**
     * 关闭付款方式选择弹窗
     */
    private fun closeMore() {
        // Rotation 0 plus transitionToStart is the closed state; openMore mirrors it with 180
        // degrees and transitionToEnd.
        isShowMore = false
        moreView?.setRotation(0f)
        impPayRootView?.transitionToStart()
    }

    /**
     * 展开付款方式选择弹窗
     */
    private fun openMore() {
        isShowMore = true
        moreView?.setRotation(180f)
        impPayRootView?.transitionToEnd()
    }

    /**
     * 设置自定义按钮样式
     */
    private fun setCustomPayView(imgUrl: String, imgWidth: Float, imgHeight: Float, moduleManager: ModuleManager) {
        // Image mode hides the channel content, both text buttons and the bar background, and
        // makes the bottom container transparent so only the image shows.
        llPayContent.gone()
        llSmallPayView.gone()
        btnView.gone()
        bottomPayBg.invisible()
        bottomView.setBackgroundColor(resources.getColor(R.color.common_transparent))

        bottomCustomPayView.apply {
            visible()
            // 防止图片可以宽度大于手机屏幕，通过高和宽的比例计算出来适当的图片高度
            if (imgWidth != 0f && imgHeight != 0f) {
                val width = DeviceHelper.getDisplayMetrics(context).widthPixels
                this.layoutParams.height = (width / imgWidth * imgHeight).toInt()
            }
            loadImageUrl(this, imgUrl, moduleManager)
            // The image itself acts as the pay button.
            setOnClickListener(SingleClickFilter {
                startPayAction()
            })
            if (mKeyInfo?.isAnimation == true) {
                animBtn(bottomCustomPayView)
            }
        }
        setSwitchGone()
    }

    private fun loadImageUrl(imageView: ImageView, imageUrl: String, moduleManager: ModuleManager) {
        // The URL is first passed through replaceUrl with moduleManager. Both listener methods
        // return false, so Glide still delivers the result to the view; on success the display
        // event is logged only in style 3 while this view is visible.
        Glide.with(this).load(imageUrl.replaceUrl(moduleManager)).addListener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                impLog("ImpNaPayViewXiFu onLoadFailed")
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?,
                                         dataSource: DataSource, isFirstResource: Boolean): Boolean {
                impLog("ImpNaPayViewXiFu onLoadSuccess")
                val data = mKeyInfo?.skuId?.toString() ?: ""
                if (curBtnStyle == 3 && visibility == View.VISIBLE) {
                    ImpStaticsUtils.statNlog("HTI_028", mKeyInfo, "skuId", data)
                }
                return false
            }

        }).into(imageView)
    }

    /**
     * The switch is hidden both in the current layout and, through updateMotionState, in the
     * end_motion constraint set, so moving to that state keeps it hidden.
     */
    private fun setSwitchGone() {
        bottomSwitchView.gone()
        updateMotionState()
    }

    private fun updateMotionState() {
        // Clones the root's current constraints, marks the switch gone, stores the result as
        // end_motion, then moves to that state, so the panel ends up in its end state after this
        // call.
        ConstraintSet().apply {
            clone(impPayRootView)
            setVisibility(R.id.bottom_switch_view, View.GONE)
            impPayRootView.updateState(R.id.end_motion, this)
            impPayRootView.transitionToState(R.id.end_motion)
        }
    }


    /**
     * Code of the channel last shown in the bottom summary; 0 until showCurrentPayInfo runs. It
     * survives setPayChannelList, so a refreshed list re-selects the same channel when it is still
     * present.
     */
    private var currentSelection: Long = 0L

    /**
     * 切换付款方式选项
     */
    private fun toggleMore() {
        if (!isInit) {
            DialogUtil.showToast("支付方式未加载")
            val data = mKeyInfo?.skuId?.toString() ?: ""
            ImpStaticsUtils.statNlog("HTI_034", mKeyInfo, "skuId", data);
            return
        }
        // The flag is flipped here, and openMore or closeMore then set it again to the same value.
        isShowMore = !isShowMore
        if (isShowMore) {
            openMore()
        } else {
            closeMore()
        }
    }

    /**
     * Selects only the row whose code equals payType; an unknown code clears all four checkboxes.
     * The summary and price update only when the list holds that code, while the panel is closed
     * in every case.
     */
    fun setSelect(payType: Long) {
        val map = mapOf(
            2L to wechatPayLy, 1L to aliPayLy, 44L to parentPayLy, 9L to coinPayLy
        )
        for ((type, layout) in map) {
            layout?.checkBox?.isSelected = payType == type
        }
        payChannelList.find { it.payChannel == payType }?.let { info ->
            showCurrentPayInfo(info)
        }
        closeMore()
    }

    /**
     * Disabled state dims the pay button and the switch to 30% alpha; the small and image buttons
     * are not touched.
     */
    fun setPayEnable(enable: Boolean) {
        btnView?.isEnabled = enable
        btnView?.alpha = if (enable) 1f else 0.3f
        bottomSwitchView?.isEnabled = enable
        bottomSwitchView?.alpha = if (enable) 1f else 0.3f
    }

    /**
     * An empty list returns at once, leaving the old list, the rows and isInit as they were.
     */
    fun setPayChannelList(payChannelList: List<Info.PayChannelListItem>) {
        if (payChannelList.isEmpty()) return
        this.payChannelList = payChannelList
        wechatPayLy?.visibility = View.GONE
        aliPayLy?.visibility = View.GONE
        parentPayLy?.visibility = View.GONE
        coinPayLy?.visibility = View.GONE
        // Items with codes other than 2, 1, 44 and 9 stay in payChannelList but get no row; a
        // repeated code fills the same row again, and the later item wins.
        payChannelList.forEach { payItem ->
            when (payItem.payChannel) {
                2L -> setViewItemInfo(wechatPayLy, payItem)
                1L -> setViewItemInfo(aliPayLy, payItem)
                44L -> setViewItemInfo(parentPayLy, payItem)
                9L -> setViewItemInfo(coinPayLy, payItem)
            }
        }
        (payChannelList.find { it.payChannel == currentSelection } ?: payChannelList.getOrNull(0))?.let {
            setSelect(it.payChannel)
            bottomTextView?.setText(it.payName)
            Glide.with(context).load(it.payIcon).addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?,
                                             dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    return false
                }
            }).into(bottomImageView)
            bottomImageView?.visibility = View.VISIBLE
            bottomTextView?.visibility = View.VISIBLE
        }
        // Set even when no item maps to a row, which unlocks startPayAction and toggleMore.
        isInit = true
    }

    /**
     * Prices are always stored, but in styles other than small the text only changes on the next
     * selection, through showCurrentPayInfo.
     */
    fun setPayPrice(price: String, xbPrice: String) {
        mPayPrice = price
        mPayXBPrice = xbPrice
        if (curBtnStyle == BTN_STYLE_SMALL) {
            updatePayPrice()
        }
    }

    private fun updatePayPrice() {
        // Channel 9 shows the coin price with the second unit label; every other code shows the
        // money price with the first.
        if (currentSelection == 9L) {
            smallTvPayPrice.text = mPayXBPrice.ifEmpty { "" }
            smallTvPayUnit.gone()
            smallTvPayUnit2.visible()
        } else {
            smallTvPayPrice.text = mPayPrice.ifEmpty { "" }
            smallTvPayUnit.visible()
            smallTvPayUnit2.gone()
        }
    }

    fun setSmallGradeBtn(str: String) {
        smallBtnGrade.setText(str)
    }

    /**
     * A null row or item does nothing. Otherwise the row gets icon, name and hint, its checkbox is
     * cleared, the hint is hidden when marketContent is null or empty, and a tap selects the row's
     * own code.
     */
    private fun setViewItemInfo(layout: ImpNativePayViewItemSection2?, payItem: Info.PayChannelListItem?) {
        layout?.let { ly ->
            payItem?.let { item ->
                ly.imageView.bind(item.payIcon)
                ly.textView.text = item.payName
                ly.checkBox.isSelected = false
                ly.hintView.visibility = if (item.marketContent.isNullOrEmpty()) View.GONE else View.VISIBLE
                ly.hintView.text = item.marketContent
                ly.setOnClickListener {
                    setSelect(item.payChannel)
                }
                ly.visibility = View.VISIBLE
            }
        }
    }

    fun hidePayCoin() {
        coinPayLy?.hintView?.visibility = View.GONE
    }

    /**
     * setPayChannelList rebuilds this hint from marketContent, so the balance has to be set after
     * the list.
     */
    fun setPayCoin(balanceCoin: String) {
        coinPayLy?.hintView?.text = "余额: ${balanceCoin}学币"
        coinPayLy?.hintView?.visibility = View.VISIBLE
    }


    /**
     * 设置付款中按钮文字
     */
    private fun setLoading(isLoading: Boolean) {
        // Only btnView's text changes; the small and image buttons keep their labels.
        if (isLoading) {
            btnView?.text = "loading..."
        } else {
            btnView?.text = payBtnText
        }
    }

    /**
     * 设置付款按钮开启动画效果
     */
    private fun animBtn(targetView: View) {
        // Style 3 grows to 1.12 times and styles 1 and 2 shrink to 0.92. Each axis repeats forever
        // and reverses every 500 ms, so one shrink and return takes 1 s.
        var scaleTimes = 0.92f
        when (curBtnStyle) {
            BTN_STYLE_BIG -> {
                scaleTimes = 0.92f
            }
            BTN_STYLE_SMALL -> {
                scaleTimes = 0.92f
            }
            BTN_STYLE_CUSTOM -> {
                scaleTimes = 1.12f
            }
        }

        mAnimSet = AnimatorSet()
        val scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", scaleTimes)
        scaleX.repeatCount = -1
        scaleX.repeatMode = ValueAnimator.REVERSE
        scaleX.duration = 500
        val scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", scaleTimes)
        scaleY.repeatCount = -1
        scaleY.repeatMode = ValueAnimator.REVERSE
        scaleY.duration = 500
        mAnimSet?.playTogether(scaleX, scaleY)
        mAnimSet?.start()
    }

    /**
     * 资源销毁
     */
    fun destroy() {
        // The scale animation repeats forever, so without this cancel it keeps running.
        mAnimSet?.cancel()
    }

    /**
     * 创建带按压状态的按钮背景
     */
    private fun createStateListDrawable(normalColor: Int, pressedColor: Int, cornerRadius: Float): StateListDrawable {
        // The pressed entry is added before the empty state set, since StateListDrawable takes the
        // first matching entry and the empty set matches every state.
        val stateListDrawable = StateListDrawable()

        // 创建默认状态的 Drawable
        val normalDrawable = createRoundedRectangleDrawable(normalColor, cornerRadius)

        // 创建按压状态的 Drawable
        val pressedDrawable = createRoundedRectangleDrawable(pressedColor, cornerRadius)

        // 添加状态
        stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        stateListDrawable.addState(intArrayOf(), normalDrawable)

        return stateListDrawable
    }

    /**
     * 创建圆角矩形背景
     */
    private fun createRoundedRectangleDrawable(color: Int, cornerRadius: Float): GradientDrawable {
        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(color) // 设置背景颜色
            // Eight values give the x and y radius of each of the four corners, so every corner
            // gets the same rounding.
            this.cornerRadii = floatArrayOf(
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius
            )
        }
        return drawable
    }

    fun onResume() {
        // Does nothing before any channel list has been set; otherwise it clears the paying state,
        // re-enables the button and the switch, and restores the label.
        if (payChannelList.isEmpty()) {
            return
        }
        setPaying(false)
        setPayEnable(true)
        setLoading(false)
    }

    companion object {
        /**
         * Values stored in curBtnStyle; only the custom value is public, and loadImageUrl compares
         * against its literal 3.
         */
        private const val BTN_STYLE_BIG: Int = 1
        const val BTN_STYLE_CUSTOM: Int = 3
        private const val BTN_STYLE_SMALL: Int = 2
    }

    private fun isHitDownEv(rawX: Float, rawY: Float): Boolean {
        // Picks the button view for the current style; any other style returns false, so no drag
        // is captured.
        val btnBottom: View = when (curBtnStyle) {
            BTN_STYLE_BIG -> btnView
            BTN_STYLE_SMALL -> llSmallPayView
            BTN_STYLE_CUSTOM -> bottomCustomPayView
            else -> null
        } ?: return false
        // Screen rectangle from getLocationOnScreen plus size, tested against the raw point: a
        // button at (40, 1800) sized 1000x120 covers x 40 to 1040 and y 1800 to 1920.
        val viewLocation = IntArray(2)
        btnBottom.getLocationOnScreen(viewLocation)
        val x = viewLocation[0].toFloat()
        val y = viewLocation[1].toFloat()
        val rect = RectF()
        rect.set(x, y, x + btnBottom.width, y + btnBottom.height)
        impLog("rect: $rect, rawX: $rawX, rawY: $rawY, isHit: ${rect.contains(rawX, rawY)}")
        return rect.contains(rawX, rawY)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // DOWN records the raw Y and the hit test, then lets the children have the event. A later
        // MOVE is taken from the children once the distance from the last recorded Y reaches
        // mTouchSlop and the DOWN hit the button; onTouchEvent then gets the rest of the gesture.
        when (ev?.action) {
            MotionEvent.ACTION_MOVE -> {
                return Math.abs(ev.rawY - mLastY) >= mTouchSlop && mIsHitDownEv
            }
            MotionEvent.ACTION_DOWN -> {
                mLastY = ev.rawY;
                mIsHitDownEv = isHitDownEv(ev.rawX, ev.rawY);
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Gestures that did not start on the button get the default handling. Otherwise every
        // event is consumed, and each MOVE reports isDown true when raw Y decreased, plus the
        // step: going from Y 900 to 880 gives true and 20.
        if (!mIsHitDownEv) {
            return super.onTouchEvent(ev)
        }
        when (ev?.action) {
            MotionEvent.ACTION_MOVE -> {
                val move = ev.rawY - mLastY
                val isDown = move < 0
                val distance = Math.abs(ev.rawY - mLastY)
                mSlideFuc?.invoke(isDown, distance)
                mLastY = ev.rawY
            }
        }
        return true
    }

    /**
     * Replaces any earlier listener; only one receives slide steps.
     */
    fun setSlideListener(slideFuc: (Boolean, Float) -> Unit) {
        mSlideFuc = slideFuc
    }
}
