/*
 * Runs a two-step age prompt. On the first dialog, the right button saves agreement and notifies
 * the listener, and the left button opens a second dialog. On the second dialog, confirm saves
 * agreement and notifies the listener, and back kills the process. Agreement is stored as a
 * DebugSwitches flag, and the companion caches it in minorFlag, which only syncMinorFlag or
 * refreshAgreed reloads. Both dialogs carry a privacy link that opens a URL supplied by
 * UserCenterService.
 */
package com.baidu.media

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import com.baidu.homework.activity.user.UserCenterService
import com.baidu.homework.common.statistics.StatisticsBase
import com.syronix.spi.provider.ServiceProvider

class YouthGuardDialog(private val context: Context) : DialogInterface.OnKeyListener {

    /**
     * Built and wired in init, so constructing the class already inflates its layout.
     */
    private val firstDialog = Dialog(context, R.style.long_dialog)
    /**
     * Stays null until the first dialog's left button is pressed, and is replaced by a fresh
     * dialog on every such press.
     */
    private var secondDialog: Dialog? = null
    /**
     * Set by showFirstDialog and called from both agreement paths, so whichever listener was
     * passed last is the one notified.
     */
    private var clickListener: RightClickListener? = null

    init {
        val contentView = View.inflate(context, R.layout.dialog_youth_guard, null)
        initFirstDialogEvent(contentView)
        firstDialog.setContentView(contentView)
        firstDialog.setCanceledOnTouchOutside(false)
        firstDialog.setCancelable(false)
        firstDialog.setOnKeyListener(this)

        // The !! throws at construction if the layout lacks this view.
        val privacyText = contentView.findViewById<TextView>(R.id.youth_guard_content)!!
        privacyText.text =
            ServiceProvider.get(UserCenterService::class.java).getYouthGuardText()
    }

    fun showFirstDialog(dialogClickListener: RightClickListener) {
        // Showing again on the same instance dismisses first, then reshows, and logs another
        // exposure event.
        if (firstDialog.isShowing) {
            firstDialog.dismiss()
        }
        clickListener = dialogClickListener
        firstDialog.show()
        StatisticsBase.onNlogStatEvent(AnalyticsEvents.ageUnder14DialogExposure.value)
    }

    /**
     * Saves nothing here, so the user must still agree on the second dialog.
     */
    private fun onFirstLeftClick() {
        firstDialog.dismiss()
        showSecondDialog()
    }

    private fun onFirstRightClick() {
        StatisticsBase.onNlogStatEvent(AnalyticsEvents.ageOver14ButtonClick.value)
        // Saving happens before the callback, but only to the store, so a listener that reads
        // hasAgreed must call refreshAgreed first.
        saveMinorShown(context)
        firstDialog.dismiss()
        clickListener?.rightClick()
    }

    interface RightClickListener {
        fun rightClick()
    }

    /**
     * Still leaves rightClick abstract, so a subclass must implement it.
     */
    abstract class NoOpRightClickListener : RightClickListener {
        abstract override fun rightClick()
    }

    private fun showSecondDialog() {
        val contentView = View.inflate(context, R.layout.dialog_youth_guard_second, null)
        initSecondDialogEvent(contentView)
        val dialog = Dialog(context, R.style.long_dialog).also {
            secondDialog = it
            it.setContentView(contentView)
            it.setCanceledOnTouchOutside(false)
            it.setCancelable(false)
            it.setOnKeyListener(this)
        }
        dialog.show()
        StatisticsBase.onNlogStatEvent(AnalyticsEvents.ageUnder14Dialog2Exposure.value)
    }

    private fun onSecondConfirm() {
        StatisticsBase.onNlogStatEvent(AnalyticsEvents.guardianAgreeClick.value)
        saveMinorShown(context)
        secondDialog?.dismiss()
        clickListener?.rightClick()
    }

