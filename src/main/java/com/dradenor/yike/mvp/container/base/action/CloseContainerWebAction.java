/*
 * Handles the closeContainer web action for a container view. It looks up the app container by the
 * root view's id and releases it when one is found. It then marks the living room as muted, which
 * happens even when no container was found.
 */
package com.dradenor.yike.mvp.container.base.action;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.AbsLifeCycleContainerView;

import org.json.JSONObject;

/*
 * @Description ${关闭容器}
 */
@FeAction(name = "closeContainer")
public class CloseContainerWebAction extends ContainerAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onContainerAction(Activity activity, JSONObject data, AbsLifeCycleContainerView rootView) {
        // When a hot patch registered in changeQuickRedirect handles this call, its result stands
        // and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{activity, data, rootView}, this, changeQuickRedirect, false, 64369, new Class[]{Activity.class, JSONObject.class, AbsLifeCycleContainerView.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null result means no container is registered under rootView.id, so there is nothing to
        // release.
        AbsAppContainer container = ContainerManager.getInstance().obtainAppContainer(rootView.id);
        if (container != null) {
            container.release();
        }
        try {
            // The cast needs a FragmentActivity. Any other activity, or any failure getting the
            // view model, throws and is only printed, so the release above still stands.
            LivingRoomViewModel.getInstance((FragmentActivity) activity).muted.postValue(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
