/*
 * A value source that can also return a class-literal reference as its descriptor.
 */
package com.baidu.media;

public interface DescriptorProvider extends ValueSource {
	public ClassLiteralReference getDescriptor();
}
