package com.dradenor.voice.v1.evaluate.news.config;

import android.content.Context;

import com.dradenor.voice.v1.evaluate.news.inter.RecognitionCallback;

/**
 * Request config of a speech recognition (speech to text): adds the caller's callback, which
 * receives both engine and recorder events.
 */
public class RecognitionRequestConfig extends RequestConfig {
    public RecognitionCallback recognitionCallback;

    public RecognitionRequestConfig(Context context) {
        super(context);
    }
}
