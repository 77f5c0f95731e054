/*
 * Declares an empty final class with no members.
 */
package com.baidu.media;

public final class EmptyHolder21 {
}
