/*
 * Handles the web page's notice that an interactive question was closed. It closes the ranking
 * component, then reports the interaction result to the presenter's UserStatusManager with the
 * exit animation. The interactId string from the JSON is parsed to a long. When parsing gives a
 * nonzero value, that id is set on the result bean and recorded in the static
 * AbsLiveRoomActivity.preFinishInteractId.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.model.v1.InteractResultLcsBean;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.media.ControllerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.inter.control.IController;
import com.dradenor.yike.mvp.plugin.plugin.ranking.service.IRankingComponentService;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.view.LottieAnimationType;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "InteractiveQuestionClosed")
public class PPTInteractiveQuestionClosed extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // Returns at once when a hot patch handles this call.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60501, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        L.e("MVPAction", "LottieAnimationType 执行action InteractiveQuestionClosed");
        // Runs only inside an activity implementing IActivity, because the presenter is taken from
        // it.
        if (activity instanceof IActivity && jsonObject != null) {
            IController presenter = ((IActivity) activity).getPresenter();
            // The ranking service may be missing, in which case closing the rank is skipped.
            IRankingComponentService rankingComponentService=ControllerProvider.getInstance().getManager(IRankingComponentService.class);
            if (rankingComponentService!=null){
                rankingComponentService.closeRank();
            }
            // Without a UserStatusManager no result is reported.
            UserStatusManager userStatusManager = presenter.getUserStatusManager();
            if (userStatusManager != null) {
                InteractResultLcsBean bean = new InteractResultLcsBean();
                String interactId = null;
                try {
                    interactId = jsonObject.optString("interactId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                long itrId = 0;
                // An absent interactId gives "" from optString and skips parsing. A value such as
                // "abc" throws NumberFormatException, which is caught and leaves itrId at 0.
                if (!TextUtils.isEmpty(interactId)) {
                    try {
                        itrId = Long.parseLong(interactId);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // Zero means no usable id, so the bean keeps its default interactId and
                // preFinishInteractId is left unchanged. For example, "123" sets both to 123.
                if (itrId != 0) {
                    bean.interactId = itrId;
                    AbsLiveRoomActivity.preFinishInteractId= itrId;
                }
                // Plays RESULT_EXIT_ANIMATOR with the flag true. The stop-answering action passes
                // false here with a different animation type.
                userStatusManager.updateInteractResultStaus(bean, LottieAnimationType.RESULT_EXIT_ANIMATOR, true);
            }
        }
    }
}
