/*
 * A final class with no fields or methods of its own.
 */
package com.baidu.media;

public final class EmptyToken {
}
