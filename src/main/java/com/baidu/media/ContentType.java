/*
 * Lists the content kinds as enum constants that carry no extra state. Enums serialize by name, so
 * renaming a constant breaks stored values, while reordering changes only ordinal().
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public enum ContentType implements Serializable {
    ARTICLE,  
    REPLY_ARTICLE,
    ASK, 
    HEADER,
    REPLY, 
    QB1_REPLY,
    PHOTO_SHOW,
    CHAT,
    SUMMER,
    ASKTEACHER,
    COMPOSITION_CONTRIBUTE,
    COMPOSITION_GAME_PUBLISH_BOOK,
    HOMEWORK,
    FORUM_POST,
    FORUM_REPLY,
    SUBMIT_QUESTION,
    SEARCH_RESULT_FEEDBACK,
    SEARCH_BOOK_FEEDBACK,
    WEBVIEW, 
    ENGLISH_COMPOSITION_HANDWRITING,ONLY_CAMERA,ONLY_CAMERA_CONFIRM,
    PAPER_UPLOAD,
    GALLERY;

    public static ChangeQuickRedirect changeQuickRedirect;
}
