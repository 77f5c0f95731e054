/*
 * Returns fixed values whatever the arguments: getAvatarView gives null and getMaxCount gives 1.
 */
package com.baidu.media;

import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.view.BaseAvatarView;

public final class GroupStudentsHelper {

    public static BaseAvatarView getAvatarView(IGroupStudentsComponentService service, long studentId) {
        return null;
    }

    public static int getMaxCount(IGroupStudentsComponentService service) {
        return 1;
    }


}
