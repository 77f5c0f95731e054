/*
 * Connects the ImpNaRoute interface to this app's own login, user, AB test and jump helpers.
 * getAppInfo gathers device, account and location data into AppInfo, and the open methods forward
 * to jump utilities. Login keeps state: login stores the caller's ILoginState, subscribes to the
 * event bus and installs one set of activity lifecycle callbacks. loginStatusChanged then reports
 * the result and sets loggedIn, which the lifecycle callbacks use to hide the keyboard the login
 * page left open. Destroying an ImpNaActivity removes both registrations.
 */
package com.baidu.homework.router

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.media.AbTestProvider
import com.baidu.media.AppMatrixFacade
import com.baidu.media.EventBusHelper
import com.baidu.media.EventSubscribe
import com.baidu.media.FlutterProfileSwitch
import com.baidu.media.GradeClassProvider
import com.baidu.media.GradePreferences
import com.baidu.media.LiveCommonHelper
import com.baidu.media.LoginEvent
import com.baidu.media.TaggedLogger
import com.baidu.homework.activity.index.IndexPreference
import com.baidu.homework.activity.live.helper.LivePreference
import com.baidu.homework.activity.user.newpassport.LoginNewBaseActivity
import com.baidu.homework.base.BaseApplication
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.login.LoginUtils
import com.baidu.homework.common.utils.IntentHelper
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.homework.eventbus.ThreadMode
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.homework.router.service.IFlutterService
import com.baidu.homework.router.utils.ImpJumpUtil
import com.syronix.airclass.serviceimpl.common.SocialShareCommonImpl
import com.syronix.spi.provider.ServiceProvider
import com.syronix.spi.service.user.UserService
import com.dradenor.imp.ImpNaActivity
import com.dradenor.imp.models.IMPCommonData
import com.dradenor.imp.router.AppInfo
import com.dradenor.imp.router.ILoginState
import com.dradenor.imp.router.ImpNaRoute
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

/**
 * Registered under this route path, so ImpNaRoute callers can look it up.
 */
@Route(path = "/imp/native/path")
class ImpNaImpl : ImpNaRoute {
    /**
     * Replaced by each login call, so only the latest caller receives the results of
     * loginStatusChanged.
     */
    private var loginCallback: ILoginState? = null
    /**
     * Set on login success and cleared only once the keyboard is actually hidden in
     * onActivityStopped. A stop where no view has focus leaves it set for the next stop.
     */
    private var loggedIn = false
    /**
     * Non-null while the callbacks are registered. initLifecycle checks it to avoid registering
     * twice, and onActivityDestroyed resets it.
     */
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null
    override fun init(context: Context?) {
    }

    /**
     * Returns "0" for every key; abKey is never read.
     */
    override fun getABTestData(abKey: String): String = "0"

    override fun getAppInfo(): AppInfo {
        // Falls back to 0 when getUser returns null.
        val enrollmentYear =
            ServiceProvider.get(UserService::class.java).getUser()?.enrollmentYear ?: 0
        val cuid = BaseAppManager.getCuid()
        val version = BaseApplication.getVersionCode()
        val appVersion = BaseApplication.getVersionName()
        val uid = LoginUtils.getInstance().uid
        val userAgent =
            CommonInfoServiceImpl.Util.getDefaultUserAgentString(BaseApplication.getApplication())

        // The arguments are positional, so their order must match the IMPCommonData constructor.
        // The uid goes in here as text and into AppInfo as a Long.
        val commonData = IMPCommonData(
            // The app's id for ad exposure monitoring: the same value the ad requests send (advert param A)
            AppMatrixFacade.getAdvertParamA2(),
            2,
            CommonInfoServiceImpl.Util.getCityCode(),
            CommonInfoServiceImpl.Util.getLocalLat(),
            CommonInfoServiceImpl.Util.getLocalLon(),
            GradePreferences.getGradeId(),
            PreferenceUtils.getString(IndexPreference.KEY_LOCATION_ADDR),
            PreferenceUtils.getString(IndexPreference.KEY_LOCATION_POI),
            LoginUtils.getInstance().uid.toString(),
            GradeClassProvider.getLastGradeChangeTime(),
            0,
            enrollmentYear,
            LoginUtils.getInstance().userEduSystem,
            PreferenceUtils.getInt(LivePreference.KEY_USER_SCHOOL_CITY_ID).toString(),
            getABItemVersionIds(),
            0,
            0,
            0,
            CommonInfoServiceImpl.Util.getDefaultUserAgentString(BaseApplication.getApplication()),
            "dzmfAPP"
        )

        return AppInfo(
            "rennoren",
            cuid,
            version,
            appVersion,
            uid.toLong(),
            userAgent,
            commonData
        )
    }

