/*
 * Declares a final class with no members, so it has no state or behavior.
 */
package com.baidu.media;

public final class EmptyPlaceholder4 {
}
