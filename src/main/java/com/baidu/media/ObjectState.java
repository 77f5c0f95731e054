/*
 * The three states an object can be in: active, idle or released.
 */
package com.baidu.media;

/**
 * 状态机
 */
public enum ObjectState {
    ACTIVE,
    IDLE,
    RELEASED
}
