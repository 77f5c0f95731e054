/*
 * Builds a single-child account from two provider sources, caching the device info and the user
 * center separately. A new callback is served on the executor by postAccountCallback, which posts
 * the result to the main thread only if it carries an HTTP token. A provider change clears the
 * matching cache, re-queries on the executor and posts the result to every callback. Cache clears
 * and queries are synchronized on the instance, so they never interleave.
 */
package com.syronix.iot.pad.account.manager

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import com.baidu.media.AccountProviderUris
import com.baidu.media.HandlerManager
import com.baidu.media.LogHelper2
import com.baidu.media.AccountCallback
import com.baidu.media.SuperviseProviderHelper
import com.baidu.media.SingleChildDeviceInfo
import com.syronix.iot.pad.account.AccountInfo
import com.syronix.iot.pad.account.UserCenter

class SingleChildModeAccountManager : BaseAccountManager() {
    companion object {
        const val MODULE_TAG = "SingleChildModeAccountManager"
    }
    private val accountNotifier = HandlerManager()

    private var deviceInfoCache: SingleChildDeviceInfo? = null
    private var userCenterCache: UserCenter? = null

    private fun postAccountCallback(context: Context, accountCallback: AccountCallback) {
        // Runs on the executor thread, so any provider query inside loadAccountInfo stays off the
        // main thread; only the callback call is posted.
        val accountInfo = loadAccountInfo(context)
        mainHandler.post {
            notifyCallbackIfTokenPresent(accountInfo, accountCallback)
        }
    }

    private fun buildAccountInfo(singleChildDeviceInfo: SingleChildDeviceInfo?, userCenter: UserCenter?): AccountInfo? {
        // With only one source present, the other source's fields stay null, except address, which
        // becomes an empty string.
        if (singleChildDeviceInfo == null && userCenter == null)
            return null
        val newAccountInfo = AccountInfo(
            singleChildDeviceInfo?.httpToken,
            singleChildDeviceInfo?.bind,
            singleChildDeviceInfo?.qrCode,
            singleChildDeviceInfo?.halted,
            singleChildDeviceInfo?.childId,
            singleChildDeviceInfo?.vip,
            0,
            userCenter?.address ?: "",
            userCenter?.birthday,
            userCenter?.defaultPhoto,
            userCenter?.gender,
            userCenter?.grade,
            userCenter?.name,
            userCenter?.period,
            userCenter?.photo,
            userCenter?.schoolId,
            userCenter?.schoolName,
            userCenter?.uid,
            userCenter?.gradeStr,
            userCenter?.periodStr,
            userCenter?.nameCheckStatus,
            userCenter?.photoCheckStatus,
            userCenter?.schoolCheckStatus,
            null,
            0,
            0,
            null,
            null,
            null,
            0,
        )

        // Without a valid grade, fall back to a default grade and period
        if (newAccountInfo.grade.isNullOrEmpty()
            || newAccountInfo.grade!!.startsWith("0", false)
            || newAccountInfo.grade!!.startsWith("-1", false)
        ) {
            // Grades such as "0", "05" or "-1" match these startsWith checks and are replaced,
            // while "3" is kept; all four fields are set together.
            newAccountInfo.grade = "14"
            newAccountInfo.period = "1"
            newAccountInfo.periodStr = "小学"
            newAccountInfo.gradeStr = "四年级"
        }

        return newAccountInfo
    }

    private fun notifyCallbackIfTokenPresent(accountInfo: AccountInfo?, accountCallback: AccountCallback) {
        // A null accountInfo or a null or empty token skips the callback; dispatchAccountChange
        // has no such check.
        if (accountInfo?.httpToken.isNullOrEmpty())
            return

        accountCallback.onAccountChange(accountInfo)
    }

    private fun onAccountChangedAsync(uri: Uri?) {
        val accountInfo = queryAccountInfoInternal(application!!, null)
        mainHandler.post {
            dispatchAccountChange(uri, accountInfo)
        }
    }

    private fun dispatchAccountChange(uri: Uri?, accountInfo: AccountInfo?) {
        LogHelper2.log(MODULE_TAG, "accountManager  onChange  callback.size:${accountCallbacks.size }")
        for (accountCallback in accountCallbacks) {
            accountCallback.onAccountChange(accountInfo)
        }

        // Only account-provider changes reach accountNotifier; a user-center change goes to the
        // callbacks alone.
        if (accountUri == uri) {
            accountNotifier.onAccountChange2(accountInfo)
        }
    }

    override fun registerObserver(contentResolver: ContentResolver, contentObserver: ContentObserver) {
        contentResolver.registerContentObserver(
            AccountProviderUris.getAccountUri(), true,
            contentObserver
        )
        contentResolver.registerContentObserver(
            AccountProviderUris.getUserCenterUri(), true,
            contentObserver
        )
    }

    /**
     * Each source is queried only while its cache is null, reading the first row only; a null or
     * empty cursor leaves the cache null, so the next call queries again. The result is also
     * stored in accountInfo.
     */
    @Synchronized
    override fun queryAccountInfoInternal(context: Context, timeoutMs: Long?): AccountInfo? {
        var log = "${context.packageName} queryAccountInfoInner "
        val contentResolver = context.contentResolver
        if (deviceInfoCache == null) {
            log += ",==oldAccountInfo not cached"
            contentResolver.query(
                accountUri, null, null, null, null
            )?.use {
                if (it.moveToFirst()) {
                    deviceInfoCache = SingleChildDeviceInfo.fromCursor(it)
                }
            }
        } else {
            log += ",==oldAccountInfo cached"
        }
        if (userCenterCache == null) {
            log += ",==UserCenter not cached"
            userCenterCache = SuperviseProviderHelper.queryUserCenter(context)
        } else {
            log += ",==UserCenter  cached"
        }
        LogHelper2.log(MODULE_TAG, log)
        accountInfo = buildAccountInfo(deviceInfoCache, userCenterCache)
        return accountInfo
    }

    override fun fetchAccountInfoAsync(context: Context, accountCallback: AccountCallback) {
        executor.submit {
            postAccountCallback(context, accountCallback)
        }
    }

    /**
     * For example, a user-center uri clears only userCenterCache, so the rebuild re-reads the user
     * center but reuses the cached device info; a uri matching neither field clears nothing.
     */
    @Synchronized
    override fun onAccountChanged(uri: Uri?) {
        if (userCenterUri == uri) {
            userCenterCache = null
        }
        if (accountUri == uri) {
            // This runs before the cache is cleared and before the re-query, so it receives the
            // account info from before the change.
            accountNotifier.onAccountChangeBefore2(accountInfo)
            deviceInfoCache = null
        }
        executor.submit { onAccountChangedAsync(uri) }
    }

    override fun release(context: Context) {
        super.release(context)
        // The base release clears accountInfo; clearing both source caches too makes the next
        // query read the providers again.
        deviceInfoCache = null
        userCenterCache = null
    }
}
