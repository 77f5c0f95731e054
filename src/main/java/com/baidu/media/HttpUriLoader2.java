/*
 * Handles http and https Uris by turning each one into a CacheableUrl built from its string form
 * and handing the load to a loader for CacheableUrl. The Factory obtains that delegate loader from
 * the request context.
 */
package com.baidu.media;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class HttpUriLoader2 implements ModelLoader<Uri, InputStream> {
    private static final Set<String> SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("http", "https")));

    private final ModelLoader<CacheableUrl, InputStream> modelLoader;

    public HttpUriLoader2(ModelLoader<CacheableUrl, InputStream> modelLoader) {
        this.modelLoader = modelLoader;
    }

    @Override
    public LoadData<InputStream> buildLoadData(
            @NonNull Uri model,
            int width,
            int height,
            @NonNull ImageLoadOptions options) {
        // Width, height and options pass through unchanged; only the model is converted.
        return modelLoader.buildLoadData(
                new CacheableUrl(model.toString()), width, height, options);
    }

    @Override
    public boolean handles(@NonNull Uri model) {
        // Matching is an exact set lookup, so a Uri without a scheme gives null, which the set
        // does not contain, and such a Uri is not handled.
        return SCHEMES.contains(model.getScheme());
    }

    public static class Factory implements ViewModelFactory<Uri, InputStream> {
        @Override
        @NonNull
        public ModelLoader<Uri, InputStream> build(RequestContext context) {
            return new HttpUriLoader2(context.getModelLoader(CacheableUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
