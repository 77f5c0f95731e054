/*
 * Adapts a DataEncoder to Glide's DiskCache.Writer. The encoder, data and options are fixed at
 * construction; when the cache asks for a file, they are passed to encode, and its boolean result
 * becomes the result of write.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

public class DataWriter<DataType> implements DiskCache.Writer {
    private final DataEncoder<DataType> encoder;
    private final DataType data;
    private final RequestOptions options;

    DataWriter(DataEncoder<DataType> encoder, DataType data, RequestOptions options) {
        this.encoder = encoder;
        this.data = data;
        this.options = options;
    }

    @Override
    public boolean write(@NonNull File file) {
        return this.encoder.encode(this.data, file, this.options);
    }
}
