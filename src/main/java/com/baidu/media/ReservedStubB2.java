/*
 * Declares an empty final class with no members and no behaviour of its own.
 */
package com.baidu.media;

public final class ReservedStubB2 {
}
