/*
 * Declares a final class that has no members and no behavior.
 */
package com.baidu.media;

public final class EmptyUtilB {
}
