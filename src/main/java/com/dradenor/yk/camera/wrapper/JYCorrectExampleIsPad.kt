package com.dradenor.yk.camera.wrapper

import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.ViewUtil

// Initializer for the dialog's lazy isPad value
internal val JYCorrectExampleIsPad = {
    ViewUtil.isPad() && ScreenDensityUtil.isTablet(
        BaseAppManager.getApplication())
}
