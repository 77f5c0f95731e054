/*
 * Declares access to a cuid, an app id and a grade id, plus reset.
 */
package com.baidu.media;

public interface AccountInfo2 {
    String getCuid();

    String getAppId();

    int getGradeId();

    void reset();
}
