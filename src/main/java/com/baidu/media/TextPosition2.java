/*
 * Serializable text location with line, column, length and offset. A value of -1 marks a field as
 * unset, and isValid requires both length and column to be set.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class TextPosition2 implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public int column = -1;
	public int line = -1;
	public int length = -1;
	public int offset = 0;

	public boolean isValid() {
		return this.length != -1 && this.column != -1;
	}

	public void copyFrom(TextPosition2 position) {
		this.offset = position.offset;
		this.line = position.line;
		this.column = position.column;
	}
}
