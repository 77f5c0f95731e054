/*
 * Named tree node that maps one shape data value to another.
 */
package com.baidu.media;

public interface Transformer2 extends NamedTreeNode {
	public ShapeData2 transform(ShapeData2 sd);
}
