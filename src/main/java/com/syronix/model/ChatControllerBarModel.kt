/*
 * Holds three chat controller bar visibility flags as LiveData in an activity-scoped ViewModel, so
 * callers of of() with the same activity share and observe the same flags.
 */
package com.syronix.model

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders

class ChatControllerBarModel(application: Application) : AndroidViewModel(application) {

    companion object {
        @JvmStatic
        fun of(activity: FragmentActivity): ChatControllerBarModel {
            return ViewModelProviders.of(activity).get(ChatControllerBarModel::class.java)
        }
    }
    /**
     * Each flag starts with no value.
     */
    val barVisible = MutableLiveData<Boolean>()
    val inputVisible = MutableLiveData<Boolean>()
    val menuVisible = MutableLiveData<Boolean>()
}
