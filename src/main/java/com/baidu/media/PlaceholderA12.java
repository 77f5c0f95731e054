/*
 * Empty final class with no fields, methods or behaviour.
 */
package com.baidu.media;

public final class PlaceholderA12 {
}
