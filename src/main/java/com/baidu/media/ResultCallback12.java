/*
 * A single callback that receives a result object together with its WeakKey.
 */
package com.baidu.media;

public interface ResultCallback12 {

    void onResult(WeakKey weakKey, Object result);
}
