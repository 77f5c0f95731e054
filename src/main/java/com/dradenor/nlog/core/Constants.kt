package com.dradenor.nlog.core

/**
 * Kinds used to classify statistics events.
 */
class Constants {
    /** How an event was hit; every current event is a plain EVENT. */
    enum class HitType(val value: String) {
        EVENT("event")
    }

    /** What the user did: clicked, viewed, or a state was reached. */
    enum class ActionType(val value: String) {
        CLICK("click"),
        VIEW("view"),
        STATE("state");

        companion object {
            /**
             * Action type for a name sent from a web page, matched on the name or value without
             * regard to case; anything else counts as STATE.
             */
            @JvmStatic
            fun getType(type: String?): ActionType {
                if (type != null) {
                    for (actionType in values()) {
                        if (actionType.name.equals(type, ignoreCase = true) || actionType.value.equals(type, ignoreCase = true)) {
                            return actionType
                        }
                    }
                }
                return STATE
            }
        }
    }
}
