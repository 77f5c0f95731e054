/*
 * Enumerates three states, ACTIVE, IDLE and RELEASED, with no behavior.
 */
package com.baidu.media;

public enum ResourceState {
    ACTIVE,
    IDLE,
    RELEASED
}
