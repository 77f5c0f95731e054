package com.baidu.media;

import java.io.File;

public class DiskCacheFactory implements DiskCacheStore.Factory {
    private final DirectoryProvider directoryProvider;
    private final long maxSize;

    public DiskCacheFactory(final String diskCacheDirectoryPath, long maxSize) {
        this(new DirectoryProvider() {
            @Override
            public File getDirectory() {
                return new File(diskCacheDirectoryPath);
            }
        }, maxSize);
    }

    @Override
    public DiskCacheStore build() {
        File file = directoryProvider.getDirectory();
        if (file == null) {
            return null;
        }
        if (!file.mkdirs() && (!file.exists() || !file.isDirectory())) {
            return null;
        }
        return LruDiskCacheStore.create(file, maxSize);
    }

    public DiskCacheFactory(DirectoryProvider directoryProvider, long maxSize) {
        this.maxSize = maxSize;
        this.directoryProvider = directoryProvider;
    }

    public interface DirectoryProvider {
        File getDirectory();
    }
}
