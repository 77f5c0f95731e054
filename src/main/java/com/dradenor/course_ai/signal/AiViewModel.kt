/*
 * Holds the lesson's video directory list as LiveData, scoped to one activity. get returns the
 * instance tied to the given FragmentActivity, so every caller passing that activity shares the
 * same list.
 */
package com.dradenor.course_ai.signal

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo
import com.baidu.media.TaggedLogger

class AiViewModel(application: Application) :AndroidViewModel(application) {
    /**
     * Holds no value until a caller sets one; observers then receive the latest list.
     */
    val directoryListLiveData = MutableLiveData<List<LiveAiRoomInfo.VideoDirectoryItem>>()

    var log = TaggedLogger("AiViewModel", true)

    companion object {
        fun get(activity: FragmentActivity): AiViewModel {
            return ViewModelProviders.of(activity).get(AiViewModel::class.java)
        }
    }

}
