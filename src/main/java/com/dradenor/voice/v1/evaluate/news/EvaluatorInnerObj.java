package com.dradenor.voice.v1.evaluate.news;

/**
 * Out-parameter for Evaluator.getValue(EVALUATOR_STATUS, obj): receives the evaluator's last
 * error code and message.
 */
public class EvaluatorInnerObj {
    public int errorCode;
    public String errorMsg;
}
