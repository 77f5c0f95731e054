/*
 * Turns a multi-child account record from a content provider into one AccountInfo for the current
 * child, and keeps a per-child AccountInfo list for list-style callbacks. queryAccountInfoInternal
 * takes the cached record or queries accountUri, then merges it under a shared reentrant lock and
 * stores the result in accountInfo. A change on the account or child-changed URI clears the cache
 * and bumps cacheGeneration, and a background task then re-queries and posts notifications on
 * mainHandler. A child change sets pendingChildChange, so list callbacks also get a forced
 * selection on the next notification. When the record has no child list,
 * SingleChildModeAccountManager supplies the data.
 */
package com.syronix.iot.pad.account.manager

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import com.baidu.media.AccountCallback
import com.baidu.media.AccountListView
import com.baidu.media.AccountProviderUris
import com.baidu.media.ChildAccountMapper
import com.baidu.media.CollectionUtils
import com.baidu.media.GradeUtils
import com.baidu.media.HandlerManager
import com.baidu.media.LogHelper2
import com.baidu.media.MultiChildrenAccountInfo
import com.baidu.media.StringUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.syronix.iot.pad.account.AccountInfo
import com.syronix.iot.pad.account.ChildInfo
import com.syronix.iot.pad.account.EditionInfo
import com.syronix.iot.union.mod.logclient.LogFacade
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * 多学生模式下生效的manager ,getAccountInfo方法返回合并数据
 *
 */
class MultiChildrenModeAccountManager : BaseAccountManager() {

    /**
     * Only used in mergeAccountInfo as the fallback source when the record's childList is null or
     * empty.
     */
    private val mainHandler2 = SingleChildModeAccountManager()

    /**
     * Raw provider record from the last merge; null means the next query must read the provider
     * again. Set inside mergeAccountInfo and cleared by resetCache.
     */
    @Volatile
    private var cachedAccountInfo: MultiChildrenAccountInfo? = null
    /**
     * Rebuilt by each merge that has a child list, or by a fallback with a nonzero childId;
     * otherwise it keeps its earlier value. Read on the main thread by AccountListView callbacks.
     */
    private var accountInfoList: List<AccountInfo>? = null
    /**
     * Set by a child-changed notification and cleared at the end of notifyCallbacksOnChange, so it
     * affects exactly one round of callbacks.
     */
    private var pendingChildChange = false

    /**
     * Raised under the lock on every reset; queryAccountInfoInternal compares a snapshot against
     * it to spot a reset that landed between reading the cache and merging.
     */
    @Volatile
    private var cacheGeneration = 0L

    /**
     * Told about the previous accountInfo before an accountUri reset, and about the new one after
     * the callbacks for that URI have run.
     */
    private val accountInfoHolder = HandlerManager()
    /**
     * Must be reentrant: queryAccountInfoInternal holds it while calling mergeAccountInfo or
     * itself, and both take it again on the same thread.
     */
    private val lock = ReentrantLock()

    /**
     * 加锁执行block; timeoutMs为null时一直等待, 否则超时后执行onTimeout
     */
    private fun <T> withLock(
        timeoutMs: Long? = null,
        onTimeout: (() -> T)? = null,
        block: (() -> T)? = null
    ): T? {
        // A null timeout waits without limit; the return inside the inline lambda leaves this
        // function directly.
        if (timeoutMs == null) {
            lock.withLock { return block?.invoke() }
        }
        // With a timeout, a busy lock yields onTimeout's value, or null if none was given. For
        // example, timeoutMs = 0 never waits.
        return if (lock.tryLock(timeoutMs, TimeUnit.MILLISECONDS)) {
            try {
                block?.invoke()
            } finally {
                lock.unlock()
            }
        } else {
            onTimeout?.invoke()
        }
    }

    /**
     * The string parameter is only used as a log label.
     */
    private fun resetCache(context: String) {
        withLock {
            LogHelper2.log(TAG, "resetCachedAccountInfo," + "thread:" + Thread.currentThread().name + "," + context)
            cachedAccountInfo = null
            // Raised while holding the lock, so a query that holds the lock sees either the old or
            // the new generation, never a partial reset.
            cacheGeneration++
        }
    }

