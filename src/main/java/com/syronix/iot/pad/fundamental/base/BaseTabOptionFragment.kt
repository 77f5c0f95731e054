/*
 * Base fragment for one tab page: it loads its data lazily and shows its menu on a toolbar it may
 * share with others. Loading can start at three lifecycle points: activity creation, the first
 * resume and a visible user hint. Each of these paths first checks the superclass's readiness or
 * isLoaded state. refreshMenu and deactivate work as a pair: refreshMenu installs the menu and
 * ends with attachView, which blocks further refreshes until deactivate calls suspendView. The
 * toolbar used is the fragment's own if it has one, otherwise a tab parent's, otherwise the
 * activity's.
 */
package com.syronix.iot.pad.fundamental.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.baidu.media.FragmentLifecycleUtil
import com.baidu.media.OnTabVisibilityListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.union.mod.logclient.LogFacade

abstract class BaseTabOptionFragment<T : ViewBinding>(
    inflater: ((LayoutInflater, ViewGroup?, Boolean) -> T)? = null
) : ZFragment<T>(
    inflater = inflater
) {
    companion object {
        // Assigned by the Robust hotfix runtime when a patch is loaded
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var testListener: OnTabVisibilityListener? = null
    /**
     * While true, refreshMenu does no menu work. Such a call then clears the flag, unless the
     * parent is a BaseScrollTabGroupFragment, in which case it stays set.
     */
    var waitingForParent = false
    private var resumed = false
    /**
     * Set once onCreateView has returned; until then updateSelected ignores its argument.
     */
    private var viewCreated2 = false
    /**
     * While true, refreshMenu leaves the toolbar menu untouched; refreshMenu sets it through
     * updateSelected(true) at the end of each pass.
     */
    private var selected = false
    /**
     * Cache of this fragment's own toolbar. It is filled only when getToolbar returns a toolbar,
     * so while it is null getToolbar2 asks again on every call.
     */
    private var _toolbar: Toolbar? = null
    /**
     * Whether this tab holds the toolbar menu. refreshMenu sets it once the fragment is created,
     * deactivate clears it, and the load paths check it when data is already loaded.
     */
    private var menuActive = false
    /**
     * attachView and suspendView set attached and suspended as opposites. attached stops
     * refreshMenu and suspended stops deactivate, so each of the two runs once per switch.
     */
    private var attached = false
    private var suspended = false

    fun setTabVisibilityListener(listener: OnTabVisibilityListener?) {
        this.testListener = listener
    }

    /**
     * Runs a full load and then refreshes the menu when the superclass reports readiness. If data
     * was loaded earlier and this tab holds the menu, only the menu is refreshed.
     */
    private fun loadIfReady() {
        // When a loaded Robust patch handles this method, PatchProxy reports isSupported and the
        // original body is skipped; every method with this guard behaves the same way.
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 30286, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if (isReadyToLoad()) {
            FragmentLifecycleUtil.onReady(this)
            loadData()
            markLoaded()
            refreshMenu()
        } else if (isLoaded() && this.menuActive) {
            refreshMenu()
        }
    }

    /**
     * Called from deactivate; clearing attached lets the next refreshMenu run again.
     */
    open fun suspendView() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 30289, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        FragmentLifecycleUtil.onSuspend(this)
        this.attached = false
        this.suspended = true
    }

    /**
     * Called at the end of each refreshMenu pass; from then on refreshMenu returns at once until
     * suspendView runs.
     */
    open fun attachView() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 30288, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        FragmentLifecycleUtil.onAttach(this)
        this.attached = true
        this.suspended = false
    }

    /**
     * Stores the value only after onCreateView has run; earlier calls are dropped and selected
     * stays false.
     */
    fun updateSelected(selected: Boolean) {
        if (this.viewCreated2) {
            this.selected = selected
        }
    }

    /**
     * A negative value means the fragment has no menu of its own; refreshMenu treats any value not
     * above zero as a request to clear the menu.
     */
    val menuResId: Int
        get() = -1

    val menuClickListener: Toolbar.OnMenuItemClickListener?
        get() = null

    open fun onMenuInflated() {
    }

    /**
     * Looks up the toolbar in order: the fragment's own (cached), then a BaseTabOptionFragment
     * parent's getToolbar, then a ZActivity's getToolbar, otherwise null. Only the fragment's own
     * toolbar is cached; the parent's and the activity's are fetched on every call.
     */
    open fun getToolbar2(): Toolbar? {
        val patchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 30291, emptyArray<Class<*>>(), Toolbar::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Toolbar?
        }
        if (this._toolbar == null) {
            this._toolbar = getToolbar()
        }
        this._toolbar?.let { return it }
        val parent = parentFragment
        if (parent is BaseTabOptionFragment<*>) {
            return parent.getToolbar()
        }
        val activity = getAttachedActivity()
        if (activity is ZActivity<*>) {
            return activity.getToolbar()
        }
        return null
    }

    /**
     * Loads right away unless shouldPostLoad defers loading or data is already loaded. This path
     * does not refresh the menu.
     */
    override fun onActivityCreated(bundle: Bundle?) {
        if (PatchProxy.proxy(arrayOf(bundle), this, changeQuickRedirect, false, 30282, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onActivityCreated(bundle)
        if (!shouldPostLoad() && !this.isLoaded()) {
            FragmentLifecycleUtil.onReady(this)
            loadData()
            markLoaded()
        }
    }

    /**
     * Marks the view as created after the superclass inflates it, which enables updateSelected.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        val patchProxyResult = PatchProxy.proxy(arrayOf(layoutInflater, viewGroup, bundle), this, changeQuickRedirect, false, 30281, arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), View::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as View?
        }
        val onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle)
        this.viewCreated2 = true
        return onCreateView
    }

    open fun onTabShown() {
    }

    open fun onTabHidden() {
    }

    open fun onPageScrolled(positionOffset: Float, positionOffsetPixels: Int) {
    }

    fun isMenuActive(): Boolean {
        return this.menuActive
    }

    /**
     * Does nothing while attached. Example: on first display with isCreated true and selected
     * false, the menu is cleared and, if a menu id above zero is found, inflated with its
     * listener. attachView and updateSelected(true) then set attached and selected, so a second
     * call does nothing until deactivate. attachView runs even when isCreated is false.
     */
    fun refreshMenu() {
        if (!PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 30283, emptyArray<Class<*>>(), Void.TYPE).isSupported && !this.attached) {
            if (!this.waitingForParent) {
                if (isCreated()) {
                    this.menuActive = true
                    if (!this.selected) {
                        val toolbar2 = getToolbar2()
                        if (toolbar2 != null) {
                            var menuResId = this.menuResId
                            var clickListener = this.menuClickListener
                            // A tab group without its own menu shows the menu of its current tab
                            if (menuResId < 0 && this is BaseScrollTabGroupFragment<*>) {
                                val currentTab = this.currentTab
                                if (currentTab != null) {
                                    val menuResId2 = currentTab.menuResId
                                    val menuClickListener = currentTab.menuClickListener
                                    menuResId = menuResId2
                                    clickListener = menuClickListener
                                }
                            }
                            // Zero and negative ids both take the clear branch. Clearing before
                            // inflating stops repeated passes from adding duplicate items.
                            if (menuResId > 0) {
                                val sb = StringBuilder()
                                sb.append("curl--->>> ")
                                sb.append(javaClass.simpleName)
                                sb.append(" inflate menu ")
                                LogFacade.logInfoMessage(sb.toString())
                                // Inflation errors are printed and swallowed, so the toolbar can
                                // be left with an emptied menu.
                                try {
                                    toolbar2.getMenu().clear()
                                    toolbar2.inflateMenu(menuResId)
                                    toolbar2.setOnMenuItemClickListener(clickListener)
                                    onMenuInflated()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                val sb2 = StringBuilder()
                                sb2.append("curl--->>> ")
                                sb2.append(javaClass.simpleName)
                                sb2.append(" clear menu ")
                                LogFacade.logInfoMessage(sb2.toString())
                                toolbar2.getMenu().clear()
                            }
                        }
                    }
                }
                attachView()
                updateSelected(true)
            } else if (parentFragment == null || !(parentFragment is BaseScrollTabGroupFragment<*>)) {
                this.waitingForParent = false
            }
        }
    }

    /**
     * Releases the menu. menuActive turns false even before the fragment is created, but
     * suspendView, which reopens refreshMenu, runs only once it is created. Calls made after
     * suspension do nothing.
     */
    fun deactivate() {
        if (!PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 30284, emptyArray<Class<*>>(), Void.TYPE).isSupported && !this.suspended) {
            this.menuActive = false
            if (isCreated()) {
                suspendView()
            }
        }
    }

    /**
     * The Boolean is passed to PatchProxy boxed as a byte. userVisibleHint is read back after the
     * superclass stores it, and a false hint triggers nothing here.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>((if (isVisibleToUser) 1 else 0).toByte()), this, changeQuickRedirect, false, 30285, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            loadIfReady()
        }
    }

    fun setMenuActive(active: Boolean) {
        this.menuActive = active
    }

    /**
     * Only the first resume can start loading. It calls ZFragment's isReadyToLoad directly, so
     * overrides in subclasses are bypassed, and afterwards resumed stays true.
     */
    override fun onResume() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 30290, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        if (!this.resumed) {
            if (super.isReadyToLoad()) {
                FragmentLifecycleUtil.onReady(this)
                loadData()
                markLoaded()
                refreshMenu()
            } else if (this.isLoaded() && this.menuActive) {
                refreshMenu()
            }
            this.resumed = true
        }
    }
}
