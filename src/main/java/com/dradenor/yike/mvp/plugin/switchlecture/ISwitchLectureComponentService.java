/*
 * Component service contract with one call that switches lectures, given the isByBp flag and a
 * switch type.
 */
package com.dradenor.yike.mvp.plugin.switchlecture;

import com.baidu.media.IComponentService;

public interface ISwitchLectureComponentService extends IComponentService {
    void switchLecture(boolean isByBp, int switchType);
}
