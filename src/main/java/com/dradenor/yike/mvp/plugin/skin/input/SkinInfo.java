/*
 * Carries an activity plus course and lesson ids, passing all three unchanged to the BaseInfo
 * constructor.
 */
package com.dradenor.yike.mvp.plugin.skin.input;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;

public class SkinInfo extends BaseInfo {

    public SkinInfo(LiveBaseActivity activity, long courseId, long lessonId) {
        super(activity, courseId, lessonId);
    }

}
