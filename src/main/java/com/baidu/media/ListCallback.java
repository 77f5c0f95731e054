/*
 * Callback delivering a list of objects plus a boolean flag.
 */
package com.baidu.media;

import java.util.List;

public interface ListCallback {
    void onResult(List<Object> list, boolean flag);
}
