/*
 * Wraps a content provider that serves app-enable checks, global key_value and per-user
 * user_key_value string entries, and a JSON user profile. Each call builds a URI under
 * BASE_CONTENT_URI, queries or inserts through the ContentResolver, and reads only the first row.
 * Observers are kept in companion maps keyed by Lifecycle and key, so each pair registers once and
 * must be unregistered with the same pair. All of this state lives in the companion object and is
 * shared across the process.
 */
package com.baidu.media

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.annotation.CheckResult
import androidx.lifecycle.Lifecycle
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.syronix.iot.pad.account.UserCenter
import com.syronix.iot.union.mod.logclient.LogFacade
import java.util.concurrent.Executors

class SuperviseProviderHelper {
    companion object {

        /**
         * Root of every URI built below. appendEncodedPath adds the package, class and key strings
         * as given, without percent-encoding them.
         */
        private val BASE_CONTENT_URI: Uri = Uri.parse("content://com.syronix.iot.pad.supervise")

        private var disabledAppsObservers = mutableMapOf<Lifecycle, ContentObserver>()

        /**
         * Removes the map entry before unregistering, so the observer is forgotten even if
         * unregisterContentObserver throws, and a second call then returns false. Returns true
         * only when an observer was found and detached without error.
         */
        @CheckResult
        fun unregisterDisabledAppsObserver(context: Context, lifecycle: Lifecycle): Boolean {
            val observer = disabledAppsObservers.remove(lifecycle)
            if (observer != null) {
                try {
                    context.contentResolver.unregisterContentObserver(observer)
                    return true
                } catch (e: RuntimeException) {
                    LogFacade.logErrorWithThrowable(
                        "SuperviseProviderHelper",
                        "failed to unregister disabled apps callback",
                        e
                    )
                }
            }
            return false
        }

        /**
         * For example, package "a.b" and class "a.b.Main" give .../app/enable/a.b/a.b.Main, or
         * .../app/enableExcludeAdvance/a.b/a.b.Main when excludeAdvance is set.
         */
        private fun buildEnableUri(
            packageName: String,
            clazzName: String,
            excludeAdvance: Boolean
        ): Uri {
            if (excludeAdvance) {
                return BASE_CONTENT_URI.buildUpon()
                    .appendEncodedPath("app")
                    .appendEncodedPath("enableExcludeAdvance")
                    .appendEncodedPath(packageName)
                    .appendEncodedPath(clazzName)
                    .build()
            }
            return BASE_CONTENT_URI.buildUpon()
                .appendEncodedPath("app")
                .appendEncodedPath("enable")
                .appendEncodedPath(packageName)
                .appendEncodedPath(clazzName)
                .build()
        }

        /**
         * Asks the provider whether the intent's explicit component may launch. Column 0 of the
         * first row becomes the message and column 1 the flag, where only the text "true" in any
         * case counts as enabled. With no component it returns an empty message marked enabled.
         * With no cursor or no row it returns the package name marked enabled, so an absent answer
         * reads as enabled.
         */
        fun resolveAppInfo(context: Context, intent: Intent, excludeAdvance: Boolean): AppInfo {
            val component =
                intent.component ?: return AppInfo("", true)
            val resolver = context.contentResolver
            resolver.query(
                buildEnableUri(
                    component.packageName,
                    component.className,
                    excludeAdvance
                ),
                null,
                null,
                null,
                null
            )?.use {
                if (it.moveToNext()) {
                    val msg = it.getString(0)
                    val isAppEnabled = it.getString(1).toBoolean()
                    return AppInfo(msg, isAppEnabled)
                }
            }
            return AppInfo(component.packageName, true)
        }

        /**
         * Gives key_value/<key>. doRegisterKeyValueObserver parses the same shape from a string,
         * and KeyValueObserver logs it, so all three must change together.
         */
        private fun buildKeyValueUri(key: String): Uri {
            return BASE_CONTENT_URI.buildUpon()
                .appendEncodedPath("key_value")
                .appendEncodedPath(key)
                .build()
        }

        /**
         * The key doubles as the ContentValues column name. Only IllegalArgumentException is
         * caught and logged, and the result is then null. Otherwise it returns whatever insert
         * returns. The return inside also exits the function directly.
         */
        @CheckResult
        fun insertKeyValue(context: Context, key: String, value: String): Uri? {
            try {
                context.contentResolver.also {
                    val uri = buildKeyValueUri(key)
                    val contentValues = ContentValues()
                    contentValues.put(key, value)
                    return it.insert(uri, contentValues)
                }
            } catch (e: IllegalArgumentException) {
                LogFacade.logErrorWithThrowable(
                    "SuperviseProviderHelper",
                    "Failed to insert key-value pair($key, $value)",
                    e
                )
            }
            return null
        }

        /**
         * Same as insertKeyValue but discards the returned Uri.
         */
        fun saveKeyValue(context: Context, key: String, value: String) {
            insertKeyValue(context, key, value)
        }

        /**
         * Runs the query on the calling thread and reads column 0 of the first row. A null cursor
         * or empty result gives "", so an unset key looks the same as an empty value.
         */
        fun queryKeyValue(context: Context, key: String): String {
            val resolver = context.contentResolver
            resolver.query(buildKeyValueUri(key), null, null, null, null)?.use {
                if (it.moveToNext()) {
                    return it.getString(0)
                }
            }
            return ""
        }

        /**
         * Here the Lifecycle is used only as part of the map key. Nothing in this class reacts to
         * its events, so callers must unregister explicitly.
         */
        private var keyValueObservers = mutableMapOf<Pair3<Lifecycle, String>, ContentObserver>()

        /**
         * Ignores the Boolean from doRegisterKeyValueObserver. Call that method directly to learn
         * about a duplicate or failed registration.
         */
        fun registerKeyValueObserver(
            context: Context,
            key: String,
            lifecycle: Lifecycle,
            keyValueCallback: KeyValueCallback,
            sticky: Boolean
        ) {
            doRegisterKeyValueObserver(context, key, lifecycle, keyValueCallback, sticky)
        }

        /**
         * If the (lifecycle, key) pair is already present, it returns false at once, with no
         * sticky delivery and no new observer. Otherwise the sticky read is queued first, then the
         * observer is stored and registered with notifyForDescendants false, so only changes to
         * this exact key URI fire it. The map entry is written before registration and removed
         * again if registration throws.
         */
        @CheckResult
        fun doRegisterKeyValueObserver(
            context: Context,
            key: String,
            lifecycle: Lifecycle,
            keyValueCallback: KeyValueCallback,
            sticky: Boolean
        ): Boolean {
            if (keyValueObservers.containsKey(Pair3(lifecycle, key))) {
                return false
            }
            val resolver = context.contentResolver
            // Both the sticky value and later change callbacks post to this handler, so
            // KeyValueCallback runs on the main thread.
            val handler = Handler(Looper.getMainLooper())
            if (sticky) {
                // deliver the current value once, queried off the main thread
                executor.submit {
                    val value = queryKeyValue(context, key)
                    handler.post {
                        keyValueCallback.onCallback(key, value)
                    }
                }
            }
            val d = KeyValueObserver(handler, key, context, keyValueCallback)
            keyValueObservers[Pair3(lifecycle, key)] = d
            return try {
                resolver.registerContentObserver(
                    Uri.parse("content://com.syronix.iot.pad.supervise/key_value/$key"),
                    false,
                    d
                )
                true
            } catch (e: RuntimeException) {
                LogFacade.logErrorWithThrowable(
                    "SuperviseProviderHelper",
                    "failed to register key value callback",
                    e
                )
                keyValueObservers.remove(Pair3(lifecycle, key))
                false
            }
        }

        /**
         * Needs the same lifecycle and key used at registration. It removes the entry before
         * unregistering and returns false if nothing was stored or the unregister call threw.
         */
        @CheckResult
        fun unregisterKeyValueObserver(
            context: Context,
            key: String,
            lifecycle: Lifecycle
        ): Boolean {
            val observer = keyValueObservers.remove(Pair3(lifecycle, key))
            if (observer != null) {
                try {
                    context.contentResolver.unregisterContentObserver(observer)
                    return true
                } catch (e: RuntimeException) {
                    LogFacade.logErrorWithThrowable(
                        "SuperviseProviderHelper",
                        "failed to unregister key value callback",
                        e
                    )
                }
            }
            return false
        }

        /**
         * Gives user_key_value/<key>. Registration and queries both reuse this builder.
         */
        private fun buildUserKeyValueUri(key: String): Uri {
            return BASE_CONTENT_URI.buildUpon()
                .appendEncodedPath("user_key_value")
                .appendEncodedPath(key)
                .build()
        }

        fun saveUserKeyValue(context: Context, key: String, value: String) {
            insertUserKeyValue(context, key, value)
        }

        /**
         * Mirrors insertKeyValue on the user_key_value path. The key is the column name, and the
         * result is null after an IllegalArgumentException.
         */
        @CheckResult
        fun insertUserKeyValue(context: Context, key: String, value: String): Uri? {
            try {
                context.contentResolver.also {
                    val uri = buildUserKeyValueUri(key)
                    val contentValues = ContentValues()
                    contentValues.put(key, value)
                    return it.insert(uri, contentValues)
                }
            } catch (e: IllegalArgumentException) {
                LogFacade.logErrorWithThrowable(
                    "SuperviseProviderHelper",
                    "Failed to insert user relate key-value pair($key, $value)",
                    e
                )
            }
            return null
        }

        /**
         * Returns "" for a missing cursor or row, like queryKeyValue.
         */
        fun queryUserKeyValue(context: Context, key: String): String {
            val resolver = context.contentResolver
            resolver.query(buildUserKeyValueUri(key), null, null, null, null)?.use {
                if (it.moveToNext()) {
                    return it.getString(0)
                }
            }
            return ""
        }

        /**
         * Kept separate from keyValueObservers, so the same lifecycle and key can be registered
         * once in each map.
         */
        private var userKeyValueObservers = mutableMapOf<Pair3<Lifecycle, String>, ContentObserver>()

        fun registerUserKeyValueObserver(
            context: Context,
            key: String,
            lifecycle: Lifecycle,
            keyValueCallback: KeyValueCallback,
            sticky: Boolean
        ) {
            doRegisterUserKeyValueObserver(context, key, lifecycle, keyValueCallback, sticky)
        }

        /**
         * Same contract as doRegisterKeyValueObserver. It returns false on a duplicate or failed
         * registration, queues the sticky read before registering, and delivers through
         * UserKeyValueObserver on the main thread.
         */
        @CheckResult
        fun doRegisterUserKeyValueObserver(
            context: Context,
            key: String,
            lifecycle: Lifecycle,
            keyValueCallback: KeyValueCallback,
            sticky: Boolean
        ): Boolean {
            if (userKeyValueObservers.containsKey(Pair3(lifecycle, key))) {
                return false
            }
            val resolver = context.contentResolver
            val handler = Handler(Looper.getMainLooper())
            if (sticky) {
                // deliver the current value once, queried off the main thread
                executor.submit {
                    val value = queryUserKeyValue(context, key)
                    handler.post {
                        keyValueCallback.onCallback(key, value)
                    }
                }
            }
            val d = UserKeyValueObserver(handler, key, context, keyValueCallback)
            userKeyValueObservers[Pair3(lifecycle, key)] = d
            return try {
                resolver.registerContentObserver(
                    buildUserKeyValueUri(key),
                    false,
                    d
                )
                true
            } catch (e: RuntimeException) {
                LogFacade.logErrorWithThrowable(
                    "SuperviseProviderHelper",
                    "failed to register user relate key value callback",
                    e
                )
                userKeyValueObservers.remove(Pair3(lifecycle, key))
                false
            }
        }

        /**
         * Same remove-then-unregister order and return values as unregisterKeyValueObserver.
         */
        @CheckResult
        fun unregisterUserKeyValueObserver(
            context: Context,
            key: String,
            lifecycle: Lifecycle
        ): Boolean {
            val observer = userKeyValueObservers.remove(Pair3(lifecycle, key))
            if (observer != null) {
                try {
                    context.contentResolver.unregisterContentObserver(observer)
                    return true
                } catch (e: RuntimeException) {
                    LogFacade.logErrorWithThrowable(
                        "SuperviseProviderHelper",
                        "failed to unregister user relate key value callback",
                        e
                    )
                }
            }
            return false
        }

        // "period_grade" -> (period name, grade name)
        private val gradeNames = mapOf(
            "60_60" to Pair3("学前班", "学前班"),
            "1_11" to Pair3("小学", "一年级"),
            "1_12" to Pair3("小学", "二年级"),
            "1_13" to Pair3("小学", "三年级"),
            "1_14" to Pair3("小学", "四年级"),
            "1_15" to Pair3("小学", "五年级"),
            "1_16" to Pair3("小学", "六年级"),
            "2_16" to Pair3("初中", "六年级(五四学制)"),
            "2_2" to Pair3("初中", "七年级"),
            "2_3" to Pair3("初中", "八年级"),
            "2_4" to Pair3("初中", "九年级"),
            "3_5" to Pair3("高中", "高一"),
            "3_6" to Pair3("高中", "高二"),
            "3_7" to Pair3("高中", "高三")
        )

        /**
         * Public, unlike the other URI builders; it points at the single user_center entry, which
         * takes no key.
         */
        fun buildUserCenterUri(): Uri {
            return BASE_CONTENT_URI.buildUpon()
                .appendEncodedPath("user_center")
                .build()
        }

        /**
         * Decodes the JSON in column 0 of the first row into UserCenter with Gson. A missing
         * cursor or row, a null or blank string, or a JsonParseException all end in null. A
         * decoded profile is then adjusted so its period and grade form a key of gradeNames.
         */
        fun queryUserCenter(context: Context): UserCenter? {
            LogFacade.logDebugTagged("SuperviseProviderHelper", "${context.packageName} query user profile")
            context.contentResolver.query(
                buildUserCenterUri(),
                null,
                null,
                null,
                null
            )?.use {
                if (it.moveToNext()) {
                    val json = it.getString(0)
                    if (json != null && !json.isBlank()) {
                        val gson = Gson()
                        val userCenter = try {
                            gson.fromJson(
                                json,
                                UserCenter::class.java
                            )
                        } catch (e: JsonParseException) {
                            // The parse failure is logged at debug level only; the null then skips
                            // the repairs and is returned below.
                            LogFacade.logDebug("user center data parse failed ${e.message}")
                            null
                        }
                        // Three repairs run in order. A missing grade, a grade of "0", or one
                        // containing "-1" resets both fields to grade "14" of period "1". Next, an unknown
                        // period_grade pair resets only the grade. If the pair is still unknown,
                        // the period is reset too. Example: period "3" with grade "2" gives "3_2",
                        // which is unknown. The grade becomes "14", "3_14" is still unknown, so
                        // the period becomes "1" and the pair ends as "1_14".
                        userCenter?.also { uc ->
                            //try to fix the data
                            if (uc.grade.isNullOrEmpty()
                                || uc.grade == "0"
                                || uc.grade?.contains("-1") == true
                            ) {
                                uc.grade = "14"
                                uc.period = "1"
                                uc.gradeStr = "四年级"
                                uc.periodStr = "小学"
                            }
                            // The lookup key is period and grade joined by an underscore. For
                            // example, a null period with grade "11" gives "null_11", which is
                            // unknown, so the grade becomes "14". Then "null_14" is still unknown,
                            // so the period becomes "1". When a pair matches, gradeStr and
                            // periodStr keep their decoded text, because only the resets rewrite
                            // them.
                            if (gradeNames["${uc.period}_${uc.grade}"] == null) {
                                uc.grade = "14"
                                uc.gradeStr = "四年级"
                            }
                            if (gradeNames["${uc.period}_${uc.grade}"] == null) {
                                uc.period = "1"
                                uc.periodStr = "小学"
                            }
                        }
                        return userCenter
                    }
                }

            }
            return null
        }

        private var keyValueContextObservers = mutableMapOf<Context, ContentObserver>()

        /**
         * Cached pool shared with both observer classes. Each sticky read or change re-query is
         * one task, and threads are created on demand and reused while idle.
         */
        internal val executor = Executors.newCachedThreadPool()

        private var userKeyValueContextObservers = mutableMapOf<Context, ContentObserver>()

        private var contextObservers = mutableMapOf<Context, ContentObserver>()

        private var lifecycleObservers = mutableMapOf<Lifecycle, ContentObserver>()

        private var keyValueContextKeyObservers =
            mutableMapOf<Pair3<Context, String>, ContentObserver>()

        private var userKeyValueContextKeyObservers =
            mutableMapOf<Pair3<Context, String>, ContentObserver>()
    }
}
