/*
 * Connects tutor status signals to the avatar. Construction creates the signal consumer and the
 * avatar plugin, then registers the consumer on the plugin so incoming signals come back to this
 * service. Each interface call is forwarded to the plugin. After onDestroy, the change calls do
 * nothing and isOnline returns false.
 */
package com.dradenor.yike.mvp.plugin.tutor

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.media.ComponentHost
import com.baidu.media.ControllerProvider
import com.baidu.media.RoomInitInfo
import com.dradenor.yike.mvp.plugin.tutor.data.TutorStateInfo
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService

/**
 * 辅导老师 图标 处理类
 */
class TutorComponentServiceImpl(
    controllerProvider: ComponentHost,
    container: ViewGroup,
    val courseId: Long,
    val lessonId: Long) :
    AbsComponentService(controllerProvider), ITutorComponentService {

    private var consumer: TutorSignalConsumer? = null
    private var plugin: TutorAvatarPlugin? = null

    init {
        val initRoomData: RoomInitInfo = RoomInitInfo.create(courseId, lessonId)

        consumer = TutorSignalConsumer(this)

        val containerService = ControllerProvider.getInstance().getManager(IClassRoomContainerService::class.java)
        // Theme type is 2 when the classroom container service exists and reports a tutor-style
        // site. Otherwise it is 1, which selects the standard avatar layout.
        val int = if(null != containerService && containerService.isTutorStyleSite){
            2
        }else{
            1
        }
        plugin = TutorAvatarPlugin(controllerProvider.context, container, initRoomData,int)
        plugin?.registerReceiver(consumer)
    }

    override fun changeStatus(data: TutorStateInfo) {
        plugin?.changeState(data)
    }

    override fun changeStatus(isOnline: Boolean) {
        plugin?.changeStatus(isOnline)
    }

    override fun isOnline():Boolean {
        return plugin?.isOnline() ?: false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        consumer = null
        plugin = null
    }
}
