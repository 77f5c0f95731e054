/*
 * Declares an empty final class with no constants or methods.
 */
package com.baidu.media;

public final class LiveProcessConstants {
}
