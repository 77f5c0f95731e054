/*
 * Builds the interaction view for an interaction pid. Pid 17 and pids 100–104 get a new view
 * instance, 110 takes its view from the AI-detect service through ControllerProvider, and any
 * other pid yields null. Whatever view is produced has the pid set on it before it is returned.
 */
package com.dradenor.yike.mvp.commoninteract.view

import com.baidu.media.ControllerProvider
import com.dradenor.yike.mvp.aidetect.service.IAiDetectComponentService

/**
 *
 * commoninteract view工厂
 *
 */

class CommonInteractViewFactory {
    companion object {
        fun getCommonInteractView(pid: Int): AbsCommonInteractView? {
            var interactView: AbsCommonInteractView? = null
            if (pid == 17) {
                interactView = TakePhotoSubjectiveView()
            } else if (pid == 110) {
                // Because of the safe call, this is null when getManager returns null.
                interactView = ControllerProvider.getInstance()
                        .getManager(IAiDetectComponentService::class.java)?.getHandResultView()
            } else {
                when (pid) {
                    100 -> interactView = YesNoView()
                    101 -> interactView = VoteView()
                    102 -> interactView = InsertView()
                    103 -> interactView = VoteResultView()
                    104 -> interactView = ChoiceView()
                }
            }
            interactView?.run {
                this.pid = pid
            }
            return interactView
        }
    }
}
