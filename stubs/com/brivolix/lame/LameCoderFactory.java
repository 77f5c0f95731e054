// Stand-in for the LAME MP3 encoder binding's factory (the encoding is done by jump3r, see LameCoder).
package com.brivolix.lame;

/** Makes MP3 encoders; each one is a separate encoding session. */
public final class LameCoderFactory {

    private LameCoderFactory() {
    }

    public static LameCoder createLameCoder() {
        return new LameCoder();
    }
}
