/*
 * Application base that keeps its instance in a companion field after onCreate and routes receiver
 * registration through an external helper.
 */
package com.syronix.iot.pad.fundamental.base

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import androidx.annotation.CallSuper

open class ZApplication : Application() {

    companion object {
        private var application: Application? = null

        private val TAG = ZApplication::class.java.simpleName
    }

    @CallSuper
    override fun onCreate() {
        super.onCreate()
        application = this
    }

    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?): Intent? {
        // A null receiver returns early through the elvis branch to the plain super call;
        // otherwise the helper receives both super overloads, with and without the Int argument.
        return com.baidu.media.registerReceiver(
            { r: BroadcastReceiver?, f: IntentFilter? -> super.registerReceiver(r, f) },
            { r: BroadcastReceiver?, f: IntentFilter?, p: Int -> super.registerReceiver(r, f, p) },
            receiver ?: return super.registerReceiver(null, filter),
            filter
        )
    }

}
