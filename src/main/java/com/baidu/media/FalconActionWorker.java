/*
 * Answers commands from Flutter pages whose event type is the common one, by matching the action
 * string against FalconAction and FalconAction2 values in a fixed if-else chain. Each matched
 * branch either hands the top activity, the arguments and the callback to a separate action class,
 * or builds a small JSONObject itself and responds at once. Any exception thrown in a branch is
 * caught and logged, and the callback is then not called. Some branches never answer: GO_BACK,
 * photo and camera, current path when the top activity is not a YKFlutterBaseActivity, and unknown
 * actions.
 */
package com.baidu.media;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.router.service.IFlutterBizService;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.syronix.airclass.flutter.action.common.FalconCommonHttpRequestAction;
import com.syronix.airclass.flutter.action.common.FalconModifyNickSuccessAction;
import com.syronix.airclass.flutter.action.common.FalconModifyUserAvatarAction;
import com.syronix.airclass.flutter.action.common.FalconRefreshUserInfoAction;
import com.syronix.airclass.flutter.action.common.FalconRouterAction;
import com.syronix.airclass.flutter.activity.YKFlutterBaseActivity;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

import org.json.JSONObject;

/**
 * @Description: flutterboost 业务定制的JSD通信模块
 */
public class FalconActionWorker implements JsonCommandHandler {
    /**
     * The type string this handler is registered under, taken from the COMMON value of
     * FalconEventType.
     */
    @Override
    public String getType() {
        return FalconUtils.FalconEventType.COMMON.getValue();
    }

