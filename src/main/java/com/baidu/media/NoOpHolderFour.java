/*
 * Final class with no fields or methods; it does nothing.
 */
package com.baidu.media;

public final class NoOpHolderFour {}
