/*
 * Holds one lazily created BooleanMutableLiveData per view model, exposed as
 * shouldDispatchSensorEventLiveData. get(activity) scopes the view model to the activity, so every
 * caller passing the same activity shares one instance and therefore the same live data. Each
 * entry point first asks PatchProxy with changeQuickRedirect and uses its result instead when that
 * call is supported.
 */
package com.dradenor.yk.camera.wrapper

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.baidu.homework.livecommon.baseroom.component.viewmodel.BooleanMutableLiveData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/***************************************  import END ****************************************/
class CameraViewModel : ViewModel() {
    
    val shouldDispatchSensorEventLiveData: BooleanMutableLiveData
        get() {
            val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 81116, arrayOf<Class<*>>(), BooleanMutableLiveData::class.java)
            return if (proxy.isSupported) {
                proxy.result as BooleanMutableLiveData
            } else {
                // Reading .value runs the lazy block once, and later reads return the same object.
                shouldDispatchSensorEventLiveDataDelegate.value
            }
        }
    
    companion object {
        /***************************************  hotfix start ****************************************/
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /***************************************  hotfix end ****************************************/
        
        @JvmStatic
        fun get(activity: FragmentActivity): CameraViewModel {
            val proxy = PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 81118, arrayOf<Class<*>>(FragmentActivity::class.java), CameraViewModel::class.java)
            // ViewModelProviders returns the instance already stored for this activity and creates
            // one only on the first call.
            return if (proxy.isSupported) proxy.result as CameraViewModel else ViewModelProviders.of(activity).get(CameraViewModel::class.java)
        }
    }

    private val shouldDispatchSensorEventLiveDataDelegate = lazy {
        // Two PatchProxy checks run in order, and only when neither is supported is a fresh
        // BooleanMutableLiveData created.
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 81120, arrayOf<Class<*>>(), Any::class.java)
        if (proxy.isSupported) {
            proxy.result as BooleanMutableLiveData
        } else {
            val proxy1 = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 81119, arrayOf<Class<*>>(), BooleanMutableLiveData::class.java)
            if (proxy1.isSupported) {
                proxy1.result as BooleanMutableLiveData
            } else {
                BooleanMutableLiveData()
            }
        }
    }
}
