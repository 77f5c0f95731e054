/*
 * Declares an empty final class with no fields or methods.
 */
package com.baidu.media;

public final class EmptyHolder2 {
}
