/*
 * Final class declaring no members; instances hold no state.
 */
package com.baidu.media;

public final class NoOpHolderTwo {}
