package com.baidu.rtc.api.zip;

import java.util.zip.ZipEntry;

/**
 * The entry type CustomZipInputStream hands out for each entry it reads.
 */
public class CustomZipEntry extends ZipEntry {
    public CustomZipEntry(String name) {
        super(name);
    }
}
