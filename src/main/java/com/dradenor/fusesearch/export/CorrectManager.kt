/*
 * Acts as the single entry point a host app uses to set up and drive the correction/search
 * library. init stores the host's config and provider, which later calls read, and
 * requestServerConfig fetches server settings into shared URL fields and preferences. A stack of
 * weak activity references is filled by activityCreate and emptied by activityDestroy, and
 * finishAllExcept relies on it to close pages. Other helpers switch the network host, pick and run
 * decryption for certain response types, launch the camera, and tag intents with extras.
 */
package com.dradenor.fusesearch.export

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.DateUtils
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.homework.common.utils.TextUtil
import com.dradenor.fusesearch.ZybUrlManager
import com.dradenor.fusesearch.base.BaseLibActivity
import com.dradenor.fusesearch.base.CommonPreference
import com.dradenor.fusesearch.base.FuseLibHostConfig
import com.dradenor.fusesearch.camera.FuseCameraActivity
import com.dradenor.fusesearch.net.decrypt.IRC4DecryptBlock
import com.dradenor.fusesearch.net.decrypt.RC4Helper
import com.dradenor.fusesearch.net.model.v1.PigaiConfigList
import com.dradenor.fusesearch.net.model.v1.PigaiDetailPoems
import com.dradenor.fusesearch.net.model.v1.PigaiDetailReason
import com.dradenor.fusesearch.net.model.v1.PigaiDetailSearch
import com.dradenor.fusesearch.net.model.v1.PigaiDetailSupercalc
import com.dradenor.fusesearch.net.model.v1.PigaiDetailWord
import com.dradenor.fusesearch.net.model.v1.PigaiSubmitCorrectsearch
import com.dradenor.fusesearch.net.model.v1.Wrongnotebookdetail
import com.dradenor.fusesearch.search.FuseResultActivitySource
import com.dradenor.fusesearch.utils.ToastUtil
import com.dradenor.matisse.MatisseLibApplication
import java.lang.ref.WeakReference
import java.util.Stack

object CorrectManager {

    /**
     * Sent as the version field in the config request built by requestServerConfig.
     */
    const val SDK_VERSION = 5

    const val STRING_PARAM_UNKNOWN = ""
    const val USER_GRADE_NAME_UNKNOWN = "未知"
    const val USER_IDENTITY_UNKNOWN = 0
    /**
     * Sent as the grade in the config request when no provider is registered.
     */
    const val USER_GRADE_UNKNOWN = -1

    /**
     * Both fields stay null until init runs, so callers must handle a missing provider.
     */
    private var mCorrectProvider: ICorrectProvider? = null
    private var mCorrectConfig: CorrectConfig? = null
    /**
     * Weak references do not keep an activity alive, so get() can return null for a page that was
     * already collected.
     */
    private val mActivityStack = Stack<WeakReference<Activity>>()

    @JvmStatic
    fun init(correctConfig: CorrectConfig, correctProvider: ICorrectProvider) {
        this.mCorrectConfig = correctConfig
        this.mCorrectProvider = correctProvider
        // Routes messages from the Matisse library to ToastUtil, so they appear as toasts.
        MatisseLibApplication.initAppCallBack(MatisseLibApplication.IAppCallBack {
            ToastUtil.showToast(
                it
            )
        })
    }

    @JvmStatic
    fun getCorrectProvider(): ICorrectProvider? {
        return mCorrectProvider
    }

    @JvmStatic
    fun getCorrectConfig(): CorrectConfig {
        // Without init, a new default config is built on every call and nothing is cached.
        return mCorrectConfig ?: CorrectConfig.Builder().build()
    }

    /**
     * 记录首次安装的时间
     */
    private fun recordInstallTime() {
        // Once the flag is set to false below, it stays false, so the install time is written only
        // on the first run.
        val isNewInstall =
            PreferenceUtils.getBoolean(CommonPreference.KEY_FUSE_SEARCH_NEW_INSTALL)
        if (isNewInstall) {
            //首次安装时，记录首次安装时间
            val installTime = DateUtils.getApproximateServerTimeMillis()
            PreferenceUtils.setLong(CommonPreference.KEY_FUSE_SEARCH_INSTALL_TIME, installTime)
            PreferenceUtils.setBoolean(CommonPreference.KEY_FUSE_SEARCH_NEW_INSTALL, false)
        }
    }

