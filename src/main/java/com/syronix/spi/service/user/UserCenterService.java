/*
 * Declares a single grade update call that reports its outcome through the nested
 * UserGradeUpdateCallBack, which has separate success and error methods.
 */
package com.syronix.spi.service.user;

import android.content.Context;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface UserCenterService extends AbsServiceProvider {
    //更新年级信息
    public void gradeUpdate(Context context, int gradeId, UserGradeUpdateCallBack callBack);

    public interface UserGradeUpdateCallBack {
        public void onSuccess();

        public void onError();
    }
}
