/*
 * Decides whether a download batch holds new bundle resource types that are not yet allowed, and
 * can show a dialog that closes the activity. The check runs only on matching ship hosts or in
 * QA/debug builds, and only when the cocosAccessWrite config holds JSON. That JSON is parsed into
 * CocosWriteModel: its isOpen flag turns the check on and its whiteList exempts types.
 * showAccessDialog is separate and is left for the caller to invoke after a true result.
 */
package com.dradenor.yike.mvp.resourcedown.util;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.AppContext2;
import com.baidu.media.ConfigKey2;
import com.baidu.media.ConfigStore2;
import com.baidu.media.GsonHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.oralvideorecord.dialog.MvpOralExitDialogHelper;
import com.dradenor.yike.mvp.plugin.oralvideorecord.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadInfo;
import com.dradenor.yike.mvp.resourcedown.core.download.ResourcesType;

import java.util.List;

public class ResourceTypeAccessUtils {
    private static final String TAG = "ResourceTypeAccessUtils";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * File types above this value count as new; types up to and including 208 always pass.
     */
    private static int currentSourceTypeEnd = 208;
    /**
     * Holds the config text read by the most recent isNewSourceType call that passed the host
     * check.
     */
    private static String cocosAccessWriteVal; //cocos白名单

    /**
     * ship跟qa域名可以测试
     */
    public static boolean canCheckCocos(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,77355,new Class[0],Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        return (isShip() ||  AppContext2.isQaOrDebug());
    }

    public static boolean isNewSourceType(List<DownloadInfo> downloadInfo){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{downloadInfo},null,changeQuickRedirect,true,77353,new Class[]{List.class},Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        // The assignment inside the condition reads the config on every call. An empty or missing
        // value turns the check off, and false is returned.
        if(canCheckCocos() && !TextUtils.isEmpty(cocosAccessWriteVal = ConfigStore2.getString(ConfigKey2.cocosAccessWrite))){
            CocosWriteModel cocosWriteModel= GsonHolder.getGson().fromJson(cocosAccessWriteVal,CocosWriteModel.class);
            boolean isNeed = false;
            // Only isOpen equal to 1 runs the scan; any other value, or a null parse result,
            // returns false.
            if(cocosWriteModel!=null && cocosWriteModel.isOpen == 1){
                for(int i=0;i<downloadInfo.size();i++){
                    // Only types that ResourcesType treats as LBP bundle resources are considered;
                    // all other entries are ignored.
                    if(ResourcesType.isLbpBundleResource(downloadInfo.get(i).fileType)){
                        // Example: with a whiteList of [210], fileType 209 returns true at once,
                        // 210 is exempt, and 208 is not new. A null or empty whiteList exempts
                        // nothing.
                        boolean isNewVal = downloadInfo.get(i).fileType > currentSourceTypeEnd;
                        boolean isInWhiteList = false;
                        if(cocosWriteModel.whiteList != null && cocosWriteModel.whiteList.length>0){
                            isInWhiteList=contains(cocosWriteModel.whiteList,downloadInfo.get(i).fileType);
                        }
                        if(isNewVal&&!isInWhiteList){
                            isNeed = true;
                            return isNeed;
                        }
                    }

                }
            }
            return isNeed;
        }
        return false;
    }

    /**
     *判断数组是否包含某一个元素
     */
    public static boolean contains(int[] arr,int targetValue){
        // Linear scan; the array must be non-null, which isNewSourceType checks before calling.
        for(int s:arr){
            if(s==targetValue)
                return true;
        }
        return false;
    }

    private static boolean isShip(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,77356,new Class[0],Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        // Plain substring checks on the host name reported by AppContext2.
        return AppContext2.getHost().contains(".shiphost.example")
                || AppContext2.getHost().contains(".shiphost-cc.example")
                || AppContext2.getHost().contains("-a.shiphost.example")
                || AppContext2.getHost().contains("-b.shiphost.example");
    }

    public static void showAccessDialog(final Activity activity){
           if(PatchProxy.proxy(new Object[]{activity},null,changeQuickRedirect,true,77354,new Class[]{Activity.class},Void.TYPE).isSupported){
               return;
           }
        // No dialog is shown for a missing or finishing activity.
        if(activity==null || activity.isFinishing())
        {
            return;
        }
        final MvpOralExitDialogHelper dialogHelper = new MvpOralExitDialogHelper();
        dialogHelper.init(activity);
        dialogHelper.updateAttrs("当前章节含有新题版，请联系端侧配合性能测试及加白名单", "", "确定");
        dialogHelper.setListener(new OnDialogBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onConfirmClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77357, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Confirming dismisses the dialog and then finishes the activity; cancel does
                // nothing.
                dialogHelper.dismiss();
                activity.finish();

            }

            @Override
            public void onCancelClick() {
            }
        });
        dialogHelper.show();
    }

}
