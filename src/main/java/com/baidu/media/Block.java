package com.baidu.media;

/**
 * A declaration of the descriptor model that can be copied through a builder; [BuilderSource] narrows the builder to
 * its own kind.
 */
public interface Block {

    /** Builds a copy of a declaration of type D. */
    interface Builder<D extends Block> {
    }

    Builder<? extends Block> createBuilder();
}