    private val gson: Gson = Gson()

    /**
     * 合并InternalModeAccountInfo获取AccountInfo
     *
     * @param context
     * @param oldAccountInfo internal族ContentProvider查询的多学生账户信息
     */
    private fun mergeAccountInfo(
        context: Context,
        oldAccountInfo: MultiChildrenAccountInfo?,
        timeoutMs: Long?
    ): AccountInfo? {
        // On timeout this returns the last merged accountInfo instead of blocking. The record is
        // cached before the null check, so a null record leaves the cache empty and the next call
        // queries again.
        return withLock(timeoutMs, onTimeout = { accountInfo }) {
            val startTime = System.currentTimeMillis()
            cachedAccountInfo = oldAccountInfo
            if (oldAccountInfo == null) {
                LogHelper2.log("duohai", "merge multiChildrenAccountInfo was null,just return,thread:" + Thread.currentThread().name)
                return@withLock null
            }
            if (!oldAccountInfo.childList.isNullOrEmpty()) {
                // 合并数据
                var childInfo: ChildInfo? = null
                try {
                    // A parse error is only logged; childInfo stays null and mapping goes on with
                    // it.
                    childInfo = gson.fromJson(oldAccountInfo.childList, ChildInfo::class.java)
                } catch (e: JsonSyntaxException) {
                    LogFacade.logErrorWithThrowable(TAG, "merge, fromJson error", e)
                }
                var editions: List<EditionInfo>? = null
                try {
                    val editionJson = oldAccountInfo.editionJson
                    // A null or blank edition JSON leaves editions null in the result.
                    if (editionJson != null && !StringUtils.isBlank(editionJson)) {
                        editions = gson.fromJson(oldAccountInfo.editionJson,
                            object : TypeToken<List<EditionInfo>>() {}.type
                        )
                    }
                } catch (e: JsonSyntaxException) {
                    LogFacade.logErrorWithThrowable(TAG, "merge, fromJson error", e)
                }
                //账号列表
                accountInfoList = ChildAccountMapper.toAccountInfos(oldAccountInfo, childInfo)
                // With no current child, the empty-student result below keeps the record's shared
                // fields and fills child fields with placeholders (childId 0L, grade "-1", uid
                // -1); its early return skips the cost log.
                val currentChild = ChildAccountMapper.getCurrentChild(childInfo)
                val accountInfo: AccountInfo?
                if (currentChild == null) {
                    //空学生模式
                    return@withLock AccountInfo(
                        oldAccountInfo.httpToken,
                        oldAccountInfo.bind,
                        oldAccountInfo.qrCode,
                        oldAccountInfo.halted,
                        0L,
                        oldAccountInfo.vip,
                        oldAccountInfo.singleModeChildId,
                        "",
                        "",
                        "",
                        "1",
                        "-1",
                        "",
                        "-1",
                        "",
                        "",
                        "",
                        -1,
                        "",
                        "",
                        0,
                        0,
                        0,
                        null,
                        0,
                        0,
                        null,
                        null,
                        null,
                        0,
                    )
                } else {
                    // Runs before the constructor reads currentChild, so any fields it sets show
                    // up in the result.
                    GradeUtils.appendGradeAndPeriodInfo(currentChild)
                    accountInfo = AccountInfo(
                        oldAccountInfo.httpToken,
                        oldAccountInfo.bind,
                        oldAccountInfo.qrCode,
                        oldAccountInfo.halted,
                        currentChild.childId,
                        oldAccountInfo.vip,
                        oldAccountInfo.singleModeChildId,
                        currentChild.address ?: "",
                        currentChild.birthday,
                        "",
                        currentChild.gender.toString(),
                        currentChild.grade.toString(),
                        currentChild.name,
                        currentChild.period.toString(),
                        currentChild.photo,
                        currentChild.schoolId.toString(),
                        currentChild.schoolName,
                        currentChild.uid,
                        currentChild.gradeStr,
                        currentChild.periodStr,
                        currentChild.nameCheckStatus,
                        currentChild.photoCheckStatus,
                        currentChild.schoolCheckStatus,
                        childInfo?.childList,
                        currentChild.childMode,
                        currentChild.currUse,
                        currentChild.term,
                        editions,
                        currentChild.gradeUpdateTime,
                        currentChild.flowerNum,
                    )
                }
                LogHelper2.log("duohai", "merge cost:" + (System.currentTimeMillis() - startTime) + "ms, "
                        + "thread:" + Thread.currentThread().name + ", "
                        + "\nchildList:" + oldAccountInfo.childList + ", \nchildInfo:" + childInfo + ", "
                        + "\ngetCurrentChild:" + currentChild + ", "
                        + "\neditionJson:" + oldAccountInfo.editionJson + ", \neditions:" + editions)
                accountInfo
            } else {
                // 数据为空,空学生模式适配
                val temp = mainHandler2.queryAccountInfoInternal(context)
                // The fallback result's own childId becomes singleModeChildId; a null childId
                // gives 0L, and a null temp is left as is.
                temp?.singleModeChildId = temp?.childId ?: 0L
                LogHelper2.log("duohai", "merge childList is null or empty ,I came here \n $temp")
                // Only a nonzero childId rebuilds the list; for example childId 0L keeps the
                // previous accountInfoList.
                if (temp?.childId != null && temp.childId != 0L) {
                    accountInfoList = CollectionUtils.toAccountInfoList(temp)
                }
                temp
            }
        }
    }

