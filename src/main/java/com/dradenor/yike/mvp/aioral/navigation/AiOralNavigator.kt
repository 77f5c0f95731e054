/*
 * Opens a report by launching it and then finishing the host screen, with both steps supplied as
 * single-method interfaces. Null collaborators throw IllegalArgumentException at construction, not
 * later.
 */
package com.dradenor.yike.mvp.aioral.navigation

class AiOralNavigator(
    launcher: ReportLauncher?,
    hostFinisher: HostFinisher?
) {
    private val launcher: ReportLauncher = requireNotNull(launcher) { "launcher required" }
    private val hostFinisher: HostFinisher = requireNotNull(hostFinisher) { "hostFinisher required" }

    fun interface ReportLauncher {
        fun launch(request: AiOralReportLaunchRequest)
    }

    fun interface HostFinisher {
        fun finishHost()
    }

    fun openReport(request: AiOralReportLaunchRequest) {
        launcher.launch(request)
        hostFinisher.finishHost()
    }
}
