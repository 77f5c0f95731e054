/*
 * Provides an abstract DialogFragment whose layout, window styling, sizing and callbacks all come
 * through the DialogSpec interface, with most values delegated to DialogSpec.Helper2 so that a
 * subclass overrides only what differs. Control runs through onCreate, then onCreateView, which
 * sets cancelability, styles the window via initDialog and either returns a custom view or
 * inflates getLayoutId() and binds it through onViewAttached, then onStart, which applies the
 * dialog parameters. Showing and dismissing both use state-loss-tolerant transactions, so they can
 * be called after the host has saved its state without the usual exception. Every method first
 * offers the call to PatchProxy with the shared static changeQuickRedirect and runs its own body
 * only when no patch takes it.
 */
package com.syronix.iot.pad.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.baidu.media.DialogBinder
import com.baidu.media.DialogSpec
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.union.mod.logclient.LogFacade

import java.lang.reflect.Field

abstract class BaseDialogFragment : DialogFragment(), DialogSpec {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each method opens with this check: PatchProxy gets the arguments and the static
        // changeQuickRedirect, and when it reports isSupported the patched code has already run,
        // so the method returns without running its own body.
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 32920,
                        arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)

        // 从保存的状态重建时直接关闭
        if (savedInstanceState != null) {
            // dismissAllowingStateLoss is used so that closing a restored instance does not throw
            // if the host's state is already saved.
            dismissAllowingStateLoss()
        }
    }

    /**
     * Order matters: cancelability and window styling are applied before any view is returned, and
     * requireDialog() depends on DialogFragment having created the dialog before it asks for the
     * view; if the fragment is not shown as a dialog, requireDialog() throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val patch = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this,
                changeQuickRedirect, false, 32921, arrayOf<Class<*>>(LayoutInflater::class.java,
                ViewGroup::class.java, Bundle::class.java),
                View::class.java)
        if (patch.isSupported) {
            return patch.result as android.view.View
        }
        /**
         * 设置dialog是否可取消
         */
        isCancelable = DialogSpec.Helper2.isCancelable(this)

        //window体系
        initDialog(requireDialog())

        //优先使用自定义视图
        val customView = getCustomView()
        // A custom view takes precedence over getLayoutId(); it is detached from any earlier
        // parent first, because a View can have only one parent and adding an attached one throws.
        // This path skips onViewAttached, so Helper2.bindView never sees a custom view.
        if (customView != null) {
            (customView.parent as? ViewGroup)?.removeView(customView)
            return customView
        }
        val view = inflater.inflate(getLayoutId(), container)
        onViewAttached(view)
        return view
    }

    override fun onStart() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32922, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onStart()
        // Runs after super.onStart because DialogFragment shows the dialog there, so onDialogReady
        // works on a dialog that is already showing.
        onDialogReady(requireDialog())
    }

    /**
     * commitAllowingStateLoss below lets show be called after the host has saved its state, where
     * a plain commit() would throw; the trade-off is that the add can be lost if that saved state
     * is later restored.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(manager, tag), this, changeQuickRedirect, false, 32923,
                        arrayOf<Class<*>>(FragmentManager::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        try {
            //通过反射将当前DialogFragment实例的属性mShownByMe与mDismissed置为false
            val fragment = this
            // The fields are looked up by name on the androidx class; if either is not found,
            // control lands in the catch blocks below and the flag reset is skipped, but the
            // fragment is still added.
            val mDismissedField: Field = Class.forName("androidx.fragment.app.DialogFragment").getDeclaredField("mDismissed")
            mDismissedField.isAccessible = true
            mDismissedField[fragment] = false
            val mShownByMeField: Field = Class.forName("androidx.fragment.app.DialogFragment").getDeclaredField("mShownByMe")
            mShownByMeField.isAccessible = true
            mShownByMeField[fragment] = false
        } catch (e: ClassNotFoundException) {
            // Both failures log the same message and fall through to the transaction.
            LogFacade.logErrorMessage("showAllowingStateLoss")
        } catch (e: NoSuchFieldException) {
            LogFacade.logErrorMessage("showAllowingStateLoss")
        }
        // 不调用super.show，以commitAllowingStateLoss方式提交
        val transaction: FragmentTransaction = manager.beginTransaction()
        // Adding with a tag and no container id puts the fragment into no view hierarchy; its view
        // is shown by the dialog's window.
        transaction.add(this, tag)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Hook called from onStart; the default applies the DialogSpec parameters to the shown dialog
     * through Helper2.
     */
    override fun onDialogReady(dialog: Dialog) {
        if (PatchProxy.proxy(arrayOf<Any>(dialog), this, changeQuickRedirect, false, 32945,
                        arrayOf<Class<*>>(Dialog::class.java), Void.TYPE).isSupported) {
            return
        }
        DialogSpec.Helper2.applyDialogParams(this, dialog)
    }

    /**
     * Hook called from onCreateView before any view is returned; the default styles the dialog
     * window through Helper2.
     */
    override fun initDialog(dialog: Dialog) {
        if (PatchProxy.proxy(arrayOf<Any>(dialog), this, changeQuickRedirect, false, 32944,
                        arrayOf<Class<*>>(Dialog::class.java), Void.TYPE).isSupported) {
            return
        }
        DialogSpec.Helper2.applyWindowStyle(this, dialog)
    }

    /**
     * Runs only for views inflated from getLayoutId(), never for a getCustomView() result.
     */
    override fun onViewAttached(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 32943,
                        arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        DialogSpec.Helper2.bindView(this, view)
    }

    /**
     * The getters from here down share one shape: after the patch check each returns the
     * DialogSpec value for this fragment, mostly from DialogSpec.Helper2, so a subclass overrides
     * only the values it wants to change.
     */
    @LayoutRes
    override fun getLayoutId(): Int {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32933, arrayOf(),
                Int::class.javaPrimitiveType)
        if (patch.isSupported) {
            return patch.result as Int
        }
        return DialogSpec.Helper2.getLayoutRes(this)
    }

    override fun isFloating(): Boolean {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32942,
                arrayOf(), Boolean::class.javaPrimitiveType)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        return DialogSpec.Helper2.isFloating(this)
    }

    override fun getGravity(): Int {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32936, arrayOf(),
                Int::class.javaPrimitiveType)
        if (patch.isSupported) {
            return patch.result as Int
        }
        return DialogSpec.Helper2.getGravity(this)
    }

    override fun getWidth(): Int {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32934, arrayOf(),
                Int::class.javaPrimitiveType)
        if (patch.isSupported) {
            return patch.result as Int
        }
        return DialogSpec.Helper2.getWidth(this)
    }

    override fun getHeight(): Int {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32935, arrayOf(),
                Int::class.javaPrimitiveType)
        if (patch.isSupported) {
            return patch.result as Int
        }
        return DialogSpec.Helper2.getHeight(this)
    }

    override fun getXOffset(): Int {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32937,
                arrayOf(), Int::class.javaPrimitiveType)
        if (patch.isSupported) {
            return patch.result as Int
        }
        return DialogSpec.Helper2.getXOffset(this)
    }

    override fun getYOffset(): Int {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32938,
                arrayOf(), Int::class.javaPrimitiveType)
        if (patch.isSupported) {
            return patch.result as Int
        }
        return DialogSpec.Helper2.getYOffset(this)
    }

    override fun getDimAmount(): Float {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32941,
                arrayOf(),
                Float::class.javaPrimitiveType)
        if (patch.isSupported) {
            return patch.result as Float
        }
        return DialogSpec.Helper2.getDimAmount(this)
    }

    /**
     * Unlike most neighbours this reads getDialogController() rather than Helper2, returning the
     * controller's theme as the animation value.
     */
    override fun getWindowAnimations(): Int {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32939, arrayOf(),
                Int::class.javaPrimitiveType)
        if (patch.isSupported) {
            return patch.result as Int
        }
        return getDialogController().theme
    }

    /**
     * Also taken from getDialogController(), not Helper2.
     */
    override fun isCanceledOnTouchOutside(): Boolean {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32925, arrayOf(),
                Boolean::class.javaPrimitiveType)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        return getDialogController().cancelableOnTouchOutside
    }

    override fun getClickIds(): IntArray? {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32926, arrayOf(),
                IntArray::class.java)
        if (patch.isSupported) {
            return patch.result as IntArray?
        }
        return DialogSpec.Helper2.getClickIds(this)
    }

    /**
     * A non-null result makes onCreateView skip both layout inflation and onViewAttached.
     */
    override fun getCustomView(): View? {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32940, arrayOf(),
                View::class.java)
        if (patch.isSupported) {
            return patch.result as android.view.View
        }
        return DialogSpec.Helper2.getContentView(this)
    }

    override fun getOnShowListener(): Function1<Dialog, Unit>? {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32930, arrayOf(),
                Function1::class.java)
        if (patch.isSupported) {
            return patch.result as Function1<Dialog, Unit>
        }
        return DialogSpec.Helper2.getOnShowListener(this)
    }

    override fun getOnDismissListener(): DialogInterface.OnDismissListener? {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32931, arrayOf(),
                DialogInterface.OnDismissListener::class.java)
        if (patch.isSupported) {
            return patch.result as DialogInterface.OnDismissListener
        }
        return DialogSpec.Helper2.getOnDismissListener(this)
    }

    override fun getOnCancelListener(): DialogInterface.OnCancelListener? {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32932, arrayOf(),
                DialogInterface.OnCancelListener::class.java)
        if (patch.isSupported) {
            return patch.result as DialogInterface.OnCancelListener
        }
        return DialogSpec.Helper2.getOnCancelListener(this)
    }

    override fun getOnViewBind(): Function1<DialogBinder, Unit>? {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32928, arrayOf(),
                Function1::class.java)
        if (patch.isSupported) {
            return patch.result as Function1<DialogBinder, Unit>
        }
        return DialogSpec.Helper2.getOnViewBind(this)
    }

    override fun getOnViewClick(): Function2<View, Dialog, Unit>? {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32927, arrayOf(),
                Function2::class.java)
        if (patch.isSupported) {
            return patch.result as Function2<View, Dialog, Unit>
        }
        return DialogSpec.Helper2.getOnViewClick(this)
    }

    /**
     * Every dismissal, from subclasses or outside callers alike, goes through
     * dismissAllowingStateLoss, so closing after the host saved its state does not throw.
     */
    override fun dismiss() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32924, arrayOf(),
                        Void.TYPE).isSupported) {
            return
        }
        dismissAllowingStateLoss()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
