/*
 * Changes screen brightness from a fraction in [0,1] sent by the page, either for the current
 * window (type 0, through AppSettings) or system-wide (type 1, through SystemSettings). onAction
 * chooses the branch, and handleChangeSystemScreenBrightness checks the brightness mode before
 * writing. Every path ends in handleResult, which sends a single {result, value} object to the
 * callback. Any other type answers STATE_NOT_SUPPORT with the current window brightness.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.highschool.aisdk.util.NumberUtil;
import com.dradenor.highschool.aisdk.util.settings.AppSettings;
import com.dradenor.highschool.aisdk.util.settings.SystemSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调整屏幕亮度；
 * <pre>
 * 在输入的值和实际值之间进行一下归一化：0为最小值，1为最大；
 * </pre>
 */
@FeAction(name = "AI_ChangeScreenBrightness")
public class SetScreenBrightnessAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 调整当前屏幕亮度
     */
    private static final int CHANGE_APP_SCREEN_BRIGHTNESS = 0;
    /**
     * 调整系统亮度；
     */
    private static final int CHANGE_SYSTEM_SCREEN_BRIGHTNESS = 1;
    /**
     * 执行成功
     */
    private static final int STATE_FINISHED = 1;
    /**
     * 没有权限
     */
    private static final int STATE_NO_PERMISSION = 0;
    /**
     * 未打开
     */
    private static final int STATE_RETRY = -2;
    /**
     * 出错
     */
    private static final int STATE_ERROR = -1;
    /**
     * 不支持此类型
     */
    private static final int STATE_NOT_SUPPORT = 2;

    @Override
    public void onAction(Activity activity, JSONObject webArgs, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, webArgs, callback}, this, changeQuickRedirect, false, 51356, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        int type = webArgs.optInt("type", CHANGE_APP_SCREEN_BRIGHTNESS);
        // A missing "value" defaults to the current window brightness, so a call without it leaves
        // the brightness where it is.
        float value = (float) webArgs.optDouble("value", AppSettings.getBrightness(activity));

        switch (type) {
            case CHANGE_APP_SCREEN_BRIGHTNESS:
                // The window branch always reports STATE_FINISHED, paired with whatever
                // AppSettings.setBrightness returns.
                handleResult(STATE_FINISHED, AppSettings.setBrightness(activity, value), callback);
                break;
            case CHANGE_SYSTEM_SCREEN_BRIGHTNESS:
                handleChangeSystemScreenBrightness(activity, value, callback);
                break;
            default:
                handleResult(STATE_NOT_SUPPORT, AppSettings.getBrightness(activity), callback);
                break;
        }
    }

    /**
     * Writes the system brightness only when SystemSettings.getMode returns neither -1 nor 1. Mode
     * -1 answers STATE_RETRY and mode 1 answers STATE_ERROR, both with the window brightness and
     * without writing anything.
     */
    private void handleChangeSystemScreenBrightness(Activity activity, float value, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, new Float(value), callback}, this, changeQuickRedirect, false, 51357, new Class[]{Activity.class, Float.TYPE, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // 检查是否支持该功能
        int mode = SystemSettings.getMode(activity);
        if (mode == -1) {
            handleResult(STATE_RETRY, AppSettings.getBrightness(activity), callback);
            return;
        }
        if (mode == 1) {
            handleResult(STATE_ERROR, AppSettings.getBrightness(activity), callback);
            return;
        }
        // 执行调用，系统亮度范围为[0,255]
        try {
            // Converts the fraction to the 0–255 scale by truncation: 0.5 gives 127.5, which
            // becomes 127 and is reported back as 127/255 ≈ 0.498.
            int data = NumberUtil.parseData(value, 255);
            if (SystemSettings.setBrightness(activity, data)) {
                handleResult(STATE_FINISHED, NumberUtil.formatPercent(data, 255), callback);
            } else {
                // A false return from setBrightness gives STATE_RETRY, while an exception from the
                // conversion or the write gives STATE_NO_PERMISSION.
                handleResult(STATE_RETRY, AppSettings.getBrightness(activity), callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleResult(STATE_NO_PERMISSION, AppSettings.getBrightness(activity), callback);
        }

    }

    /**
     * The value sent is always a fraction: either the window brightness from AppSettings or the
     * written system level divided by 255.
     */
    private void handleResult(int result, float value, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{new Integer(result), new Float(value), callback}, this, changeQuickRedirect, false, 51358, new Class[]{Integer.TYPE, Float.TYPE, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject returnObj = new JSONObject();
        returnObj.put("result", result);
        returnObj.put("value", value);
        callback.call(returnObj);
    }
}
