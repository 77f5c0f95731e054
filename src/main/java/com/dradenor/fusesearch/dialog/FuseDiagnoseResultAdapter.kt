/*
 * Shows a list of knowledge items in a RecyclerView, each with a left and a right mastery state.
 * setData copies the items into the adapter's own list, and getItemCount reports that list's size.
 * onCreateViewHolder passes row creation to createResultHolder. Binding goes through the typed
 * onBindViewHolder overload, which fills in the name, both state views through updateMasteryView,
 * and a center icon that compares the two states. Every method first calls PatchProxy.proxy with
 * the shared changeQuickRedirect and its own constant; when the returned result isSupported, the
 * method returns that result and skips its own body.
 */
package com.dradenor.fusesearch.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.fusesearch.dialog.helper.FuseDiagnoseKnowledge

class FuseDiagnoseResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own copy of the items; binding positions index straight into this list.
     */
    private val diagnoseResultList = mutableListOf<FuseDiagnoseKnowledge>()

    fun setData(data: List<FuseDiagnoseKnowledge>) {
        if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 49085, arrayOf(List::class.java), Void.TYPE).isSupported) {
            return
        }
        // Clearing before addAll makes each call replace the contents instead of appending, so
        // only the most recent data remains.
        diagnoseResultList.clear()
        diagnoseResultList.addAll(data)
        notifyItemRangeInserted(0, data.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(parent, viewType), this, changeQuickRedirect, false, 49090, arrayOf(ViewGroup::class.java, Int::class.java), RecyclerView.ViewHolder::class.java)
        if (result.isSupported) {
            return result.result as RecyclerView.ViewHolder
        }
        return createResultHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, 49091, arrayOf(RecyclerView.ViewHolder::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }
        // The cast matches the holders made in this adapter, because createResultHolder returns
        // FuseDiagnoseResultHolder.
        onBindViewHolder(holder as FuseDiagnoseResultHolder, position)
    }

    override fun getItemCount(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 49087, arrayOf(), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        return diagnoseResultList.size
    }

    fun onBindViewHolder(holder: FuseDiagnoseResultHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, 49088, arrayOf(FuseDiagnoseResultHolder::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }
        val record = diagnoseResultList[position]
        holder.tvKnowledgeName.text = record.name
        updateMasteryView(record.leftState, holder.ivLeft, holder.tvLeft)
        updateMasteryView(record.rightState, holder.ivRight, holder.tvRight)
        // States 0 and 1 count as the same level here: equal states, or one side 0 and the other
        // 1, give true.
        val isSameLevel =
            record.leftState == record.rightState || (record.leftState == 0 && record.rightState == 1) ||
                    (record.leftState == 1 && record.rightState == 0)

        when {
            // A higher left state wins unless the left state is 1. For example, left 2 and right 1
            // take this branch, while left 1 and right 0 skip it and then match isSameLevel. Left
            // 0 and right 3 fall through to else.
            record.leftState > record.rightState && record.leftState != 1 -> {
                holder.ivCenter.setImageResource(2131231967)
            }

            isSameLevel -> {
                holder.ivCenter.setImageResource(2131231968)
            }

            else -> {
                holder.ivCenter.setImageResource(2131231965)
            }
        }
    }

    private fun updateMasteryView(state: Int, ivState: ImageView, tvMastery: TextView) {
        if (PatchProxy.proxy(
                arrayOf(state, ivState, tvMastery),
                this,
                changeQuickRedirect,
                false,
                49089,
                arrayOf(Int::class.java, ImageView::class.java, TextView::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Each of the states 0 to 3 sets its own icon and label (not diagnosed, weak, meets
        // standard, excellent); any other value leaves both views unchanged.
        when (state) {
            0 -> {
                ivState.setImageResource(2131231966)
                tvMastery.text = "未诊断"
            }

            1 -> {
                ivState.setImageResource(2131231975)
                tvMastery.text = "薄弱"
            }

            2 -> {
                ivState.setImageResource(2131231969)
                tvMastery.text = "达标"
            }

            3 -> {
                ivState.setImageResource(2131231971)
                tvMastery.text = "优秀"
            }
        }
    }

    fun createResultHolder(
        parent: ViewGroup,
        viewType: Int
    ): FuseDiagnoseResultHolder {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(parent, viewType), this, changeQuickRedirect, false, 49086, arrayOf(ViewGroup::class.java, Int::class.java), FuseDiagnoseResultHolder::class.java)
        if (result.isSupported) {
            return result.result as FuseDiagnoseResultHolder
        }
        // attachToRoot is false because RecyclerView attaches the row itself, and parent is still
        // passed so the root's layout params are resolved.
        val itemView = LayoutInflater.from(parent.context).inflate(2131558911, parent, false)
        return FuseDiagnoseResultHolder(itemView)
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
