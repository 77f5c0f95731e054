/*
 * Empty final class with nothing but the implicit default constructor.
 */
package com.baidu.media;

public final class PlaceholderTwo4 {
}
