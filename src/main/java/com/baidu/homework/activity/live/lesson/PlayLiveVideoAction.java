/*
 * Handles the web page's "playLiveVideo" request by reading playback fields from the JSON
 * parameters. An expired video only gets a toast. A valid one either starts a PlaybackLauncher2
 * for a logged-in user or opens login. onAction and onActivityResult share the static login
 * request code: when login comes back with any result other than cancel, the hosting web view
 * reloads.
 */
package com.baidu.homework.activity.live.lesson;

import android.app.Activity;
import android.content.Intent;

import com.baidu.media.PlaybackLauncher2;
import com.baidu.media.ToastUtils;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.model.PlayInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

/** 直播点播FE协议播放 */
@FeAction(name = "playLiveVideo")
public class PlayLiveVideoAction extends WebAction {
    /**
     * Robust patch hook: when a patch sets it, PatchProxy.proxy can run patched code in place of
     * the method bodies below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static String ACTION_LIVE_VIDEO_PARAM_URL = "url";
    private final static String ACTION_LIVE_VIDEO_PARAM_LESSON_ID = "lessonId";
    private final static String ACTION_LIVE_VIDEO_PARAM_COURSE_ID = "courseId";
    private final static String ACTION_LIVE_VIDEO_PARAM_FROM = "from";
    private final static String ACTION_LIVE_VIDEO_PARAM_TITLE = "title";
    private final static String ACTION_LIVE_VIDEO_PARAM_VIDEO_EXPIRE = "videoExpire";
    private final static String ACTION_LIVE_VIDEO_PARAM_VIDEO_PLAY_KEY = "videoPlayKey";
    private final static String ACTION_LIVE_VIDEO_PARAM_SCREEN_SWITCH = "screenSwitch";
    private final static String ACTION_LIVE_VIDEO_PARAM_VIDEO_EXPIRE_FLAG = "videoExpireFlag";//0:没有过期 1:已过期
    private final static String ACTION_LIVE_VIDEO_PARAM_TEACHING_TYPE = "teachingType";
    private final static String ACTION_LIVE_VIDEO_PARAM_DOWNLOAD_VIDEO_BYTE = "downloadVideoByte";
    private final static String ACTION_LIVE_VIDEO_PARAM_AVATAR_HEIGHT = "avatarHeight";
    private final static String ACTION_LIVE_VIDEO_PARAM_AVATAR_WIDTH = "avatarWidth";


    /**
     * Generated once when the class loads and kept static so onActivityResult can recognise the
     * login started in onAction.
     */
    private static final int REQUEST_CODE_LOGIN = WebAction.generateRequestCode();

    @Override
    public void onAction(final Activity context, JSONObject param, HybridWebView.ReturnCallback callback) {
        // A supported result means the patched version already handled the call, so the original
        // body is skipped.
        if (PatchProxy.proxy(new Object[]{context, param, callback}, this, changeQuickRedirect, false, 1296, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a "url" key the request is ignored, and the callback is never invoked here in
        // any branch.
        if (null == param || !param.has(ACTION_LIVE_VIDEO_PARAM_URL)) {
            return;
        }
        String url = param.optString(ACTION_LIVE_VIDEO_PARAM_URL);
        String title = param.optString(ACTION_LIVE_VIDEO_PARAM_TITLE, "");
        String from = param.optString(ACTION_LIVE_VIDEO_PARAM_FROM);
        // Missing ids default to -1 and are passed unchanged into PlayInfo.
        long courseId = param.optLong(ACTION_LIVE_VIDEO_PARAM_COURSE_ID, -1);
        long lessonId = param.optLong(ACTION_LIVE_VIDEO_PARAM_LESSON_ID, -1);
        // A missing videoExpire becomes 0, which lies below any positive server time, so such a
        // request is treated as expired.
        long videoExpire = param.optLong(ACTION_LIVE_VIDEO_PARAM_VIDEO_EXPIRE,0);
        int videoExpireFlag = param.optInt(ACTION_LIVE_VIDEO_PARAM_VIDEO_EXPIRE_FLAG,0);
        int height = param.optInt(ACTION_LIVE_VIDEO_PARAM_AVATAR_HEIGHT,0);
        int width = param.optInt(ACTION_LIVE_VIDEO_PARAM_AVATAR_WIDTH,0);
        int screenSwitch = param.optInt(ACTION_LIVE_VIDEO_PARAM_SCREEN_SWITCH,0);
        int teachingType = param.optInt(ACTION_LIVE_VIDEO_PARAM_TEACHING_TYPE,0);
        String videoPlayKey = param.optString(ACTION_LIVE_VIDEO_PARAM_VIDEO_PLAY_KEY,"");
        // Either check alone is enough: with flag 0, videoExpire 1000 and server time 2000, the
        // toast is still shown and nothing plays.
        if(videoExpireFlag == 1 || videoExpire < DateUtils.getApproximateServerTimeMillis()) {
            ToastUtils.showShortToast("视频已过期");
        } else {
            // Login is checked only after the expiry test, so an expired video never prompts
            // login.
            if (ServiceProvider.get(UserService.class).isLogin()) {
                PlaybackLauncher2 launcher2 = new PlaybackLauncher2(context, from, new PlayInfo(courseId,lessonId,videoPlayKey,title,url,screenSwitch,width,height),teachingType);
                launcher2.play();
            } else {
                // The outcome of this login arrives in onActivityResult under REQUEST_CODE_LOGIN;
                // playback is not started afterwards by this class.
                ServiceProvider.get(UserService.class).login(context, REQUEST_CODE_LOGIN);
            }
        }

    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, webView, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 1297, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(activity, webView, requestCode, resultCode, data);
        // Any result other than RESULT_CANCELED, including custom codes, counts as a finished
        // login and reloads the page.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode != Activity.RESULT_CANCELED) {
            webView.reload();
        }

    }
}
