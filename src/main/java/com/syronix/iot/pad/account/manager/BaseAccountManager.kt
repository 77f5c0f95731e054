/*
 * Keeps one shared account cache and a set of callbacks, and leaves querying and change handling
 * to subclasses. The first registerCallback registers the content observer. Each new callback gets
 * its data through fetchAccountInfoAsync. Provider changes reach onAccountChanged on the main
 * looper. init installs a default callback that writes into accountInfo, which loadAccountInfo
 * reads first. Removing the last callback drops the observer, so a later registration starts over.
 */
package com.syronix.iot.pad.account.manager

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.baidu.media.AccountCallback
import com.baidu.media.AccountManager
import com.baidu.media.LogHelper2
import com.syronix.iot.pad.account.AccountInfo
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

abstract class BaseAccountManager : AccountManager {
    companion object {
        const val MODULE_TAG = "BaseAccountManager"
    }
    var application: Application? = null
        private set

    private var defaultCallback: AccountCallback? = null

    var accountInfo: AccountInfo? = null

    /**
     * A callback added twice is stored and fetched for only once; the copy-on-write set lets
     * dispatch loops iterate while other threads add or remove.
     */
    val accountCallbacks = CopyOnWriteArraySet<AccountCallback>()

    val mainHandler = Handler(Looper.getMainLooper())
    val executor: ExecutorService = Executors.newCachedThreadPool()

    val userCenterUri: Uri = Uri.parse("content://com.syronix.iot.pad.supervise/user_center")
    val accountUri = Uri.parse("content://com.syronix.iot.zptcpservice.account.provider/account")

    /**
     * Built with mainHandler, so onChange runs on the main looper and forwards every uri to
     * onAccountChanged.
     */
    private val contentObserver: ContentObserver = object : ContentObserver(mainHandler) {
        override fun onChange(selfChange: Boolean, uri: Uri?, flag: Int) {
            onAccountChanged(uri)
        }
    }
    override fun registerCallback(context: Context, accountCallback: AccountCallback) {
        // The content observer is registered once, with the first callback
        if (application == null) {
            // A non-null application marks the observer as registered; unregisterAccountCallback
            // sets it back to null once the set is empty.
            application = context.applicationContext as Application
            val contentResolver = application!!.contentResolver
            registerObserver(contentResolver, contentObserver)
        }

        if (accountCallbacks.add(accountCallback)) {
            fetchAccountInfoAsync(context, accountCallback)
        }
    }

    override fun currentAccountInfo(context: Context): AccountInfo? = accountInfo

    override fun unregisterAccountCallback(accountCallback: AccountCallback) {
        LogHelper2.log(MODULE_TAG, "unregisterAccountCallback")
        accountCallbacks.remove(accountCallback)
        if (accountCallbacks.isEmpty()) {
            application?.contentResolver?.unregisterContentObserver(contentObserver)
            application = null
            LogHelper2.log(MODULE_TAG, "remove contentObserver")
        }
    }

    override fun init(context: Context) {
        if (defaultCallback == null) {
            // It only copies each delivered value into accountInfo. It is created once, so a
            // repeated init re-registers the same object and the set ignores it.
            defaultCallback = object : AccountCallback {
                override fun onAccountChange(accountInfo: AccountInfo?) {
                    this@BaseAccountManager.accountInfo = accountInfo
                }
            }
        }
        defaultCallback?.let {
            registerCallback(context, it)
        }
    }

    override fun loadAccountInfo(context: Context, timeoutMs: Long?): AccountInfo? {
        // The subclass query, and with it timeoutMs, is used only when the cache is null.
        return accountInfo ?: queryAccountInfoInternal(context, timeoutMs)
    }

    override fun release(context: Context) {
        defaultCallback?.let {
            unregisterAccountCallback(it)
        }
        defaultCallback = null
        accountInfo = null
    }

    abstract fun registerObserver(contentResolver: ContentResolver, contentObserver: ContentObserver)
    abstract fun queryAccountInfoInternal(context: Context, timeoutMs: Long? = null): AccountInfo?
    abstract fun fetchAccountInfoAsync(context: Context, accountCallback: AccountCallback)
    abstract fun onAccountChanged(uri: Uri?)
}
