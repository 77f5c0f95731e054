/*
 * Four split modes, including disabled and failed states.
 */
package com.baidu.media;

public enum SplitMode {
    TENCENT_PAD,

    BAIDU_EVEN_SPLIT,

    DISABLED,

    FAILED;

}
