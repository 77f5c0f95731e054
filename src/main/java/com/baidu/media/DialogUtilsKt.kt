/*
 * Builds dialogs with DialogSpec.Builder and returns the built ZDialog. createAlertDialog binds an
 * optional title, a description and two button labels into a layout, and sends taps on the two
 * action ids to caller lambdas. createLottieDialog binds a title and starts a Lottie animation
 * when the views are bound, then clears it on dismiss. showNetworkHelpDialog builds an alert with
 * fixed help text and shows it through a FragmentActivity's fragment manager. All text goes
 * through bindText, which hides any view whose text is null or empty.
 */
package com.baidu.media

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.syronix.iot.pad.ui.dialog.ZDialog
import com.syronix.iot.tools.ActivityUtils

/**
 * These dimensions are resolved to pixels once, when the file's top-level values are initialized,
 * and are then used as fixed defaults.
 */
private val dialogWidth = ResourceUtils.getDimenPixels(R.dimen.ui_dialog_width)

private val dialogHeight = ResourceUtils.getDimenPixels(R.dimen.ui_dialog_height)

private val bodyMarginTop = ResourceUtils.getDimenPixels(R.dimen.ui_dialog_body_margin_top)

/**
 * Minimum width given to whichever action button is left as the only labelled one.
 */
private val buttonMinWidth = ResourceUtils.getDimenPixels(R.dimen.ui_button_size_width)

/**
 * Default size for createLottieDialog.
 */
private val smallDialogWidth =
    ResourceUtils.getDimenPixels(R.dimen.ui_dialog_small_width)

private val smallDialogHeight =
    ResourceUtils.getDimenPixels(R.dimen.ui_dialog_small_height)

private val primaryButtonAction =
    ResourceUtils.getDimenPixels(R.dimen.ui_dialog_primary_button_height)

private val secondaryButtonAction =
    ResourceUtils.getDimenPixels(R.dimen.dialog_secondary_button_height)

/**
 * 创建标准提示对话框（支持主/次按钮与可选标题）。
 */
