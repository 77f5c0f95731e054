package com.baidu.media;

/**
 * Holds no fields or methods, so it has nothing to configure.
 */
public final class EmptyStub {

}
