/*
 * Narrows Block's createBuilder so the builder is typed to a BuilderSource.
 */
package com.baidu.media;

public interface BuilderSource extends Block {

    @Override
    Block.Builder<? extends BuilderSource> createBuilder();

}
