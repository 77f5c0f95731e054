/*
 * Assigns the given MIME type array to the editor info's content MIME type field.
 */
package com.baidu.media;

import android.view.inputmethod.EditorInfo;

public final class EditorInfoUtil {
    public static void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
        editorInfo.contentMimeTypes = contentMimeTypes;
    }
}
