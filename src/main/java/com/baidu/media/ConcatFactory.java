package com.baidu.media;

public final class ConcatFactory implements Transformer {

    @Override
    public SequenceableLoader create(SequenceableLoader... loaders) {
        return new CompositeLoader(loaders);
    }
}
