/*
 * Opens the live index screen and then posts the requested grade and subject selection on the
 * event bus. Both ids come from the action data, and returnCallback is never called. The class is
 * marked @Deprecated but is still registered under the name "goSaleTabSubject".
 */
package com.baidu.homework.common;

import android.app.Activity;

import com.baidu.media.EventBus;
import com.baidu.homework.activity.live.main.index.LiveContainerFragment;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.index.IndexService;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开直播页并设置对应的年级和科目
 */
@FeAction(name = "goSaleTabSubject")
@Deprecated
public class GoSaleTabSubjectWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String ACTION_GRADE_ID = "gradeId";
    private static final String ACTION_SUBJECT_ID = "subjectId";

    @Override
    public void onAction(Activity activity, JSONObject actionData, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, actionData, returnCallback}, this, changeQuickRedirect, false, 5532, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // -99 is the fallback for a missing or non-numeric key; for example, {"gradeId":3} gives
        // grade 3 and subject -99.
        int gradeId = actionData.optInt(ACTION_GRADE_ID, -99);
        int subjectId = actionData.optInt(ACTION_SUBJECT_ID, -99);

        IndexService indexService = ServiceProvider.get(IndexService.class);
        // The screen is started first and the GradeSelection event is posted right after, in that
        // order.
        activity.startActivity(indexService.createLiveIntent(activity));
        EventBus.post(new LiveContainerFragment.GradeSelection(gradeId, subjectId));
    }

}
