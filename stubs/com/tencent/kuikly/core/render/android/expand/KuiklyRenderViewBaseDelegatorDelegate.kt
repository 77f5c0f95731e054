// Stand-in for the Kuikly Android render SDK (com.tencent.kuikly.core.render.android), which no
// registry serves: what the host of a Kuikly page tells the render view (the modules and views it
// exports, how the page runs) and hears from it (page loaded, exceptions, performance data). Every
// member has the SDK's default.
package com.tencent.kuikly.core.render.android.expand

import com.tencent.kuikly.core.render.android.IKuiklyRenderExport
import com.tencent.kuikly.core.render.android.context.KuiklyRenderCoreExecuteModeBase
import com.tencent.kuikly.core.render.android.exception.ErrorReason
import com.tencent.kuikly.core.render.android.performace.KRMonitorType
import com.tencent.kuikly.core.render.android.performace.KRPerformanceData
import com.tencent.kuikly.core.render.android.performace.launch.KRLaunchData

interface KuiklyRenderViewBaseDelegatorDelegate {
    fun registerExternalModule(kuiklyRenderExport: IKuiklyRenderExport) {}

    fun registerExternalRenderView(kuiklyRenderExport: IKuiklyRenderExport) {}

    fun registerTDFModule(export: IKuiklyRenderExport?) {}

    fun registerViewExternalPropHandler(export: IKuiklyRenderExport?) {}

    fun coreExecuteModeX(): KuiklyRenderCoreExecuteModeBase = KuiklyRenderCoreExecuteModeBase.JVM

    fun enableContextReplace(): Boolean = false

    fun enablePreloadClass(): Boolean = true

    fun onGetLaunchData(data: KRLaunchData?) {}

    fun onGetPerformanceData(data: KRPerformanceData?) {}

    fun onKuiklyRenderContentViewCreated() {}

    fun onKuiklyRenderViewCreated() {}

    fun onPageLoadComplete(isSuccess: Boolean, errorReason: ErrorReason?, executeModeBase: KuiklyRenderCoreExecuteModeBase?) {}

    fun onUnhandledException(e: Throwable?, errorReason: ErrorReason?, executeModeBase: KuiklyRenderCoreExecuteModeBase?) {}

    fun performanceMonitorTypes(): List<KRMonitorType>? = null

    fun softInputMode(): Int? = null

    fun syncRenderingWhenPageAppear(): Boolean = true

    fun syncSendEvent(event: String?): Boolean = false

    fun useHostDisplayMetrics(): Boolean = false
}
