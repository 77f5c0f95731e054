/*
 * Fragment manager lifecycle callbacks that only log each fragment destruction, noting whether the
 * destroyed fragment is a PermissionFragment.
 */
package com.syronix.iot.pad.zppermissions.binder

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.baidu.media.logInfo

internal class FragmentBinderLifecycleCallbacks : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        logInfo("FragmentBinder >>> onFragmentDestroyed >>> same obj? [${f is PermissionFragment}]")
    }
}
