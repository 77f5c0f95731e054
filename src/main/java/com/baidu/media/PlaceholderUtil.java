/*
 * Declares a final class with no fields, methods or constructors.
 */
package com.baidu.media;

final public class PlaceholderUtil {
}
