/*
 * Lets URL models load as InputStreams by wrapping each URL in a CacheableUrl and delegating to
 * the loader registered for that type. The factory fetches that loader from the RequestContext
 * each time build runs and holds no state, so teardown has nothing to release.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.net.URL;

public class UrlStreamLoader implements ModelDataLoader<URL, InputStream> {

    private final ModelDataLoader<CacheableUrl, InputStream> modelLoader;

    public UrlStreamLoader(ModelDataLoader<CacheableUrl, InputStream> modelLoader) {
        this.modelLoader = modelLoader;
    }

    @Override
    public ModelDataLoader.LoadRequest<InputStream> buildLoadData(@NonNull URL model, int width, int height,
                                         @NonNull LoaderOptions options) {
        return modelLoader.buildLoadData(new CacheableUrl(model), width, height, options);
    }

    /**
     * Every URL is accepted; whether it can actually load is left to the delegate.
     */
    @Override
    public boolean handles(@NonNull URL model) {
        return true;
    }

    public static class UrlStreamLoaderFactory implements ViewModelFactory<URL, InputStream> {

        @NonNull
        @Override
        public ModelDataLoader<URL, InputStream> build(RequestContext context) {
            return new UrlStreamLoader(context.getModelLoader(CacheableUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
