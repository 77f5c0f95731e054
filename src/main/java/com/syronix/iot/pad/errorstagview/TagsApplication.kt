/*
 * Application class that, after the base class's create sequence ends, registers TagsModule with
 * the Koin container and then starts Bootstrap; onCreate itself does nothing.
 */
package com.syronix.iot.pad.errorstagview

import android.content.Context
import com.baidu.media.BaseModuleApplication as BaseApplication
import com.baidu.media.Bootstrap
import com.baidu.media.KoinExtensions
import com.baidu.media.TagsModule

class TagsApplication : BaseApplication() {
    override fun onCreate() {}
    override fun onAttachBaseApplication(context: Context) {
        super.onAttachBaseApplication(context)
    }
    @Throws(InterruptedException::class)
    override fun onCreateEnd() {
        super.onCreateEnd()
        // Loading runs before Bootstrap.start, so the TagsModule definitions are already
        // registered when it starts.
        KoinExtensions.loadModules(listOf(TagsModule))
        Bootstrap.start()
    }
}
