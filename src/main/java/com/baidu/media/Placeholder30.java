/*
 * Holds a single static method whose body is empty.
 */
package com.baidu.media;

public final class Placeholder30 {

	public static void doNothing() {

	}
}
