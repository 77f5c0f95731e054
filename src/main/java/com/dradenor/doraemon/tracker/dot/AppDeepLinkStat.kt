/*
 * Reports a single deep-link app-start statistic event, attaching an encrypted OAID when one is
 * available. onReport parses the deep link on the shared task executor. dotImpl then decides
 * whether to ask the OAID provider, and uploadDot sends the event. When the provider is asked, a
 * 5-second UI-thread fallback races the provider callback. Whichever reaches uploadDot first sends
 * the event, and the hasReported flag turns any later call into a no-op.
 */
package com.dradenor.doraemon.tracker.dot

import android.content.Context
import com.dradenor.doraemon.tracker.ZybTracker
import com.dradenor.nlog.statistics.Statistics
import com.dradenor.nlog.utils.DeepLinkParser
import com.dradenor.oaid.OaidHelper
import com.dradenor.oaid.OaidResult
import com.dradenor.tp.ThreadUtils

class AppDeepLinkStat(
    private val mDeepLink: String,
    private val mAppContext: Context?
) {

    /**
     * Set before the upload task is queued, so each instance uploads at most once.
     */
    private var hasReported = false

    fun onReport() {
        AppCommonStat.getTaskExecutor().execute {
            // A null parse result means no event is sent at all.
            val dpParams = DeepLinkParser(mDeepLink).parsing() ?: return@execute
            dotImpl(dpParams)
        }
    }

    private fun dotImpl(dpParams: ArrayList<String>) {
        if (mAppContext == null) {
            uploadDot("", dpParams)
            return
        }

        if (ZybTracker.trackerConfiguration.isDisableOaid) {
            uploadDot("", dpParams)
            return
        }
        // Report without OAID if the provider does not answer in time
        val runnable: Runnable = Runnable {
            uploadDot("", dpParams)
        }
        // Fallback fires after 5000 ms with an empty OAID if the provider has not answered by
        // then.
        ThreadUtils.postOnUiThreadDelayed(runnable, 5000)
        OaidHelper.getOaidProvider().request(mAppContext) { oaidResult: OaidResult ->
            ThreadUtils.getUiThreadHandler().removeCallbacks(runnable)
            // An unsupported result is reported with an empty OAID rather than whatever oaid
            // holds.
            uploadDot(if (oaidResult.isSupported) oaidResult.oaid else "", dpParams)
        }
    }

    private fun uploadDot(plainOaid: String, dpParams: ArrayList<String>) {
        if (hasReported) return

        hasReported = true
        AppCommonStat.getTaskExecutor().execute {
            val cipherOaid: String = AppCommonStat.getCipherOaid(plainOaid)
            val allParams: ArrayList<String> = AppCommonStat.getAllParams(mAppContext, cipherOaid)
            // Common parameters come first and the deep-link parameters are appended after them,
            // then spread into the vararg call.
            val params = (allParams + dpParams).toTypedArray()
            Statistics.onNlogStatEvent("\$DEEPLINK_STARTAPP\$", *params)
        }
    }
}
