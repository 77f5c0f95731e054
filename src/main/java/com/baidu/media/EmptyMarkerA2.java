/*
 * Final class with no members, fields or methods of any kind.
 */
package com.baidu.media;

public final class EmptyMarkerA2 {}
