/*
 * Declares a final class with no fields, methods or constructors.
 */
package com.baidu.media;

public final class EmptyStubFour {
}
