package com.dradenor.yike.mvp.aioral.bridge

import org.json.JSONObject

/**
 * Native -> Cocos events of the AI oral page. Each is sent by [AiOralBridge] as one JSON object
 * whose action_type names the action; the other keys are its parameters.
 */
sealed class AiOralBridgeEvent {
    abstract val actionType: String

    protected abstract fun fillParams(json: JSONObject)

    fun toJson(): String {
        val json = JSONObject().put(KEY_ACTION_TYPE, actionType)
        fillParams(json)
        return json.toString()
    }

    /** Shows (or hides) the task card and marks the step being answered. */
    data class RefreshTaskCard(val isShow: Boolean, val currentStep: Int) : AiOralBridgeEvent() {
        override val actionType: String = AiOralCocosActions.ACTION_REFRESH_TASK_CARD

        override fun fillParams(json: JSONObject) {
            json.put(AiOralCocosActions.KEY_IS_SHOW, isShow)
            json.put(AiOralCocosActions.KEY_CURRENT_STEP, currentStep)
        }
    }

    private companion object {
        const val KEY_ACTION_TYPE = "action_type"
    }
}
