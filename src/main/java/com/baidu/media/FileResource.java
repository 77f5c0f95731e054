/*
 * A SimpleResource over a File, adding nothing beyond its constructor.
 */
package com.baidu.media;

import java.io.File;

public class FileResource extends SimpleResource<File> {

    public FileResource(File file) {
        super(file);
    }
}
