/*
 * Final class with no members, so it holds no state and has no behavior.
 */
package com.baidu.media;

public final class ReservedStub3 {
}
