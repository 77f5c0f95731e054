package com.dradenor.yike.mvp.mix

import android.view.ViewGroup
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO
import com.baidu.media.ControllerProvider
import com.dradenor.yike.mvp.commoninteract.model.CommonInteractBaseData
import com.dradenor.yike.mvp.data.MvpData
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.mix.service.controlbar.MixControlBarComponentServiceImpl
import com.dradenor.yike.mvp.plugin.group_pk.GroupPkComponentServiceImpl
import com.dradenor.yike.mvp.plugin.iamready.IAmReadyComponentServiceImpl
import com.dradenor.yike.mvp.plugin.installer.BasicComponentServiceInstaller
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter

class MixBasicComponentServiceInstaller(livingRoomContainer: ViewGroup, videoPlayerPresenter: MvpVideoPlayerPresenter,
                                        userStatusManager: UserStatusManager, mvpData: MvpData, courseId: Long,
                                        lessonId: Long) :
    BasicComponentServiceInstaller(livingRoomContainer, videoPlayerPresenter, userStatusManager, mvpData, courseId, lessonId) {


    override fun configInstallNetTips(): Boolean {
        val initTeachingConfig = InitRoomCache.getInstance().getValue(courseId, lessonId)
        // Any exception while walking the nested chain inside the try, such as a missing level,
        // returns true, so net tips default to shown.
        return try {
            StyleConfigDTO.isSwitchOn(initTeachingConfig.studentTplConf.styleConfigDTO.netConfig.showSwitch)
        } catch (e: Exception) {
            true
        }
    }

    override fun initControlBar() {
        val preLoadData = mvpData.preLoadData
        // The switch is on only when the user switch is 1 and the disaster flag is not 1. For
        // example, 1 and 0 gives true, while 1 and 1 gives false.
        val isSwitchOn = preLoadData.coursewareDisasterUserSwitch == 1
                && preLoadData.coursewareDisasterFlag != 1
        MixControlBarComponentServiceImpl(serviceProvider, videoPlayerPresenter,
            controllerBarContainer, userStatusManager,
            courseId, lessonId, isSwitchOn)
            .install<MixControlBarComponentServiceImpl>()
    }

    override fun installBeforeDanmu() {
        GroupPkComponentServiceImpl(ControllerProvider.getInstance(), context, courseId, lessonId).install<GroupPkComponentServiceImpl>()
        // Both components get the shared ControllerProvider instance. This one also gets a
        // CommonInteractBaseData built from the room, class and group ids in mvpData.
        IAmReadyComponentServiceImpl(ControllerProvider.getInstance(), context,
            courseId, lessonId, userStatusManager, CommonInteractBaseData(
                courseId, lessonId, mvpData.liveRoomId, mvpData.classId, mvpData.groupId)).install<IAmReadyComponentServiceImpl>()
    }
}
