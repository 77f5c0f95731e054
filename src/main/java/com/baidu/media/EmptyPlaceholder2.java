/*
 * Declares a final class with no members or behaviour.
 */
package com.baidu.media;

public final class EmptyPlaceholder2 {
}
