/*
 * Base service that sends receiver registration through the shared registerReceiver helper,
 * passing lambdas for both super overloads. A null receiver bypasses the helper and goes straight
 * to the flagless super call.
 */
package com.syronix.iot.pad.fundamental.base

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import com.baidu.media.registerReceiver

abstract class ZService : Service() {
    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?): Intent? {
        // Hands both super overloads (with and without flags) to the shared helper, which picks one.
        return registerReceiver(
            { broadcastReceiver: BroadcastReceiver?, intentFilter: IntentFilter? ->
                super.registerReceiver(broadcastReceiver, intentFilter)
            },
            { broadcastReceiver: BroadcastReceiver?, intentFilter: IntentFilter?, flags: Int ->
                super.registerReceiver(broadcastReceiver, intentFilter, flags)
            },
            receiver ?: return super.registerReceiver(null, filter),
            filter
        )
    }
}
