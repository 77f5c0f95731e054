package com.baidu.media;

/**
 * The in-class test's entry shown at the lower left of the live room (see LiveTestEntryView):
 * the test presenter shows it while a test runs, closes (hides) it, and releases it on detach.
 */
public interface LeftTestEntrance {

    /** Shows the entry with the test's countdown. */
    void show();

    /** Hides the entry and stops its countdown; it stays attached. */
    void close();

    /** Closes the entry and detaches it from its container. */
    void release();
}
