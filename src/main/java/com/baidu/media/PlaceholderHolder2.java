/*
 * Declares an empty final class that has no fields or methods.
 */
package com.baidu.media;

public final class PlaceholderHolder2 {
}
