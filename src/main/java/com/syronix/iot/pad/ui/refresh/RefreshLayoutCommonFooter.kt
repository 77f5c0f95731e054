/*
 * Serves as a load-more footer for a SmartRefreshLayout, which calls it as loading starts and
 * ends. On release, a rotation of the spinner image starts and repeats until onFinish or the next
 * start cancels it through rotationAnimator. setNoMoreData swaps the loading views for the
 * no-more-data text, and the setters change the texts and the image.
 */
package com.syronix.iot.pad.ui.refresh

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.syronix.iot.union.mod.logclient.LogFacade

@Keep
class RefreshLayoutCommonFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SimpleComponent(context, attrs, 0), RefreshFooter {

    /**
     * Last value applied by setNoMoreData, so that repeated calls with the same value skip the
     * visibility changes.
     */
    private var isNoMoreData = false
    /**
     * Current spinner animation, or null before the first start; it is kept so that it can be
     * cancelled on finish and before a new one replaces it.
     */
    private var rotationAnimator : ObjectAnimator? = null

    val loadingTextView: TextView?
    val noMoreDataTextView: TextView?
    override fun getView(): View {
        return this
    }

    private val loadingImageView: ImageView?
    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        LogFacade.logDebugTagged(TAG, "onFinish success=${success}")
        rotationAnimator?.cancel()
        // Returned to the refresh layout as the finish delay, 500 ms.
        return FOOTER_FINISH_ANIMATION_TIME_MILLIS
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        onStartAnimator(refreshLayout, height, maxDragHeight)
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        LogFacade.logDebugTagged(TAG, "onStartAnimator");
        loadingImageView?.visibility = VISIBLE
        // Any running rotation is cancelled first, so two animators never drive the same view.
        rotationAnimator?.cancel()
        // The rotation ends at 359 rather than 360, because 360 looks the same as 0 and each
        // repeat would otherwise show that angle twice. One turn takes 1000 ms and repeats until
        // cancelled.
        var animator = ObjectAnimator.ofFloat(loadingImageView, "rotation", 0f, 359f)
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.duration = ANIMATION_ONCE_MILLIS
        animator.start()
        rotationAnimator = animator
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        LogFacade.logDebugTagged(TAG, "noMoreData=${noMoreData}");
        // Only a change of state touches visibility, and the method returns true in both cases.
        if (isNoMoreData != noMoreData) {
            isNoMoreData = noMoreData
            noMoreDataTextView?.visibility = if (noMoreData) VISIBLE else GONE
            loadingImageView?.visibility = if (!noMoreData) VISIBLE else GONE
            loadingTextView?.visibility = if (noMoreData) GONE else VISIBLE
        }
        return true
    }

    fun setLoadingText(@StringRes resId: Int) {
        loadingTextView?.setText(resId)
    }

    fun setLoadingText(text: CharSequence) {
        loadingTextView?.text = text
    }

    fun setLoadingResource(@DrawableRes resId: Int) {
        loadingImageView?.setImageResource(resId)
    }

    fun setNoMoreDataText(@StringRes resId: Int) {
        noMoreDataTextView?.setText(resId)
    }

    fun setNoMoreDataText(text: CharSequence) {
        noMoreDataTextView?.text = text
    }

    /**
     * The view properties are assigned only here, and each is null if its id is missing from the
     * inflated layout, so callers use safe calls. The footer starts in the loading state, which
     * matches isNoMoreData being false.
     */
    init {
        View.inflate(context, R.layout.layout_refresh_common_footer, this)
        loadingImageView = findViewById(R.id.iv_pull_refresh_loading)
        loadingTextView = findViewById(R.id.tv_pull_refresh_loading)
        noMoreDataTextView = findViewById(R.id.tv_pull_refresh_no_data)
        loadingTextView?.visibility = VISIBLE
        loadingImageView?.visibility = VISIBLE
        noMoreDataTextView?.visibility = GONE
    }

    companion object {
        private const val TAG = "RefreshLayoutCommonFooter"
        private const val FOOTER_FINISH_ANIMATION_TIME_MILLIS = 500
        private const val ANIMATION_ONCE_MILLIS = 1000L
    }
}