fun createAlertDialog(
    title: String? = null,
    desc: String? = null,
    secondaryButtonText: String? = null,
    primaryButtonText: String? = null,
    primaryAction: ((View, Dialog) -> Unit)? = null,
    secondaryAction: ((View, Dialog) -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    cancelable: Boolean = true,
    canceledOnTouchOutside: Boolean = false,
    width: Int = dialogWidth,
    height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    gravity: Int = Gravity.CENTER,
    offsetX: Int = 0,
    offsetY: Int = 0,
    fragmentTag: String? = null,
    isClearDimBehind: Boolean = false,
    @LayoutRes layoutRes: Int = R.layout.ui_dialog,
): ZDialog {
    // Only the two action ids are registered for clicks, so the click callback sees just those
    // views. Any other id falls through both branches and is ignored.
    val dialog =
        DialogSpec.Builder()
            .setGravity(gravity, offsetX, offsetY)
            .setWidth(width)
            .setHeight(height)
            .setLayout(layoutRes)
            .setOnDismissListener { onDismiss?.invoke() }
            .setCancelable(cancelable)
            .setCanceledOnTouchOutside(canceledOnTouchOutside)
            .setClickIds(R.id.primary_action, R.id.secondary_action)
            .setOnViewClick { view, dialog ->
                if (view.id == R.id.primary_action) {
                    // The dialog is not dismissed here. The action must call dismiss itself if it
                    // wants to close the dialog, as DismissAction does.
                    primaryAction?.invoke(view, dialog)
                } else if (view.id == R.id.secondary_action) {
                    secondaryAction?.invoke(view, dialog)
                }
            }.setOnViewBind { holder ->
                bindText(
                    holder.findViewById(R.id.title),
                    title,
                )
                bindText(holder.findViewById(R.id.desc), desc)
                bindText(holder.findViewById(R.id.primary_action), primaryButtonText)
                bindText(holder.findViewById(R.id.secondary_action), secondaryButtonText)
                // With one label missing, the other button is widened. For example, primary null
                // and secondary "OK" gives a hidden primary and a secondary of at least
                // buttonMinWidth. If both labels are empty, both hidden buttons get the minimum.
                if (primaryButtonText.isNullOrEmpty()) {
                    holder.findViewById<TextView>(R.id.secondary_action)
                        .setMinWidth(buttonMinWidth)
                }
                if (secondaryButtonText.isNullOrEmpty()) {
                    holder.findViewById<TextView>(R.id.primary_action).setMinWidth(buttonMinWidth)
                }
            }
            .setTag(fragmentTag)
            .setClearDimBehind(isClearDimBehind)
            .build()
    // cancelable is set on the built dialog as well as through the builder.
    dialog.setCancelable(cancelable)
    return dialog
}

/**
 * Shows the view with the text when it is non-empty. Otherwise isVisible = false sets it to GONE,
 * so null and empty text take no space.
 */
private fun bindText(view: TextView, desc: String?) {
    if (!desc.isNullOrEmpty()) {
        view.isVisible = true
        view.text = desc
    } else {
        view.isVisible = false
    }
}

/**
 * 创建展示标题与 Lottie 动画的对话框。
 *
 * 不传 `title` 时标题区域隐藏。
 */
fun createLottieDialog(
    context: Context,
    title: String? = null,
    onDismiss: (() -> Unit)? = null,
    width: Int = smallDialogWidth,
    height: Int = smallDialogHeight,
    cancelable: Boolean = false,
    gravity: Int = Gravity.CENTER,
    offsetX: Int = 0,
    offsetY: Int = 0,
    dimAmount: Float = 0f,
    fragmentTag: String? = null,
    isClearDimBehind: Boolean = true,
): ZDialog {
    // Shared by the bind and dismiss lambdas. It stays null until the views are bound, so a
    // dismiss before binding only runs onDismiss.
    var lottieAnimationView: LottieAnimationView? = null
    val dialog =
        DialogSpec.Builder()
            .setGravity(gravity, offsetX, offsetY)
            .setWidth(width)
            .setHeight(height)
            .setLayout(R.layout.anthropomorphic_lottie_dialog)
            .setOnDismissListener {
                // Clears the animation before the caller's callback runs.
                lottieAnimationView?.clearAnimation()
                onDismiss?.invoke()
            }
            .setCancelable(cancelable)
            .setDimAmount(dimAmount)
            .setOnViewBind { holder ->
                bindText(holder.findViewById(R.id.tv_title), title)
                // The view reference is captured here so the dismiss listener can reach the same
                // instance.
                lottieAnimationView = holder.findViewById(R.id.lottieAnimationView)
                lottieAnimationView?.playAnimation()
            }
            .setTag(fragmentTag)
            .setClearDimBehind(isClearDimBehind)
            .build()
    dialog.setCancelable(cancelable)
    return dialog
}

/**
 * 显示网络自助排障帮助弹窗，可跳转到网络诊断页。
 *
 * @param context 需为 [FragmentActivity]，否则不展示
 */
fun showNetworkHelpDialog(context: Context) {
    (context as? FragmentActivity)?.let {
        // Any context that is not a FragmentActivity skips the whole block, because showing needs
        // its support fragment manager.
        val manager = it.supportFragmentManager
        // The primary action dismisses first and then starts the diagnosis screen. Its cast to
        // Activity holds, because the context already passed the FragmentActivity check.
        val dialog =
            createAlertDialog(
                title = "网络自助排障方法",
                desc =
                    "1. 请用手机或其他平板连接WiFi，并关闭4G/5G流量，确认是否可以正常上网。\n" +
                    "2. 取消保存或忘记网络，重新连接WiFi。\n" +
                    "3. 开关学习机WiFi或重启学习机，重新连接WiFi。\n" +
                    "4. 滑动到WLAN页面最底部，点击“重置网络”后，再重新连接WiFi。\n" +
                    "5. 路由器和光猫断电30秒，重启后连接WiFi，如还有问题，请对路由器恢复出厂设置后再重试。\n" +
                    "6. 如依旧无法解决问题，请成功连接热点后，通过“设置-问题反馈-系统问题”提交反馈，" +
                    "打开【示例助手APP-我的-帮助与反馈-在线客服】咨询解决。",
                primaryButtonText = "网络诊断",
                secondaryButtonText = "我知道了",
                primaryAction = { view, dialog ->
                    dialog.dismiss()
                    val activity = context as Activity
                    val intent =
                        Intent(
                            "com.syronix.iot.pad.zplearningwebsite.NetworkDiagnosisActivity",
                        ).apply {
                            putExtra("show_when_locked", true)
                        }
                    ActivityUtils.startActivity(activity, intent)
                },
                secondaryAction = DismissAction,
                canceledOnTouchOutside = true,
                layoutRes = R.layout.layout_main,
            )
        // Shown through the activity's support fragment manager.
        dialog.show(manager)
    }
}
