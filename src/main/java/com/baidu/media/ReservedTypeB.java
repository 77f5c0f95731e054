package com.baidu.media;

/**
 * Final, memberless class that cannot be subclassed and holds no state.
 */
public final class ReservedTypeB {}
