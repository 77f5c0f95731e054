/*
 * Runs RecordProcessActivity unchanged and only adds a log line after its onCreate finishes.
 */
package com.dradenor.yike.mvp.record;

import android.os.Bundle;

import com.baidu.media.PageAnnotation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;

@PageAnnotation(pageType = "recordPage", needVerify = true)
public class VivoRecordProcessActivity extends RecordProcessActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 76380, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The log is written even when the parent finished the page for invalid data.
        super.onCreate(savedInstanceState);
        AbsLiveRoomActivity.L.e("", "vivo RecordProcessActivity onCreate");
    }

}
