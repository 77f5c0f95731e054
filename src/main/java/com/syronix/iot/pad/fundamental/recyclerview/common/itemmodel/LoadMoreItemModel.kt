/*
 * Drives the full-width load-more footer of a list. The LoadMoreAdapter callbacks for load start,
 * completion and failure each call a show method, which sets the footer text and either starts or
 * stops a spinning icon. The model holds one ObjectAnimator and reuses that field for every holder
 * it creates, so each state change cancels the previous spin before it acts. The inner ViewHolder
 * looks up the text and icon views and pauses or resumes that animator as the icon leaves or
 * rejoins the window. Every method first offers its arguments to PatchProxy and returns early when
 * the redirect reports the call as supported.
 */
package com.syronix.iot.pad.fundamental.recyclerview.common.itemmodel

import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.iot.pad.fundamental.recyclerview.base.BaseAdapter
import com.syronix.iot.pad.fundamental.recyclerview.base.BaseViewHolder
import com.syronix.iot.pad.fundamental.recyclerview.base.LoadMoreAdapter

class LoadMoreItemModel : LoadMoreAdapter<BaseViewHolder>() {
    /**
     * Zero means no colour was chosen, so showLoading leaves the row background as the layout set
     * it.
     */
    private var backgroundColor = 0
    /**
     * -1 means no resource was chosen, so startRotation keeps whatever drawable the layout gave
     * the icon.
     */
    private var loadingIconRes = -1
    /**
     * The model holds one spinner; each startRotation cancels the old one before replacing it, so
     * at most one holder spins at a time.
     */
    private var loadingAnimator: ObjectAnimator? = null

    override fun getLayoutRes(): Int =
        R.layout.pad_layout_status_item_model

    /**
     * Returning the total span count makes the footer fill a whole grid row at any position.
     */
    override fun resolveSpan(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun createHolder(): BaseAdapter.ViewHolderCreator<BaseViewHolder> {
        return BaseAdapter.ViewHolderCreator { view: View ->
            createViewHolder(
                this,
                view
            )
        }
    }

    override fun onLoadStart(holder: BaseViewHolder) {
        // When the redirect claims this call, none of the code below runs.
        if (PatchProxy.proxy(
                arrayOf(
                    holder
                ), this, changeQuickRedirect, false, 31202,
                arrayOf(BaseViewHolder::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The cast relies on the holder having come from createHolder; any other BaseViewHolder
        // throws ClassCastException here.
        showLoading(holder as ViewHolder)
    }

    private fun startRotation(viewHolder: ViewHolder) {
        if (PatchProxy.proxy(
                arrayOf(
                    viewHolder
                ), this, changeQuickRedirect, false, 31198,
                arrayOf(ViewHolder::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Cancelling first stops an older spin from running alongside the new one.
        if (loadingAnimator != null) {
            loadingAnimator!!.cancel()
        }
        if (loadingIconRes != -1) viewHolder.iconView.setImageResource(loadingIconRes)
        viewHolder.iconView.visibility = View.VISIBLE
        // One full turn from 0 to 360 degrees every 600 ms, repeated until a show method or a new
        // start cancels it.
        loadingAnimator = ObjectAnimator.ofFloat(viewHolder.iconView, View.ROTATION, 0.0f, 360.0f)
        if (loadingAnimator != null) {
            loadingAnimator!!.repeatCount = ObjectAnimator.INFINITE
            loadingAnimator!!.duration = 600
            loadingAnimator!!.repeatMode = ObjectAnimator.RESTART
            loadingAnimator!!.start()
        }
    }

    fun showLoading(viewHolder: ViewHolder) {
        if (PatchProxy.proxy(
                arrayOf(
                    viewHolder
                ), this, changeQuickRedirect, false, 31197,
                arrayOf(ViewHolder::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        viewHolder.messageView.text = "正在加载..."
        if (backgroundColor != 0) viewHolder.itemView.setBackgroundColor(
            backgroundColor
        )
        startRotation(viewHolder)
    }

    fun showLoadMore(viewHolder: ViewHolder) {
        if (PatchProxy.proxy(
                arrayOf(
                    viewHolder
                ), this, changeQuickRedirect, false, 31199,
                arrayOf(ViewHolder::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        viewHolder.messageView.text = "点击加载更多"
        // Cancel freezes the icon at its current angle; the icon is hidden right after, so that
        // angle is never seen.
        if (loadingAnimator != null) {
            loadingAnimator!!.cancel()
        }
        viewHolder.iconView.visibility = View.GONE
    }

    fun showRetry(viewHolder: ViewHolder) {
        if (PatchProxy.proxy(
                arrayOf(
                    viewHolder
                ), this, changeQuickRedirect, false, 31200,
                arrayOf(ViewHolder::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        viewHolder.messageView.text = "点击重试"
        if (loadingAnimator != null) {
            loadingAnimator!!.cancel()
        }
        viewHolder.iconView.visibility = View.GONE
    }

    override fun onLoadComplete(holder: BaseViewHolder) {
        if (PatchProxy.proxy(
                arrayOf(
                    holder
                ), this, changeQuickRedirect, false, 31203,
                arrayOf(BaseViewHolder::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        showLoadMore(holder as ViewHolder)
    }

    override fun onLoadFailed(holder: BaseViewHolder) {
        if (PatchProxy.proxy(
                arrayOf(
                    holder
                ), this, changeQuickRedirect, false, 31204,
                arrayOf(BaseViewHolder::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        showRetry(holder as ViewHolder)
    }

    /**
     * The class is inner so that its attach listener reads the model's current loadingAnimator
     * when each event fires.
     */
    inner class ViewHolder(itemView: View) : BaseViewHolder(
        itemView
    ) {
        var itemView: View
        val messageView: TextView
        val iconView: ImageView

        init {
            this.itemView = itemView
            messageView = this.itemView.findViewById(R.id.tx_loading_more)
            iconView = this.itemView.findViewById(R.id.iv_loading_more)
            // Hold the spin while the row is off the window and carry on when it comes back.
            iconView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    val animator = loadingAnimator
                    // The target check stops a holder from pausing or resuming a spinner that now
                    // runs on another holder's icon.
                    if (animator != null && animator.target === v) animator.resume()
                }

                override fun onViewDetachedFromWindow(v: View) {
                    val animator = loadingAnimator
                    if (animator != null && animator.target === v) animator.pause()
                }
            })
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Factory used by createHolder; a supported redirect may return its own holder, and
         * otherwise a new inner ViewHolder bound to this model is returned.
         */
        @JvmStatic
        private fun createViewHolder(
            model: LoadMoreItemModel,
            view: View
        ): ViewHolder {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(model, view),
                null,
                changeQuickRedirect,
                true,
                31201,
                arrayOf(LoadMoreItemModel::class.java, View::class.java),
                ViewHolder::class.java
            )
            if (result.isSupported) {
                return result.result as ViewHolder
            }
            return model.ViewHolder(view)
        }
    }
}
