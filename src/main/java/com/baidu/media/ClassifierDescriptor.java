package com.baidu.media;

/**
 * A class-like declaration (class, interface, type alias) of the descriptor model, as a scope finds it by name.
 */
public interface ClassifierDescriptor {
}
