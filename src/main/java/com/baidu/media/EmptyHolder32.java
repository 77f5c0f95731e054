/*
 * Final class with no members, so it carries no state.
 */
package com.baidu.media;

public final class EmptyHolder32 {
}
