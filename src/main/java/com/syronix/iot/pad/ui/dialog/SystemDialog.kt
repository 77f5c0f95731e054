/*
 * A Dialog that acts as its own DialogSpec: it owns a fresh DialogController and returns itself as
 * the dialog. When it is created, it applies the window type, dismiss and cancel settings from the
 * controller. It then runs the spec hooks in order, sets its content from a custom view or else a
 * layout id, and passes on the decor view.
 */
package com.syronix.iot.pad.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import com.baidu.media.DialogSpec

class SystemDialog(context: Context, dark: Boolean) : Dialog(context, if (dark) 2131886438 else 2131886442),
    DialogSpec {

    private val controller: DialogController = DialogController()

    override fun getDialogController(): DialogController = controller

    override fun createDialog(): Dialog = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an explicit window type the dialog is a plain application window.
        if (controller.windowType == 0) {
            window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION)
        } else {
            window?.setType(controller.windowType)
        }
        // The listener is read from the controller at dismiss time, so one assigned after onCreate
        // still fires.
        setOnDismissListener { controller.dismissListener?.onDismiss(this) }
        setCancelable(controller.cancelable)

        initDialog(this)
        getCustomView()?.also {
            (it.parent as? ViewGroup)?.removeView(it)
            setContentView(it)
        } ?: kotlin.run { setContentView(getLayoutId()) }
        onViewAttached(requireNotNull(window?.decorView))
        onDialogReady(this)
    }

}
