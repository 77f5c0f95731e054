package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.zphybrid.utils.WriteCanvasManager

/**
 * 写字画布相关回调
 */
class WriteCanvasCallbacks {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    /**
     * 完成获取 writeCanvasManager 数据
     */
    var listCallback: (List<WriteCanvasManager>) -> Unit = { }
        set(callback) {
            // If a patch reports this call as handled, the field keeps its previous callback.
            // Until a callback is assigned, the default lambda does nothing.
            if (PatchProxy.proxy(arrayOf<Any?>(callback), this, changeQuickRedirect, false, 40530, arrayOf<Class<*>>(
                    Function1::class.java), Void.TYPE).isSupported) {
                return
            }
            field = callback
        }


    /**
     * 普通回调
     */
    var drawCallback: (WriteCanvasManager) -> Unit = { }
        set(callback) {
            // Same rule as listCallback: a handled patch call leaves the previous callback in
            // place.
            if (PatchProxy.proxy(arrayOf<Any?>(callback), this, changeQuickRedirect, false, 40531, arrayOf<Class<*>>(
                    Function1::class.java), Void.TYPE).isSupported) {
                return
            }
            field = callback
        }

    /** The canvas action for the current canvas (no canvas ids in the params). */
    fun onSingle(callback: (WriteCanvasManager) -> Unit) {
        drawCallback = callback
    }

    /** The canvas action for the canvases the params name by id. */
    fun onMultiple(callback: (List<WriteCanvasManager>) -> Unit) {
        listCallback = callback
    }

    /** Same as [onMultiple]. */
    fun onList(callback: (List<WriteCanvasManager>) -> Unit) = onMultiple(callback)
}
