/*
 * Final class with no members, so it holds no state or behavior.
 */
package com.baidu.media;

public final class EmptyHolder19 {
}
