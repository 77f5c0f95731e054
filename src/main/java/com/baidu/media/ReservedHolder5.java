/*
 * Declares an empty final class that has no members of its own.
 */
package com.baidu.media;

public final class ReservedHolder5 {
}
