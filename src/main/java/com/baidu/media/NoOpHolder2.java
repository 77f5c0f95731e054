/*
 * Declares a final class with no fields or methods, so it holds no state.
 */
package com.baidu.media;

public final class NoOpHolder2
{
}
