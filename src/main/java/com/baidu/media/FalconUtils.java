/*
 * Maps the string identifiers used for Falcon events, method names, channels and field priorities
 * to enum constants and back. Each enum keeps its string in a final field returned by getValue or
 * getStringValue. Its static fromString scans values() in declaration order with a
 * case-insensitive match. Unknown strings give null for events, methods and channels but INVALID
 * for FieldPriority, so callers must handle both outcomes. toJsonString turns a JSONObject into
 * text and falls back to an empty JSON object for null.
 */
package com.baidu.media;

import org.json.JSONObject;

public class FalconUtils {

    public enum FalconEventType {
        COMMON("common"),
        LOGIN("falcon_login"),
        SETTING("falcon_setting"),
        STUDY_TASK("falcon_go_to_class"),
        HTTP_REQUEST("falcon_http_request"),
        ARC_LOG("falcon_arc_log"),
        LOG_EVENT("falcon_log_event");

        private final String typeName;
        FalconEventType(String typeName) {
            this.typeName = typeName;
        }

        /**
         * Linear case-insensitive search: "FALCON_LOGIN" yields LOGIN, while an unknown string or
         * null yields null, because equalsIgnoreCase(null) is false.
         */
        public static FalconEventType fromString(String value) {
            for (FalconEventType event : FalconEventType.values()) {
                if (event.getValue().equalsIgnoreCase(value)) {
                    return event;
                }
            }
            return null;
        }

        public String getValue() {
            return typeName;
        }

    }


    /**
     * Falcon 方法名枚举
     */
    public enum FalconMethodName {
        REGISTER_ACTIONS("falcon_register_actions"),
        INIT_STATUS("falcon_action_get_channel_init_status"),
        INIT("falcon_action_init");

        private final String methodName;
        FalconMethodName(String methodName) {
            this.methodName = methodName;
        }
        /**
         * Same lookup as FalconEventType.fromString: case-insensitive, with null when nothing
         * matches.
         */
        public static FalconMethodName fromString(String value) {
            for (FalconMethodName method : FalconMethodName.values()) {
                if (method.getValue().equalsIgnoreCase(value)) {
                    return method;
                }
            }
            return null;
        }

        public String getValue() {
            return methodName;
        }
    }

    /**
     * Every channel string shares the com.falcon_action_center/ prefix and differs only in its
     * suffix.
     */
    public enum FalconChannel {
        INIT("com.falcon_action_center/init"),
        HIGH_FREQUENCY("com.falcon_action_center/high_frequency"),
        LOW_FREQUENCY("com.falcon_action_center/low_frequency"),
        LARGE_VOLUME("com.falcon_action_center/large_volume"),
        SMALL_VOLUME("com.falcon_action_center/small_volume"),
        NORMAL("com.falcon_action_center/normal"),
        CRITICAL("com.falcon_action_center/critical"),
        NATIVE_NOTIFICATION("com.falcon_action_center/native_notification");

        private final String channelName;
        FalconChannel(String channelName) {
            this.channelName = channelName;
        }
        public static FalconChannel fromString(String value) {
            for (FalconChannel channel : FalconChannel.values()) {
                if (channel.getValue().equalsIgnoreCase(value)) {
                    return channel;
                }
            }
            return null;
        }

        public String getValue() {
            return channelName;
        }
    }

    /**
     * Returns "{}" for null, so the caller always gets JSON text.
     */
    public static String toJsonString(JSONObject jsonObject) {
        return jsonObject != null ? jsonObject.toString() : "{}";
    }

    /**
     * Codes 0 to 7 follow declaration order. INVALID uses -1 and is also what both lookups return
     * when nothing matches.
     */
    public enum FieldPriority {
        HIGH_FREQUENCY(0, "field_high_frequency"),
        LOW_FREQUENCY(1, "field_low_frequency"),
        LARGE_VOLUME(2, "field_large_volume"),
        SMALL_VOLUME(3, "field_small_volume"),
        NATIVE_NOTIFICATION(4, "field_native_notification"),
        NORMAL(5, "field_normal"),
        CRITICAL(6, "field_critical"),
        BUSINESS(7, "field_business"),
        INVALID(-1, "field_invalid");

        private final int value;
        private final String stringValue;

        FieldPriority(int value, String stringValue) {
            this.value = value;
            this.stringValue = stringValue;
        }

        /**
         * A null or unknown string yields INVALID rather than null.
         */
        public static FieldPriority fromString(String stringValue) {
            for (FieldPriority priority : FieldPriority.values()) {
                if (priority.getStringValue().equalsIgnoreCase(stringValue)) {
                    return priority;
                }
            }
            return INVALID;
        }

        /**
         * Matches on the numeric code: fromValue(6) returns CRITICAL, while fromValue(8) falls
         * through to INVALID, as does fromValue(-1).
         */
        public static FieldPriority fromValue(int value) {
            for (FieldPriority priority : FieldPriority.values()) {
                if (priority.getValue() == value) {
                    return priority;
                }
            }
            return INVALID;
        }

        public String getStringValue() {
            return stringValue;
        }

        public int getValue() {
            return value;
        }
    }
}
