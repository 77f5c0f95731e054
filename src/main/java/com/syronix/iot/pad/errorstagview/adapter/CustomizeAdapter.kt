/*
 * Shows tag items in three forms, chosen by each item's itemType: normal tags that toggle in and
 * out of a list of chosen ids, an add button, and an inline text input with a save button. Tapping
 * the add button rewrites that item's itemType and rebinds, so the same position is rebuilt as the
 * input row. Delete mode is switched from outside; it shows delete icons and stops taps from
 * changing the selection. Deletes and saves go out through the two listeners, and the adapter
 * never edits its own list.
 */
package com.syronix.iot.pad.errorstagview.adapter

import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.media.MaxLengthFilter
import com.baidu.media.SimpleTextWatcher
import com.baidu.media.clickWithTrigger
import com.syronix.iot.pad.errorstagview.R
import com.syronix.iot.pad.errorstagview.bean.ItemTagBean
import com.syronix.iot.pad.errorstagview.view.BackListenerEditText
import com.syronix.iot.tools.KeyboardUtils

class CustomizeAdapter(private var list: MutableList<ItemTagBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the position of a row whose delete icon was tapped; the adapter leaves removal to
     * the listener.
     */
    private var itemDeleteListener: ((Int) -> Unit)? = null
    private var etActionListener: EtActionListener? = null
    /**
     * When true, normal rows show their delete icon and ignore taps on the tag text.
     */
    private var isDeleteState: Boolean = false
    /**
     * One-shot flag: the next bind of the input row empties the field and resets it.
     */
    private var clearAddInput: Boolean = false
    /**
     * Ids of selected tags. setChoosedIds stores the caller's list itself, so later toggles change
     * that same list.
     */
    private var choosedIds = mutableListOf<String>()

    /**
     * The contains check keeps ids unique, e.g. chosen [a]: toggle b gives [a, b], then toggle a
     * gives [b].
     */
    fun toggleChoosed(id: String) {
        if (choosedIds.contains(id)) {
            choosedIds.remove(id)
        } else {
            choosedIds.add(id)
        }
        notifyDataSetChanged()
    }

    fun setChoosedIds(choosedIds: MutableList<String>) {
        this.choosedIds = choosedIds
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, so a list the caller keeps reflects later toggles.
     */
    fun getChoosedIds(): List<String> {
        return choosedIds
    }

    override fun getItemCount() = list.size

    /**
     * The item's own itemType decides which holder onCreateViewHolder builds.
     */
    override fun getItemViewType(position: Int): Int {
        return list[position].itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        when (holder) {
            is NormalHolder -> {
                holder.tvContent.text = item.tagValue
                holder.ivDelete.visibility = if (isDeleteState) View.VISIBLE else View.GONE
                // Both branches are needed because holders are recycled and may still hold another
                // row's selected state.
                if (choosedIds.contains(item.id)) {
                    holder.tvContent.isSelected = true
                } else {
                    holder.tvContent.isSelected = false
                }

                // toggleChoosed rebinds every row, so the new selected state shows at once.
                holder.tvContent.clickWithTrigger {
                    if (!isDeleteState) {
                        toggleChoosed(item.id)
                    }
                }
                holder.ivDelete.clickWithTrigger {
                    // Passes the position captured when this row was bound.
                    itemDeleteListener?.invoke(position)
                }
            }
            is LastAddHolder -> {
                holder.tvTag.text = holder.tvTag.context.getString(2131820577)
                holder.tvTag.clickWithTrigger {
                    // turn the add button into the input item
                    item.itemType = 2
                    clearAddInput = true
                    // With itemType now 2, getItemViewType returns 2 for this position, so the
                    // rebind creates a LastEditHolder there in place of the add button.
                    notifyDataSetChanged()
                }
            }
            is LastEditHolder -> {
                // A newly opened input starts empty; each bind caps it at 7 characters.
                if (clearAddInput) {
                    holder.etAddTag.setText("")
                    clearAddInput = false
                }
                holder.etAddTag.filters = arrayOf(
                    MaxLengthFilter(7, holder.etAddTag.context)
                )
                // Without this check every rebind of the same holder would add another TextWatcher
                // to the field.
                if (!holder.watcherAdded) {
                    holder.etAddTag.addTextChangedListener(object : SimpleTextWatcher() {
                        override fun afterTextChanged(s: Editable?) {
                            // Save is enabled only when the field has text, e.g. "" disables it
                            // and "a" enables it.
                            holder.tvSave.isEnabled = (s.toString().length > 0)
                        }
                    })
                    holder.watcherAdded = true
                }
                // Runs on every bind of the input row, including rebinds caused by changes to
                // other rows.
                KeyboardUtils.showSoftInput(holder.etAddTag)
                holder.tvSave.clickWithTrigger {
                    // The adapter does not read the text or add a tag; the listener gets both
                    // views and decides.
                    etActionListener?.onAction(holder.etAddTag, holder.tvSave)
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 1: add button, 2: input item, anything else: normal tag
        return when (viewType) {
            1 -> LastAddHolder(
                LayoutInflater.from(parent.context).inflate(2131559033, parent, false)
            )
            2 -> LastEditHolder(
                LayoutInflater.from(parent.context).inflate(2131559032, parent, false)
            )
            else -> NormalHolder(
                LayoutInflater.from(parent.context).inflate(2131559034, parent, false)
            )
        }
    }

    /**
     * Rebinds so every row updates its delete icon and tap behaviour.
     */
    fun setDeleteState(isDeleteState: Boolean) {
        this.isDeleteState = isDeleteState
        notifyDataSetChanged()
    }

    /**
     * Unlike toggleChoosed, this does not rebind the rows.
     */
    fun removeChoosed(id: String) {
        if (choosedIds.contains(id)) {
            choosedIds.remove(id)
        }
    }

    companion object


    class NormalHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val tvContent: TextView = rootView.findViewById(R.id.tv_content)
        val ivDelete: ImageView = rootView.findViewById(R.id.iv_delete)
    }

    class LastAddHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val tvTag: TextView = rootView.findViewById(R.id.tv_tag)
    }

    class LastEditHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val etAddTag: BackListenerEditText = rootView.findViewById(R.id.et_add_tag)
        val tvSave: TextView = rootView.findViewById(R.id.tv_save)
        /**
         * Set once per holder after the watcher is attached, and kept when the holder is recycled.
         */
        var watcherAdded: Boolean = false
    }

    /**
     * Called when save is tapped, with the input field and the save view.
     */
    interface EtActionListener {
        fun onAction(et: EditText, tv: TextView)
    }


    fun setItemDeleteListener(itemDeleteListener: (Int) -> Unit) {
        this.itemDeleteListener = itemDeleteListener
    }

    fun setEtActionListener(etActionListener: EtActionListener) {
        this.etActionListener = etActionListener
    }
}
