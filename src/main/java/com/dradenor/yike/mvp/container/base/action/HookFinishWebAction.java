/*
 * Handles the "hookFinished" front-end action by reading hookName from the JSON payload and
 * passing it to the container view. UPDATE and RESET go to their own view callbacks and return
 * early. Every other name is mapped to a ContainerStatus and sent to receiveStatus.
 */
package com.dradenor.yike.mvp.container.base.action;

import android.app.Activity;

import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.container.base.AbsLifeCycleContainerView;
import com.dradenor.yike.mvp.container.base.ContainerStatus;

import org.json.JSONObject;

@FeAction(name = "hookFinished")
public class HookFinishWebAction extends ContainerAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static TaggedLogger L = new TaggedLogger("ContainerAction", true);
    public static final String HOOK_NAME = "hookName";

    @Override
    public void onContainerAction(Activity activity, JSONObject jsonObject, AbsLifeCycleContainerView view) {
        // Starts as NONE, so an unknown or missing hookName still reaches receiveStatus, as NONE.
        ContainerStatus status = ContainerStatus.NONE;

        // When a Robust patch takes this call, the patch body has already run and the code below
        // is skipped.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, view}, this, changeQuickRedirect, false, 64386, new Class[]{Activity.class, JSONObject.class, AbsLifeCycleContainerView.class}, Void.TYPE).isSupported) {
            return;
        }

        // optString gives a non-null default for a missing key, so the equals calls below cannot
        // throw. jsonObject itself must not be null.
        String hookName = jsonObject.optString(HOOK_NAME);
        L.d("onContainerAction", "hookFinished调用，hookName = " + hookName);

        if (hookName.equals("UPDATE")) {
            view.receiveUpdate();
            return;
        }
        if (hookName.equals("RESET")) {
            view.receiveReset();
            return;
        }
        switch (hookName) {
            case "PAUSE":
                status = ContainerStatus.PAUSED;
                break;
            case "RESUME":
                status = ContainerStatus.ACTIVE;
                break;
            // BOOTSTRAP and RESUME both end in ACTIVE.
            case "BOOTSTRAP":
                status = ContainerStatus.ACTIVE;
                break;
            case "LOAD":
                status = ContainerStatus.LOADED;
                break;
            case "DESTROY":
                status = ContainerStatus.DESTROYED;
                break;
            default:
                break;
        }

        view.receiveStatus(status);
    }
}
