/*
 * An empty final class with only a public no-argument constructor.
 */
package com.baidu.media;

public final class NoOpHolder3 {
	public NoOpHolder3() {
	}
}
