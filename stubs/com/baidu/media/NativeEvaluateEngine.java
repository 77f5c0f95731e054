// Stand-in for the native speech-evaluation engine (its JNI library is not part of this build).
package com.baidu.media;

import org.json.JSONObject;

/**
 * Native speech-evaluation engine: init, start, feed, stop, cancel and destroy. No engine is
 * available here: init and start report failure through their status codes (0 would mean
 * success), which the caller turns into its NativeError callbacks, and feed/stop, which a caller
 * only reaches after a successful start, throw.
 */
public class NativeEvaluateEngine {

    /** Status returned by init and start: the native engine is not available on this build. */
    public static final int STATUS_ENGINE_UNAVAILABLE = -1;

    /** Init with the model parameters (dir, model_type, record_timeout); 0 on success. */
    public int init(JSONObject modelParams) {
        return STATUS_ENGINE_UNAVAILABLE;
    }

    /** Starts a session (sample_rate, params, session_id); 0 on success. */
    public int start(JSONObject engineParams) {
        return STATUS_ENGINE_UNAVAILABLE;
    }

    /** Feeds size bytes of PCM audio and returns the partial result (JSON). */
    public String feed(byte[] bytes, int size) {
        throw new IllegalStateException("native evaluation engine not available");
    }

    /** Stops the session and returns the final result (JSON). */
    public String stop() {
        throw new IllegalStateException("native evaluation engine not available");
    }

    /** Cancels the session without a result; nothing is running here. */
    public void cancel() {
    }

    /** Releases the engine's resources; none are held here. */
    public void destroy() {
    }
}
