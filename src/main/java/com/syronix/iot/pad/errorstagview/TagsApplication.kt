package com.syronix.iot.pad.errorstagview

import android.content.Context
import com.baidu.media.AppInitializer
import com.baidu.media.BaseModuleApplication as BaseApplication
import com.baidu.media.KoinExtensions
import com.baidu.media.getModule

class TagsApplication : BaseApplication() {
    override fun onCreate() {}
    override fun onAttachBaseApplication(context: Context) {
        super.onAttachBaseApplication(context)
    }
    @Throws(InterruptedException::class)
    override fun onCreateEnd() {
        // Modules are registered before the initializer starts, so anything it resolves through
        // Koin is already bound.
        super.onCreateEnd()
        KoinExtensions.loadModules(getModule())
        AppInitializer.instance.start()
    }
}
