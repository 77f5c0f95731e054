package com.baidu.media;

/**
 * Closes the repeat-after-me question of a page: the page no longer holds a voice test, so the
 * recording checks that read it stop.
 */
public class QuestionCloser {

    public static void close(PageContext context) {
        if (context != null) {
            context.setVoiceTestBean(null);
        }
    }
}