    // Comma-separated distinct AB ids, or "-1" when there are none
    private fun getABItemVersionIds(): String {
        try {
            val abItems = AbTestProvider.getAbItems()
            if (abItems != null && abItems.isNotEmpty()) {

                // Collects the third component of each AB item and skips repeats while keeping
                // first-seen order. For example, items with ids a, b, a give "a,b". Any exception
                // falls through to "-1".
                val abIdList = mutableListOf<String>()
                abItems.forEach {
                    if (!abIdList.contains(it.component3())) abIdList.add(it.component3())
                }
                val builder = StringBuilder()
                abIdList.forEach {
                    builder.append(it)
                    builder.append(",")
                }
                // Drops the comma that follows the last id.
                if (builder.isNotEmpty()) builder.deleteCharAt(builder.length - 1)
                return if (builder.isNotEmpty()) builder.toString()
                else "-1"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "-1"
    }

    override fun getAppWxId(): String = AppMatrixFacade.getWxAppId2()

    override fun getZybIntent(activity: Activity, url: String): Intent =
        IntentHelper.getZYBIntent(activity, url)

    override fun isLogin(): Boolean = LoginUtils.getInstance().isLogin

    /**
     * Event registration happens on every call, lifecycle registration once until an ImpNaActivity
     * is destroyed. A failure there is only logged, and login still proceeds.
     */
    override fun login(activity: Activity?, iLoginCallback: ILoginState) {
        try {
            EventBusHelper.register(this)
            initLifecycle()
            L.e("ImpNa", "构造函数")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        this.loginCallback = iLoginCallback
        // When already logged in, nothing more happens and the callback is not invoked here.
        // Otherwise a tablet always gets the native login, and a phone gets the Flutter
        // half-screen page only when that switch is on.
        if (!LiveCommonHelper.getInstance().isLogin2) {

            if (ScreenDensityUtil.isTablet(activity)) {
                LoginUtils.getInstance().login(activity)
            } else {
                if (FlutterProfileSwitch.isFlutterLoginEnabled()) {
                    // The page opens as a dialog over the activity and carries a from value in
                    // trackParams.
                    ServiceProvider.get(IFlutterService::class.java).openFlutterPage(
                        activity,
                        "halfOneClickLogin",
                        HashMap<String, Any>().apply {
                            put(
                                "dialog_for_activity",
                                true
                            )
                            put(
                                "trackParams",
                                mapOf(
                                    "from" to "mofang"
                                )
                            )
                        })
                } else {
                    LoginUtils.getInstance().login(activity)
                }

            }
        }
    }

    /**
     * Returns early while callbacks are registered, so they are never registered twice until
     * onActivityDestroyed clears the field.
     */
    private fun initLifecycle() {
        L.e("ImpNa", "start init")
        if (lifecycleCallbacks != null) return
        lifecycleCallbacks =
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    L.e("ImpNa", "onActivityCreated")
                }

                override fun onActivityStarted(activity: Activity) {
                    L.e("ImpNa", "onActivityStarted")
                }

                override fun onActivityResumed(activity: Activity) {
                    L.e("ImpNa", "onActivityResumed")
                }

                override fun onActivityPaused(activity: Activity) {
                    L.e("ImpNa", "onActivityPaused")
                }

                override fun onActivityStopped(activity: Activity) {
                    L.e("ImpNa", "onActivityStopped")
                    // After a login, hide the soft keyboard left open by the login page
                    if (loggedIn) {
                        val imm = activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        var view = activity.currentFocus
                        // All four checks must pass, so only a stopping LoginNewBaseActivity with
                        // a focused view and an active input method is handled.
                        if (
                            activity is LoginNewBaseActivity
                            && imm != null
                            && view != null
                            && imm.isActive
                        ) {
                            val token = view.windowToken
                            // Without a window token nothing is hidden and loggedIn stays true.
                            if (token != null) {
                                imm.hideSoftInputFromWindow(token, 0)
                                loggedIn = false
                                L.e("ImpNa", "onActivityStopped 关闭软键盘")
                            }
                        }
                    }
                }

                override fun onActivitySaveInstanceState(
                    activity: Activity,
                    outState: Bundle
                ) {
                    L.e("ImpNa", "onActivitySaveInstanceState")
                }

                override fun onActivityDestroyed(activity: Activity) {
                    L.e("ImpNa", "onActivityDestroyed")
                    // Only the end of an ImpNaActivity removes these callbacks and the event bus
                    // subscription; the next login registers both again.
                    if (activity is ImpNaActivity) {
                        LiveCommonHelper.getApplication()
                            .unregisterActivityLifecycleCallbacks(this)
                        lifecycleCallbacks = null
                        EventBusHelper.unregister(this@ImpNaImpl)
                    }

                }

            }.also { BaseAppManager.getApplication().registerActivityLifecycleCallbacks(it) }
    }

    /**
     * Delivered on the main thread. The callback gets 1 for a successful login and 2 for every
     * other login event.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun loginStatusChanged(event: LoginEvent) {
        try {
            if (event.isLoginSuccess()) {
                loginCallback?.onLoginState(1)
                loggedIn = true
                return
            }
            loginCallback?.onLoginState(2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Like openWindow and openWxKF, this only logs an exception, so the caller never sees the
     * error.
     */
    override fun openWxMiniProgram(activity: Activity, params: JSONObject) {
        try {
            SocialShareCommonImpl().openWxMiniProgram(activity, params, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun openWindow(activity: Activity, params: JSONObject) {
        try {
            ImpJumpUtil.jumpOpenWindowWithDialog(activity, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike the other open methods, errors from jumpOpenWxHK are not caught here. The declared
     * JSONException makes that visible to Java callers.
     */
    @Throws(JSONException::class)
    override fun openWxHK(activity: Activity, params: JSONObject) {
        ImpJumpUtil.jumpOpenWxHK(activity, params)
    }

    override fun openWxKF(activity: Activity, params: JSONObject) {
        try {
            ImpJumpUtil.jumpWxKF(activity, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun processZybIntent(activity: Activity, url: String) {
        IntentHelper.processZYBIntent(activity, url)
    }

    /**
     * Declared last, but it is initialized with the instance, before any method that logs can run.
     */
    val L = TaggedLogger("ImpNaImpl", true)
}
