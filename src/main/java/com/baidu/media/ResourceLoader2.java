/*
 * Opens a classpath resource as a stream, rejecting a null path up front and returning null when
 * no loader finds the resource.
 */
package com.baidu.media;

import java.io.InputStream;

public final class ResourceLoader2 {
    // Tries this class's loader first, then the system loader
    public final InputStream openResource(String str) {
        NullChecks.checkNotNullParameter((Object) str, "path");
        ClassLoader classLoader = ResourceLoader2.class.getClassLoader();
        // getClassLoader can return null for a class loaded by the bootstrap loader, hence this
        // check.
        if (classLoader != null) {
            InputStream asStream = classLoader.getResourceAsStream(str);
            if (asStream != null) {
                return asStream;
            }
        }
        return ClassLoader.getSystemResourceAsStream(str);
    }
}
