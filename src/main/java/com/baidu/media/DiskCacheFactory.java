/*
 * Builds a Glide disk cache, capped at maxSize, in a directory resolved at build time, and returns
 * null when that directory cannot be had.
 */
package com.baidu.media;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import java.io.File;

public class DiskCacheFactory implements DiskCache.Factory {
    private final DirectoryProvider directoryProvider;
    private final long maxSize;

    /**
     * The path becomes a File only when build() asks for it.
     */
    public DiskCacheFactory(final String diskCacheDirectoryPath, long maxSize) {
        this(new DirectoryProvider() {
            @Override
            public File getDirectory() {
                return new File(diskCacheDirectoryPath);
            }
        }, maxSize);
    }

    @Override
    public DiskCache build() {
        File file = directoryProvider.getDirectory();
        if (file == null) {
            return null;
        }
        // mkdirs() returns false when the directory already exists, so an existing directory still
        // passes; a path that is a regular file or cannot be created yields null.
        if (!file.mkdirs() && (!file.exists() || !file.isDirectory())) {
            return null;
        }
        return DiskLruCacheWrapper.create(file, maxSize);
    }

    public DiskCacheFactory(DirectoryProvider directoryProvider, long maxSize) {
        this.maxSize = maxSize;
        this.directoryProvider = directoryProvider;
    }

    public interface DirectoryProvider {
        File getDirectory();
    }
}
