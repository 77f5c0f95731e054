package com.baidu.media;

import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

/**
 * Service (looked up through ServiceFactory) that creates a speech evaluation engine for a request
 * configuration. Creation fails with an exception when the engine cannot be set up.
 */
public interface EngineFactory {

    EvaluateEngine createEvaluateEngine(RequestConfig requestConfig) throws Exception;
}
