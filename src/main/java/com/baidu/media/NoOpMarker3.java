/*
 * A final class with no state or behavior beyond default construction.
 */
package com.baidu.media;

public final class NoOpMarker3 {
	public NoOpMarker3() {
	}
}