    @JvmStatic
    fun setNetHost(url: String?) {
        // A non-empty url selects the TEMP env with that host; an empty or null url selects
        // ONLINE. The host is set on the shared TEMP constant, so it persists for later uses of
        // TEMP.
        url?.let {
            if (it.isNotEmpty()) {
                val env = FuseLibHostConfig.FuseLibEnv.TEMP
                env.host = url
                FuseLibHostConfig.setEnv(env)
            } else {
                FuseLibHostConfig.setEnv(FuseLibHostConfig.FuseLibEnv.ONLINE)
            }
        } ?: let {
            FuseLibHostConfig.setEnv(FuseLibHostConfig.FuseLibEnv.ONLINE)
        }
    }

    @JvmStatic
    fun <T> isNeedDecrypt(source: T): Boolean {
        // True only for these six response types; callers then pass the value to decrypt.
        return when (source) {
            is PigaiDetailSupercalc,
            is PigaiDetailSearch,
            is Wrongnotebookdetail,
            is PigaiDetailWord,
            is PigaiDetailPoems,
            is PigaiDetailReason -> true
            else -> false
        }
    }

    @JvmStatic
    fun <T> decrypt(source: T, isNew: Boolean, block: IRC4DecryptBlock): T {
        // Hands off to the RC4Helper singleton, passing isNew and block through unchanged.
        return RC4Helper.getInstance().decrypt(source, isNew, block)
    }

    @JvmStatic
    fun activityCreate(activity: Activity) {
        try {
            // The newest activity sits on top; exceptions are ignored so the lifecycle callback
            // never fails.
            mActivityStack.push(WeakReference(activity))
        } catch (e: Exception) {

        }
    }

    @JvmStatic
    fun activityDestroy(activity: Activity) {
        try {
            var activityRef: WeakReference<Activity>? = null
            // Matches by identity and stops at the first entry whose referent is this activity.
            for (curRef in mActivityStack) {
                if (curRef.get() === activity) {
                    activityRef = curRef
                    break
                }
            }
            if (activityRef != null) {//可能已经remove了
                mActivityStack.remove(activityRef)
            }
        } catch (e: Exception) {

        }
    }

    @JvmStatic
    fun finishAllExcept(activity: Activity) {
        try {
            // Collects the targets in a separate list first, so the finish loop does not walk the
            // stack that activityDestroy edits.
            val iterator = mutableListOf<WeakReference<Activity>>()
            for (activityRef in mActivityStack) {
                if (activityRef.get() !== activity) {
                    iterator.add(activityRef)
                }
            }
            for (activityRef in iterator) {
                activityRef.get()?.also {
                    // Clears the flag on library pages before finishing them, so they close with
                    // it set to false.
                    if (it is BaseLibActivity && it.isNeedToIndex) {
                        it.isNeedToIndex = false
                    }
                    it.finish()
                }
            }
        } catch (e: Exception) {

        }
    }

    @JvmStatic
    fun finishToHost(activity: Activity) {
        try {
            // Lets the host's page implementation act first, if there is one; the activity is then
            // finished in every case.
            mCorrectProvider?.getHostPageImpl()?.let {
                it.finishToHost(activity)
            }
            activity.finish()
        } catch (e: Exception) {

        }
    }

    @JvmStatic
    @JvmOverloads
    fun startCameraActivity(
        activity: Activity?,
        modeId: Int = PreferenceUtils.getInt(CommonPreference.FUSE_SEARCH_LAST_SELECTED),
        from: Int = 0,
        hideModeSwitch: Boolean = false,
        photoType: Int = 11,
        finishActivityNum: Int = 0
    ) {
        // Does nothing when activity is null.
        activity?.let {
            FuseCameraActivity.preLoadCameraStartActivity(
                it,
                modeId,
                from,
                hideModeSwitch,
                photoType,
                finishActivityNum
            )
        }
    }

    @JvmStatic
    fun getCameraIntent(context: Context?): Intent? {
        return context?.let {
            // This inner return exits getCameraIntent, so a null context gives null.
            return FuseCameraActivity.createIntent(it)
        }
    }


    /**
     * 修改SubmitCorrectSearch接口的地址
     */
    @JvmStatic
    fun setSubmitCorrectSearchUrl(url: String) {
        // Stored in preferences, so the override survives restarts until it is replaced.
        PreferenceUtils.setString(CommonPreference.KEY_PIGAISUBMITCORRECTSEARCH_URL, url)
    }

