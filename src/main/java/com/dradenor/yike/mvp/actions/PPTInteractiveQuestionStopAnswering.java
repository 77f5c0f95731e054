/*
 * Handles the web page's notice that answering an interactive question has stopped. It tells the
 * ranking component to handle a close, updates H5MessageManager's close-interaction info, and
 * reports the result to the presenter's UserStatusManager with the no-finish view. The interactId
 * is parsed the same way as in the close action. Unlike that action, it does not record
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
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.h5.H5MessageManager;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.inter.control.IController;
import com.dradenor.yike.mvp.plugin.plugin.ranking.service.IRankingComponentService;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.view.LottieAnimationType;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "InteractiveQuestionStopAnswering")
public class PPTInteractiveQuestionStopAnswering extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // Returns at once when a hot patch handles this call.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60502, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        L.e("MVPAction", "LottieAnimationType 执行action InteractiveQuestionStopAnswering");
        // Runs only inside an activity implementing IActivity, because the presenter is taken from
        // it.
        if (activity instanceof IActivity && jsonObject != null) {
            IController presenter = ((IActivity) activity).getPresenter();
            IRankingComponentService rankingComponentService=ControllerProvider.getInstance().getManager(IRankingComponentService.class);
            if (rankingComponentService!=null){
                // Here the ranking service receives dealCloseMsg(true) instead of closeRank. A
                // missing service is skipped.
                rankingComponentService.dealCloseMsg(true);
            }
            // Runs before the presenter is checked, so the close info is updated even when no
            // UserStatusManager exists.
            H5MessageManager.getInstance().updateCloseInteractInfo();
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
                // An absent interactId gives "" and skips parsing. Text that is not a number is
                // caught and leaves itrId at 0.
                if (!TextUtils.isEmpty(interactId)) {
                    try {
                        itrId = Long.parseLong(interactId);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // A zero id leaves the bean's default interactId. For example, "42" sets
                // bean.interactId to 42.
                if (itrId != 0) {
                    bean.interactId = itrId;
                }
                // Shows RESULT_NO_FINISH_VIEW with the flag false, in contrast to the exit
                // animation and true used by the close action.
                userStatusManager.updateInteractResultStaus(bean, LottieAnimationType.RESULT_NO_FINISH_VIEW, false);
            }
        }
    }
}
