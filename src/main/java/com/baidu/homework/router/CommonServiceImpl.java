/*
 * Implements the CommonService routing service, mostly by delegating to other helpers. Update
 * checks and dialogs go to UpdateHelper and UpdateChecker, and string encryption and decryption go
 * to the RC4Helper singleton. Gray-level settings are fetched over the network and written to
 * preferences. The instance holds no state of its own, and each method with a body first lets
 * Robust's PatchProxy replace that body when a patch supports the call.
 */
package com.baidu.homework.router;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.activity.index.LiveSwitchProcessor;
import com.baidu.homework.activity.live.main.LiveSelectTabFragment;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.decrypt.RC4Helper;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.GrayLevel;
import com.baidu.homework.common.utils.UpdateChecker;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.media.ResultCallback16;
import com.baidu.media.UpdateHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.page.StudyTaskFragment;
import com.syronix.spi.service.common.CommonService;

@Route(path = "/app/com/baidu/homework/router/commonserviceimpl")
public class CommonServiceImpl implements CommonService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * No setup is needed, because every method delegates to static helpers or singletons.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public boolean judgeAndDoUpdate(String title, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, message}, this, changeQuickRedirect, false, 16007, new Class[]{String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        Log.w("CommonService", "judgeAndDoUpdate: ");
        // Logs the call and returns whatever UpdateHelper.checkUpdate reports for the given title
        // and message.
        return UpdateHelper.checkUpdate(title, message);
    }

    @Override
    public boolean judgeAndDoUpdateHome(Fragment fragment,String title, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment,title, message}, this, changeQuickRedirect, false, 16008, new Class[]{Fragment.class,String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        Log.w("CommonService", "judgeAndDoUpdateHome: ");
        // Chooses the dialog by the fragment's runtime type. Any other fragment, including null,
        // throws IllegalArgumentException in QA or debug builds and returns false in other builds.
        if(fragment instanceof LiveSelectTabFragment){
            return UpdateHelper.showLiveUpdateDialog((LiveSelectTabFragment)fragment,title, message);
        }else if(fragment instanceof StudyTaskFragment){
            return UpdateHelper.showStudyTaskUpdateDialog((StudyTaskFragment)fragment,title, message);
        }else if(BaseApplication.isQaOrDebug()){
            throw new IllegalArgumentException("param Object must be LiveSelectTabFragment");
        }
        return false;
    }

    @Override
    public void UpdateChecker(Activity activity, boolean showToast, boolean forceCheck) {
        // The two boolean arguments are passed to PatchProxy boxed as Byte 1 or 0, while the
        // declared parameter types stay boolean.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Byte(showToast ? (byte) 1 : (byte) 0), new Byte(forceCheck ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16009, new Class[]{Activity.class, boolean.class, boolean.class}, void.class);
        if (result.isSupported) {
            return;
        }
        UpdateChecker.run(activity,showToast,forceCheck);
    }

    @Override
    public boolean isApkUpdating() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16010, new Class[0], boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // Reports UpdateChecker's own in-progress state without starting a check.
        return UpdateChecker.isApkUpdating();
    }

    @Override
    public void requestGrayLevel(ResultCallback16<Boolean> callback){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 16011, new Class[]{ResultCallback16.class}, void.class);
        if (result.isSupported) {
            return;
        }
        // Posts the gray-level request asynchronously. When callback is not null, it gets true
        // after a successful response has been stored and false on a network error.
        Net.post(BaseApplication.getApplication(), GrayLevel.Input.buildInput(), new Net.SuccessListener<GrayLevel>() {
            @Override
            public void onResponse(GrayLevel response) {
                // Preferences are written and the switch list is applied before the callback
                // fires, so a callback that reads KEY_GRAYPLEVEL or the user-center URL sees the
                // new response.
                LivePreferenceUtils.putObject(LiveCommonPreference.KEY_GRAYPLEVEL,response);
                LivePreferenceUtils.putString(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL,response.userCenter.h5url);
                LiveSwitchProcessor.applyGrayLevelSwitches(response.switchList);
                if(callback !=null)callback.callback(true);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError e) {
                if(callback !=null)callback.callback(false);
            }
        });
    }
    @Override
    public String encryptString(String content){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 16012, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Delegates to the shared RC4Helper instance, the same one decryptString below uses.
        return RC4Helper.getInstance().encryptString(content);
    }

    @Override
    public String decryptString( String content){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 16013, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return RC4Helper.getInstance().decryptString(content);
    }
}
