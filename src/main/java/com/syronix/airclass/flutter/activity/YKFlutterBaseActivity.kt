/*
 * Hosts one Flutter page inside an Android activity. onCreate copies the intent extras into
 * arguments, sets up the status bar and orientation, and adds a YKFlutterBaseFragment under the
 * tag "flutterContent" that shares those arguments. remove(), the RemoveAction handed to
 * LiveHybridBackStageCleaner in onCreate, can drop that fragment while the activity is alive.
 * onResume then rebuilds the page URL and re-adds the fragment through ensureFlutterFragment. Most
 * methods first ask PatchProxy whether a patch handles the call; if so, they return the patch's
 * result and skip their own body.
 */
package com.syronix.airclass.flutter.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.activity.live.web.LiveHybridBackStageCleaner
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.statistics.StatisticsBase
import com.baidu.homework.common.utils.StatusBarHelper
import com.baidu.homework.common.utils.TextUtil
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.ActionManager
import com.baidu.media.ActivityLoginRedirect
import com.baidu.media.EyeProtectionHelper
import com.baidu.media.FlutterActionPlugin
import com.baidu.media.FlutterContextHolder
import com.baidu.media.SwitchViewEventListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.welralix.falcon_prepare_module.FalconFlutterBoostFragment
import com.syronix.spi.provider.ServiceProvider
import com.syronix.spi.service.user.UserService
import com.dradenor.log.SLog
import com.dradenor.yike.mvp.util.L
import java.util.HashMap

open class YKFlutterBaseActivity() : FragmentActivity(), LiveHybridBackStageCleaner.RemoveAction {

