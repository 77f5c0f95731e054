/*
 * Empty final class with no fields, methods or behavior.
 */
package com.baidu.media;

public final class PlaceholderTwo2 {
}
