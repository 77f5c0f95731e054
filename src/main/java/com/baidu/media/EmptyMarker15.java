/*
 * Final class with no fields or methods; it carries no behavior.
 */
package com.baidu.media;

public final class EmptyMarker15 {}
