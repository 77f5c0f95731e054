/*
 * Logs, at debug level under the CommonLoadingDialog tag, the ServiceResult it receives as the
 * callback that CommonLoadingDialog.dismiss passes to RedClientHelper.removeTasksBySceneId.
 */
package com.syronix.iot.pad.ui.dialog

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.pad.red.client.model.entity.ServiceResult
import com.syronix.iot.union.mod.logclient.LogFacade

internal object AnimationCancelLogger : (ServiceResult<String>) -> Unit {

    /**
     * While this stays null, the PatchProxy check in invoke reports no support and the log line
     * runs.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(result: ServiceResult<String>) {
        if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 32961,
            arrayOf<Class<*>>(ServiceResult::class.java), Void.TYPE).isSupported) return
        LogFacade.logDebugTagged("CommonLoadingDialog", "cancelAnimation Practice_Loading $result")
    }
}
