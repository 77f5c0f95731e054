/*
 * Contract for uploading a file named by a string, with a raw map of extra values.
 */
package com.baidu.media;

import java.util.Map;

public interface FileUploader {
    void uploadFile(String str, Map map);
}
