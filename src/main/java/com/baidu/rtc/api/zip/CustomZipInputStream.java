/*
 * Subclasses ZipInputStream so that each entry it reads is created as a CustomZipEntry instead of
 * a plain ZipEntry.
 */
package com.baidu.rtc.api.zip;

import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CustomZipInputStream extends ZipInputStream {
    public CustomZipInputStream(InputStream in) {
        super(in);
    }

    @Override
    protected ZipEntry createZipEntry(String name) {
        return new CustomZipEntry(name);
    }
}
