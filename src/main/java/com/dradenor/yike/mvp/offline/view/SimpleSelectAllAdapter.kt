/*
 * Keeps a RecyclerView list of items plus a concurrent map of selected items, so a subclass can
 * show checkboxes in manage mode and select, deselect or select all rows. Subclasses supply the
 * view holder through getVH and decide through shouldRemoveWhenRefresh which selections noti drops
 * when a new list arrives. setCheckBox and setRootLayout wire a row's checkbox and root view so
 * taps write to selectMap and report counts back through OnItemListener. Each member first offers
 * its call to PatchProxy.proxy and returns early, or returns the proxy's result, when that result
 * is supported.
 */
package com.dradenor.yike.mvp.offline.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.util.concurrent.ConcurrentHashMap

/**
 * itemLayoutId is inflated for every row in onCreateViewHolder; context is only read by
 * setRootLayout to tell tablets from phones.
 */
abstract class SimpleSelectAllAdapter<VH : RecyclerView.ViewHolder, T>(var context: Context?, var itemLayoutId: Int) :
    RecyclerView.Adapter<VH>() {

    /**
     * The setter stores the given reference without copying it, so later changes made by the
     * caller show up here.
     */
    var list: ArrayList<T> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 67799, arrayOf<Class<*>>(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    /**
     * Holds only selected items: within this class every write stores true or removes the key, so
     * the map size serves as the selected count.
     */
    var selectMap = ConcurrentHashMap<T, Boolean>()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 67800, arrayOf<Class<*>>(ConcurrentHashMap::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    /**
     * When true, rows show checkboxes and a tap toggles the checkbox instead of reporting an item
     * click; manage sets it and also refreshes the rows.
     */
    var manageState = false

    var listener: OnItemListener<T>? = null

    private fun tryRemoveFromCache() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 67805, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // An explicit iterator lets matching keys be removed in place during the walk.
        val iterator: MutableIterator<MutableMap.MutableEntry<T, Boolean>> = selectMap.entries.iterator()
        while (iterator.hasNext()) {
            if (shouldRemoveWhenRefresh(iterator.next().key)) {
                iterator.remove()
            }
        }
    }

    /**
     * Called once per selected key during noti; returning true drops that key from the selection.
     */
    abstract fun shouldRemoveWhenRefresh(key: T): Boolean

    fun checkChecked(data: T): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 67806, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType!!)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else selectMap.containsKey(data) && java.lang.Boolean.TRUE == selectMap[data]
    }

    val selectedCount: Int
        get() {
            val proxy: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 67807, arrayOfNulls<Class<*>>(0), Integer.TYPE)
            return if (proxy.isSupported) {
                proxy.result as Int
            } else selectMap.size
        }

    val selectedList: ArrayList<T>
        get() {
            val proxy: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 67808, arrayOfNulls<Class<*>>(0), ArrayList::class.java)
            if (proxy.isSupported) {
                return proxy.result as ArrayList<T>
            }
            // Builds a fresh list of the keys, so callers can change it without touching the
            // selection.
            val arrayList: ArrayList<T> = ArrayList()
            for ((key) in selectMap.entries) {
                arrayList.add(key)
            }
            return arrayList
        }

    val isSelectedAll: Boolean
        get() {
            val proxy: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 67809, arrayOfNulls<Class<*>>(0), Boolean::class.javaPrimitiveType!!)
            return if (proxy.isSupported) {
                proxy.result as Boolean
            } else selectMap.size == list.size
        }

    abstract fun getVH(view: View): VH

    fun manage(manageState: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (manageState) 1 else 0).toByte()), this, changeQuickRedirect, false, 67802, arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        this.manageState = manageState
        // Leaving manage mode drops every selection and reports a count of 0.
        if (!manageState) {
            selectMap.clear()
            val listener: OnItemListener<T>? = listener
            listener?.onSelectCount(selectedList.size)
        }
        notifyDataSetChanged()
    }

    fun noti(list: ArrayList<T>) {
        if (PatchProxy.proxy(arrayOf<Any?>(list), this, changeQuickRedirect, false, 67803, arrayOf<Class<*>>(ArrayList::class.java), Void.TYPE).isSupported) {
            return
        }
        this.list = list
        // Pruning runs before the count is reported, so the listener sees the size after pruning.
        tryRemoveFromCache()
        val listener: OnItemListener<T>? = listener
        listener?.onSelectCount(selectedList.size)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(parent, viewType), this, changeQuickRedirect, false, 67801, arrayOf<Class<*>>(ViewGroup::class.java, Integer.TYPE), RecyclerView.ViewHolder::class.java)
        return if (proxy.isSupported) {
            proxy.result as VH
        } else getVH(LayoutInflater.from(parent.context).inflate(itemLayoutId, parent, false))
    }

    fun selectAll(selectAll: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (selectAll) 1 else 0).toByte()), this, changeQuickRedirect, false, 67804, arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        // true marks each item in list; false clears the whole map, including keys not in list.
        if (selectAll) {
            for (t in list) {
                selectMap[t] = selectAll
            }
        } else {
            selectMap.clear()
        }
        val listener: OnItemListener<T>? = listener
        listener?.onSelectCount(selectedList.size)
        notifyDataSetChanged()
    }

    fun setCheckBox(cbSelect: CheckBox, t: T) {
        if (PatchProxy.proxy(arrayOf<Any?>(cbSelect, t), this, changeQuickRedirect, false, 67810, arrayOf<Class<*>>(CheckBox::class.java, Any::class.java), Void.TYPE).isSupported) {
            return
        }
        if (manageState) {
            cbSelect.visibility = View.VISIBLE
            // The old listener is detached first, because on a recycled checkbox setting isChecked
            // would otherwise fire the previous row's listener and change that row's selection.
            cbSelect.setOnCheckedChangeListener(null)
            cbSelect.isChecked = checkChecked(t)
            cbSelect.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
                if (PatchProxy.proxy(arrayOf<Any?>(this, t, buttonView, (if (isChecked) 1 else 0).toByte()), null, changeQuickRedirect, true, 67812, arrayOf<Class<*>>(SimpleSelectAllAdapter::class.java, Any::class.java, CompoundButton::class.java, Boolean::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
                    return@setOnCheckedChangeListener
                }
                // Unchecking removes the key and calls onSelectAll(true); checking stores true and
                // calls onSelectAll(false) only when the selection size reaches the list size,
                // e.g. on the third check in a 3-item list.
                if (!isChecked) {
                    selectMap.remove(t)
                    listener?.onSelectAll(true)
                } else {
                    selectMap[t] = isChecked
                    if (isSelectedAll) {
                        listener?.onSelectAll(false)
                    }
                }
                listener?.onSelectCount(selectedList.size)
            }
        } else {
            // Outside manage mode the checkbox takes no space.
            cbSelect.visibility = View.GONE
        }
    }

    fun setRootLayout(linParent: ViewGroup, cbSelect: CheckBox, largeSize: Int, t: T) {
        if (PatchProxy.proxy(arrayOf<Any?>(linParent, cbSelect, largeSize, t), this, changeQuickRedirect, false, 67811, arrayOf<Class<*>>(ViewGroup::class.java, CheckBox::class.java, Integer.TYPE, Any::class.java), Void.TYPE).isSupported) {
            return
        }
        // On tablets the row width is left as laid out; only the click handling is set.
        if (ScreenDensityUtil.isTablet(context)) {
            linParent.setOnClickListener { v: View? ->
                if (PatchProxy.proxy(arrayOf<Any?>(this, t, cbSelect, v), null, changeQuickRedirect, true, 67813, arrayOf<Class<*>>(SimpleSelectAllAdapter::class.java, Any::class.java, CheckBox::class.java, View::class.java), Void.TYPE).isSupported) {
                    return@setOnClickListener
                }
                // In manage mode a tap flips the checkbox, which runs the listener set in
                // setCheckBox and updates selectMap; otherwise the tap goes to onItemClick.
                if (manageState) {
                    cbSelect.isChecked = !cbSelect.isChecked
                    return@setOnClickListener
                }
                listener?.onItemClick(t)
            }
        } else {
            val layoutParams: ViewGroup.LayoutParams = linParent.layoutParams
            // On phones the row takes width largeSize in manage mode and the full parent width
            // otherwise; layoutParams is reassigned so the view picks up the change.
            if (manageState) {
                layoutParams.width = largeSize
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            linParent.layoutParams = layoutParams
            linParent.setOnClickListener { v: View? ->
                if (PatchProxy.proxy(arrayOf<Any?>(this, t, cbSelect, v), null, changeQuickRedirect, true, 67814, arrayOf<Class<*>>(SimpleSelectAllAdapter::class.java, Any::class.java, CheckBox::class.java, View::class.java), Void.TYPE).isSupported) {
                    return@setOnClickListener
                }
                if (manageState) {
                    cbSelect.isChecked = !cbSelect.isChecked
                    return@setOnClickListener
                }
                listener?.onItemClick(t)
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * onSelectCount gets the selection size after each change, onSelectAll(false) follows a
         * check that completes the selection, and onSelectAll(true) follows any uncheck.
         */
        interface OnItemListener<T> {
            fun onItemClick(item: T)
            fun onSelectAll(showSelectAll: Boolean)
            fun onSelectCount(count: Int)
        }
    }
}
