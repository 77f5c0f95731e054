package com.baidu.media;

import java.io.IOException;

/**
 * A speech evaluation / recognition session: start recording and evaluating, feed audio when the
 * caller supplies it itself, pause, stop (finish and wait for the result), cancel (drop the result),
 * and destroy to release it.
 */
public interface EvaluateEngine {

    void start() throws IOException;

    /** Audio supplied by the caller: length bytes of buffer, offset being the running byte offset. */
    void feed(int offset, byte[] buffer, int length);

    void pause();

    void stop();

    void cancel();

    void destroy();
}
