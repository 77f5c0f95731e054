/*
 * Shows a blocking notice over the top activity asking the user to install the desktop build. Any
 * of its buttons quits the app while KEY_EMULATOR_NEED_DETECT is still true. A hidden clickable
 * span in the text clears that flag after three taps, so a later button press returns without
 * exiting. The tap counter is local to each showEmulatorDialog call, so taps do not carry over
 * between dialogs.
 */
package com.dradenor.yike.mvp.util.emulator

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.livecommon.preference.LiveCommonPreference
import com.baidu.homework.livecommon.util.LivePreferenceUtils
import com.dradenor.yike.mvp.plugin.plugin.dialog.LiveRoomDialog
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener
import com.dradenor.yike.mvp.util.AppManager

object EmulatorDialog {

    internal fun showEmulatorDialog(appOfficialUrl: String) {
        // With no top activity, nothing is shown and nothing exits.
        BaseAppManager.getTopActivity()?.let { topActivity ->
            val liveRoomDialog = LiveRoomDialog()
            liveRoomDialog.init(topActivity)
            // Disabling cancel and outside touches leaves the buttons as the only way to dismiss
            // the dialog, and each of them goes through exitAppIfEmulator.
            liveRoomDialog.setCancelable(false)
            liveRoomDialog.setOutsideTouchCancel(false)
            var content = "该安装包适配安卓设备（手机/平板），检测到目前使用环境为电脑设备，请下载并安装电脑端"
            // A non-blank URL is appended directly after the fixed message.
            if (!appOfficialUrl.isBlank()) {
                content = "该安装包适配安卓设备（手机/平板），检测到目前使用环境为电脑设备，请下载并安装电脑端" + appOfficialUrl
            }
            var backdoorClickCount = 0
            val ssb = SpannableStringBuilder(content).apply {
                setSpan(object : ClickableSpan() {
                    // 连续点击三次后关闭模拟器检测
                    override fun onClick(widget: View) {
                        // The prefix increment means the third tap is the first to clear the flag;
                        // further taps write false again.
                        if (++backdoorClickCount >= 3) {
                            LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_EMULATOR_NEED_DETECT, false)
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#9DA0A3")
                        ds.isUnderlineText = false
                        ds.bgColor = -1
                    }
                }, 4, 7, 33)
            }
            liveRoomDialog.updateAttrs(ssb, "温馨提示", "", "我知道啦", false)
            liveRoomDialog.setContentLinkMovementMethod()
            liveRoomDialog.setListener(object : OnDialogBtnClickListener {
                override fun onConfirmClick() = exitAppIfEmulator()
                override fun onCancelClick() = exitAppIfEmulator()
                override fun onCloseBtnClick() = exitAppIfEmulator()
            })
            liveRoomDialog.show()
        }
    }

    @JvmStatic
    fun exitAppIfEmulator() {
        // The app exits only while the flag is true, so clearing it through the span or doCheck
        // lets the buttons return without exiting.
        if (LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_EMULATOR_NEED_DETECT)) {
            AppManager.getInstance().exitApp()
        }
    }
}
