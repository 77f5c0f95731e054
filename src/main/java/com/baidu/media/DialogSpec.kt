/*
 * Declares a dialog configuration contract whose settings all live in one DialogController,
 * reached through getDialogController. Builder collects chained settings into a
 * DialogController.Builder, then build or createSystemDialog applies them onto the controller of a
 * new ZDialog or SystemDialog. The interface's default getters read that controller back, and
 * initDialog, onViewAttached and onDialogReady hand the spec to Helper2, which styles the window,
 * wires the content view, then applies size, outside-touch cancel and dimming. Each Builder and
 * Helper2 method first asks PatchProxy and, when the call is reported as supported, returns the
 * proxy's result instead of running its own body.
 */
package com.baidu.media

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.WindowManager
import androidx.annotation.LayoutRes
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.pad.ui.dialog.DialogController
import com.syronix.iot.pad.ui.dialog.SystemDialog
import com.syronix.iot.pad.ui.dialog.ZDialog

/**
 * DialogSpec 是通用弹窗的配置声明。
 *   - 实现类提供尺寸、位置、动画、遮罩以及点击和绑定回调；
 *   - 配置数据保存在 [controller] 中；
 *   - [Helper2] 负责把这些配置应用到 Dialog 的窗口和视图上。
 */
interface DialogSpec {
    /**
     * Builder 只负责收集弹窗配置。
     *   - 所有字段都写入内部的 [DialogController.Builder]；
     *   - 链式调用结束后通过 [build] 或 [createSystemDialog] 生成最终对象；
     *   - 它不会直接显示对话框。
     */
    class Builder {
        /**
         * Single place where every setter writes; nothing reaches a dialog until build or
         * createSystemDialog applies it, so setters called after that point do not affect an
         * already built dialog through this path.
         */
        private val controllerBuilder: DialogController.Builder = DialogController.Builder()

        /**
         * Stored as cancelableOnTouchOutside; applyDialogParams passes it to
         * Dialog.setCanceledOnTouchOutside once the dialog is ready.
         */
        fun setCanceledOnTouchOutside(cancel: Boolean): Builder {
            // The Boolean is boxed as a Byte (1 or 0) for the proxy argument array, while the
            // declared parameter type stays the primitive boolean class; the same pattern repeats
            // in the other Boolean setters.
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>((if (cancel) 1 else 0).toByte()), this, changeQuickRedirect, false, 33018, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Builder::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Builder
            }
            this.controllerBuilder.cancelableOnTouchOutside = cancel
            return this
        }

