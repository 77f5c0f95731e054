/*
 * Holds playback state as LiveData in a ViewModel scoped to an activity, so that activity's
 * components observe and post one shared PlaybackState.
 */
package com.baidu.homework.livecommon.baseroom.component.viewmodel

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders

class PlaybackViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        @JvmStatic
        fun getInstance(activity: FragmentActivity): PlaybackViewModel {
            // Creates the instance on the first call and returns the same one afterwards, so
            // callers with one activity share stateLiveData.
            return ViewModelProviders.of(activity).get(PlaybackViewModel::class.java)
        }
    }


    class PlaybackState @JvmOverloads constructor(val isInitData: Boolean = false, val score: Int)
    val stateLiveData = MutableLiveData<PlaybackState>()


}
