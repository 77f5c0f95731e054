/*
 * Serializes an ObservabilityRecord into one JSON object string by hand, appending everything to a
 * single StringBuilder. toJson writes the fields in a fixed order through writeStringField and
 * writeLongField. Both helpers call writeSeparator, which decides whether a comma is needed from
 * the builder's last character, and writeQuoted, which escapes text. Optional fields are left out
 * entirely when null, several fields are fixed literals, and the metrics go into a nested object
 * where each value's form depends on its MetricValue subtype.
 */
package com.baidu.media;

import java.util.Iterator;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

public abstract class JsonEncoder {

    public static String toJson(ObservabilityRecord record) {
        // The capacity of 768 only presizes the builder; longer output still grows it.
        StringBuilder sb = new StringBuilder(768);
        sb.append('{');
        // The schema version is written as the constant 1 whatever the record holds.
        writeLongField(sb, "schema_version", 1L);
        // Required string fields go straight to writeQuoted, which calls text.length(), so a null
        // here throws NullPointerException instead of writing JSON null.
        writeStringField(sb, "record_type", record.recordType.value);
        writeStringField(sb, "event_name", record.eventName);
        writeStringField(sb, "record_id", record.recordId);
        writeLongField(sb, "record_seq", record.recordSeq);
        writeStringField(sb, "producer", record.producer);
        writeLongField(sb, "ts_wall_ms", record.tsWallMs);
        writeLongField(sb, "ts_mono_ms", record.tsMonoMs);
        // Each optional field is written only when set. A null omits the key instead of emitting a
        // JSON null.
        String collectorId = record.collectorId;
        if (collectorId != null) {
            writeStringField(sb, "collector_id", collectorId);
        }
        String roomTraceId = record.roomTraceId;
        if (roomTraceId != null) {
            writeStringField(sb, "room_trace_id", roomTraceId);
        }
        String businessSessionId = record.businessSessionId;
        if (businessSessionId != null) {
            writeStringField(sb, "business_session_id", businessSessionId);
        }
        String businessTurnId = record.businessTurnId;
        if (businessTurnId != null) {
            writeStringField(sb, "business_turn_id", businessTurnId);
        }
        String sdkTurnId = record.sdkTurnId;
        if (sdkTurnId != null) {
            writeStringField(sb, "sdk_turn_id", sdkTurnId);
        }
        String turnIdSource = record.turnIdSource;
        if (turnIdSource != null) {
            writeStringField(sb, "turn_id_source", turnIdSource);
        }
        String sessionId = record.sessionId;
        if (sessionId != null) {
            writeStringField(sb, "session_id", sessionId);
        }
        // Number fields are narrowed with longValue before writing, so any fractional part is
        // dropped.
        Number sessionGeneration = record.sessionGeneration;
        if (sessionGeneration != null) {
            writeLongField(sb, "session_generation", sessionGeneration.longValue());
        }
        Number mediaAttemptId = record.mediaAttemptId;
        if (mediaAttemptId != null) {
            writeLongField(sb, "media_attempt_id", mediaAttemptId.longValue());
        }
        String turnId = record.turnId;
        if (turnId != null) {
            writeStringField(sb, "turn_id", turnId);
        }
        String recoveryId = record.recoveryId;
        if (recoveryId != null) {
            writeStringField(sb, "recovery_id", recoveryId);
        }
        // The platform, backend and dependency_mode values are fixed literals and do not come from
        // the record.
        writeStringField(sb, "platform", "android");
        writeStringField(sb, "cloud_vendor", record.cloudVendor);
        writeStringField(sb, "backend", "guard_driver");
        writeStringField(sb, "dependency_mode", "unknown");
        writeLongField(sb, "collection_config_revision", record.configRevision);
        writeStringField(sb, "collection_profile", record.collectionProfile);
        writeStringField(sb, "metric_quality", record.metricQuality);
        Number summaryRevision = record.summaryRevision;
        if (summaryRevision != null) {
            writeLongField(sb, "summary_revision", summaryRevision.longValue());
        }
        Number windowStartMonoMs = record.windowStartMonoMs;
        if (windowStartMonoMs != null) {
            writeLongField(sb, "window_start_mono_ms", windowStartMonoMs.longValue());
        }
        Number windowEndMonoMs = record.windowEndMonoMs;
        if (windowEndMonoMs != null) {
            writeLongField(sb, "window_end_mono_ms", windowEndMonoMs.longValue());
        }
        Number windowDurationMs = record.windowDurationMs;
        if (windowDurationMs != null) {
            writeLongField(sb, "window_duration_ms", windowDurationMs.longValue());
        }
        // The boolean is unboxed only after the null check, so an absent flag cannot throw here.
        Boolean isPartialWindow = record.isPartialWindow;
        if (isPartialWindow != null) {
            boolean partial = isPartialWindow;
            // This is written inline instead of through a helper because the value is a bare
            // true/false literal, not a quoted string or a long.
            writeSeparator(sb);
            writeQuoted(sb, "is_partial_window");
            sb.append(':');
            sb.append(partial ? "true" : "false");
        }
        // Nested "metrics" object, one field per metric entry.
        writeSeparator(sb);
        writeQuoted(sb, "metrics");
        sb.append(':');
        sb.append('{');
        // Entry order follows the map returned by MapsKt.toMap (the metrics' own order).
        for (Iterator iterator = MapsKt.toMap((Map<?, ?>) record.metrics).entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            MetricValue value = (MetricValue) entry.getValue();
            writeSeparator(sb);
            writeQuoted(sb, key);
            sb.append(':');
            // Strings are quoted and escaped, while longs and booleans are appended as bare JSON
            // literals.
            if (value instanceof StringMetric) {
                writeQuoted(sb, ((StringMetric) value).value);
                continue;
            }
            if (value instanceof LongValue2) {
                sb.append(((LongValue2) value).value);
                continue;
            }
            if (value instanceof DecimalMetric) {
                DecimalMetric decimal = (DecimalMetric) value;
                double number = decimal.value;
                // JSON has no literal for NaN or infinity, so one such value aborts the whole
                // encode with an exception and no partial string is returned.
                if (Double.isInfinite(number) || Double.isNaN(number)) {
                    throw new IllegalArgumentException("non-finite observability decimal: " + key);
                }
                // Double's text form may use exponent notation, such as 1.0E10, which is still a
                // valid JSON number.
                sb.append(decimal.value);
                continue;
            }
            if (value instanceof BooleanFlag2) {
                sb.append(((BooleanFlag2) value).value ? "true" : "false");
            }
        }
        // The first brace closes the metrics object and the second closes the record. With no
        // metrics the tail reads "metrics":{}}.
        return sb.append('}').append('}').toString();
    }

