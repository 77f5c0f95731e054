/*
 * A single-method callback that receives a MarkerHolder2 result.
 */
package com.baidu.media;

public interface ResultCallback13 {
    void onResult(MarkerHolder2 holder);
}
