package com.baidu.media;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.InputStream;

/**
 * A wrapper for a {@link ox3} for Uri that can translate Strings into Uris.
 *
 * @param <Data> The type of data that will be loaded by the wrapped {@link ox3}.
 */
public class StringUriLoader<Data> implements ox3<String, Data> {
    private final ox3<Uri, Data> uriLoader;

    public StringUriLoader(ox3<Uri, Data> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public ox3.ddddd<Data> buildLoadData(@NonNull String model, int width,
                                          int height, @NonNull ImageLoadOptions options) {
        Uri uri = parseUri(model);
        // Null means nothing is loaded; the wrapped loader decides which URIs it supports.
        if (uri == null || !uriLoader.handles(uri)) {
            return null;
        }
        return uriLoader.buildLoadData(uri, width, height, options);
    }

    @Override
    public boolean handles(@NonNull String model) {
        // Accepts every string; empty or unsupported ones make buildLoadData return null instead.
        return true;
    }

    @Nullable
    private static Uri parseUri(String model) {
        // Null or empty models give no URI.
        if (TextUtils.isEmpty(model)) {
            return null;
        } else if (model.charAt(0) == '/') {
            return toFileUri(model);
        }

        Uri uri = Uri.parse(model);
        // Strings without a scheme, for example: "foo/bar.jpg", are treated as file paths.
        if (uri.getScheme() == null) {
            return toFileUri(model);
        } else {
            return uri;
        }
    }

    private static Uri toFileUri(String path) {
        // Relative paths are made absolute against the process working directory.
        return Uri.fromFile(new File(path));
    }

    /**
     * Factory for loading {@link InputStream}s from Strings.
     */
    public static class InputStreamFactory implements ViewModelFactory<String, InputStream> {

        @NonNull
        @Override
        public ox3<String, InputStream> build(@NonNull RequestContext multiFactory) {
            // Delegates to whichever Uri-to-InputStream loader the registry supplies; the other
            // factories follow the same pattern for their data types.
            return new StringUriLoader<>(multiFactory.createLoader(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * Factory for loading {@link ParcelFileDescriptor}s from Strings.
     */
    public static class ParcelFileDescriptorFactory
            implements ViewModelFactory<String, ParcelFileDescriptor> {
        @NonNull
        @Override
        public ox3<String, ParcelFileDescriptor> build(
                @NonNull RequestContext multiFactory) {
            return new StringUriLoader<>(multiFactory.createLoader(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * Factory for loading {@link AssetFileDescriptor}s from Strings.
     */
    public static final class AssetFileDescriptorFactory
            implements ViewModelFactory<String, AssetFileDescriptor> {
        @Override
        public ox3<String, AssetFileDescriptor> build(@NonNull RequestContext multiFactory) {
            return new StringUriLoader<>(multiFactory.createLoader(Uri.class, AssetFileDescriptor.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
