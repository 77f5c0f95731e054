package com.lanvatia.aiengine;

/**
 * Receives the results of an eval session, by type, together with the session's token id: errors, eval
 * results, binary results, VAD states, sound intensities and anything else.
 */
public interface EvalResultListener {
    void onError(String tokenId, EvalResult result);

    void onEvalResult(String tokenId, EvalResult result);

    void onBinResult(String tokenId, EvalResult result);

    void onVad(String tokenId, EvalResult result);

    void onSoundIntensity(String tokenId, EvalResult result);

    void onOther(String tokenId, EvalResult result);
}
