/*
 * Single-method predicate that decides whether a SignalModel, together with a map of named values,
 * is accepted.
 */
package com.baidu.media;

import java.util.Map;

public interface ConditionFilter {
    boolean accept(SignalModel signalModel, Map<String, Object> map);
}
