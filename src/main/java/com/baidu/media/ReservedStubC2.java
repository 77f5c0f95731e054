/*
 * Final class declaring nothing beyond its implicit default constructor.
 */
package com.baidu.media;

public final class ReservedStubC2 {
}
