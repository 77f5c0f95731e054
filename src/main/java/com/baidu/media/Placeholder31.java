/*
 * Class whose only method does nothing.
 */
package com.baidu.media;

public final class Placeholder31 {
	public static void noop() {}
}
