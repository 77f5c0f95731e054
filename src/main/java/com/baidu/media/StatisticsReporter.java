/*
 * Single-method contract for reporting a tagged event with any number of string parameters.
 */
package com.baidu.media;

public interface StatisticsReporter {
    void statEvent(String tag, String... params);
}
