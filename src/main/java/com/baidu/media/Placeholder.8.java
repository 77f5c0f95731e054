package com.baidu.media;

/**
 * An empty final class with no members, state or behavior.
 */
public final class Placeholder {
}
