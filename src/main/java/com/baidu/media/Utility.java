/*
 * Final class with no members; it holds no state or behavior.
 */
package com.baidu.media;

public final class Utility {
}
