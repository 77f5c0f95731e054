/*
 * Specializes UriDataFetcher to ParcelFileDescriptor. open asks the ContentResolver for a
 * read-only asset descriptor for the URI and returns its ParcelFileDescriptor, and close closes
 * that descriptor.
 */
package com.baidu.media;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ParcelFileDescriptorLoader extends UriDataFetcher<ParcelFileDescriptor> {
    public ParcelFileDescriptorLoader(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @NonNull
    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    protected void close(ParcelFileDescriptor data) throws IOException {
        data.close();
    }

    @Override
    protected ParcelFileDescriptor open(Uri uri, ContentResolver contentResolver)
            throws FileNotFoundException {
        final AssetFileDescriptor assetFd = contentResolver.openAssetFileDescriptor(uri, "r");
        // A null descriptor is reported as the FileNotFoundException open already declares, so
        // callers handle one failure type.
        if (assetFd == null) {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }
        return assetFd.getParcelFileDescriptor();
    }
}
