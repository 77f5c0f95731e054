/*
 * Builds a LoadKey from a request's model, signature, size, transformation map, resource and
 * transcode classes and options, passing each argument through unchanged.
 */
package com.baidu.media;

import java.util.Map;

public class ModelLoaderFactory {
    /**
     * Package-private, so only code in this package can create instances.
     */
    ModelLoaderFactory() {
    }

    LoadKey build(
            Object model,
            DiskCacheKey signature,
            int width,
            int height,
            Map<Class<?>, ImageTransformation<?>> transformations,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            RequestOptions options) {
        return new LoadKey(
                model,
                signature,
                width,
                height,
                transformations,
                resourceClass,
                transcodeClass,
                options);
    }
}