    /**
     * The helper adds its own leading comma through writeSeparator, so callers can chain fields
     * without tracking position.
     */
    public static void writeStringField(StringBuilder sb, String key, String value) {
        writeSeparator(sb);
        writeQuoted(sb, key);
        sb.append(':');
        writeQuoted(sb, value);
    }

    public static void writeLongField(StringBuilder sb, String key, long value) {
        writeSeparator(sb);
        writeQuoted(sb, key);
        sb.append(':');
        sb.append(value);
    }

    // Adds a comma unless the builder is at the start of an object or right after a key.
    public static void writeSeparator(StringBuilder sb) {
        // An empty builder yields null here, so the first field of the record gets no comma.
        Character lastChar = StringsKt.lastOrNull(sb);
        if (lastChar != null && lastChar.charValue() != '{' && lastChar.charValue() != ':') {
            sb.append(',');
        }
    }

    /**
     * Wraps text in double quotes and escapes it character by character so that it is a valid JSON
     * string.
     */
    public static void writeQuoted(StringBuilder sb, String text) {
        sb.append('\"');
        for (int i = 0; i < text.length(); i++) {
            char charAt = text.charAt(i);
            if (charAt == '\"') {
                sb.append("\\\"");
            } else if (charAt == '\\') {
                sb.append("\\\\");
            } else if (charAt == '\b') {
                sb.append("\\b");
            } else if (charAt == '\f') {
                sb.append("\\f");
            } else if (charAt == '\n') {
                sb.append("\\n");
            } else if (charAt == '\r') {
                sb.append("\\r");
            } else if (charAt == '\t') {
                sb.append("\\t");
            } else if (charAt >= ' ') {
                sb.append(charAt);
            } else {
                sb.append("\\u");
                String num = Integer.toString(charAt, CharsKt.checkRadix(16));
                sb.append(StringsKt.padStart(num, 4, '0'));
            }
        }
        sb.append('\"');
    }
}
