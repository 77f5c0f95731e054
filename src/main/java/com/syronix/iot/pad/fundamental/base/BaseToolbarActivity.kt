/*
 * Base activity that styles the status bar and attaches a toolbar around each setContentView
 * overload. Each overload colours the status bar first, lets the superclass install the content,
 * then builds the toolbar through ToolbarHelper, so getToolbar returns null until content has been
 * set. A click on the toolbar's navigation control goes through the static handleNavigationClick
 * to load, which prepares the exit and then goes back. Titles are sent both to the toolbar helper
 * and to the platform title. Subclasses choose colour and icon contrast through isLightTheme and
 * title placement through isTitleInToolbar.
 */
package com.syronix.iot.pad.fundamental.base

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.baidu.media.DeviceUtils2
import com.baidu.media.ResourceUtils2
import com.baidu.media.StatusBarHelper
import com.baidu.media.ToolbarHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.pad.fundamental.swipeback.BaseSwipeBackActivity
import com.syronix.iot.union.mod.logclient.LogFacade

open class BaseToolbarActivity<T : ViewBinding>(
    inflater: ((LayoutInflater) -> T)? = null
) : BaseSwipeBackActivity<T>(
    inflater = inflater
), Toolbar.OnMenuItemClickListener {

    companion object {
        // Assigned by the Robust hotfix runtime when a patch is loaded
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Static so it can be passed as the navigation callback; PatchProxy therefore gets null as
         * the target and true as the static flag.
         */
        private fun handleNavigationClick(activity: BaseToolbarActivity<*>, view: View?) {
            if (!PatchProxy.proxy(arrayOf<Any?>(activity, view), null as Any?, changeQuickRedirect, true, 30314, arrayOf<Class<*>?>(BaseToolbarActivity::class.java, View::class.java), java.lang.Void.TYPE as Class<*>?).isSupported) {
                activity.load()
            }
        }
    }

    /**
     * Null until setupToolbar runs; while it is null, setTitle updates only the platform title.
     */
    private var titleBar: ToolbarHelper? = null
    private var toolbar: Toolbar? = null

    fun getToolbar(): Toolbar? {
        return this.toolbar
    }

    /**
     * Keeps both the helper and its toolbar. When the title is not shown in the toolbar, it passes
     * resource 0 as the navigation icon.
     */
    fun setupToolbar() {
        if (!PatchProxy.proxy(arrayOf(), this as Any?, changeQuickRedirect, false, 30297, emptyArray<Class<*>?>(), java.lang.Void.TYPE as Class<*>?).isSupported) {
            this.titleBar = ToolbarHelper.attachToActivity(this) { view -> BaseToolbarActivity.handleNavigationClick(this, view) }
            this.toolbar = this.titleBar?.getToolbar()
            if (!isTitleInToolbar() && this.toolbar != null) {
                this.titleBar?.setNavigationIconRes(0)
            }
        }
    }

    fun supportsStatusBar(): Boolean {
        return true
    }

    /**
     * Picks one of two colour resources depending on isLightTheme; a patch's result is unboxed as
     * an Int.
     */
    open fun getStatusBarColor(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this as Any?, changeQuickRedirect, false, 30298, emptyArray<Class<*>?>(), Integer.TYPE as Class<*>?)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Int
        } else if (isLightTheme()) ResourceUtils2.getColor(2131101658) else ResourceUtils2.getColor(2131101657)
    }

    open fun isLightTheme(): Boolean {
        return true
    }

    open fun isTitleInToolbar(): Boolean {
        return true
    }

    /**
     * The value is inverted: darkText true passes false to setStatusBarDarkMode, and darkText
     * false passes true.
     */
    fun setStatusBarTextColor(darkText: Boolean) {
        if (!PatchProxy.proxy(arrayOf<Any>((if (darkText) 1 else 0).toByte()), this as Any?, changeQuickRedirect, false, 30302, arrayOf<Class<*>?>(java.lang.Boolean.TYPE), java.lang.Void.TYPE as Class<*>?).isSupported) {
            if (darkText) {
                DeviceUtils2.setStatusBarDarkMode(this, false)
            } else {
                DeviceUtils2.setStatusBarDarkMode(this, true)
            }
        }
    }

    /**
     * After changing the flag, it passes the same Boolean to setStatusBarTextColor, so true ends
     * in setStatusBarDarkMode(this, false) and false ends in setStatusBarDarkMode(this, true).
     */
    fun setLightStatusBar(lightStatusBar: Boolean) {
        if (!PatchProxy.proxy(arrayOf<Any>((if (lightStatusBar) 1 else 0).toByte()), this as Any?, changeQuickRedirect, false, 30301, arrayOf<Class<*>?>(java.lang.Boolean.TYPE), java.lang.Void.TYPE as Class<*>?).isSupported) {
            val decorView = window.decorView
            val systemUiVisibility = decorView.systemUiVisibility
            // Only SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is changed and all other flags are kept. lightStatusBar=true clears
            // it, and false sets it.
            decorView.systemUiVisibility = if (lightStatusBar) systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv() else systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            setStatusBarTextColor(lightStatusBar)
        }
    }

    /**
     * Combines the getStatusBarColor and isLightTheme hooks into one applyStatusBarStyle call.
     */
    fun applyStatusBar() {
        if (!PatchProxy.proxy(arrayOf(), this as Any?, changeQuickRedirect, false, 30299, emptyArray<Class<*>?>(), java.lang.Void.TYPE as Class<*>?).isSupported) {
            if (supportsStatusBar()) {
                applyStatusBarStyle(getStatusBarColor(), isLightTheme())
            } else {
                LogFacade.logDebug("不设置状态栏")
            }
        }
    }

    /**
     * Both branches set the same colour and differ only in contrast. Example: lightTheme true
     * leads to setLightStatusBar(false), which sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and calls
     * setStatusBarDarkMode(this, true). lightTheme false clears the flag and calls
     * setStatusBarDarkMode(this, false).
     */
    fun applyStatusBarStyle(color: Int, lightTheme: Boolean) {
        if (!PatchProxy.proxy(arrayOf<Any>(Integer.valueOf(color), (if (lightTheme) 1 else 0).toByte()), this as Any?, changeQuickRedirect, false, 30300, arrayOf<Class<*>?>(Integer.TYPE as Class<*>?, java.lang.Boolean.TYPE), java.lang.Void.TYPE as Class<*>?).isSupported) {
            if (lightTheme) {
                StatusBarHelper.setColor(this, color, 0)
                setLightStatusBar(false)
                return
            }
            StatusBarHelper.setColor(this, color, 0)
            setLightStatusBar(true)
        }
    }

    /**
     * Runs after the content is installed, so the toolbar is set up once the layout is in place.
     */
    fun init() {
        if (!PatchProxy.proxy(arrayOf(), this as Any?, changeQuickRedirect, false, 30296, emptyArray<Class<*>?>(), java.lang.Void.TYPE as Class<*>?).isSupported) {
            setupToolbar()
        }
    }

    /**
     * Runs before the content is installed, so the status bar style is applied first.
     */
    fun prepareStatusBar() {
        if (!PatchProxy.proxy(arrayOf(), this as Any?, changeQuickRedirect, false, 30295, emptyArray<Class<*>?>(), java.lang.Void.TYPE as Class<*>?).isSupported) {
            applyStatusBar()
        }
    }

    /**
     * The order matters: the status bar is styled before super.setContentView and the toolbar is
     * built after it. The two overloads below follow the same order.
     */
    override fun setContentView(@LayoutRes layoutResID: Int) {
        if (!PatchProxy.proxy(arrayOf(Integer.valueOf(layoutResID)), this as Any?, changeQuickRedirect, false, 30292, arrayOf<Class<*>?>(Integer.TYPE as Class<*>?), java.lang.Void.TYPE as Class<*>?).isSupported) {
            prepareStatusBar()
            super.setContentView(layoutResID)
            init()
        }
    }

    override fun setContentView(v: View) {
        if (!PatchProxy.proxy(arrayOf(v), this as Any?, changeQuickRedirect, false, 30293, arrayOf<Class<*>?>(View::class.java), java.lang.Void.TYPE as Class<*>?).isSupported) {
            prepareStatusBar()
            super.setContentView(v)
            init()
        }
    }

    override fun setContentView(v: View, lp: ViewGroup.LayoutParams) {
        if (!PatchProxy.proxy(arrayOf(v, lp), this as Any?, changeQuickRedirect, false, 30294, arrayOf<Class<*>?>(View::class.java, ViewGroup.LayoutParams::class.java), java.lang.Void.TYPE as Class<*>?).isSupported) {
            prepareStatusBar()
            super.setContentView(v, lp)
            init()
        }
    }

    /**
     * Called on a navigation click: ResourceUtils2.prepareExit runs first, then the normal back
     * handling.
     */
    fun load() {
        if (!PatchProxy.proxy(arrayOf(), this as Any?, changeQuickRedirect, false, 30303, emptyArray<Class<*>?>(), java.lang.Void.TYPE as Class<*>?).isSupported) {
            ResourceUtils2.prepareExit(this)
            onBackPressed()
        }
    }

    /**
     * titleBar is null before setContentView, so early calls reach only the platform title.
     */
    override fun setTitle(titleId: Int) {
        if (!PatchProxy.proxy(arrayOf(Integer.valueOf(titleId)), this as Any?, changeQuickRedirect, false, 30306, arrayOf<Class<*>?>(Integer.TYPE as Class<*>?), java.lang.Void.TYPE as Class<*>?).isSupported) {
            this.titleBar?.setTitleRes(titleId)
            super.setTitle(titleId)
        }
    }

    override fun setTitle(title: CharSequence) {
        if (!PatchProxy.proxy(arrayOf(title), this as Any?, changeQuickRedirect, false, 30305, arrayOf<Class<*>?>(CharSequence::class.java), java.lang.Void.TYPE as Class<*>?).isSupported) {
            this.titleBar?.setTitle(title)
            super.setTitle(title)
        }
    }

    /**
     * Returns false unless a patch supplies a result, so toolbar menu clicks are reported as
     * unhandled here.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(item), this, changeQuickRedirect, false, 30304, arrayOf<Class<*>>(MenuItem::class.java), java.lang.Boolean.TYPE)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Boolean
        } else false
    }

}