    /**
     * Returning false lets every key take default handling, and back still cannot close the
     * dialogs because setCancelable(false) was set.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    private fun initFirstDialogEvent(contentView: View) {
        contentView.findViewById<TextView>(R.id.download_feedback_back)!!.setOnClickListener {
            onFirstLeftClick()
        }
        contentView.findViewById<TextView>(R.id.download_feedback_commit)!!.setOnClickListener {
            onFirstRightClick()
        }

        val tvPrivacyBottom = contentView.findViewById<TextView>(R.id.tv_privacy_bottom)!!
        tvPrivacyBottom.movementMethod = LinkMovementMethod.getInstance()
        tvPrivacyBottom.text = getSpannableStringPrivacy()
    }

    /**
     * For this text, 《 sits at index 4 and 》 at index 13, so one span with urlIndex 1 covers
     * indices 4 to 14 (end exclusive), brackets included.
     */
    private fun getSpannableStringPrivacy(): SpannableStringBuilder {
        val privacyText = "点击查看《儿童隐私保护声明》"
        return SpannableStringBuilder(privacyText).apply {
            var spanStartIndex = -1
            var urlIndex = 0
            privacyText.forEachIndexed { index, char ->
                when (char) {
                    '《' -> spanStartIndex = index
                    '》' -> {
                        urlIndex++
                        if (spanStartIndex >= 0) {
                            setSpan(PrivacyUrlSpan(urlIndex), spanStartIndex, index + 1,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        }
                        // Reset so each pair needs its own opening bracket.
                        spanStartIndex = -1
                    }
                }
            }
        }
    }

    class PrivacyUrlSpan(private val tagNum: Int) : ClickableSpan() {
        /**
         * Skipping super means the link colour is not applied, so the text keeps its own colour
         * and only gains an underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = true
        }

        override fun onClick(widget: View) {
            val widgetContext = ActivityUtils2.getActivityFromView(widget)
            // A finished activity gets no launch, and any exception, such as no app handling the
            // URL, is printed and swallowed.
            if (!ActivityUtils2.isActivityFinished(widgetContext)) {
                try {
                    openUrl(widgetContext, ServiceProvider.get(UserCenterService::class.java).childPrivacyUrl)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        private fun openUrl(context: Activity, url: String) {
            val uri = Uri.parse(url)
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                data = uri
            }
            // Resolves to Activity's own startActivity, because a member function wins over the
            // same-named extension in this package.
            context.startActivity(intent)
        }
    }

    private fun initSecondDialogEvent(contentView: View) {
        // Declining on the second dialog ends the process without saving agreement, so the prompt
        // appears again on the next launch.
        contentView.findViewById<TextView>(R.id.download_feedback_back)!!.setOnClickListener(this::killApp)
        contentView.findViewById<TextView>(R.id.download_feedback_commit)!!.setOnClickListener {
            onSecondConfirm()
        }

        val tvPrivacyBottom = contentView.findViewById<TextView>(R.id.tv_privacy_bottom)!!
        tvPrivacyBottom.movementMethod = LinkMovementMethod.getInstance()
        tvPrivacyBottom.text = getSpannableStringPrivacy()
    }

    /**
     * The view parameter is unused and exists only so the method reference fits
     * setOnClickListener.
     */
    private fun killApp(view: View) {
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    companion object {
        /**
         * Cached agreement, written only through setMinorFlag, so it lags the store until
         * syncMinorFlag runs.
         */
        private var minorFlag: Boolean = false
        private val minorStep = TaggedLogger("minorstep", true)

        /** Java callers reach the agreement state through YouthGuardDialog.INSTANCE. */
        @JvmField
        val INSTANCE: Companion = this

        /** Whether the age prompt was answered, as loaded at start or by the last refreshAgreed. */
        fun hasAgreed(): Boolean = minorFlag

        /** Reloads the agreement state from the store (after the start-up flow may have saved it). */
        fun refreshAgreed() = syncMinorFlag()

        fun setMinorFlag(value: Boolean) {
            minorFlag = value
        }

        fun getMinorFlag() = minorFlag

        @JvmStatic
        fun checkMinorShown(context: Context): Boolean {
            // If the store has false but the legacy preference has true, the store is set to true
            // and true is returned, and later calls then read the store directly.
            val minorShown = DebugSwitches.getBoolean("com.baidu.homework.Preference.minor")
            if (!minorShown) {
                // Fall back to the legacy shared preference and migrate a set flag
                return context.getSharedPreferences("com.baidu.homework.Preference.minor", Context.MODE_PRIVATE)
                    .getBoolean("KEY_IS_SHOWED_MINOR", false).also {
                        if (it) DebugSwitches.putBoolean("com.baidu.homework.Preference.minor", true)
                    }
            }
            return minorShown
        }

        @JvmStatic
        fun syncMinorFlag() {
            // Reads only the new store, so a flag that exists only in the legacy preference stays
            // unseen until checkMinorShown has migrated it.
            val flag = DebugSwitches.getBoolean("com.baidu.homework.Preference.minor")
            setMinorFlag(flag)
        }

        fun saveMinorShown(context: Context) {
            // Leaves minorFlag unchanged, so hasAgreed keeps its old value until refreshAgreed or
            // syncMinorFlag runs.
            DebugSwitches.putBoolean("com.baidu.homework.Preference.minor", true)
        }

        @JvmStatic
        fun showDialog(context: Context, clickListener: RightClickListener) =
            YouthGuardDialog(context).showFirstDialog(clickListener)
    }
}
