/*
 * Component service for the photo function area. Construction immediately builds a
 * MixTakePhotoPlugin on the given container, which inflates and attaches the photo button bar.
 */
package com.dradenor.yike.mvp.plugin.func.photo

import android.view.ViewGroup

import com.baidu.media.ComponentHost
import com.baidu.media.ComponentDesc
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService

@ComponentDesc(name = "融合拍照")
class MixTakePhotoComponentServiceImpl(controllerProvider: ComponentHost?, container: ViewGroup?) :
    AbsComponentService(controllerProvider), IMixTakePhotoComponentService {
    private var mixTakePhotoPlugin = MixTakePhotoPlugin(container)
}
