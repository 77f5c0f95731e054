package com.lanvatia.aiengine.inner;

/** Field quoting of the SDK's CSV log records. */
public final class CSV {
    private CSV() {
    }

    /** The field in double quotes, with each double quote inside doubled; null is the empty field "". */
    public static String Quote(String field) {
        if (field == null) {
            return "\"\"";
        }
        return "\"" + field.replace("\"", "\"\"") + "\"";
    }
}
