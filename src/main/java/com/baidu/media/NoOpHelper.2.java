package com.baidu.media;

/**
 * This class has no members and adds no behaviour.
 */
public final class NoOpHelper {
}
