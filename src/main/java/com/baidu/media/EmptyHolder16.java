/*
 * Declares a final class with no fields or methods, so it carries no state.
 */
package com.baidu.media;

public final class EmptyHolder16 {
}
