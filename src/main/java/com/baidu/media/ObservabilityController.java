/*
 * Contract for reading observability state as JSON and applying a JSON configuration, which
 * returns an int result.
 */
package com.baidu.media;

public interface ObservabilityController {
    String observabilitySnapshotJson();
    int applyObservabilityConfig(String json);
}
