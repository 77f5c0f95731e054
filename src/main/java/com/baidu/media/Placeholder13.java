/*
 * Final class that declares no fields or methods.
 */
package com.baidu.media;

public final class Placeholder13 {
    // 空类，无逻辑功能
}
