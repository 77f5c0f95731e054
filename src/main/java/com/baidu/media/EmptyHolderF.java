/*
 * Declares a final class with no declared fields, methods or constructors.
 */
package com.baidu.media;

public final class EmptyHolderF {
}
