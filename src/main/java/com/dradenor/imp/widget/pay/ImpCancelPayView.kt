/*
 * Shows a two-column grid of payment channels and tracks which one is chosen. The outer view
 * inflates its layout, builds a PayAdapter from the list passed to setPayChannelList, and
 * preselects a channel. The adapter keeps the chosen channel id in curPayType, redraws every row
 * when it changes, and reports the id through a callback, which the outer view also uses to update
 * currentSelection. Every method first calls PatchProxy.proxy with its own id; when the returned
 * result reports isSupported, the method returns that result or returns early without running its
 * own body.
 */
package com.dradenor.imp.widget.pay

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.models.Info
import kotlin.jvm.functions.Function1

class ImpCancelPayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        // Inflates with this view as the root, so rv_pay becomes a child and the lazy findViewById
        // below can find it once it is first used.
        LayoutInflater.from(context).inflate(R.layout.imp_cancel_pay_layout, this)
    }

    /**
     * The lookup runs on first access and is then cached; NONE skips locking, so this expects
     * access from one thread only.
     */
    private val rvPayViewDelegate = lazy(LazyThreadSafetyMode.NONE) {
        findViewById<RecyclerView>(R.id.rv_pay)
    }
    private val rvPayView: RecyclerView
        get() {
            PatchProxy.proxy(
                arrayOf<Any?>(), this,
                changeQuickRedirect, false, 52889,
                arrayOf<Class<*>>(), RecyclerView::class.java
            ).takeIf { it.isSupported }?.let {
                return it.result as RecyclerView
            }
            return rvPayViewDelegate.value
        }
    /**
     * Channel id to preselect; if no item has this id, the first item is preselected instead.
     */
    private var currentSelection = 0L

    @SuppressLint("SetTextI18n")
    fun setPayChannelList(
        payChannelList: List<Info.PayChannelListItem>,
        type: Int,
        xbSubTitle: String,
        updatePayFuc: (key: Long) -> Unit
    ) {
        PatchProxy.proxy(
            arrayOf<Any?>(payChannelList, type, xbSubTitle, updatePayFuc), this,
            changeQuickRedirect, false, 52890,
            arrayOf<Class<*>>(List::class.java, Int::class.java, String::class.java, Function1::class.java),
            Void.TYPE
        ).isSupported.takeIf { it }?.let {
            return
        }
        // An empty list returns before anything is set, so the grid keeps whatever adapter it had
        // before.
        if (payChannelList.isEmpty()) return
        // Type 2 forces channel 1, overwriting any earlier user choice kept in currentSelection.
        if (type == 2) {
            currentSelection = 1
        }
        // Only the first item with channel 9 gets the subtitle, which the adapter shows as that
        // row's hint text; this changes the caller's item in place.
        payChannelList.firstOrNull { it.payChannel == 9L }?.apply {
            marketContent = xbSubTitle
        }

        val payAdapter = PayAdapter(payChannelList).also {
            // setSelect fires this callback, including the initial setSelect below, so
            // updatePayFuc also runs once during this call.
            it.setPayChannel { key ->
                updatePayFuc.invoke(key)
                currentSelection = key
            }
        }
        // Each call sets a new layout manager and adapter, replacing the previous ones.
        rvPayView.layoutManager = GridLayoutManager(rvPayView.context, 2)
        rvPayView.adapter = payAdapter
        // Example: with channels 9 and 1 and type 2, channel 1 is chosen; with type 0 on a first
        // call, currentSelection 0 matches neither, so channel 9 at index 0 is chosen.
        val selectedItem = payChannelList.firstOrNull { it.payChannel == currentSelection }
            ?: payChannelList.getOrNull(0)
        selectedItem?.let {
            payAdapter.setSelect(it.payChannel)
        }

    }

    class PayAdapter(
        private val items: List<Info.PayChannelListItem>
    ) : RecyclerView.Adapter<PayAdapter.ViewHolder>() {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        private var updatePayFuc: ((key: Long) -> Unit)? = null
        /**
         * -1 means nothing is chosen yet, so no checkbox is marked until setSelect runs.
         */
        private var curPayType: Long = -1

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            companion object {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
            }

            val payItemView: ImpNativePayViewItemSection3 = view.findViewById(R.id.pay_section)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            PatchProxy.proxy(
                arrayOf<Any?>(parent, viewType), this,
                changeQuickRedirect, false, 52892,
                arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java),
                ViewHolder::class.java
            ).takeIf { it.isSupported }?.let {
                return it.result as ViewHolder
            }
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.imp_cancel_pay_item, parent, false)
            return ViewHolder(view)

        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            PatchProxy.proxy(
                arrayOf<Any?>(holder, position), this,
                changeQuickRedirect, false, 52893,
                arrayOf<Class<*>>(
                    ImpCancelPayView.PayAdapter.ViewHolder::class.java,
                    Int::class.java
                ),
                Void.TYPE
            ).isSupported.takeIf { it }?.let {
                return
            }
            setViewItemInfo(holder.payItemView, position)
        }

        override fun getItemCount(): Int {
            PatchProxy.proxy(
                arrayOf<Any?>(), this,
                changeQuickRedirect, false, 52894,
                arrayOf<Class<*>>(), Int::class.java
            ).takeIf { it.isSupported }?.let {
                return it.result as Int
            }
            return items.size
        }

        fun setPayChannel(updatePayFuc: (key: Long) -> Unit) {
            PatchProxy.proxy(
                arrayOf<Any?>(updatePayFuc), this,
                changeQuickRedirect, false, 52891,
                arrayOf<Class<*>>(Function1::class.java), Void.TYPE
            ).isSupported.takeIf { it }?.let {
                return
            }
            // Must be set before setSelect for a selection to be reported; setPayChannelList sets
            // it right after creating the adapter.
            this.updatePayFuc = updatePayFuc
        }
        @SuppressLint("SetTextI18n")
        private fun setViewItemInfo(
            payItemView: ImpNativePayViewItemSection3?,
            position: Int
        ) {
            PatchProxy.proxy(
                arrayOf<Any?>(payItemView, position), this,
                changeQuickRedirect, false, 52895,
                arrayOf<Class<*>>(
                    ImpNativePayViewItemSection3::class.java,
                    Int::class.java
                ),
                Void.TYPE
            ).isSupported.takeIf { it }?.let {
                return
            }
            // RecyclerView passes positions below the size returned by getItemCount, so this index
            // stays within items.
            val item = items[position]
            payItemView?.let {
                it.setBottomState(false)
                it.imageView.bind(item.payIcon)
                it.textView.text = item.payName
                // Only the row whose channel equals curPayType is marked.
                it.checkBox.isSelected = curPayType == item.payChannel
                it.hintView.textSize = 10.0f
                // The hint is hidden when marketContent is null or empty.
                it.hintView.isVisible = !item.marketContent.isNullOrEmpty()
                it.hintView.text = item.marketContent
                // Clicking a row goes through setSelect, which reports the choice and rebinds
                // every row.
                it.setOnClickListener {
                    setSelect(item.payChannel)
                }
                it.visibility = View.VISIBLE
            }
        }

        fun setSelect(payType: Long) {
            PatchProxy.proxy(
                arrayOf<Any?>(payType), this,
                changeQuickRedirect, false, 52896,
                arrayOf<Class<*>>(Long::class.java),
                Void.TYPE
            ).isSupported.takeIf { it }?.let {
                return
            }
            // The id is stored even when no item has it, which leaves every row unchecked and the
            // callback not called.
            curPayType = payType
            items.find {
                payType == it.payChannel
            }?.let {
                updatePayFuc?.invoke(it.payChannel)
            }
            // Rebinds every row so the old checkbox clears and the new one is marked.
            notifyDataSetChanged()
        }
    }
}
