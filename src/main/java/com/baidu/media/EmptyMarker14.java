/*
 * Final class with no fields or behaviour, only a no-argument constructor.
 */
package com.baidu.media;

public final class EmptyMarker14 {
	public EmptyMarker14() {
	}
}
