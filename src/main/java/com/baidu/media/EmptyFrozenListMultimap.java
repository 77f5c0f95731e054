/*
 * A shared empty multimap backed by an empty frozen map of size 0; readResolve returns INSTANCE,
 * so deserialized copies become that same object.
 */
package com.baidu.media;

public class EmptyFrozenListMultimap extends FrozenListMultimap<Object, Object> {
	static final EmptyFrozenListMultimap INSTANCE = new EmptyFrozenListMultimap();

	private EmptyFrozenListMultimap() {
		super(FrozenMap.empty(), 0);
	}

	private Object readResolve() {
		return INSTANCE;
	}

	private static final long serialVersionUID = 0;
}
