package com.baidu.media;

import java.io.InputStream;

/**
 * Opens a stream for whatever the given identifier names.
 */
public interface StreamOpener {
    InputStream open(ClassIdentifier identifier);
}
