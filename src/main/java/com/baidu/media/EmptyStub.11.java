package com.baidu.media;

/**
 * Final and without members, so it holds no state or behaviour.
 */
public final class EmptyStub {
}
