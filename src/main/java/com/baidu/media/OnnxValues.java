/*
 * Closes every ONNX Runtime value held in an iterable or in a map's values.
 */
package com.baidu.media;

import ai.onnxruntime.OnnxValue;

import java.util.Map;

public final class OnnxValues {
    public static void closeAll(Iterable<? extends OnnxValue> values) {
        for (OnnxValue value : values) {
            value.close();
        }
    }

    /**
     * Map keys are ignored; only the values are closed.
     */
    public static void closeAllValues(Map<String, ? extends OnnxValue> values) {
        for (OnnxValue value : values.values()) {
            value.close();
        }
    }
}
