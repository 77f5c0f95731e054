/*
 * Supplies room-wide common information to the teaching common library, as an ARouter provider at
 * /teaching_common/service/commonfunc. The data lives on the activity itself: only activities that
 * implement RoomCommonInfoProvider can supply it, and this class just asks them.
 */
package com.baidu.homework.router.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.RoomCommonInfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.common.ICommonLibService;

import java.util.HashMap;

@Route(path = "/teaching_common/service/commonfunc")
public class CommonLibServiceImpl implements ICommonLibService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public HashMap<String, Object> getRoomCommonInfo(Activity act) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{act}, this, changeQuickRedirect, false, 16215, new Class[]{Activity.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        // A null act, any other kind of activity, or a provider that returns null all lead to a
        // new empty HashMap. This means the unpatched path never returns null.
        if (act instanceof RoomCommonInfoProvider) {
            HashMap<String, Object> roomCommonInfo = ((RoomCommonInfoProvider) act).getRoomCommonInfo();
            if (roomCommonInfo != null) {
                return roomCommonInfo;
            }
        }
        return new HashMap<>();
    }

    @Override
    public void init(Context context) {
    }
}
