/*
 * Declares preparing a url into a directory, starting, removing by url, clearing and destroying,
 * plus listener and progress setters.
 */
package com.baidu.media;

public interface ResourceManager {
    void setListener(ResultCallback16 listener);

    void prepare(String url, String dir);

    void start();

    void remove(String url);

    void clear();

    void destroy();

    void setProgress(int total, long total2);
}
