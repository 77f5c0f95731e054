package com.baidu.media

import androidx.annotation.WorkerThread
import com.syronix.iot.pad.account.AccountInfo
import com.syronix.iot.union.mod.logclient.LogFacade
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The pad's network configuration, queried at the start beside HttpClientInitializer's client
 * (FundamentalApplication runs both and waits for them). The configuration is the set of stored
 * values that the client reads through ShareStorageFacade (DoH IPs and switch, API cache, the
 * net-status interceptor's switch), each with its default where none is stored; the tree holds no
 * endpoint that serves newer values, so a query takes the stored ones and reports ready. A new
 * account queries again.
 */
object NetConfigHelper {
    private const val TAG = "NetConfigHelper"

    private val ready = AtomicBoolean(false)

    @WorkerThread
    fun queryNetConfig(force: Boolean) {
        // A non-forced call does nothing once the config is ready; force queries anyway.
        if (!force && isReady()) {
            return
        }
        LogFacade.logInfoTagged(TAG, "query net config, force $force")
        ready.set(true)
    }

    fun onAccountInfo(accountInfo: AccountInfo) {
        LogFacade.logInfoTagged(TAG, "account changed, child ID: ${accountInfo.childId}, query net config again")
        queryNetConfig(true)
    }

    fun isReady(): Boolean {
        return ready.get()
    }
}
