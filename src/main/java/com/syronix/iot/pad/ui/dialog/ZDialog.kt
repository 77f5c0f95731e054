/*
 * Hosts a dialog fragment whose size, offsets, gravity, layout, window animation, tag and
 * outside-touch behaviour are all read from one DialogController owned by the instance, with the
 * base class pulling them through the overridden getters. Lifecycle events go to optional
 * listeners from the base class: the show listener on start, and the cancel and dismiss listeners
 * after the superclass handling. Once the content view is attached, a DialogBinder wrapping that
 * view and the dialog receives the click handler and is handed to the bind callback.
 */
package com.syronix.iot.pad.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.view.View

import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager

import com.baidu.media.DialogBinder

@Suppress("DEPRECATION")
class ZDialog() : BaseDialogFragment() {

    /**
     * Single source for the getter values below; as a val it is created with the fragment and
     * never replaced.
     */
    private val controller = DialogController()

    override fun getDialogController(): DialogController {
        return controller
    }

    override fun getWidth(): Int {
        return controller.width
    }

    override fun getHeight(): Int {
        return controller.height
    }

    override fun getXOffset(): Int {
        return controller.xOffset
    }

    override fun getYOffset(): Int {
        return controller.yOffset
    }

    override fun getGravity(): Int {
        return controller.gravity
    }

    /** 自定义渲染在对话框上的视图 */
    override fun getCustomView(): View? {
        return controller.customView
    }

    /** 对话框的窗口动画 */
    override fun getWindowAnimations(): Int {
        // The controller's theme value doubles as the window animation style.
        return controller.theme
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart so the dialog is showing when the listener gets it;
        // requireDialog throws if no dialog exists.
        getOnShowListener()?.invoke(requireDialog())
    }

    @LayoutRes
    override fun getLayoutId(): Int {
        return controller.layoutRes
    }

    override fun onViewAttached(view: View) {
        // Steps run in order: click ids, then the click handler, then the bind callback, which
        // receives the configured binder.
        with(DialogBinder(view, requireDialog())) {
            this@ZDialog.getClickIds()?.let { setPadding(it) }
            onViewClick = this@ZDialog.getOnViewClick()
            this@ZDialog.getOnViewBind()?.invoke(this)
        }
    }

    override fun createDialog(): Dialog {
        return requireDialog()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        getOnCancelListener()?.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        getOnDismissListener()?.onDismiss(dialog)
    }

    private fun dialogTag(): String? {
        return controller.tag
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return controller.cancelableOnTouchOutside
    }

    /**
     * The controller's tag, possibly null, becomes the fragment tag.
     */
    fun show(manager: FragmentManager) {
        show(manager, dialogTag())
    }
}