    val expectStatusBarColor: Int? = null
        get() {
            val patchResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 18170, arrayOf(), Int::class.javaObjectType)
            if (patchResult.isSupported) {
                return patchResult.result as Int?
            }
            val expectColor: Int? = field
            // Falls back to defaultStatusBarColor (white) whenever the backing field is null.
            return expectColor ?: defaultStatusBarColor
        }

    /**
     * Created lazily by put() and read by get(); it stays null until the first put, so get returns
     * null before then.
     */
    private var params: MutableMap<String?, Any?>? = null
    /**
     * Holds the intent extras copied in onCreate; pageUrl, getUrlParams and the fragment all read
     * this bundle, so it is null before onCreate.
     */
    private var arguments: Bundle? = null
    /**
     * Set in onResume to the rebuilt URL without its query string.
     */
    private var routePath: String? = null
    private val lifecycleHelper: ActivityLoginRedirect = ActivityLoginRedirect(this)
    /**
     * Last URL produced by buildFlutterUrl; only this class can change it.
     */
    var currentUrl: String = ""
        private set

    private val lazyContainer: SwitchViewEventListener by lazy {
        SwitchViewEventListener(pageUrl ?: "", this, findViewById<View>(R.id.fragment_container))
    }

    fun translucentStatusBar(): Boolean {
        return true
    }

    /**
     * Returns the part of [flutterPath] before the first '?', or [flutterPath] itself when nothing is left.
     */
    private fun stripQueryString(flutterPath: String): String {
        val patchResult = PatchProxy.proxy(arrayOf(flutterPath), this, changeQuickRedirect, false, 18175, arrayOf(String::class.java), String::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as String
        }
        val strings = flutterPath.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return if (strings.isNotEmpty()) {
            strings[0]
        } else {
            flutterPath
        }
    }

    private fun addFlutterFragment() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 18185, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Forwards the caller's engine-lifetime choice under the fragment-side key; arguments must
        // already hold the intent extras, which onCreate assigns before calling here.
        if (intent.hasExtra("destroy_engine_with_activity")) {
            arguments?.putBoolean("destroy_engine_with_fragment",
                    intent.getBooleanExtra("destroy_engine_with_activity", false))
        }
        val fragment = FalconFlutterBoostFragment.Builder(YKFlutterBaseFragment::class.java)
                .build<YKFlutterBaseFragment>()
        // The fragment receives the activity's arguments bundle, so the "url" and "url_param"
        // extras reach it.
        fragment.arguments = arguments
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of losing the transaction if the activity is later restored.
        supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment, "flutterContent")
                .commitAllowingStateLoss()
    }

    private fun removeFlutterFragment() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 18187, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        val findFragmentByTag = supportFragmentManager.findFragmentByTag("flutterContent")
        L.i("YKFlutterBaseActivity", "removeFlutterFragment: (${pageUrl}) $findFragmentByTag")
        // Each early return inside this inline block leaves removeFlutterFragment entirely. A
        // fragment that is not added, already detached or already being removed is left alone, so
        // no second remove transaction is queued.
        findFragmentByTag?.also { fragment: Fragment ->
            if (!fragment.isAdded) {
                return
            }
            if (fragment.isDetached) {
                return
            }
            if (fragment.isRemoving) {
                return
            }
            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
    }

    private fun ensureFlutterFragment(): Boolean {
        val patchResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 18188, arrayOf(), Boolean::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as Boolean
        }
        // Runs on every call, even when the fragment already exists.
        LiveHybridBackStageCleaner.prepareFlutterEngineIfNeed()
        val findFragmentByTag = supportFragmentManager.findFragmentByTag("flutterContent")
        // Returns false when the fragment is still present, and true when it was missing and has
        // just been added, e.g. after remove() dropped it.
        if (findFragmentByTag != null) {
            return false
        }
        addFlutterFragment()
        return true
    }

    fun translucentFull(): Boolean {
        val patchResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 18172, arrayOf(), Boolean::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as Boolean
        }
        // Nonzero only when the window carries FLAG_FULLSCREEN.
        return (window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0
    }

    val defaultStatusBarColor: Int
        get() {
            val patchResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 18171, arrayOf(), Int::class.java)
            if (patchResult.isSupported) {
                return patchResult.result as Int
            }
            return resources.getColor(R.color.white)
        }

    fun setStatusBarColor(color: Int): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf(color), this, changeQuickRedirect, false, 18169, arrayOf(Integer.TYPE), Boolean::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as Boolean
        }
        // In fullscreen windows the color is left unchanged, and false tells the caller nothing
        // was applied.
        if (!translucentFull()) {
            StatusBarHelper.setStatusBarColor(this, color)
            return true
        }
        return false
    }

    val pageUrl: String?
        get() {
            val patchResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 18189, arrayOf(), String::class.java)
            if (patchResult.isSupported) {
                return patchResult.result as String?
            }
            // Null until onCreate copies the extras, or when the intent has no "url" extra.
            return arguments?.getString("url")
        }

    fun buildFlutterUrl(): String {
        val patchResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 18177, arrayOf(), String::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as String
        }
        val pageUrl = this.pageUrl ?: ""
        val queryParams = getUrlParams()
        val parsedUrl = Uri.parse(pageUrl)
        val uriBuilder = Uri.Builder().apply {
            scheme(parsedUrl.scheme)
            authority(parsedUrl.authority)
            if (queryParams.isNotEmpty()) {
                queryParams.forEach { entry ->
                    if (!TextUtil.isEmpty(entry.key) && entry.value != null) {
                        appendQueryParameter(entry.key, entry.value.toString())
                    }
                }
            }
        }
        val url = uriBuilder.build().toString()
        currentUrl = url
        return url
    }

    fun getUrlParams(): MutableMap<String, Any?> {
        val patchResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 18174, arrayOf(), MutableMap::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as MutableMap<String, Any?>
        }
        // Uses the serializable "url_param" extra when it is a map; any other type, or no extra at
        // all, gives a fresh HashMap.
        val urlParamsMap = arguments?.getSerializable("url_param")
        var params = urlParamsMap as? MutableMap<String, Any?>
        if (params == null) {
            params = HashMap()
        }
        // isLogin is put on every call, overwriting any isLogin from url_param; if the
        // user-service lookup throws, the map is returned without it.
        try {
            params.put("isLogin", ServiceProvider.get(UserService::class.java).isLogin)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return params
    }

    /**
     * Subclasses return false to leave the orientation untouched in onCreate.
     */
    open fun setPageOrientation(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 18163, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        // On API 26 the platform's Activity.onCreate rejects a fixed orientation for a translucent
        // or floating window. When BaseAppManager.isEnabled() holds, the declared orientation is
        // therefore cleared before super.onCreate runs.
        if (BaseAppManager.isEnabled() && Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation()
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.flutter_module_activity_yk_flutter_base)
        StatusBarHelper.setStatusBarTranslucent(this)
        // Paired with unregister() in onDestroy.
        lifecycleHelper.register()
        // Process-wide companion flag: once any instance reaches this point, wasPageCreated
        // reports true, and nothing here sets it back to false.
        isPageCreated = true
        val intentData = intent
        if (setPageOrientation()) {
            // Landscape when the caller passes INPUT_NEED_LANDSCAPE=true or the device counts as a
            // tablet, portrait otherwise; both requests go through the overridden
            // setRequestedOrientation.
            if (intentData?.getBooleanExtra("INPUT_NEED_LANDSCAPE", false) == true || ScreenDensityUtil.isTablet(application)) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
        // Must come before the statistics event and the fragment add, since pageUrl and the
        // fragment's arguments both read this bundle.
        arguments = intentData.extras
        StatisticsBase.onNlogStatEvent("PAGE_USER_CENTER_CREATED", "pageName", pageUrl)
        // After a recreation the fragment manager restores the tagged fragment, so a new one is
        // added only when none exists.
        if (supportFragmentManager.findFragmentByTag("flutterContent") == null) {
            addFlutterFragment()
        }
        LiveHybridBackStageCleaner.registerPageCleanAction(this, this)
    }

    /**
     * Resets the declared screen orientation of this activity through reflection.
     */
    private fun fixOrientation(): Boolean {
        val patchResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 18166, arrayOf(), Boolean::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as Boolean
        }

        try {
            // Reads the framework's private mActivityInfo field and sets screenOrientation to
            // UNSPECIFIED; any reflection failure is printed and reported as false.
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val info = field.get(this) as ActivityInfo
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Asks the hidden ActivityInfo.isTranslucentOrFloating through reflection whether the window theme is translucent or floating.
     */
    private fun isTranslucentOrFloating(): Boolean {
        val patchResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 18165, arrayOf(), Boolean::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as Boolean
        }
        var result = false
        try {
            // Uses the internal Window styleable array to obtain this theme's window attributes,
            // then passes them to the static ActivityInfo.isTranslucentOrFloating. The TypedArray
            // is recycled in finally, and any reflection failure leaves the result false.
            val styleableRes = Class.forName("com.android.internal.R\$styleable")
                    .getField("Window")[null] as IntArray
            val ta = obtainStyledAttributes(styleableRes)
            try {
                val m = ActivityInfo::class.java.getMethod("isTranslucentOrFloating",
                        TypedArray::class.java)
                m.isAccessible = true
                result = m.invoke(null, ta) as Boolean
                m.isAccessible = false
            } finally {
                ta.recycle()
            }
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            return result
        }
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (PatchProxy.proxy(arrayOf(requestedOrientation), this, changeQuickRedirect, false, 18164, arrayOf(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Matches the onCreate workaround: on an API 26 device, with a target SDK above 26 and a
        // translucent or floating window, orientation requests are dropped. In every other case,
        // any exception from the platform call is swallowed.
        if (BaseAppManager.isEnabled() && applicationInfo.targetSdkVersion > Build.VERSION_CODES.O && Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return
        }
        try {
            super.setRequestedOrientation(requestedOrientation)
        } catch (ignore: Exception) {
        }
    }

    override fun onBackPressed() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 18180, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // finish() follows super.onBackPressed so the activity closes in every case; the
        // overridden finish then cancels this context's network requests.
        super.onBackPressed()
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf(requestCode, resultCode, data), this, changeQuickRedirect, false, 18182, arrayOf(Integer.TYPE, Integer.TYPE, Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun finish() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 18181, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.finish()
        // Cancels requests tied to this context as soon as the activity starts finishing;
        // onDestroy repeats the cancel for teardown paths that never call finish().
        Net.cancelByContextRef(this)
    }

    override fun onPostResume() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 18162, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onPostResume()
        StatusBarHelper.setStatusBarLightMode(this)
    }

    override fun remove() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 18186, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // A destroyed or finishing activity is skipped, so no fragment transaction is issued on
        // it.
        if (!this.isDestroyed && !this.isFinishing) {
            removeFlutterFragment()
        }
    }

    override fun onResume() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 18173, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Rebuilding here refreshes currentUrl and routePath with the current login state on every
        // resume.
        routePath = stripQueryString(buildFlutterUrl())
        // Re-adds the fragment before super.onResume if remove() dropped it earlier.
        ensureFlutterFragment()
        super.onResume()
        if (EyeProtectionHelper.isEyeProtectionEnabled()) {
            EyeProtectionHelper.applyDefaultEyeProtection(this@YKFlutterBaseActivity)
        }
        ActionManager.getInstance().onActivityResume(this@YKFlutterBaseActivity)
        val pageUrlObj = pageUrl
        // Any pageUrl containing "settingPage" as a substring sends a user-info notification to
        // the Flutter side; the ?. skips it when getInstance returns null for the current engine.
        if (pageUrlObj != null && pageUrlObj.contains("settingPage")) {
            FlutterActionPlugin.getInstance(FlutterContextHolder.getEngine())?.notifyUserInfoStatus(true)
        }
    }

    override fun onPause() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 18178, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onPause()
        ActionManager.getInstance().onActivityPause()
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 18179, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Undoes the register() from onCreate before the super call.
        lifecycleHelper.unregister()

        super.onDestroy()
        try {
            // The cancel is wrapped so that a failure cannot interrupt destruction.
            Net.cancelByContextRef(this)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun get(key: String?): Any? {
        val patchResult = PatchProxy.proxy(arrayOf(key), this, changeQuickRedirect, false, 18184, arrayOf(String::class.java), Object::class.java)
        if (patchResult.isSupported) {
            return patchResult.result
        }
        // Both get and put expect the main thread, since params is a plain HashMap with no
        // locking.
        assertMainThread()
        if (params == null || params == null) {
            return null
        }
        return params?.get(key)
    }

    fun put(key: String?, value: Any?) {
        if (PatchProxy.proxy(arrayOf(key, value), this, changeQuickRedirect, false, 18183, arrayOf(String::class.java, Object::class.java), Void.TYPE).isSupported) {
            return
        }
        assertMainThread()
        if (params == null) {
            // Created on the first put; HashMap accepts the nullable key and value.
            params = HashMap()
        }
        params?.put(key, value)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private var isPageCreated: Boolean = false

        private fun assertMainThread() {
            if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 18192, arrayOf(), Void.TYPE).isSupported) {
                return
            }
            // Off the main thread, QA or debug builds throw; other builds only log the exception
            // and let the call continue.
            if (Thread.currentThread() != Looper.getMainLooper().thread) {
                val exception = RuntimeException("Call NOT in main thread")
                if (BaseAppManager.isQaOrDebug()) {
                    throw exception
                }
                SLog.e("YKFlutterBaseActivity", exception)
            }
        }

        val wasPageCreated: Boolean
            get() {
                val patchResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 18190, arrayOf(), Boolean::class.java)
                if (patchResult.isSupported) {
                    return patchResult.result as Boolean
                }
                return isPageCreated
            }
    }
}
