/*
 * Hands out rotating names zipName_0, zipName_1 and so on, cycling over the number of tasks
 * LiveSliceLoadManger currently reports, with the position kept in a static counter.
 */
package com.dradenor.yike.mvp.resourcedown.test;

import com.baidu.media.TaskInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.LiveSliceLoadManger;

import java.util.List;

public class TestDown {

    private static int pageIndex = 0;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getPageIndexName(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 77339, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        List<? extends TaskInfo> taskInfoList= LiveSliceLoadManger.getInstance().getTaskInfoList();
        // The counter is wrapped before use. With 3 tasks, successive calls return zipName_0,
        // zipName_1, zipName_2, then zipName_0 again.
        pageIndex = pageIndex%taskInfoList.size();
        String temp="zipName_"+pageIndex;
        pageIndex++;
        return temp;
    }

}
