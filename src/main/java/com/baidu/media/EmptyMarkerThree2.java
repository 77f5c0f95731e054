/*
 * Empty final class with no fields or methods; it holds no state.
 */
package com.baidu.media;

public final class EmptyMarkerThree2 {}
