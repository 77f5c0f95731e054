/*
 * Declares a final class with no members, so it carries no behavior.
 */
package com.baidu.media;

public final class EmptyMarker22 {
}
