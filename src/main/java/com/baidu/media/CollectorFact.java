package com.baidu.media;

/**
 * A fact handed to the guard metric collector: the room context, an LCS command event or a token
 * event. Its key identifies the fact, so the collector consumes each one only once.
 */
public abstract class CollectorFact {
    CollectorFact() {
    }

    public abstract String getKey();
}
