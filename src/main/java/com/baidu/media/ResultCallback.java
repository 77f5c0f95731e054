/*
 * Callback receiving a list of string results and a ready-state flag.
 */
package com.baidu.media;

import java.util.List;

public interface ResultCallback {
    void  onResult(List<String> models);
    void  onStateChanged(boolean ready);
}
