/*
 * Decides whether the group appearance step should use camera hand-gesture recognition.
 * isUseAiHand combines the room enter type, the AI switch, feature support, camera permission and
 * isFastMode; isHasPermission exposes the camera check on its own. Each method first lets
 * PatchProxy answer and returns its result when it is supported.
 */
package com.dradenor.yike.mvp.plugin.groupappearance.state.util;

import androidx.lifecycle.ViewModelProviders;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.mvp.plugin.groupappearance.state.GroupStateManager;

public class GroupAiSupportChecker {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns true only when all five checks pass: the enter type is not a half type, isSupportAi
     * is true, aiDistinguishSwitch is non-zero, camera permission is granted and isFastMode is
     * false. For example, with the switch at 1, support and permission present but a null playing
     * value, isFastMode gives true and the result is false. All inputs are logged before any check
     * runs.
     */
    public static boolean isUseAiHand(LiveBaseActivity mAct, boolean isSupportAi, int aiDistinguishSwitch, long basicId, long planId) {
        // The boolean is boxed as a Byte holding 1 or 0 but declared as Boolean.TYPE in the class
        // array passed to the proxy.
        Object[] objArr = {mAct, new Byte(isSupportAi ? (byte) 1 : 0), new Integer(aiDistinguishSwitch), new Long(basicId), new Long(planId)};
        ChangeQuickRedirect changeQuickRedirect = GroupAiSupportChecker.changeQuickRedirect;
        Class[] clsArr = new Class[5];
        Class cls = Integer.TYPE;
        Class cls2 = Long.TYPE;
        clsArr[0] = LiveBaseActivity.class;
        clsArr[1] = Boolean.TYPE;
        clsArr[2] = cls;
        clsArr[3] = cls2;
        clsArr[4] = cls2;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect, true, 72358, clsArr, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int enterType = RoomData.getEnterType(basicId, planId);
        boolean isFastMode = isFastMode(mAct);
        IPermissionCheckService iPermissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        boolean isHasPermission;
        // If no permission service is registered, the camera permission is treated as not granted.
        if (iPermissionCheckService != null) {
            isHasPermission = iPermissionCheckService.hasPermissions("android.permission.CAMERA");
        } else {
            isHasPermission = false;
        }
        GroupStateManager.L.e("ai check ", " isFastMode " + isFastMode + " hasPermission " + isHasPermission + "AIDistinguishSwitch " + aiDistinguishSwitch + " isSupportAi " + isSupportAi + "  roomType=" + enterType);
        if (RoomData.isHalfType(enterType)) {
            return false;
        }
        if (!isSupportAi) {
            return false;
        }
        if (aiDistinguishSwitch == 0) {
            return false;
        }
        if (!isHasPermission) {
            return false;
        }
        if (isFastMode) {
            return false;
        }
        return true;
    }

    /**
     * Reads LivingRoomViewModel from the activity's ViewModel store. A null playing LiveData or a
     * null value returns true; otherwise the method returns the playing value itself.
     */
    public static boolean isFastMode(LiveBaseActivity mActivity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mActivity}, (Object) null, changeQuickRedirect, true, 72360, new Class[]{LiveBaseActivity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        LivingRoomViewModel model = ViewModelProviders.of(mActivity).get(LivingRoomViewModel.class);
        if (model.playing == null || model.playing.getValue() == null) {
            return true;
        }
        return model.playing.getValue().booleanValue();
    }

    public static boolean isHasPermission(LiveBaseActivity mAct) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mAct}, (Object) null, changeQuickRedirect, true, 72359, new Class[]{LiveBaseActivity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        IPermissionCheckService iPermissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        if (iPermissionCheckService != null) {
            return iPermissionCheckService.hasPermissions("android.permission.CAMERA");
        }
        return false;
    }
}
