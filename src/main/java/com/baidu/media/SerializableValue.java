/*
 * Serializable holder of one public int; the no-argument constructor sets it to 1, not 0.
 */
package com.baidu.media;

import java.io.Serializable;

public class SerializableValue implements Serializable {

	private static final long serialVersionUID = -5809782578272943999L;

	public int value;

	public SerializableValue(int v) {
		this.value = v;
	}

	public int getValue() {
		return value;
	}

	public SerializableValue() {
		value = 1;
	}
}
