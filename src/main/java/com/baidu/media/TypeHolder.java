/*
 * Mutable holder carrying a single public int type value, zero by default.
 */
package com.baidu.media;

public class TypeHolder {
	public int mType;
}
