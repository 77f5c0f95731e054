/*
 * Four priority constants whose ordinals follow declaration order, from IMMEDIATE at 0 to LOW at
 * 3.
 */
package com.baidu.media;

public enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
