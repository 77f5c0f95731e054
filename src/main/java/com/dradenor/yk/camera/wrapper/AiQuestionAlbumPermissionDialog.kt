/*
 * Shows a two-button dialog (cancel and go-to-settings) built through newInstance, which stores
 * the optional callbacks in fields before the fragment is shown. findViews wires each button to
 * run its callback, if any, and then dismiss the dialog with state loss allowed. Every method
 * first asks PatchProxy with changeQuickRedirect, and when that call is supported, its result
 * replaces the body.
 */
package com.dradenor.yk.camera.wrapper

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/***************************************  import END ****************************************/
class AiQuestionAlbumPermissionDialog : BaseDialogFragment() {

    override fun getLayoutId(): Int = R.layout.dialog_ai_question_album_permission

    /**
     * These callbacks are null unless passed to newInstance. They are invoked with ?.invoke, so
     * when a callback is missing, the click only dismisses the dialog.
     */
    private var onCancelClick: (() -> Unit)? = null
    private var onGoSettingClick: (() -> Unit)? = null

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 80984, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        // This runs after super.onResume(), so false is passed to setBackOnKey again on every
        // resume.
        setBackOnKey(false)
    }

    override fun findViews(view: View?) {
        // When PatchProxy reports the call as supported, no click listeners are attached.
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 80983, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // view may be null, and a missing view id is skipped silently through the safe calls.
        view?.findViewById<View>(R.id.tv_cancel)?.setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 80985, arrayOf<Class<*>>(AiQuestionAlbumPermissionDialog::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            onCancelClick?.invoke()
            // The callback runs before the dismiss. dismissAllowingStateLoss lets the dialog close
            // even after the host's state has been saved.
            dismissAllowingStateLoss()
        }
        view?.findViewById<View>(R.id.tv_go_setting)?.setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 80986, arrayOf<Class<*>>(AiQuestionAlbumPermissionDialog::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            onGoSettingClick?.invoke()
            dismissAllowingStateLoss()
        }
    }

    companion object {
        const val TAG = "AiQuestionAlbumPermissionDialog"
        fun newInstance(onCancelClick: (() -> Unit)? = null, onGoSettingClick: (() -> Unit)? = null): AiQuestionAlbumPermissionDialog {
            // A supported PatchProxy result is returned as the dialog itself, which skips the
            // callback assignment below.
            val proxy = PatchProxy.proxy(arrayOf<Any?>(onCancelClick, onGoSettingClick), this, changeQuickRedirect, false, 80987, arrayOf<Class<*>>(Function0::class.java, Function0::class.java), AiQuestionAlbumPermissionDialog::class.java)
            if (proxy.isSupported) {
                return proxy.result as AiQuestionAlbumPermissionDialog
            }
            return AiQuestionAlbumPermissionDialog().apply {
                this.onCancelClick = onCancelClick
                this.onGoSettingClick = onGoSettingClick
            }
        }

        /***************************************  hotfix  ****************************************/
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /***************************************  hotfix  ****************************************/
    }
}
