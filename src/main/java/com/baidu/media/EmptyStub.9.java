package com.baidu.media;

/**
 * Final class with no members; it holds no state or behaviour.
 */
public final class EmptyStub {}