    override fun queryAccountInfoInternal(context: Context, timeoutMs: Long?): AccountInfo? {
        val startTime = System.currentTimeMillis()
        // Taken before cachedAccountInfo is read: a reset between the two reads then still changes
        // the generation, so it is detected below.
        val generation = cacheGeneration
        var oldAccountInfo :MultiChildrenAccountInfo? = cachedAccountInfo
        val inner = context.packageName + " queryAccountInfoInner:" + Thread.currentThread().name + " "
        var querySb = StringBuilder().append(inner)
        val resolver = context.contentResolver
        if (oldAccountInfo == null) {
            querySb.append(",==oldAccountInfo not cached")
            // The provider is only read when nothing is cached; a null or empty cursor leaves
            // oldAccountInfo null, and the merge then returns null.
            val cursor = resolver.query(accountUri, null, null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    oldAccountInfo = MultiChildrenAccountInfo.fromCursor(it)
                    querySb.append(",==queryResult:").append(oldAccountInfo)
                }
            }
        } else {
            querySb.append("oldAccountInfo cached")
        }
        val merged = withLock(timeoutMs, onTimeout = { accountInfo }) {
            // 缓存在读取后被重置时,快照可能已过期,重新查询
            if (generation != cacheGeneration) {
                // The nested call runs with the lock already held, which reentrancy allows. It
                // reads the new generation and the cleared cache, so it queries the provider
                // again.
                return@withLock queryAccountInfoInternal(context, timeoutMs)
            }
            mergeAccountInfo(context, oldAccountInfo, timeoutMs)
        }
        // Overwritten even when merged is null or is the timeout fallback.
        accountInfo = merged
        LogHelper2.log(TAG, querySb.toString())
        LogHelper2.log(TAG, "queryAccountInfoInternal ,cost:" + (System.currentTimeMillis() - startTime) +
                "ms,thread:" + Thread.currentThread().name + " ,the accountInfo is:" + accountInfo)
        return accountInfo
    }

    override fun fetchAccountInfoAsync(
        context: Context,
        accountCallback: AccountCallback
    ) {
        // Runs on the executor; the callback is always posted, even with a null accountInfo.
        executor.submit {
            val accountInfo = getAccountInfo(context)
            /**
             * 必须通知,是否得到数据需要通过accountInfo判空获得
             * null不做特殊处理
             * */
            mainHandler.post {
                accountCallback.onAccountChange(accountInfo)
                // List views also get the count and entries; a null list gives 0 and an empty
                // list.
                if (accountCallback is AccountListView) {
                    accountCallback.onAccountCountChanged(accountInfoList?.size ?: 0)
                    accountCallback.onAccountsLoaded(accountInfoList.orEmpty())
                }
            }
        }
    }

    override fun onAccountChanged(uri: Uri?) {
        val startTime = System.currentTimeMillis()
        // The holder sees the old accountInfo before the reset clears the cache.
        if (accountUri == uri) {
            LogHelper2.log(TAG, "accountInfoUri uri changed reset:" + Thread.currentThread().name)
            accountInfoHolder.onAccountChangeBefore2(accountInfo)
            resetCache(uri.toString())
        }
        // The two checks are independent; any other URI skips both resets and still re-queries
        // below, using whatever is cached.
        if (AccountProviderUris.getChildChangedUri() == uri) {
            resetCache(uri.toString())
            pendingChildChange = true
        }
        // The re-query runs on the executor, off the thread that delivered the change.
        executor.submit {
            queryOnUriChange(this, uri)
        }
        LogHelper2.log(TAG, "onUriChanged cost:" + (System.currentTimeMillis() - startTime) + "ms," +
                "" + Thread.currentThread().name)
    }

    override fun release(context: Context) {
        super.release(context)
        // Clearing after super.release makes the next query read the provider again.
        resetCache("release")
    }

    private fun queryOnUriChange(manager: MultiChildrenModeAccountManager, uri: Uri?) {
        // The cache was usually just reset by onAccountChanged, so this reads fresh provider data
        // through the application context.
        val accountInfo: AccountInfo? = queryAccountInfoInternal(application as Context)
        //变更通知,必须返回到主线程
        /**
         * 必须通知,是否得到数据需要通过accountInfo判空获得
         * null不做特殊处理
         * */
        mainHandler.post {
            // Callbacks are always run on the main thread, with accountInfo possibly null.
            notifyCallbacksOnChange(this, accountInfo, uri)
        }
    }

    private fun notifyCallbacksOnChange(
        manager: MultiChildrenModeAccountManager,
        accountInfo: AccountInfo?,
        uri: Uri?
    ) {
        LogHelper2.log("MultiChildrenModeAccountManager", "accountManager onChange ,callback.size:${manager.accountCallbacks.size},accountInfo is $accountInfo")
        for (accountCallback in manager.accountCallbacks) {
            accountCallback.onAccountChange(accountInfo)
            if (accountCallback is AccountListView) {
                (accountCallback as AccountListView).onAccountCountChanged(
                    accountInfoList?.size ?: 0
                )
                (accountCallback as AccountListView).onAccountsLoaded(accountInfoList.orEmpty())
                //学生变更后强制选择, 包含childId == 0
                if (pendingChildChange) {
                    // A null accountInfo or childId 0L selects nothing; for example, the
                    // empty-student result (childId 0L) leads to onAccountSelected(null).
                    val childId = accountInfo?.childId ?: 0L
                    if (childId == 0L) {
                        (accountCallback as AccountListView).onAccountSelected(null)
                    } else {
                        (accountCallback as AccountListView).onAccountSelected(accountInfo)
                    }
                }
            }
        }
        // 账号信息发生变化
        if (manager.accountUri == uri) {
            // Runs only for accountUri changes and only after every callback has been notified.
            accountInfoHolder.onAccountChange2(accountInfo)
        }
        // Cleared after the loop so every list callback in this round sees the same flag; it is
        // cleared even when there are no callbacks.
        pendingChildChange = false
    }

    /**
     * 注册内部使用的observer
     */
    override fun registerObserver(contentResolver: ContentResolver, contentObserver: ContentObserver) {
        AccountProviderUris.apply {
            // notifyForDescendants is true, so changes under either URI also reach the same
            // observer.
            contentResolver.registerContentObserver(getAccountUri(), true, contentObserver)
            contentResolver.registerContentObserver(getChildChangedUri(), true, contentObserver)
        }
    }

    companion object {
        private const val TAG = "MultiChildrenModeAccountManager"
    }

}
