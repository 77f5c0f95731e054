/*
 * A transformer that merges any number of buffer loaders into one composite loader.
 */
package com.baidu.media;

public final class ConcatFactory implements Transformer {

    @Override
    public BufferLoader create(BufferLoader... loaders) {
        return new CompositeLoader(loaders);
    }
}
