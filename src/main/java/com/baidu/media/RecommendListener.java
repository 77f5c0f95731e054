package com.baidu.media;

import com.baidu.homework.common.net.model.v1.Getrecommend;

/**
 * Receives the course recommendation that {@link CourseRecommendLoader} fetched for a lesson.
 */
public interface RecommendListener {
    void onRecommendLoaded(Getrecommend model);
}
