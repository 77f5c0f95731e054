package com.baidu.media;

/**
 * A final class with no members that cannot be subclassed.
 */
public final class EmptyStub {
}
