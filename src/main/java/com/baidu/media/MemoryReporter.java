package com.baidu.media;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * `buildMemoryEvent` composes the standard JSON
 * envelope used for every memory-related report:
 *
 * ```json
 * {
 *   "event":             "...",  // caller-supplied tag
 *   "phase":             "...",  // caller-supplied phase
 *   "resident_mb":       12.34,  // total PSS
 *   "phys_footprint_mb": 12.34,  // total private dirty
 *   "backend":           "guardDriver",
 *   ...extras
 * }
 * ```
 */
public abstract class MemoryReporter {

    /**
     * Build the standard memory event JSON string.
     *
     * @param context App context, used to query
     *   ActivityManager for memory info. May be `null`;
     *   the memory info of the current process is then
     *   read through Debug. If no memory info can be read,
     *   `"memory":"unavailable"` replaces the memory fields.
     * @param event Caller-supplied event type, e.g.
     *   `"memory_warning"`, `"periodic_sample"`.
     * @param phase Caller-supplied phase, e.g.
     *   `"foreground"`, `"background"`.
     * @param extra Additional key-value pairs,
     *   serialised in key order.
     * @return JSON string with the standard envelope.
     */
    public static String buildMemoryEvent(
        Context context,
        String event,
        String phase,
        Map<String, String> extra
    ) {
        MemorySnapshot snap;
        try {
            Object service = context != null
                ? context.getSystemService(Context.ACTIVITY_SERVICE)
                : null;
            ActivityManager am = service instanceof ActivityManager
                ? (ActivityManager) service
                : null;
            Debug.MemoryInfo[] infos = null;
            if (am != null) {
                // Query only this process.
                infos = am.getProcessMemoryInfo(
                    new int[]{android.os.Process.myPid()}
                );
            }
            // getProcessMemoryInfo may return null or an empty array; either case falls back to
            // reading this process directly through Debug.
            Debug.MemoryInfo mi = infos != null && infos.length > 0
                ? infos[0]
                : null;
            if (mi == null) {
                mi = new Debug.MemoryInfo();
                Debug.getMemoryInfo(mi);
            }
            int totalPssKb = mi.getTotalPss();
            int totalPrivDirtyKb = mi.getTotalPrivateDirty();
            // Sizes are in kB, so 5120 kB of PSS becomes 5.0 MB.
            snap = new MemorySnapshot(
                totalPssKb / 1024.0,
                totalPrivDirtyKb / 1024.0
            );
        } catch (Throwable e) {
            snap = null;
        }

        // The fallback keeps event, phase, backend and extras, and only swaps the two MB fields
        // for a single "memory" marker.
        if (snap == null) {
            StringBuilder sb = new StringBuilder(64);
            sb.append('{')
                .append("\"event\":\"")
                .append(escapeJson(event))
                .append("\",")
                .append("\"phase\":\"")
                .append(escapeJson(phase))
                .append("\",")
                .append("\"memory\":\"unavailable\"")
                .append(",")
                .append("\"backend\":\"")
                .append(
                    escapeJson("guardDriver")
                )
                .append('"');
            for (String k : sortedKeys(extra)) {
                String v = extra.get(k);
                // A null value drops its key entirely rather than writing an empty string or JSON
                // null.
                if (v == null) {
                    continue;
                }
                sb.append(',')
                    .append('"').append(escapeJson(k))
                    .append("\":\"").append(escapeJson(v))
                    .append('"');
            }
            sb.append('}');
            return sb.toString();
        }

        StringBuilder sb = new StringBuilder(128);
        sb.append('{')
            .append("\"event\":\"")
            .append(escapeJson(event))
            .append("\",")
            .append("\"phase\":\"")
            .append(escapeJson(phase))
            .append("\",")
            .append("\"resident_mb\":")
            .append(fmtMb(snap.residentMb))
            .append(',')
            .append("\"phys_footprint_mb\":")
            .append(fmtMb(snap.physFootprintMb))
            .append(',')
            .append("\"backend\":\"")
            .append(
                escapeJson("guardDriver")
            )
            .append('"');
        // Stable iteration order for `extra`: sort
        // by key so the output is deterministic.
        for (String k : sortedKeys(extra)) {
            String v = extra.get(k);
            if (v == null) {
                continue;
            }
            sb.append(',')
                .append('"').append(escapeJson(k))
                .append("\":\"").append(escapeJson(v))
                .append('"');
        }
        sb.append('}');
        return sb.toString();
    }

    // ----------------------------------------------------------------------
    // Internals.
    // ----------------------------------------------------------------------

    private static List<String> sortedKeys(Map<String, String> extra) {
        // extra must not be null, because keySet() is called without a check.
        List<String> keys = new ArrayList<>(extra.keySet());
        // Keys use natural String order, which is case-sensitive, so "Z" sorts before "a".
        Collections.sort(keys);
        return keys;
    }

    private static String fmtMb(double mb) {
        // 2 decimal places.
        return String.format(
            Locale.US, "%.2f", Double.valueOf(mb)
        );
    }

    public static String escapeJson(String s) {
        // s must not be null. When there is no quote, backslash or control character, the same
        // string is returned.
        if (s.indexOf('"') < 0 && s.indexOf('\\') < 0 && !hasControlChar(s)) {
            return s;
        }
        // Eight extra chars leave room for a few added backslashes before the builder has to grow.
        StringBuilder sb = new StringBuilder(s.length() + 8);
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                default:
                    if (ch < 0x20) {
                        sb.append(String.format(Locale.US, "\\u%04x", (int) ch));
                    } else {
                        sb.append(ch);
                    }
                    break;
            }
        }
        return sb.toString();
    }

    private static boolean hasControlChar(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) < 0x20) {
                return true;
            }
        }
        return false;
    }
}
