/*
 * Callback passed to prepare; native code can deliver log text through arc_log.
 */
package com.welralix.dashvader;

public interface DashVaderArcLogCallbackDefine {
    int arc_log(String text);
}
