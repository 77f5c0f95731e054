/*
 * Declares a final class with no members.
 */
package com.baidu.media;

public final class PlaceholderUtil2 {
}
