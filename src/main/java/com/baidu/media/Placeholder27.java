/*
 * Declares an empty final class with no declared fields or methods.
 */
package com.baidu.media;

public final class Placeholder27 {
}
