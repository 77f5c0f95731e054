/*
 * Reports a named event with string parameters and numeric metrics.
 */
package com.baidu.media;

import java.util.Map;

public interface EventReporter3 {
    void reportEvent(String event, Map<String, String> params, Map<String, Double> metrics);
}
