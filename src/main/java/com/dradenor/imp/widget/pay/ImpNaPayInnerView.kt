/*
 * Inflates a fixed layout with four payment rows and shows only the rows whose channel ids appear
 * in the list given to setPayChannelList, filling each with its icon, name and hint. A tap on a
 * row goes through setSelect, which ticks only that row, stores the channel in currentSelection
 * and passes it to the callback from setPayChannel. Register the callback before setting the list
 * so the initial selection reaches it, and call setPayCoin after, because each list refresh
 * rewrites the coin hint.
 */
package com.dradenor.imp.widget.pay

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradenor.imp.models.Info

class ImpNaPayInnerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Lookups run on first access, after init has inflated the layout; NONE mode skips locking, so
     * access must stay on one thread.
     */
    private val wechatPayLy by lazy(LazyThreadSafetyMode.NONE) { findViewById<ImpNativePayViewItemSection2>(R.id.ly_wechat_pay) }
    private val aliPayLy by lazy(LazyThreadSafetyMode.NONE) { findViewById<ImpNativePayViewItemSection2>(R.id.ly_ali_pay) }
    private val parentPayLy by lazy(LazyThreadSafetyMode.NONE) { findViewById<ImpNativePayViewItemSection2>(R.id.ly_parent_pay) }
    private val coinPayLy by lazy(LazyThreadSafetyMode.NONE) { findViewById<ImpNativePayViewItemSection2>(R.id.ly_coin_pay) }

    private var payChannelList: List<Info.PayChannelListItem> = listOf()

    private var updatePayFuc: ((Long) -> Unit)? = null

    /**
     * Starts at 0L and is kept across refreshes, so a channel that is still in a new list stays
     * selected.
     */
    private var currentSelection = 0L

    private var isInit = false

    init {
        LayoutInflater.from(context).inflate(R.layout.imp_native_pay_view_section2, this)
    }

    /**
     * Checkboxes are updated even when payType is absent from the list, but the callback fires
     * only for a listed channel: setSelect(9L) with a list of channels [2, 1] clears every tick
     * and reports nothing.
     */
    private fun setSelect(payType: Long) {
        // Pay channel ids: 2 WeChat, 1 Alipay, 44 parent pay, 9 coin
        mapOf(
            2L to wechatPayLy,
            1L to aliPayLy,
            44L to parentPayLy,
            9L to coinPayLy
        ).forEach {
            it.value?.checkBox?.apply {
                isSelected = it.key == payType
            }
        }

        payChannelList.find { it.payChannel == payType }?.let {
            currentSelection = it.payChannel
            updatePayFuc?.invoke(it.payChannel)
        }
    }

    /**
     * A null layout or null item leaves the row untouched, so it stays hidden.
     */
    private fun setViewItemInfo(
        layout: ImpNativePayViewItemSection2?,
        payItem: Info.PayChannelListItem?,
        isBottom: Boolean = false
    ) {
        layout?.run {
            payItem?.let {
                if (isBottom) {
                    setBottomState(false)
                }
                imageView.bind(it.payIcon)
                textView.text = it.payName
                checkBox.isSelected = false
                if (it.marketContent.isNullOrEmpty()) {
                    hintView.visibility = View.GONE
                } else {
                    hintView.visibility = View.VISIBLE
                }
                hintView.text = it.marketContent
                // The click handler captures this item, so the tap reports this row's own channel.
                setOnClickListener { _ ->
                    setSelect(it.payChannel)
                }
                visibility = View.VISIBLE
            }
        }
    }

    fun setPayChannel(updatePayFuc: (Long) -> Unit) {
        this.updatePayFuc = updatePayFuc
    }

    fun setPayChannelList(payChannelList: List<Info.PayChannelListItem>) {
        // An empty list keeps the previous rows, list and selection.
        if (payChannelList.isEmpty()) {
            return
        }
        this.payChannelList = payChannelList
        // Hiding every row first keeps rows from an earlier list from staying visible.
        listOf(wechatPayLy, aliPayLy, parentPayLy, coinPayLy).forEach { it?.visibility = View.GONE }
        payChannelList.withIndex().forEach {
            // Only the last list item is treated as the bottom row; if its id is not 1, 2, 9 or
            // 44, no row gets that treatment. A later item with a duplicate id refills the same
            // row.
            val isLast = it.index == payChannelList.lastIndex
            when (it.value.payChannel) {
                2L -> {
                    setViewItemInfo(wechatPayLy, it.value, isLast)
                }

                1L -> {
                    setViewItemInfo(aliPayLy, it.value,isLast)
                }

                44L -> {
                    setViewItemInfo(parentPayLy, it.value, isLast)
                }
                //金币
                9L -> {
                    setViewItemInfo(coinPayLy, it.value, isLast)
                }
            }
        }

        // For a list [1, 9] and a stored 9, channel 9 stays selected; if the stored value is 2,
        // the first item, 1, is selected.
        val item = payChannelList.find { currentSelection == it.payChannel }
            ?: payChannelList.getOrNull(0)
        item?.let {
            setSelect(it.payChannel)
        }
        isInit = true
    }

    fun setPayCoin(balanceCoin: String) {
        coinPayLy?.hintView?.run {
            text = "余额: ${balanceCoin}学币"
            visibility = View.VISIBLE
        }
    }
}
