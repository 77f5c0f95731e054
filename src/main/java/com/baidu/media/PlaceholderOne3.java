package com.baidu.media;

/**
 * Placeholder class #1.
 */
public final class PlaceholderOne3 {}
