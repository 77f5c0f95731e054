/*
 * Empty final class with no members and no behaviour.
 */
package com.baidu.media;

public final class PlaceholderTwo7 {}
