/*
 * Final class with no members; instances carry no state or behavior.
 */
package com.baidu.media;

public final class NoOpHolderFive {}
