/*
 * Enumerates the three sync states SYNCHRONIZED, PUBLICATION and NONE.
 */
package com.baidu.media

public enum class SyncState {
    SYNCHRONIZED,

    PUBLICATION,

    NONE
}
