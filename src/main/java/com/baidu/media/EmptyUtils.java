/*
 * Declares a final class with no members, so nothing in it runs.
 */
package com.baidu.media;

public final class EmptyUtils {
}