    @JvmStatic
    fun getSubmitCorrectSearchUrl(): String {
        val url = PreferenceUtils.getString(CommonPreference.KEY_PIGAISUBMITCORRECTSEARCH_URL)
        // A missing or empty stored value falls back to the built-in URL of the request input.
        return if (TextUtil.isEmpty(url)) {
            PigaiSubmitCorrectsearch.Input.URL
        } else {
            url
        }
    }

    @JvmStatic
    @JvmOverloads
    fun filterPushIntent(
        intent: Intent?,
        mid: String = "",
        type: Int = 0,
        from: String = ""
    ): Intent? {
        // A null intent is returned as null with no extras; the defaults put empty strings and 0.
        intent?.putExtra("INPUT_FROM_PUSH_MID", mid)
        intent?.putExtra("INPUT_FROM_PUSH_TYPE", type)
        intent?.putExtra("INPUT_FROM_PUSH_FROM", from)
        return intent
    }

    @JvmStatic
    fun filterOutAppUrlIntent(intent: Intent?): Intent? {
        intent?.putExtra("INPUT_NEED_TO_INDEX", true)
        return intent
    }

    @JvmStatic
    fun requestServerConfig() {
        val provider = getCorrectProvider()
        // The grade comes from the provider, or -1 when no provider is set.
        val input = PigaiConfigList.Input.buildInput(
            SDK_VERSION,
            provider?.getUserGrade() ?: CorrectManager.USER_GRADE_UNKNOWN
        )
        Net.post(
            BaseAppManager.getApplication(),
            input,
            object : Net.SuccessListener<PigaiConfigList>() { override fun onResponse(response: PigaiConfigList) {
                try {
                    val routeData = response.route
                    val zybSearchChineseData = routeData.chinese
                    // Type 1 uses staticUrl and type 2 uses zybUrl; any other type leaves the
                    // current URL unchanged. Math below follows the same rule.
                    if (zybSearchChineseData.type == 1L) {
                        ZybUrlManager.ZYB_SEARCH_CHINESE_URL = zybSearchChineseData.staticUrl
                    } else if (zybSearchChineseData.type == 2L) {
                        ZybUrlManager.ZYB_SEARCH_CHINESE_URL = zybSearchChineseData.zybUrl
                    }

                    val zybSearchMathData = routeData.math
                    if (zybSearchMathData.type == 1L) {
                        ZybUrlManager.ZYB_SEARCH_MATH_URL = zybSearchMathData.staticUrl
                    } else if (zybSearchMathData.type == 2L) {
                        ZybUrlManager.ZYB_SEARCH_MATH_URL = zybSearchMathData.zybUrl
                    }

                    val mAndroidImageLimit = response.androidImgLimit
                    val imageWidth = mAndroidImageLimit.imageWidth
                    // Both values must be strictly above the thresholds: width 720 with quality 80
                    // is saved, but width 500 or quality 50 resets both values to their defaults.
                    if (imageWidth > 500 && mAndroidImageLimit.imageQuality > 50) {
                        PreferenceUtils.setInt(
                            CommonPreference.SDK_PICFUSE_PHOTO_WIDTH,
                            imageWidth
                        )
                        PreferenceUtils.setInt(
                            CommonPreference.SDK_PICFUSE_PHOTO_QUALITY,
                            response.androidImgLimit.imageQuality
                        )
                    } else {
                        PreferenceUtils.restoreToDefault(CommonPreference.SDK_PICFUSE_PHOTO_WIDTH)
                        PreferenceUtils.restoreToDefault(CommonPreference.SDK_PICFUSE_PHOTO_QUALITY)
                    }

                    // Only a value of exactly 1 turns the switch on; any other value turns it off.
                    PreferenceUtils.setBoolean(
                        CommonPreference.KEY_FUSE_SEARCH_AUTO_SHOW_DIALOG,
                        response.autoShowTidSwitch == 1
                    )
                    FuseResultActivitySource.setActivityLocation(response.activityLocation)
                } catch (e: Exception) {

                }
                // Sits outside the try block, so an exception above skips the remaining settings
                // but the install time is still recorded.
                recordInstallTime()
            } },
            object : Net.ErrorListener() { override fun onErrorResponse(it: com.baidu.homework.common.net.NetError) {
                // The error path also records the install time, so the first request records it
                // whether it succeeds or fails.
                recordInstallTime()
            } }
        )
    }

    @JvmStatic
    fun hasCorrectHistory(): Boolean {
        // Reads only the stored flag and makes no network call.
        return PreferenceUtils.getBoolean(CommonPreference.KEY_HAS_SEARCH_HISTORY)
    }
}
