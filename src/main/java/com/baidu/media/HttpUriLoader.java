/*
 * Lets http and https Uri models be loaded by a loader that works on CacheableUrl. The uri's
 * string form is wrapped, and width, height and options pass through unchanged. The nested Factory
 * obtains that delegate from the RequestContext for CacheableUrl to InputStream.
 */
package com.baidu.media;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class HttpUriLoader<Data> implements ModelLoader<Uri, Data> {
    private static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(
            new HashSet<String>(Arrays.asList("http", "https")));

    private final ModelLoader<CacheableUrl, Data> loader;

    public HttpUriLoader(ModelLoader<CacheableUrl, Data> loader) {
        this.loader = loader;
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull Uri uri, int width, int height,
                                           @NonNull RequestOptions options) {
        return loader.buildLoadData(new CacheableUrl(uri.toString()), width, height, options);
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        // The scheme match is exact and case-sensitive. A relative uri has a null scheme, which
        // the set reports as absent.
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    public static class Factory implements ViewModelFactory<Uri, InputStream> {

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(RequestContext multiFactory) {
            return new HttpUriLoader<>(
                    multiFactory.getLoader(CacheableUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