        /**
         * Stored as dismissListener and read back by getOnDismissListener on the spec or on
         * Helper2.
         */
        fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener): Builder {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(onDismissListener), this, changeQuickRedirect, false, 33024, arrayOf<Class<*>>(DialogInterface.OnDismissListener::class.java), Builder::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Builder
            }
            this.controllerBuilder.dismissListener = onDismissListener
            return this
        }

        /**
         * The vararg arrives as one IntArray and is passed to the proxy as a single element.
         * Calling it with no ids stores an empty array, not null, so getClickIds is non-null and
         * bindView still calls binder.setClickIds.
         */
        fun setClickIds(vararg clickIds: Int): Builder {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(clickIds), this, changeQuickRedirect, false, 33028, arrayOf<Class<*>>(IntArray::class.java), Builder::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Builder
            }
            // DialogController keeps the click ids in its padding array (see DialogBinder.setPadding).
            this.controllerBuilder.padding = clickIds
            return this
        }

        /**
         * The callback runs at the end of Helper2.bindView, after click ids and the click callback
         * are already set on the DialogBinder, so it can rely on that wiring.
         */
        fun setOnViewBind(onViewBind: (DialogBinder) -> Unit): Builder {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(onViewBind), this, changeQuickRedirect, false, 33029, arrayOf<Class<*>>(Function1::class.java), Builder::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Builder
            }
            this.controllerBuilder.bindCallback = onViewBind
            return this
        }

        /**
         * Each call creates a fresh ZDialog and applies the collected settings onto its
         * controller, so one Builder can produce several dialogs carrying the same configuration.
         */
        fun build(): ZDialog {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 33033, arrayOf<Class<*>>(), ZDialog::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as ZDialog
            }
            val zDialog = ZDialog()
            this.controllerBuilder.apply(zDialog.getDialogController())
            return zDialog
        }

        /**
         * Stored as windowType; only Helper2.getDialogType reads it here.
         */
        fun setDialogType(dialogType: Int): Builder {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(dialogType), this, changeQuickRedirect, false, 33035, arrayOf<Class<*>>(Integer.TYPE), Builder::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Builder
            }
            this.controllerBuilder.windowType = dialogType
            return this
        }

        /**
         * Stored as cancelable and exposed through Helper2.isCancelable.
         */
        fun setCancelable(cancelable: Boolean): Builder {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>((if (cancelable) 1 else 0).toByte()), this, changeQuickRedirect, false, 33034, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Builder::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Builder
            }
            this.controllerBuilder.cancelable = cancelable
            return this
        }

        /**
         * Written into the window attributes' height by applyDialogParams, together with the width
         * from setWidth.
         */
        fun setHeight(height: Int): Builder {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(height), this, changeQuickRedirect, false, 33016, arrayOf<Class<*>>(Integer.TYPE), Builder::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Builder
            }
            this.controllerBuilder.height = height
            return this
        }

        /**
         * Read back through isFloating; when true, applyDialogParams clears FLAG_DIM_BEHIND, which
         * removes dimming even if setDimAmount supplied a value.
         */
        fun setClearDimBehind(isClearDimBehind: Boolean): Builder {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>((if (isClearDimBehind) 1 else 0).toByte()), this, changeQuickRedirect, false, 33036, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Builder::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Builder
            }
            // DialogController keeps the clear-dim flag in fullScreen: a full-screen dialog has no dim.
            this.controllerBuilder.fullScreen = isClearDimBehind
            return this
        }

        /**
         * A value of -1 means applyDialogParams leaves the window's dim amount untouched; any
         * other value, such as 0.5, is passed to Window.setDimAmount.
         */
        fun setDimAmount(amount: Float): Builder {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(amount), this, changeQuickRedirect, false, 33021, arrayOf<Class<*>>(java.lang.Float.TYPE), Builder::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Builder
            }
            this.controllerBuilder.dimAmount = amount
            return this
        }

        /**
         * Same configuration path as build, but the target is a SystemDialog created with the
         * given context and dark flag, and the result is typed as a plain Dialog.
         */
        fun createSystemDialog(context: Context, dark: Boolean): Dialog {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(context, (if (dark) 1 else 0).toByte()), this, changeQuickRedirect, false, 33031, arrayOf<Class<*>>(Context::class.java, java.lang.Boolean.TYPE), Dialog::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Dialog
            }
            val systemDialog = SystemDialog(context, dark)
            this.controllerBuilder.apply(systemDialog.getDialogController())
            return systemDialog
        }

        /**
         * Written into the window attributes' width by applyDialogParams.
         */
        fun setWidth(width: Int): Builder {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(width), this, changeQuickRedirect, false, 33015, arrayOf<Class<*>>(Integer.TYPE), Builder::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Builder
            }
            this.controllerBuilder.width = width
            return this
        }

        /**
         * Exposed through getLayoutId and Helper2.getLayoutRes; the interface KDoc gives a custom
         * view priority over this resource.
         */
        fun setLayout(@LayoutRes layoutRes: Int): Builder {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(layoutRes), this, changeQuickRedirect, false, 33014, arrayOf<Class<*>>(Integer.TYPE), Builder::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Builder
            }
            this.controllerBuilder.layoutRes = layoutRes
            return this
        }

        /**
         * Accepts null, so a null tag is stored as is; the proxy array is typed Any? to allow
         * that.
         */
        fun setTag(tag: String?): Builder {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(tag), this, changeQuickRedirect, false, 33019, arrayOf<Class<*>>(String::class.java), Builder::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Builder
            }
            this.controllerBuilder.tag = tag
            return this
        }

        /**
         * Sets all three values together. For example, gravity BOTTOM with offsets 0 and 40 makes
         * applyWindowStyle dock the window at the bottom and set attributes.x to 0 and
         * attributes.y to 40.
         */
        fun setGravity(gravity: Int, offsetX: Int, offsetY: Int): Builder {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(gravity, offsetX, offsetY), this, changeQuickRedirect, false, 33022, arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, Integer.TYPE), Builder::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Builder
            }
            this.controllerBuilder.gravity = gravity
            this.controllerBuilder.xOffset = offsetX
            this.controllerBuilder.yOffset = offsetY
            return this
        }

        /**
         * Stored in onViewCreated; Helper2.bindView later hands it to DialogBinder.setOnViewClick.
         */
        fun setOnViewClick(onViewClick: (View, Dialog) -> Unit): Builder {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(onViewClick), this, changeQuickRedirect, false, 33027, arrayOf<Class<*>>(Function2::class.java), Builder::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Builder
            }
            this.controllerBuilder.onViewCreated = onViewClick
            return this
        }

        /**
         * One field shared by all Builder instances; every Builder proxy call passes it.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /** 保存弹窗配置的控制器。 */
    fun getDialogController(): DialogController

    /** 与内容视图绑定的 Dialog 实例。 */
    fun createDialog(): Dialog

    /** 内容布局资源，无自定义视图时使用。 */
    @LayoutRes
    fun getLayoutId(): Int = getDialogController().layoutRes

    /** 自定义内容视图，优先于布局资源。 */
    fun getCustomView(): View? = getDialogController().customView

    /** 是否允许触摸外部取消。 */
    fun isCanceledOnTouchOutside(): Boolean = getDialogController().cancelableOnTouchOutside

    /** 弹窗宽度，写入窗口的 LayoutParams。 */
    fun getWidth(): Int = getDialogController().width

    /** 弹窗高度，写入窗口的 LayoutParams。 */
    fun getHeight(): Int = getDialogController().height

    /** 窗口动画样式资源。 */
    fun getWindowAnimations(): Int = getDialogController().theme

    /** 弹窗在屏幕上的停靠方向，对应系统 Window gravity。 */
    fun getGravity(): Int = getDialogController().gravity

    /** 水平偏移量，用于微调 Dialog 的最终摆放位置。 */
    fun getXOffset(): Int = getDialogController().xOffset

    /** 垂直偏移量，用于微调 Dialog 的最终摆放位置。 */
    fun getYOffset(): Int = getDialogController().yOffset

    /** 窗口背景遮罩透明度，为 -1 时不设置。 */
    fun getDimAmount(): Float = getDialogController().dimAmount

    /** 是否清除窗口背景变暗效果（浮在页面上、不压暗页面）。 */
    fun isFloating(): Boolean = getDialogController().fullScreen

    /** 需要响应点击的视图 ID，可为空。 */
    fun getClickIds(): IntArray? = getDialogController().padding

    /** 视图点击回调。 */
    fun getOnViewClick(): ((View, Dialog) -> Unit)? = getDialogController().onViewCreated

    /** 视图绑定回调，绑定时以 [DialogBinder] 调用。 */
    fun getOnViewBind(): ((DialogBinder) -> Unit)? = getDialogController().bindCallback

    /** 显示回调。 */
    fun getOnShowListener(): ((Dialog) -> Unit)? = getDialogController().showListener

    /**
     * Plain pass-through to the controller's dismissListener; null when none was set.
     */
    fun getOnDismissListener(): DialogInterface.OnDismissListener? = getDialogController().dismissListener

    /**
     * Reads cancelListener from the controller; no Builder setter above writes it.
     */
    fun getOnCancelListener(): DialogInterface.OnCancelListener? = getDialogController().cancelListener

    /** 窗口创建后、设置内容前：背景、无标题、位置和动画。 */
    fun initDialog(dialog: Dialog) = Helper2.applyWindowStyle(this, dialog)

    /** 内容视图就绪：注册点击 ID、点击与绑定回调。 */
    fun onViewAttached(view: View) = Helper2.bindView(this, view)

    /** 弹窗可见时：外部取消、尺寸和遮罩。 */
    fun onDialogReady(dialog: Dialog) = Helper2.applyDialogParams(this, dialog)

    /** 读取 [DialogSpec] 配置并把它应用到 Dialog 窗口和视图上。 */
    object Helper2 {
        // Used by the static helper calls below, which pass a null receiver and true for the
        // static flag because they act on the spec argument.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // Returns the windowType stored by Builder.setDialogType.
        @JvmStatic
        fun getDialogType(spec: DialogSpec): Int {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(spec), null, changeQuickRedirect, true, 33050, arrayOf<Class<*>>(DialogSpec::class.java), Int::class.javaPrimitiveType!!)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Int
            }
            return spec.getDialogController().windowType
        }

        @JvmStatic
        fun getOnDismissListener(spec: DialogSpec): DialogInterface.OnDismissListener? {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(spec), null, changeQuickRedirect, true, 33045, arrayOf<Class<*>>(DialogSpec::class.java), DialogInterface.OnDismissListener::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as DialogInterface.OnDismissListener?
            }
            return spec.getDialogController().dismissListener
        }

        @JvmStatic
        fun isCancelable(spec: DialogSpec): Boolean {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(spec), null, changeQuickRedirect, true, 33039, arrayOf<Class<*>>(DialogSpec::class.java), Boolean::class.javaPrimitiveType!!)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Boolean
            }
            return spec.getDialogController().cancelable
        }

        // Builds a DialogBinder from the content view and the dialog returned by
        // spec.createDialog, then adds click ids, the click callback and the bind callback in that
        // order.
        @JvmStatic
        fun bindView(spec: DialogSpec, view: View) {
            if (PatchProxy.proxy(arrayOf<Any>(spec, view), null, changeQuickRedirect, true, 33057, arrayOf<Class<*>>(DialogSpec::class.java, View::class.java), Void.TYPE).isSupported) {
                return
            }
            val binder = DialogBinder(view, spec.createDialog())
            // The let block skips click id registration only when the controller holds null ids.
            spec.getClickIds()?.let {
                binder.setClickIds(*it)
            }
            // Passes the spec's click callback, which may be null, unlike Helper2.getOnViewClick's
            // non-null default.
            binder.setOnViewClick(spec.getOnViewClick())
            // Runs last so the callback sees a binder with clicks already wired; it is skipped
            // when no bind callback is set.
            spec.getOnViewBind()?.invoke(binder)
        }

        // Returns the controller's showListener, or null when none is set.
        @JvmStatic
        fun getOnShowListener(spec: DialogSpec): ((Dialog) -> Unit)? {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(spec), null, changeQuickRedirect, true, 33044, arrayOf<Class<*>>(DialogSpec::class.java), Function1::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as ((Dialog) -> Unit)?
            }
            return spec.getDialogController().showListener
        }

        // Same source as the spec's getClickIds: the controller's padding array.
        @JvmStatic
        fun getClickIds(spec: DialogSpec): IntArray? {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(spec), null, changeQuickRedirect, true, 33040, arrayOf<Class<*>>(DialogSpec::class.java), IntArray::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as IntArray?
            }
            return spec.getDialogController().padding
        }

        // Returns the layout resource set by Builder.setLayout.
        @JvmStatic
        @LayoutRes
        fun getLayoutRes(spec: DialogSpec): Int {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(spec), null, changeQuickRedirect, true, 33047, arrayOf<Class<*>>(DialogSpec::class.java), Int::class.javaPrimitiveType!!)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Int
            }
            return spec.getDialogController().layoutRes
        }

        // Static counterpart of getGravity; applyWindowStyle uses the spec's own getter.
        @JvmStatic
        fun getGravity(spec: DialogSpec): Int {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(spec), null, changeQuickRedirect, true, 33053, arrayOf<Class<*>>(DialogSpec::class.java), Int::class.javaPrimitiveType!!)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Int
            }
            return spec.getDialogController().gravity
        }

        @JvmStatic
        fun getXOffset(spec: DialogSpec): Int {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(spec), null, changeQuickRedirect, true, 33052, arrayOf<Class<*>>(DialogSpec::class.java), Int::class.javaPrimitiveType!!)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Int
            }
            return spec.getDialogController().xOffset
        }

        @JvmStatic
        fun getHeight(spec: DialogSpec): Int {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(spec), null, changeQuickRedirect, true, 33049, arrayOf<Class<*>>(DialogSpec::class.java), Int::class.javaPrimitiveType!!)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Int
            }
            return spec.getDialogController().height
        }

        // True means the behind-dim is cleared in applyDialogParams.
        @JvmStatic
        fun isFloating(spec: DialogSpec): Boolean {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(spec), null, changeQuickRedirect, true, 33056, arrayOf<Class<*>>(DialogSpec::class.java), Boolean::class.javaPrimitiveType!!)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Boolean
            }
            return spec.getDialogController().fullScreen
        }

        // -1 is the value that makes applyDialogParams skip setDimAmount.
        @JvmStatic
        fun getDimAmount(spec: DialogSpec): Float {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(spec), null, changeQuickRedirect, true, 33055, arrayOf<Class<*>>(DialogSpec::class.java), java.lang.Float.TYPE)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Float
            }
            return spec.getDialogController().dimAmount
        }

        // Returns the controller's customView, or null when none was set.
        @JvmStatic
        fun getContentView(spec: DialogSpec): View? {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(spec), null, changeQuickRedirect, true, 33054, arrayOf<Class<*>>(DialogSpec::class.java), View::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as View?
            }
            return spec.getDialogController().customView
        }

        @JvmStatic
        fun getWidth(spec: DialogSpec): Int {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(spec), null, changeQuickRedirect, true, 33048, arrayOf<Class<*>>(DialogSpec::class.java), Int::class.javaPrimitiveType!!)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Int
            }
            return spec.getDialogController().width
        }

        @JvmStatic
        fun getOnCancelListener(spec: DialogSpec): DialogInterface.OnCancelListener? {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(spec), null, changeQuickRedirect, true, 33046, arrayOf<Class<*>>(DialogSpec::class.java), DialogInterface.OnCancelListener::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as DialogInterface.OnCancelListener?
            }
            return spec.getDialogController().cancelListener
        }

        // Never returns null: a missing callback becomes a lambda that ignores both arguments.
        @JvmStatic
        fun getOnViewClick(spec: DialogSpec): (View, Dialog) -> Unit {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(spec), null, changeQuickRedirect, true, 33041, arrayOf<Class<*>>(DialogSpec::class.java), Function2::class.java)
            // For example, with no click callback stored, callers get the empty lambda and can
            // invoke it without a null check.
            return if (patchProxyResult.isSupported) patchProxyResult.result as (View, Dialog) -> Unit else (spec.getDialogController().onViewCreated ?: { _, _ -> })
        }

        // Applies outside-touch cancel to the dialog itself, then size, padding and dimming to its
        // window; the window steps are skipped when the dialog has no window.
        @JvmStatic
        fun applyDialogParams(spec: DialogSpec, dialog: Dialog) {
            if (PatchProxy.proxy(arrayOf<Any>(spec, dialog), null, changeQuickRedirect, true, 33059, arrayOf<Class<*>>(DialogSpec::class.java, Dialog::class.java), Void.TYPE).isSupported) {
                return
            }
            dialog.setCanceledOnTouchOutside(spec.isCanceledOnTouchOutside())
            val window = dialog.window
            if (window != null) {
                val attributes = window.attributes
                attributes.width = spec.getWidth()
                attributes.height = spec.getHeight()
                // Clearing the decor view's padding lets the width and height from the spec cover
                // the whole window.
                window.decorView.setPadding(0, 0, 0, 0)
                // Reassigning the attributes object is what pushes the new width and height to the
                // window.
                window.attributes = attributes
                val dimAmount = spec.getDimAmount()
                // -1 is the value meaning no dim amount was chosen, so the window keeps its
                // default.
                if (dimAmount != -1.0f) {
                    window.setDimAmount(dimAmount)
                }
                // Runs after setDimAmount, so a floating spec ends with no behind-dim whatever
                // amount was set.
                if (spec.isFloating()) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                }
            }
        }

        // Returns the vertical offset stored by Builder.setGravity.
        @JvmStatic
        fun getYOffset(spec: DialogSpec): Int {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(spec), null, changeQuickRedirect, true, 33051, arrayOf<Class<*>>(DialogSpec::class.java), Int::class.javaPrimitiveType!!)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Int
            }
            return spec.getDialogController().yOffset
        }

        // Returns the controller's bindCallback, or null when none was set.
        @JvmStatic
        fun getOnViewBind(spec: DialogSpec): ((DialogBinder) -> Unit)? {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(spec), null, changeQuickRedirect, true, 33042, arrayOf<Class<*>>(DialogSpec::class.java), Function1::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as ((DialogBinder) -> Unit)?
            }
            return spec.getDialogController().bindCallback
        }

        // Styles the window before content is added: background, window feature, gravity, offsets
        // and animations. Nothing happens when the dialog has no window.
        @JvmStatic
        fun applyWindowStyle(spec: DialogSpec, dialog: Dialog) {
            if (PatchProxy.proxy(arrayOf<Any>(spec, dialog), null, changeQuickRedirect, true, 33058, arrayOf<Class<*>>(DialogSpec::class.java, Dialog::class.java), Void.TYPE).isSupported) {
                return
            }
            val window = dialog.window
            if (window != null) {
                window.setBackgroundDrawableResource(2131101742)
                // Android only accepts requestFeature before content is set on the window, so this
                // method has to run before the dialog's content view is set.
                window.requestFeature(1)
                window.setGravity(spec.getGravity())
                window.attributes.x = spec.getXOffset()
                window.attributes.y = spec.getYOffset()
                // The offsets were written onto the attributes object; assigning it back to the
                // window applies the x and y changes.
                window.attributes = window.attributes
                // Uses the controller's theme value as the animation style resource.
                window.setWindowAnimations(spec.getWindowAnimations())
            }
        }
    }
}
