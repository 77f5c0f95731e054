/*
 * Builds the pager from tabInfos during onCreate. On recreation, restoreState runs inside
 * super.onCreate, before setTabs, so the saved fragments it puts in the map are kept rather than
 * recreated.
 */
package com.syronix.iot.pad.fundamental.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.baidu.media.AbstractTabPage
import com.syronix.iot.union.mod.logclient.LogFacade

/**
 * 带有可滚动tab的tab页，离开之后切换tab状态保存
 */
abstract class BaseScrollTabGroupActivity<T : ViewBinding>(inflater: ((LayoutInflater) -> T)?=null) :
    BaseScrollTabActivity<T>(inflater) {
    abstract val tabInfos:List<AbstractTabPage>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // tabInfos is read here and in restoreState, and both reads must give the same order
        // because the map is keyed by index.
        setTabs(this.tabInfos)
        setupViewPager()
    }

    override fun restoreState(savedInstanceState: Bundle) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val infos = tabInfos
        for (index in infos.indices.reversed()) {
            val info = infos[index]
            var fragment: BaseTabOptionFragment<*>? = null
            try {
                // Looks each fragment up by the class-name key used when saving. A failed lookup
                // is logged, and that tab gets a new fragment.
                fragment = fragmentManager.getFragment(savedInstanceState, info.fragmentClass.name) as BaseTabOptionFragment<*>?
            } catch (t: Throwable) {
                LogFacade.logThrowable(t)
            }
            if (fragment == null) {
                continue
            }
            // Restored fragments start with inactive menus, and selection turns them on again.
            fragment.setMenuActive(false)
            fragments[index] = fragment
        }
        transaction.commitAllowingStateLoss()
    }

}
