package com.baidu.media;

/**
 * Final class with no fields or methods; it holds no state.
 */
public final class EmptyHolder {}
