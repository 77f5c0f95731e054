/*
 * Single-method callback that receives one String result.
 */
package com.baidu.media;

public interface StringCallback2 {
    void onStringResult(String res);
}
