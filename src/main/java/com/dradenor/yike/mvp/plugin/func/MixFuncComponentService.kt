/*
 * Reads the room's student template config once, in init, and installs the child services that
 * match its function-area type. Types 1 (chat) and 2 (IMC) both install the chat service, with
 * isIMC set for IMC, and IMC also installs a hands-up service. Type 3 installs the photo service
 * instead. A later config change does not affect an instance that is already built.
 */
package com.dradenor.yike.mvp.plugin.func

import android.view.ViewGroup

import com.baidu.media.ComponentHost
import com.baidu.media.ControllerProvider
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache
import com.dradenor.yike.mvp.data.MvpData
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.hx.imc.handsup.IMCHandsUpComponentService
import com.dradenor.yike.mvp.mix.service.func.IMixFuncComponentService
import com.dradenor.yike.mvp.plugin.chat.MixChatComponentServiceImpl
import com.dradenor.yike.mvp.plugin.func.photo.MixTakePhotoComponentServiceImpl
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView

class MixFuncComponentService(
    controllerProvider: ComponentHost?,
    val pptContainer: ViewGroup,
    chatBtnContainer: ViewGroup,
    val toastView: IntelligentConcernToastView?,
    private var userStatusManager: UserStatusManager? = null,
    val courseId: Long,
    val lessonId: Long,
    val mvpData: MvpData
) : AbsComponentService(controllerProvider), IMixFuncComponentService {

    companion object {
        const val FUNC_CHAT = 1
        const val FUNC_IMC = 2
        const val FUNC_PHOTO = 3
    }

    init {
        // If either studentTplConf or funcDomainType is null, the value falls back to 1. For
        // example, a room with no template config gets FUNC_CHAT.
        var funcDomainType = InitRoomCache.getInstance().getValue(courseId, lessonId).studentTplConf?.funcDomainType ?: 1

        // 0 means not configured, treated as plain chat
        if (funcDomainType == 0) {
            funcDomainType = 1
        }
        // Any value other than 1, 2 or 3 matches no branch, so no child service is installed.
        when (funcDomainType) {
            FUNC_CHAT,FUNC_IMC-> {
                MixChatComponentServiceImpl(controllerProvider, chatBtnContainer, null,
                    userStatusManager = userStatusManager,
                    courseWareContainer = pptContainer,  toastView = toastView, courseId = courseId, lessonId = lessonId,
                isIMC =  funcDomainType == FUNC_IMC).install<MixChatComponentServiceImpl>()
                if (funcDomainType == FUNC_IMC) {
                    // Unlike the chat service, hands-up is built on the global ControllerProvider
                    // instance rather than the host passed into this constructor.
                    IMCHandsUpComponentService(ControllerProvider.getInstance(), mvpData.liveRoomId, lessonId).install<IMCHandsUpComponentService>()
                }
            }
            FUNC_PHOTO -> {
                MixTakePhotoComponentServiceImpl(controllerProvider, chatBtnContainer).install()
            }
        }
    }
}
