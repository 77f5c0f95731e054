/*
 * Declares an empty final class that has no behavior.
 */
package com.baidu.media;

public final class EmptyUtils2 {}
