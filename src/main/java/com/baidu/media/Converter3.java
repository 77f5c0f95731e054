/*
 * Converts objects: supports tests a source class, apply transforms a value.
 */
package com.baidu.media;

public interface Converter3 {
	public boolean supports(Class<?> source);
	public Object apply(final Object source);
}
