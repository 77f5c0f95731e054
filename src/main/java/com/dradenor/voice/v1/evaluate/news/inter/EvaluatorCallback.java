/*
 * Reports evaluator events, each passing the Evaluator that raised it: ready, connected, results
 * (the V2 form adds a newScore string), errors with code and message, and end with a state int.
 */
package com.dradenor.voice.v1.evaluate.news.inter;

import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;

public interface EvaluatorCallback {

    void onReady(Evaluator recorder);
    void onConnected(Evaluator recorder);
    void onResultV2(Evaluator recorder, EvaluateResponse evaluateResponse, String newScore);
    void onResult(Evaluator recorder, EvaluateResponse evaluateResponse);
    void onError(Evaluator recorder, int err, String errMsg);
    void onEnd(Evaluator recorder, int state);

}
