/*
 * Final class with no members; it cannot be subclassed.
 */
package com.baidu.media;

public final class Placeholder34 {
}
