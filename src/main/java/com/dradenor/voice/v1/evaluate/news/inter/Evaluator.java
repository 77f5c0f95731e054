package com.dradenor.voice.v1.evaluate.news.inter;

import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

/**
 * One speech evaluation engine (online service or on-device). Lifecycle: applyConfig,
 * setCallback, start, feed audio chunks, stop (or cancel), destroy. getValue/setValue read and
 * write engine properties named by {@link Type}.
 */
public interface Evaluator {
    /** Engine properties. EVALUATOR_TYPE: 0 online, 1 native. EVALUATOR_STATUS: request state. */
    enum Type {
        EVALUATOR_TYPE,
        EVALUATOR_STATUS
    }

    void applyConfig(GlobalConfig globalConfig, RequestConfig requestConfig);

    void setCallback(EvaluatorCallback callback);

    void start();

    /** Feeds one chunk of audio of the given type. */
    void feed(int type, byte[] data, int length);

    void stop();

    void cancel();

    void destroy();

    int getValue(Type type, Object... values);

    int setValue(Type type, Object value);
}
