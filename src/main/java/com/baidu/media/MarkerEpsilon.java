/*
 * Declares an empty, non-final class with no fields or methods.
 */
package com.baidu.media;

public class MarkerEpsilon {
}
