/*
 * Component service that, at construction, builds an AiMyVideoAvatarView from the course, lesson,
 * upload and censorship settings and adds it to the given container, then follows the host
 * lifecycle. onStop always stops the avatar preview and records the stop; onResume resumes the
 * preview only after such a stop, then clears the record.
 */
package com.dradenor.yike.mvp.plugin.own

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.media.ComponentHost
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter

class AiMyAvatarServiceImpl(controllerProvider: ComponentHost,
                            videoPlayerPresenter: MvpVideoPlayerPresenter,
                            container : ViewGroup, courseId:Long, lessonId:Long, uploadStep:Long, uploadToken:String,
                            censorshipSwitch: Int
) : AbsComponentService(controllerProvider) {


    private var mContainer : ViewGroup? = null
    private var mAvatarView : AiMyVideoAvatarView? = null
    /**
     * True between onStop and the next onResume.
     */
    private var inStopAvatar = false


    init{
        mAvatarView = AiMyVideoAvatarView(controllerProvider.context, videoPlayerPresenter, courseId, lessonId, uploadStep, uploadToken,censorshipSwitch)
        container.addView(mAvatarView)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Skipped on the first resume after creation, since no preview was stopped yet.
        if (inStopAvatar){
            mAvatarView?.dealLifeResumePreview()
        }
        inStopAvatar = false
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        inStopAvatar = true
        mAvatarView?.dealLifeStopPreview()
    }
}
