package com.dradenor.yike.mvp.aioral.navigation

class AiOralReportHandoffLifecycle {
    private var targetLaunched = false
    private var sourceFinishedReported = false

    fun onTargetLaunched() {
        targetLaunched = true
    }

    // Returns true only once, and only after the target was launched.
    fun consumeSourceFinished(): Boolean {
        if (targetLaunched && !sourceFinishedReported) {
            sourceFinishedReported = true
            return true
        }
        return false
    }
}
