package com.baidu.media

interface FactListener {
    /**
     * The only required method. The other two have defaults.
     */
    fun onFactRetracted(fact: TelemetryEvent)

    fun onSourceCleared(source: Any) {}

    /** By default forwards the [fact] to [onFactRetracted]. */
    fun onFactChanged(source: Any, fact: TelemetryEvent) {
        onFactRetracted(fact)
    }
}
