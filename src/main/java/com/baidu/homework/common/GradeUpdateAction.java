/*
 * Handles the web page's "gradeupdate" call: it reads a grade id from the request and asks the app
 * context to update the user's grade. On success it stores the same id as the current grade
 * locally, and on failure it shows a toast on the calling activity. The web callback is not
 * answered in either case.
 */
package com.baidu.homework.common;

import android.app.Activity;

import com.baidu.media.AppContext2;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.service.user.UserCenterService;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

@Deprecated
@FeAction(name = "gradeupdate")
public class GradeUpdateAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String INPUT_GRADEID = "gradeId";

    @Override
    public void onAction(Activity activity, JSONObject inputObj, HybridWebView.ReturnCallback webCallback) {
        // When a patch is installed for this method, it handles the call and the body is skipped;
        // the two callback methods below use the same guard.
        if (PatchProxy.proxy(new Object[]{activity, inputObj, webCallback}, this, changeQuickRedirect, false, 5547, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // optInt yields 0 when gradeId is absent or not a number, so such a request still asks to
        // update to grade 0.
        final int gradeId= inputObj.optInt(INPUT_GRADEID);
        AppContext2.getInstance().updateGrade(activity, gradeId, new UserCenterService.UserGradeUpdateCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5548, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The local grade changes only after the update reports success, so a failed
                // update leaves the stored grade as it was.
                AppContext2.getInstance().setGrade(gradeId);
            }

            @Override
            public void onError() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5549, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                DialogUtil.showToast(activity, "修改失败", false);
            }
        });
    }
}
