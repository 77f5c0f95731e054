package com.baidu.media;

/**
 * Placeholder class #2.
 */
public final class PlaceholderTwo3 {}
