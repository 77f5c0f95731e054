/*
 * Service contract for the little-star component, with a shared tagged logger and close.
 */
package com.dradenor.yike.mvp.hx.studentsonstage.service;

import com.baidu.media.BaseService;
import com.baidu.media.TaggedLogger;

public interface ILittleStarComponentService extends BaseService {
    public TaggedLogger L = new TaggedLogger("littleStar",true);

    void close();
}
