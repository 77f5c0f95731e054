package com.dradenor.voice.v1.evaluate.news.config;

import android.content.Context;

import com.dradenor.voice.v1.evaluate.news.inter.EvaluateCallback;

/**
 * Request config of a pronunciation evaluation against reference text: adds the evaluation
 * options (syllable/phoneme detail, reference text filtering) and the caller's callback, which
 * receives both engine and recorder events.
 */
public class EvaluateRequestConfig extends RequestConfig {
    public EvaluateConfig evaluateConfig = new EvaluateConfig();
    public EvaluateCallback evaluateCallback;

    public EvaluateRequestConfig(Context context) {
        super(context);
    }
}
