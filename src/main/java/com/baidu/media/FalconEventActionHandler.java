package com.baidu.media;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.baidu.homework.base.BaseAppManager;
import com.syronix.airclass.flutter.action.login.FalconCheckSignUpReqVcAction;
import com.syronix.airclass.flutter.action.login.FalconJgGetPhoneAction;
import com.syronix.airclass.flutter.action.login.FalconJgPageCloseEventAction;
import com.syronix.airclass.flutter.action.login.FalconLoginSuccessJumpToNaActon;
import com.syronix.airclass.flutter.action.login.FalconLoginWithJgAction;
import com.syronix.airclass.flutter.action.login.FalconLoginWithPwdAction;
import com.syronix.airclass.flutter.action.login.FalconLoginWithVcAction;
import com.syronix.airclass.flutter.action.login.FalconRequestGetXuebuInfoAction;
import com.syronix.airclass.flutter.action.login.FalconRequestNewRegisterLoginADAction;
import com.syronix.airclass.flutter.action.login.FalconRequestSelectGradeAction;
import com.syronix.airclass.flutter.action.login.FalconRequestVerifyCodeAction;
import com.syronix.airclass.flutter.action.login.FalconResetPwdAction;

import org.json.JSONObject;

/**
 * Handles the login-page commands from Flutter under the LOGIN event type: each action name of
 * {@link LoginAction} goes to its login action; names without one are only logged.
 */
public class FalconEventActionHandler implements JsonCommandHandler {

    @Override
    public String getType() {
        return FalconUtils.FalconEventType.LOGIN.getValue();
    }

    @Override
    public void handle(String action, @NonNull JSONObject params, @NonNull ActionCallback4 cb) {
        Activity activity = BaseAppManager.getTopActivity3();
        // The bridge-style actions take the JsCallback view of the same answer channel.
        final JsCallback callback = cb instanceof JsCallback ? (JsCallback) cb : cb::onResult;
        LoginAction loginAction = LoginAction.fromString(action);
        // An exception from an action is only printed, and cb is then not answered.
        try {
            if (loginAction != null) {
                switch (loginAction) {
                    case REQUEST_QUICK_LOGIN_INFO:
                        new FalconJgGetPhoneAction().handle(activity, params, callback);
                        return;
                    case REQUEST_LOGIN_FROM_QUICK:
                        new FalconLoginWithJgAction().handle(activity, params, cb);
                        return;
                    case LOGIN_SUCCESS_TO_SHOW_ROOT_VC:
                        new FalconLoginSuccessJumpToNaActon().handle(activity, params, cb);
                        return;
                    case REQUEST_PHONE_NUM_PWD_TO_LOGIN:
                        new FalconLoginWithPwdAction().handle(activity, params, cb);
                        return;
                    case CLOSE_QUICK_PAGE:
                        new FalconJgPageCloseEventAction().handle(activity, params, callback);
                        return;
                    case SEND_VERIFICATION_CODE_TO_RESET:
                        new FalconCheckSignUpReqVcAction().handle(activity, params, callback);
                        return;
                    case REQUEST_RESET_PASSWORD:
                        new FalconResetPwdAction().handle(activity, params, cb);
                        return;
                    case REQUEST_VERIFY_CODE:
                        new FalconRequestVerifyCodeAction().handle(activity, params, cb);
                        return;
                    case REQUEST_LOGIN_WITH_PHONE_AND_CODE:
                        new FalconLoginWithVcAction().handle(activity, params, cb);
                        return;
                    case GET_XUEBU_INFO:
                        new FalconRequestGetXuebuInfoAction().handle(activity, params, callback);
                        return;
                    case GET_SELECT_GRADE:
                        new FalconRequestSelectGradeAction().handle(activity, params, callback);
                        return;
                    case GET_NEW_REGISTER_LOGIN_AD:
                        new FalconRequestNewRegisterLoginADAction().handle(activity, params, callback);
                        return;
                    default:
                        break;
                }
            }
            LogUtil2.logError("==falcon", "FalconEventActionHandler 没有实现该action：" + action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
