/*
 * Holds the settings for one dialog window (content layout or view, theme, size, placement, dim,
 * window type and callbacks) as mutable fields that the dialog code reads when it builds its
 * window. Builder carries the same fields with its own defaults, and apply copies each one onto a
 * controller in one pass, overwriting whatever that controller held. The class implements
 * Parcelable, but its parcel form carries no field values.
 */
package com.syronix.iot.pad.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import com.baidu.media.DialogBinder

class DialogController() : Parcelable {
    @LayoutRes
    var layoutRes:Int = 0
    @StyleRes
    var theme: Int = 0
    var customView: View? = null
    var padding: IntArray? = null
    var onViewCreated: ((view: View, dialog: Dialog) -> Unit)? = null
    var bindCallback: ((binder: DialogBinder) -> Unit)? = null
    var fullScreen: Boolean = false
    var xOffset: Int = 0
    var yOffset: Int = 0
    /**
     * Together with width and height below, the defaults give a full-width window that is as tall
     * as its content and centred.
     */
    var gravity: Int = Gravity.CENTER
    var width: Int = WindowManager.LayoutParams.MATCH_PARENT
    var height: Int = WindowManager.LayoutParams.WRAP_CONTENT
    /**
     * The default here is false, while Builder.cancelable defaults to true. A controller filled
     * through apply is therefore cancelable unless the builder field is changed, and one used as
     * constructed is not.
     */
    var cancelable: Boolean = false
    var showListener: ((Dialog) -> Unit)? = null
    var dismissListener: DialogInterface.OnDismissListener? = null
    var cancelListener: DialogInterface.OnCancelListener? = null
    var keyListener: DialogInterface.OnKeyListener? = null
    /**
     * The default of -1 lies outside the 0 to 1 range of a window dim amount.
     */
    var dimAmount: Float = -1f
    /**
     * SystemDialog.onCreate treats 0 as "use TYPE_APPLICATION" and passes any other value to
     * Window.setType unchanged.
     */
    var windowType: Int = 0
    var tag: String? = null
    var cancelableOnTouchOutside: Boolean = false

    // Nothing is read back; a restored controller holds only the defaults.
    constructor(parcel: Parcel) : this()

    /**
     * Returning 0 declares that the flattened form holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
     * rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<DialogController> {
        override fun createFromParcel(parcel: Parcel): DialogController {
            return DialogController(parcel)
        }

        /**
         * The slots start as null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<DialogController?> {
            return arrayOfNulls(size)
        }
    }
    class Builder {
        var xOffset: Int = 0
        var yOffset: Int = 0
        var gravity: Int = Gravity.CENTER
        var width: Int = WindowManager.LayoutParams.MATCH_PARENT
        var height: Int = WindowManager.LayoutParams.WRAP_CONTENT
        var cancelable: Boolean = true
        var keyListener: DialogInterface.OnKeyListener? = null
        var showListener: ((Dialog) -> Unit)? = null
        var dismissListener: DialogInterface.OnDismissListener? = null
        var cancelListener: DialogInterface.OnCancelListener? = null
        var layoutRes:Int = 0
        var theme: Int = 0
        var customView: View? = null
        var padding: IntArray? = null
        var fullScreen: Boolean = false
        var dimAmount: Float = -1f
        var tag: String? = null
        var windowType: Int = 0
        var cancelableOnTouchOutside: Boolean = false
        var onViewCreated: ((view: View, dialog: Dialog) -> Unit)? = null
        var bindCallback: ((binder: DialogBinder) -> Unit)? = null
        /**
         * Assignment copies references, so customView, the padding array and every listener are
         * shared between the builder and the controller. Later changes to the padding array's
         * contents show through both.
         */
        fun apply(controller: DialogController) {
            controller.xOffset = xOffset
            controller.yOffset = yOffset
            controller.gravity = gravity
            controller.width = width
            controller.height = height
            controller.cancelable = cancelable
            controller.keyListener = keyListener
            controller.showListener = showListener
            controller.dismissListener = dismissListener
            controller.cancelListener = cancelListener
            controller.layoutRes = layoutRes
            controller.theme = theme
            controller.customView = customView
            controller.padding = padding
            controller.onViewCreated = onViewCreated
            controller.bindCallback = bindCallback
            controller.fullScreen = fullScreen
            controller.tag = tag
            controller.dimAmount = dimAmount
            controller.windowType = windowType
            controller.cancelableOnTouchOutside = cancelableOnTouchOutside
        }
    }
}
