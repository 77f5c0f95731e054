package com.baidu.media;

/**
 * The evaluation engine as created by the evaluation manager; it is used through the
 * {@link EvaluateEngine} operations.
 */
public interface IEvaluateEngine extends EvaluateEngine {
}
