/*
 * Declares a final class with no fields, methods or explicit constructor.
 */
package com.baidu.media;

public final class EmptyHolderTwo {
}
