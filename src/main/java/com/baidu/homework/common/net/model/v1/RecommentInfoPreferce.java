/*
 * Serializable holder of a lesson id, a recommend flag, an exit URL and a uid, filled either all
 * at once by the four-argument constructor or left at defaults.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

@Deprecated
public class RecommentInfoPreferce implements Serializable {

    public long lessonId;
    public boolean isRecommend;
    public String exitCourseSheetUrl;
    public long uid;

    public RecommentInfoPreferce(long lessonId, boolean isRecommend, String exitCourseSheetUrl, long uid) {
        this.lessonId = lessonId;
        this.isRecommend = isRecommend;
        this.exitCourseSheetUrl = exitCourseSheetUrl;
        this.uid = uid;
    }

    /**
     * Leaves lessonId and uid at 0 and exitCourseSheetUrl at null.
     */
    public RecommentInfoPreferce() {
        isRecommend = false;
    }

}
