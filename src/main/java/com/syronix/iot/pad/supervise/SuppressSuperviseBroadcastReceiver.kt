/*
 * This receiver logs which package caught the supervise broadcast and then aborts it, so
 * lower-priority receivers of that ordered broadcast do not get it.
 */
package com.syronix.iot.pad.supervise

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.syronix.iot.union.mod.logclient.LogFacade

class SuppressSuperviseBroadcastReceiver internal constructor() : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        LogFacade.logDebugTagged("管控服务", "supervise service is intercepted by ${context.packageName} ")
        abortBroadcast()
    }

}