    /**
     * Returns after the matching branch has run; delegated actions may answer through the callback
     * later, while the inline branches respond before returning.
     */
    @Override
    public void handle(final String action, @NonNull final JSONObject actionArgs, @NonNull final ActionCallback4 actionCallback) {
        // The actions below take the JsCallback view of the same answer channel.
        final JsCallback callback = actionCallback instanceof JsCallback ? (JsCallback) actionCallback : actionCallback::onResult;
        // Looked up once per command and shared by every branch, so delegated actions and the
        // finish calls all act on whichever activity is on top when the command arrives.
        Activity activity = BaseAppManager.getTopActivity3();

        try {
            // The first matching action wins, and each test calls action.equals, so a null action
            // throws NullPointerException, which the catch below logs.
            if (action.equals(FalconAction.ZBK_ROUTER.getValue())) {
                // 路由至指定页面
                new FalconRouterAction().handleRouteAction(activity, actionArgs, callback);
            } else if (action.equals(FalconAction.IS_LOGIN.getValue())) {
                // 获取登录状态 入参：无 返回：{“is_login”: 1或者0},0代表未登录 1代表登录
                JSONObject jsonObject = new JSONObject();
                // Login state is sent as the integer 1 or 0, not as a boolean, unlike is_tablet
                // below.
                int isLogin = ServiceProvider.get(UserService.class).isLogin() ? 1 : 0;
                jsonObject.put("is_login", isLogin);
                callback.respond(jsonObject);
            } else if (action.equals(FalconAction.IS_TABLET_DEVICE.getValue())) {
                // 获取是否平板设备 入参：无
                // 返回：{“is_tablet”: false }
                boolean isTabletDevice = ScreenDensityUtil.isTablet(activity);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("is_tablet", isTabletDevice);
                callback.respond(jsonObject);
            } else if (action.equals(FalconAction.HTTP_REQUEST.getValue())) {
                // HTTP请求
                new FalconCommonHttpRequestAction().sendRequest(activity, actionArgs, callback);
            } else if (action.equals(FalconAction.ARC_LOG.getValue())) {
                // arc日志
                new ArcLogHandler().handle(activity, actionArgs, callback);
            } else if (action.equals(FalconAction.NLOG_STAT.getValue())) {
                // nlog日志
                new StatSender().handleAction(activity, actionArgs, callback);
            } else if (action.equals(FalconAction.GET_REFRESH_RATE.getValue())) {
                // 获取屏幕刷新率
                new RefreshRateHelper().handleGetRefreshRate(activity, actionArgs, callback);
            } else if (action.equals(FalconAction2.GET_APP_INFORMATION.getValue())) { // 获取APP相关信息
                new AppInfoCollector().collectAppInfo(activity, actionArgs, callback);
            } else if (action.equals(FalconAction2.GET_USER_INFO.getValue())) { // 获取用户信息
                new UserInfoBridgeAction().sendUserInfo(activity, actionArgs, callback);
            } else if (action.equals(FalconAction2.GO_TO_LOGIN.getValue())) { // 唤起登录页
                // The login page is only launched here; the empty reply is sent at once and does
                // not report whether the user logs in.
                ServiceProvider.get(UserService.class).login(activity);
                callback.respond(new JSONObject());
            } else if (action.equals(FalconAction2.REFRESH_USER_INFO.getValue())) { // 刷新用户信息
                new FalconRefreshUserInfoAction().onRefreshUserInfo(activity, actionArgs, callback);
            } else if (action.equals(FalconAction2.OPEN_URL_IN_BROWSER.getValue())) { //  使用浏览器打开指定 url
                new UrlOpener().handle(activity, actionArgs, callback);
            } else if (action.equals(FalconAction2.OPEN_URL_IN_WEBVIEW.getValue())) {
                new WebViewOpener().handle(activity, actionArgs, callback);  // 使用内嵌的 webView 打开指定的 url
            } else if (action.equals(FalconAction2.GET_ABOUT_DATA.getValue())) { // 从 native 获取「关于」页面的数据
                JSONObject jsonObject = new JSONObject();
                // Both values come from the same IFlutterBizService, which is looked up separately
                // for each field.
                jsonObject.put("agreement", ServiceProvider.get(IFlutterBizService.class).getAboutAgreementData());
                jsonObject.put("record", ServiceProvider.get(IFlutterBizService.class).getAboutRecordData());
                callback.respond(jsonObject);
            } else if (action.equals(FalconAction.CLOSE_FLUTTER_PAGE.getValue())) {
                // Finishes the top activity whatever its type, unlike GO_BACK, and then sends an
                // empty reply.
                activity.finish();
                callback.respond(new JSONObject());
            } else if (action.equals(FalconAction2.GO_BACK.getValue())) { // 退出当前页面
                // Only Flutter container activities are finished, and no reply is sent in either
                // case.
                if (activity instanceof FlutterBoostActivity || activity instanceof YKFlutterBaseActivity) {
                    activity.finish();
                }
            } else if (action.equals(FalconAction2.MODIFY_NICKNAME_SUCCESS_NOTI.getValue())) { // 监听昵称修改的通知
                new FalconModifyNickSuccessAction().onModifyNickSuccess(activity, actionArgs, callback);
            } else if (action.equals(FalconAction2.MODIFY_AVATAR.getValue())) { // 修改用户头像
                new FalconModifyUserAvatarAction().onModifyAvatar(activity, actionArgs, callback);
            } else if (action.equals(FalconAction2.GET_PHOTO.getValue())
                    || action.equals(FalconAction2.GET_CAMERA.getValue())) {
                // 获取相册和相机的功能暂不处理
            } else if (action.equals(FalconAction2.GET_CURRENT_PAGE_PATH.getValue())) {
                // 获取当前页面路径
                if (activity instanceof YKFlutterBaseActivity) {
                    JSONObject jsonObject = new JSONObject();
                    // The path is only sent when the top activity is a YKFlutterBaseActivity;
                    // otherwise the command gets no reply.
                    String currentPageUrl = ((YKFlutterBaseActivity) activity).getCurrentUrl();
                    jsonObject.put("current_path", currentPageUrl);
                    callback.respond(jsonObject);
                }
            } else if (action.equals(FalconAction2.GET_PLATFORM_HOST.getValue())) { // 获取当前用户使用的平台域名
                JSONObject jsonObject = new JSONObject();
                String currentHost = AppContext2.getHost();
                jsonObject.put("host", currentHost);
                callback.respond(jsonObject);
            } else if (action.equals(FalconAction.SHOW_TOAST_MESSAGE.getValue())) {
                // 显示Native Toast
                new MessageActionHandler().handleMessage(activity, actionArgs, callback);
            } else if (action.equals(FalconAction.NETWORK_STATUS.getValue())) { // 获取网络状态
                // The network type is reduced to two states: 0 stays 0 and any other value becomes
                // 1, so a type of 3 is reported as network_status 1.
                int networkStatus = NetworkTypeUtils.getNetworkType(BaseAppManager.getApplication());
                JSONObject jsonObject = new JSONObject();
                if (networkStatus == 0) {
                    jsonObject.put("network_status", 0);
                } else {
                    jsonObject.put("network_status", 1);
                }
                callback.respond(jsonObject);
            } else if (action.equals(FalconAction.OPERATE_LOCAL_STORAGE.getValue())) {
                // 操作本地文件
                new OperateHandler().handleOperate(activity, actionArgs, callback);
            } else if (action.equals(FalconAction.GET_SERVICE_TIME.getValue())) {
                // 获取服务器的校准时间
                long serviceTime = DateUtils.getApproximateServerTimeMillis();
                JSONObject jsonObject = new JSONObject();
                // The time is in milliseconds, as returned by getApproximateServerTimeMillis.
                jsonObject.put("service_time", serviceTime);
                callback.respond(jsonObject);
            } else {
                // 不是要处理的事件
                LogUtil2.logError("==falcon", "FalconActionWorkerCommon 没有该action :" + action + " actionArgs:" + actionArgs);
            }
        } catch (Exception e) {
            // The stack trace is printed and logged, but no error reply reaches the Flutter side.
            e.printStackTrace();
            LogUtil2.logError("==falcon", "FalconActionWorkerCommon action执行异常:" + Log.getStackTraceString(e));
        }
    }
}
