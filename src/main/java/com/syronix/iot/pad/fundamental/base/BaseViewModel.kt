package com.syronix.iot.pad.fundamental.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meituan.robust.ChangeQuickRedirect

/**
 * Holds three private LiveData holders typed Any, each starting with no value.
 */
abstract class BaseViewModel : ViewModel() {
    companion object {
        // Assigned by the Robust hotfix runtime when a patch is loaded
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val resultLiveData = MutableLiveData<Any>()

    private val eventLiveData = MutableLiveData<Any>()

    private val statusLiveData = MutableLiveData<Any>()


}
