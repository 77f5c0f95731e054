/*
 * A FrameLayout that wraps one content view and switches between it and loading, error and
 * network-error views, keeping one registered view visible at a time (showLoadingOnContent can
 * leave the content visible under the loading view). Each show method records the state through
 * setCurrentState, which starts or cancels the loading animations and registers or drops the
 * network listener. It then fetches or lazily inflates that state's view through getOrCreateView
 * and hides every other registered view with setViewState. Child views inside state views are
 * found through getElementView, which caches them by id. The content view must come from a single
 * XML child or from inject before showContent is called, or that call throws.
 */
package com.syronix.iot.pad.ui.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.provider.Settings
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.baidu.media.PageStateMonitor
import com.baidu.media.ResourceUtils2
import com.baidu.media.showNetworkHelpDialog
import com.baidu.media.startIntent
import com.syronix.iot.pad.red.client.RedClientHelper
import com.syronix.iot.pad.red.client.model.enums.AnimationSceneId
import com.syronix.iot.tools.ActivityUtils
import com.syronix.iot.tools.NetworkEvent
import com.syronix.iot.union.mod.logclient.LogFacade

class PageStateLayout @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(
    context, attrSet, defStyle
) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Maps a state code to its view. It holds the content view, lazily inflated built-in views and
     * any custom views from setStateView, and setViewState toggles the visibility of every entry.
     */
    private val stateViewMap = ArrayMap<Int, View>()
    /**
     * A child-view cache keyed only by view id and shared by all states; states whose layouts
     * reuse an id share one entry.
     */
    private val elementViewMap = mutableMapOf<Int, View>()

    /**
     * Starts at -1, which matches no state code, until the first setCurrentState; the network
     * listener reads it to decide whether to fire onConnected.
     */
    var state: Int = -1

    /**
     * Set by showNetError and showCustomNetError, and run by the network listener or the default
     * retry action; passing null to showNetError clears any earlier callback.
     */
    private var onConnected: (() -> Unit)? = null

    /**
     * Assigned whenever a loading view is shown, so setCurrentState can play or cancel that view's
     * animation.
     */
    var lottieAnimationView: LottieAnimationView? = null

    /**
     * Registered while an error or net-error state is shown; on reconnect it runs onConnected only
     * if the current state is still STATE_NET_ERROR, so a reconnect during loading or content is
     * ignored.
     */
    private val netChangeListener: NetworkEvent.OnStatusChangedListener = object : NetworkEvent.OnStatusChangedListener {
        override fun onNetworkConnected(networkType: NetworkEvent.NetworkType) {
            LogFacade.logDebugTagged("PageStateLayout", "onConnected")
            if (state == STATE_NET_ERROR) {
                onConnected?.invoke()
            }
        }

        override fun onDisconnected() {
        }
    }

    /**
     * Read only by checkShowDiagnosisLayout for STATE_ERROR; only showErrorWithNetDiagnosis sets
     * it, so the value persists into later plain showError calls.
     */
    private var isShowNetDiagnosisIfErrorState = false

    //region 样式属性
    private var errorIcon: Int = 0
    private var errorTitle: String? = null
    private var errorDesc: String? = null
    private var errorActionDesc: String? = null
    private var errorActionTop = 0

    private var netIcon: Int = 0
    private var netDesc: String? = null
    private var netActionDesc: String? = null
    private var netActionTop = 0

    private var loadingDesc: String? = null

    private var yOffset: Int = 0

    private var drawablePadding: Int = 0

    @ColorInt
    private var desColor: Int = 0
    @ColorInt
    private var titleColor: Int = 0

    private var netLayout = 0
    private var loadingLayout = 0
    private var errorLayout = 0

    init {
        // Reads the styled attributes. Missing icons, dimensions and colors fall back to -1254,
        // and the show methods skip applying any value still equal to -1254, which leaves the
        // inflated layout's own setting in place. Missing layout attributes fall back to the
        // bundled layouts.
        context.obtainStyledAttributes(attrSet, R.styleable.PageStateLayout).apply {
            errorDesc = getString(3)
            errorActionDesc = getString(2)
            errorIcon = getResourceId(5, -1254)
            errorTitle = getString(7)
            errorActionTop = getDimensionPixelSize(11, -1254)
            netDesc = getString(14)
            netActionDesc = getString(10)
            netIcon = getResourceId(12, -1254)
            netActionTop = getDimensionPixelSize(11, -1254)
            loadingDesc = getString(8)
            yOffset = getDimensionPixelSize(16, -1254)
            drawablePadding = getDimensionPixelSize(1, -1254)
            desColor = getColor(0, -1254)
            titleColor = getColor(15, -1254)
            netLayout = getResourceId(13, R.layout.zyb_pagestate_net_error_layout)
            loadingLayout = getResourceId(9, R.layout.zyb_page_state_loading_layout)
            errorLayout = getResourceId(6, R.layout.zyb_page_state_error_layout)
            recycle()
        }
    }
    //endregion

    private inner class NetSettingsRetryAction : Function0<Unit> {
        /**
         * Default action for the net-error button. It checks connectivity when the button is
         * tapped: with no network it opens Wi-Fi settings, otherwise it runs onConnected directly
         * without waiting for the listener.
         */
        override fun invoke() {
            val connected = NetworkEvent.isAvailableToMainThread(context)
            if (!connected) {
                // 跳转设置界面，让用户手动设置网络
                context.startIntent(Intent(Settings.ACTION_WIFI_SETTINGS))
            } else {
                onConnected?.invoke()
            }
        }
    }

    /**
     * Precondition: the state's view must already be in stateViewMap, because casting a missing
     * entry to View throws. The final cast to T throws if the id resolves to another view type.
     */
    private inline fun <reified T : View> getElementView(state: Int, id: Int): T {
        val view = stateViewMap[state] as View
        // The cache is keyed by view id alone. A lookup refills it from the given state's view when
        // the cached view for that id belongs to another state.
        val result = elementViewMap[id]?.takeIf { it.isInside(view) } ?: view.findViewById<View>(id).also {
            elementViewMap[id] = it
        }
        return result as T
    }

    /**
     * Walks up the parent chain from this view and counts the root itself as inside, so a cached
     * view matches when it is the state root or any descendant of it.
     */
    private fun View.isInside(root: View): Boolean {
        var current: View? = this
        while (current != null) {
            if (current === root) return true
            current = current.parent as? View
        }
        return false
    }

    /**
     * Returns null when the state has no view or the id is absent from it. When found, an existing
     * cache entry for the id is returned in place of the fresh result, and the fresh view is
     * cached only if the id had no entry.
     */
    private inline fun <reified T : View> getElementViewOptional(state: Int, id: Int): T? {
        return stateViewMap[state]?.findViewById<View>(id)?.let {
            elementViewMap[id] ?: it.also { elementViewMap[id] = it }
        } as? T
    }

    /**
     * The cast holds because state views are inflated with this layout as the parent, which gives
     * them FrameLayout params. The content view never gets the offset.
     */
    private fun adjustOffset(view: View, yOffset: Int) {
        if (stateViewMap[STATE_CONTENT] == view) {
            return
        }
        val layoutParams = view.layoutParams as LayoutParams
        layoutParams.topMargin = yOffset
    }

    /**
     * 检测是否需要显示网络诊断view
     * 在显示view之后才能检测
     */
    private fun checkShowDiagnosisLayout(state: Int) {
        // Runs only for the two error states; any other code returns here.
        if (!isNeedNetDiagnosis(state)) {
            return
        }
        val diagnosisViewId =
        if (state == STATE_ERROR) R.id.ll_error_diagnosis_net_state else R.id.ll_net_error_diagnosis_net_state
        val diagnosisView = getElementViewOptional<LinearLayout>(state, diagnosisViewId)
        if (diagnosisView != null) {
            // In the error state the diagnosis row shows only when isShowNetDiagnosisIfErrorState
            // is set; otherwise it is hidden before any measuring.
            if (state == STATE_ERROR && !isShowNetDiagnosisIfErrorState) {
                diagnosisView.visibility = GONE
                return
            }
            val netErrorViewId =
            if (state == STATE_ERROR) R.id.iv_error_state else R.id.tv_net_error
            val netErrorView = getElementView<LinearLayout>(state, netErrorViewId)
            // Posted so the heights are read after layout rather than at inflation time, when they
            // are still zero.
            diagnosisView.post {
                val diagnosisMarginBottom = ResourceUtils2.getDimensionPixelSize(R.dimen.px20)
                LogFacade.logInfoTagged("PageStateLayout", "height:$height,llNetError.height:${netErrorView.height}" +
                        ",llDiagnosis.height:${diagnosisView.height},marginBottom:$diagnosisMarginBottom")
                // Shows the row only if half the space left beside the main error block exceeds
                // the row height plus its bottom margin. Example: a layout height of 800 and a
                // block height of 400 give 200; a row of 60 with a margin of 20 needs 80, so the
                // row shows.
                if ((height - netErrorView.height) / 2 > (diagnosisView.height + diagnosisMarginBottom)) {
                    diagnosisView.visibility = VISIBLE
                } else {
                    diagnosisView.visibility = GONE
                }
            }
        }
    }

    private fun setDiagnosisUnderline(state: Int) {
        if (!isNeedNetDiagnosis(state)) {
            return
        }
        val diagnosisBtnViewId =
        if (state == STATE_ERROR) R.id.tv_error_diagnosis_net_state else R.id.tv_net_error_diagnosis_net_state
        val diagnosis = getElementViewOptional<TextView>(state, diagnosisBtnViewId)
        if (diagnosis != null) {
            val text = diagnosis.text
            // Underlines the whole current text of the diagnosis button. The click handler opens
            // the network help dialog on the top activity and does nothing if there is none.
            val spannableString = SpannableString(text)
            spannableString.setSpan(UnderlineSpan(), 0, text.length, 0)
            diagnosis.text = spannableString
            diagnosis.setOnClickListener {
                val activity = ActivityUtils.getTopActivity()
                activity?.let { showNetworkHelpDialog(it) }
            }
        }
    }


    private fun isNeedNetDiagnosis(state: Int): Boolean {
        return state == STATE_ERROR || state == STATE_NET_ERROR
    }

    /**
     * Like the two setters below, this ignores non-error states and needs the state's view to
     * exist already, since getElementView throws otherwise.
     */
    fun setDiagnosisNetTipColor(state: Int, @ColorInt color: Int) {
        if (!isNeedNetDiagnosis(state)) {
            return
        }
        val viewId =
        if (state == STATE_ERROR) R.id.tv_error_diagnosis_net_state_tip else R.id.tv_net_error_diagnosis_net_state_tip
        getElementView<TextView>(state, viewId).setTextColor(color)
    }

    fun setDiagnosisBtnColor(state: Int, @ColorInt color: Int) {
        if (!isNeedNetDiagnosis(state)) {
            return
        }
        val viewId =
        if (state == STATE_ERROR) R.id.tv_error_diagnosis_net_state else R.id.tv_net_error_diagnosis_net_state
        getElementView<TextView>(state, viewId).setTextColor(color)
    }

    fun setShowDiagnosis(state: Int, isShow: Boolean) {
        if (!isNeedNetDiagnosis(state)) {
            return
        }
        val viewId =
        if (state == STATE_ERROR) R.id.ll_error_diagnosis_net_state else R.id.ll_net_error_diagnosis_net_state
        getElementView<LinearLayout>(state, viewId).visibility = if (isShow) VISIBLE else GONE
    }

    fun showError(
        @DrawableRes icon: Int = errorIcon,
        title: String? = errorTitle,
        desc: String? = errorDesc,
        actionDesc: String? = errorActionDesc,
        actionTop: Int = errorActionTop,
        @ColorInt titleColor: Int = this.titleColor,
        @ColorInt descColor: Int = this.desColor,
        drawablePadding: Int = this.drawablePadding,
        action: (() -> Unit)? = null
    ) {
        val message = "showError viewId(控件id): ${PageStateMonitor.getViewId(this)},activity(页面): " +
                PageStateMonitor.getActivityName(this)
        PageStateMonitor.report(
            false,
            "page_layout_show_error_${PageStateMonitor.getActivityName(this)}_${PageStateMonitor.getViewId(this)}",
            -2,
            message
        )
        // The state is set before the view is fetched, so the listener registration and animation
        // cancel happen even on the first call, which inflates the error layout.
        setCurrentState(STATE_ERROR)
        val view = getOrCreateView(STATE_ERROR)
        setViewState(view)
        val tvDesc = getElementView<TextView>(STATE_ERROR, R.id.tv_desc)
        // A null description keeps the current text. An empty title hides the title view but still
        // overwrites its text.
        desc?.let { tvDesc.text = it }
        if (descColor != -1254) {
            tvDesc.setTextColor(descColor)
        }

        val tvTitle = getElementView<TextView>(STATE_ERROR, R.id.tv_title)
        tvTitle.isVisible = !title.isNullOrEmpty()
        title?.let { tvTitle.text = it }
        if (titleColor != -1254) {
            tvTitle.setTextColor(titleColor)
        }

        // The icon's bottom margin takes drawablePadding, and the params are reassigned so the new
        // margin takes effect.
        val iconImageView = getElementView<ImageView>(STATE_ERROR, R.id.iv_icon)
        if (icon != -1254) {
            iconImageView.setImageResource(icon)
        }
        if (drawablePadding != -1254) {
            val layoutParam = iconImageView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParam.bottomMargin = drawablePadding
            iconImageView.layoutParams = layoutParam
        }

        val actionButton = getElementView<TextView>(STATE_ERROR, R.id.btn_action)
        actionDesc?.let { actionButton.text = it }
        if (actionTop != -1254) {
            val layoutParams = actionButton.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = actionTop
            actionButton.layoutParams = layoutParams
        }
        // With no action the button is hidden, but a listener is still set and invokes nothing.
        actionButton.isVisible = action != null
        actionButton.setOnClickListener {
            action?.invoke()
        }
    }

    // 错误状态下，是否显示网络诊断功能
    fun showErrorWithNetDiagnosis(
        @DrawableRes icon: Int = errorIcon,
        title: String? = errorTitle,
        desc: String? = errorDesc,
        actionDesc: String? = errorActionDesc,
        actionTop: Int = errorActionTop,
        @ColorInt titleColor: Int = this.titleColor,
        @ColorInt descColor: Int = this.desColor,
        drawablePadding: Int = this.drawablePadding,
        isShowNetDiagnosis: Boolean = true,
        action: (() -> Unit)? = null
    ) {
        // This must be set before showError, because the flag is read when getOrCreateView first
        // builds the error view.
        isShowNetDiagnosisIfErrorState = isShowNetDiagnosis
        showError(icon, title, desc, actionDesc, actionTop, titleColor, descColor, drawablePadding, action)
    }

    fun showNetError(
        icon: Int = netIcon,
        desc: String? = netDesc,
        @ColorInt descColor: Int = this.desColor,
        actionDesc: String? = netActionDesc,
        actionTop: Int = netActionTop,
        drawablePadding: Int = this.drawablePadding,
        action: () -> Unit = this.NetSettingsRetryAction(),
        onConnected: (() -> Unit)? = null
    ) {
        val message = "showNetError, viewId(控件id): ${PageStateMonitor.getViewId(this)},activity(页面): " +
                PageStateMonitor.getActivityName(this)
        PageStateMonitor.report(
            false,
            "page_layout_show_error_${PageStateMonitor.getActivityName(this)}_${PageStateMonitor.getViewId(this)}",
            -1,
            message
        )
        setCurrentState(STATE_NET_ERROR)
        // Replaces any earlier callback, so a null argument stops the listener from calling an
        // earlier onConnected.
        this.onConnected = onConnected
        val view = getOrCreateView(STATE_NET_ERROR)
        setViewState(view)

        val tvDesc = getElementView<TextView>(STATE_NET_ERROR, R.id.tv_net_desc)
        // drawablePadding sets both the text's compound-drawable padding and, below, the icon's
        // bottom margin.
        if (drawablePadding != -1254) {
            tvDesc.compoundDrawablePadding = drawablePadding
        }

        desc?.let { tvDesc.text = it }
        val color = descColor
        if (color != -1254) {
            tvDesc.setTextColor(color)
        }

        val iconImageView = getElementView<ImageView>(STATE_NET_ERROR, R.id.iv_icon)
        if (icon != -1254) {
            iconImageView.setImageResource(icon)
        }
        if (drawablePadding != -1254) {
            val layoutParam = iconImageView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParam.bottomMargin = drawablePadding
            iconImageView.layoutParams = layoutParam
        }

        val tvAction = getElementView<TextView>(STATE_NET_ERROR, R.id.tv_error_action)
        if (actionTop != -1254) {
            val layoutParams = tvAction.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = actionTop
            tvAction.layoutParams = layoutParams
        }
        actionDesc?.let {
            tvAction.text = it
        }
        // Unlike showError, this button's visibility is never changed here, and it always invokes
        // the given or default action.
        tvAction.setOnClickListener {
            action.invoke()
        }
    }

    fun showContent() {
        val message = "showContent, viewId: ${PageStateMonitor.getViewId(this)},activity: " +
                PageStateMonitor.getActivityName(this)
        PageStateMonitor.report(
            true,
            "page_layout_show_success_${PageStateMonitor.getActivityName(this)}_${PageStateMonitor.getViewId(this)}",
            0,
            message
        )
        // Throws through requireNotNull in getOrCreateView if no content view was set by XML or
        // inject.
        setCurrentState(STATE_CONTENT)
        val view = getOrCreateView(STATE_CONTENT)
        setViewState(view)
    }

    fun showLoading(desc: String? = loadingDesc) {
        val view = getOrCreateView(STATE_LOADING)
        // An empty click listener makes the loading view clickable, so taps land on it instead of
        // the views beneath it.
        view.setOnClickListener {
        }
        this.setViewState(view)
        lottieAnimationView = getElementView<LottieAnimationView>(STATE_LOADING, R.id.lottie_loading_anim)
        val tvLoadingDesc = getElementView<TextView>(STATE_LOADING, R.id.tv_loading_desc)
        desc?.let { tvLoadingDesc.text = it }
        // This comes after lottieAnimationView is assigned, so playAnimation reaches the loading
        // view's animation even on the first call.
        setCurrentState(STATE_LOADING)
    }

    fun showLoadingOnContent(desc: String? = loadingDesc) {
        // Only in content state does the loading view go on top while the content stays visible.
        // After this call the state is LOADING, so a second call takes the else branch and hides
        // the content.
        if(state == STATE_CONTENT){
            val view = getOrCreateView(STATE_LOADING)
            view.visibility = VISIBLE
            view.setOnClickListener {}
            view.bringToFront()
        }
        else{
            setViewState(getOrCreateView(STATE_LOADING))
        }
        lottieAnimationView = getElementView<LottieAnimationView>(STATE_LOADING, R.id.lottie_loading_anim)
        val tvLoadingDesc = getElementView<TextView>(STATE_LOADING, R.id.tv_loading_desc)
        desc?.let { tvLoadingDesc.text = it }
        setCurrentState(STATE_LOADING)
    }

    private fun setCurrentState(state: Int) {
        this.state = state
        // Loading leaves the network listener as it is. Error and net-error states register it on
        // every call. Content drops it. A custom state code from showState only updates the field.
        when (state) {
            STATE_LOADING -> {
                lottieAnimationView?.playAnimation()
                RedClientHelper.playAnimationBySceneId(AnimationSceneId.Practice_Loading.value) {
                    LogFacade.logDebugTagged("PageStateLayout", "playAnimation Practice_Loading $it")
                }
            }
            STATE_ERROR -> {
                this.lottieAnimationView?.cancelAnimation()
                this.registerNetworkStatusChangedListener()
                RedClientHelper.removeTasksBySceneId(AnimationSceneId.Practice_Loading.value) {
                    LogFacade.logDebugTagged("PageStateLayout", "cancelAnimation Practice_Loading $it")
                }
            }
            STATE_NET_ERROR -> {
                this.lottieAnimationView?.cancelAnimation()
                this.registerNetworkStatusChangedListener()
                RedClientHelper.removeTasksBySceneId(AnimationSceneId.Practice_Loading.value) {
                    LogFacade.logDebugTagged("PageStateLayout", "cancelAnimation Practice_Loading $it")
                }
            }
            STATE_CONTENT -> {
                this.lottieAnimationView?.cancelAnimation()
                this.unregisterNetworkStatusChangedListener()
                RedClientHelper.removeTasksBySceneId(AnimationSceneId.Practice_Loading.value) {
                    LogFacade.logDebugTagged("PageStateLayout", "cancelAnimation Practice_Loading $it")
                }
            }
        }
    }

    private fun getOrCreateView(state: Int): View {
        if (state == STATE_CONTENT) {
            // Content is never inflated; it must come from onFinishInflate, inject or
            // setStateView.
            return requireNotNull(stateViewMap[STATE_CONTENT])
        }
        // The also block is chained to run, not to the elvis result, so the underline and
        // diagnosis check apply only once, to a freshly inflated view, and not to cached or custom
        // views.
        return stateViewMap[state] ?: run {
            val layoutResId = when (state) {
                STATE_LOADING -> loadingLayout
                STATE_ERROR -> errorLayout
                else -> netLayout
            }
            val view = inflater.inflate(layoutResId, this, false).also { view ->
                if (yOffset != -1254) {
                    adjustOffset(view, yOffset)
                }
                addView(view, view.layoutParams)
                stateViewMap[state] = view
            }
            view
        }.also { view ->
            if(isNeedNetDiagnosis(state)){
                setDiagnosisUnderline(state)
                checkShowDiagnosisLayout(state)
            }
        }
    }

    private fun registerNetworkStatusChangedListener() {
        LogFacade.logDebugTagged("PageStateLayout", "$this RegisterNetworkStatusChangedListener")
        NetworkEvent.registerNetworkStatusChangedListener(this.netChangeListener)
    }

    private fun unregisterNetworkStatusChangedListener() {
        // Checked first so that a layout that never reached an error state can be detached or
        // shown as content without an unregister call.
        if (NetworkEvent.isRegisteredNetworkStatusChangedListener(this.netChangeListener)) {
            LogFacade.logDebugTagged("PageStateLayout", "$this UnregisterNetworkStatusChangedListener")
            NetworkEvent.unregisterNetworkStatusChangedListener(this.netChangeListener)
        }
    }


    private fun setViewState(view: View) {
        // Only views in stateViewMap are toggled; any other child of this layout keeps its
        // visibility.
        stateViewMap.forEach {
            it.value.isVisible = view == it.value
        }
    }

    fun showState(state: Int) {
        // Built-in states go through getOrCreateView and may inflate. Other codes work only after
        // setStateView, and an unknown code with no view is ignored without changing the state.
        val view = if (innerState.contains(state)) {
            getOrCreateView(state)
        } else {
            stateViewMap[state]
        }
        if (view != null) {
            setCurrentState(state)
            // Custom views from setStateView are not children until first shown, so they are added
            // here.
            if (indexOfChild(view) == -1) {
                addView(view)
            }
            setViewState(view)
        }
    }

    fun showCustomNetError(onConnected: () -> Unit) {
        // Sets the callback after showState and attaches no button action or text, unlike
        // showNetError.
        showState(STATE_NET_ERROR)
        this.onConnected = onConnected
    }

    fun setStateView(view: View, state: Int) {
        // Registering a built-in state code here replaces the bundled layout, and getOrCreateView
        // then returns this view without inflating.
        stateViewMap[state] = view
        view.isVisible = false
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Zero children means the content must be injected later; one child becomes the content;
        // more than one throws.
        when (childCount) {
            0 -> {
            }
            1 -> {
                stateViewMap[STATE_CONTENT] = getChildAt(0)
            }
            else -> {
                throw IllegalStateException("PageStateLayout should be only one direct child")
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the listener so it cannot fire for a detached layout; it is registered again only
        // on the next error state.
        unregisterNetworkStatusChangedListener()
    }

    /**
     * 手动指定CONTENT Layout
     */
    fun inject(view: View) {
        // Replaces any earlier content entry and hides the view until showContent.
        view.isVisible = false
        stateViewMap[STATE_CONTENT] = view
        background = ColorDrawable(Color.GRAY)
        // The view's place in its parent is taken over by this layout, which reuses the view's old
        // index and layout params. This layout must have no parent of its own, or the final
        // addView throws.
        val parent = view.parent
        if (parent != null) {
            val viewGroup = parent as ViewGroup
            val layoutParams = view.layoutParams
            val index = viewGroup.indexOfChild(view)
            viewGroup.removeView(view)
            // The injected content fills this layout and stays hidden until
            // showContent.
            addView(view, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            viewGroup.addView(this, index, layoutParams)
        } else {
            addView(view, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * 手动指定CONTENT Layout
     */
    fun inject(activity: Activity) {
        (activity.findViewById<View>(android.R.id.content) as ViewGroup).apply {
            // Wraps the first child of the activity's content frame, so the activity's layout must
            // already be set.
            getChildAt(0).let {
                inject(it)
            }
        }
    }

    /**
     * 手动指定CONTENT Layout
     */
    fun inject(fragment: Fragment) {
        // Throws unless the fragment's view has already been created.
        inject(requireNotNull(fragment.view))
    }

    companion object {

        /**
         * The built-in codes that showState may inflate on demand; every other code needs
         * setStateView first.
         */
        private val innerState: Set<Int> = setOf(
            STATE_ERROR, STATE_LOADING, STATE_NET_ERROR, STATE_CONTENT
        )

        const val STATE_ERROR = 1012
        const val STATE_LOADING = 1011
        const val STATE_NET_ERROR = 1014
        const val STATE_CONTENT = 1013
    }
}
