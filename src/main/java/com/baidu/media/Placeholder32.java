package com.baidu.media;

/**
 * Declares an empty final class that has no fields or methods.
 */
public final class Placeholder32 {
}
