/*
 * Final class with no members; only the implicit default constructor exists.
 */
package com.baidu.media;

public final class ReservedStubB3 {
}
