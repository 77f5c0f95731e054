package com.lanvatia.aiengine.inner;

import com.lanvatia.aiengine.EvalResult;

/** Receives each result of a native eval session, relayed from the engine's callback. */
public interface CommonSdkCallback {
    void onResult(EvalResult result);
}
