/*
 * Final class with no members; instances have no behavior at all.
 */
package com.baidu.media;

public final class NoOpHolderSix {}
