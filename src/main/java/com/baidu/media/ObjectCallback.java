package com.baidu.media;

/**
 * A callback carrying one value of any type (a view event, a result posted to the UI thread).
 */
public interface ObjectCallback extends ResultCallback16<Object> {
    void callback(Object data);
}
