/*
 * Tab activity base that saves and restores its tab fragments across recreation through the
 * fragment manager. On save it writes each added fragment at indexes 0 to lastTabIndex under a key
 * and stores the full key list; on restore it reads that list back, recovers each fragment by key
 * and puts it back into fragments at the same index, marked inactive.
 */
package com.syronix.iot.pad.fundamental.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.union.mod.logclient.LogFacade

abstract class BaseDynamicScrollTabGroupActivity<T : ViewBinding>(inflater:((LayoutInflater)->T)?=null):BaseScrollTabActivity<T>(inflater) {
    /**
     * Key names saved alongside the fragments; the position of a key matches the tab index.
     */
    private val fragmentKeys= ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        val patch=PatchProxy.proxy(arrayOf(savedInstanceState),this,changeQuickRedirect,false,30143, arrayOf(Bundle::class.java),Void.TYPE)
        if (patch.isSupported)
            return
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val patch=PatchProxy.proxy(arrayOf(outState),this,changeQuickRedirect,false,30147, arrayOf( Bundle::class.java),Void.TYPE)
        if (patch.isSupported)
            return
        super.onSaveInstanceState(outState)
        fragmentKeys.clear()
        // Keys are listed for every index even when no fragment is saved, so positions stay
        // aligned; for example lastTabIndex 2 gives key_fragment_0 to key_fragment_2.
        for (i in 0..lastTabIndex) {
            val key = "key_fragment_$i"
            fragmentKeys.add(key)
            val fragment = fragments[i]
            if (fragment != null && fragment.isAdded)
                supportFragmentManager.putFragment(outState, key, fragment)
        }
        outState.putStringArrayList("key_fragment_list",fragmentKeys)
    }

    override fun restoreState(savedInstanceState: Bundle) {
        val patch=PatchProxy.proxy(arrayOf(savedInstanceState),this,changeQuickRedirect,false,30148, arrayOf(Bundle::class.java),Void.TYPE)
        if (patch.isSupported)
            return
        val trans=supportFragmentManager.beginTransaction()
        val list=savedInstanceState.getStringArrayList("key_fragment_list")
        fragmentKeys.clear()
        list?.forEach {
            fragmentKeys.add(it)
        }
        (fragmentKeys.size - 1 downTo  0).forEach { i ->
            val fragment=try{
                supportFragmentManager.getFragment(savedInstanceState, fragmentKeys[i]) as BaseTabOptionFragment<*>?
            }catch (e:Throwable){
                LogFacade.logThrowable(e)
                null
            }
            if(fragment!=null){
                fragment.setMenuActive(false)
                fragments[i]=fragment
            }
        }
        trans.commitAllowingStateLoss()
    }
    companion object{
        // Set by the Robust hotfix runtime to redirect patched methods
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
