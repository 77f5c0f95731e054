/*
 * Checks a student's real name from Flutter, sends it Base64-encoded to the real-name endpoint,
 * and stores a masked copy in the cached user when the server accepts it. submitStuRealname
 * validates the name, builds a FlutterSubmitsturealname.Input and posts it with Net.post. The
 * reply arrives as FlutterSubmitsturealname, and its status flag decides the outcome. maskName
 * produces the stored form of the name. Only an accepted name returns {"status":1}; invalid input,
 * rejection and network errors show toasts and send no result.
 */
package com.syronix.airclass.flutter.action.setting;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import com.baidu.media.ToastUtils;
import com.baidu.media.ActionCallback4;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.config.ConfigService;
import com.syronix.spi.service.user.UserService;
import com.dradenor.api.CustomBase64;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FalconSubmitStuRealnameAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Serves as the reply type of the submit request: the success listener receives an instance,
     * and its status flag decides the outcome. Input, nested inside, describes the request.
     */
    public static class FlutterSubmitsturealname implements Serializable {
        /**
         * Request object handed to Net.post. The constructor fills the InputBase fields with the
         * reply class, relative URL, an empty pid and the method code, and getParams supplies the
         * body fields.
         */
        public static class Input extends InputBase {
            public static ChangeQuickRedirect changeQuickRedirect;
            public static final String URL = "/frontcourse/public/student/submitsturealname";
            /**
             * 学生姓名
             */
            public String studentName;
            /**
             * studentName是否编码，1编码
             */
            public int encrypt;

            public Input(String studentName, int encrypt) {
                this.__aClass = FlutterSubmitsturealname.class;
                this.__url = URL;
                this.__pid = "";
                this.__method = 0;
                this.studentName = studentName;
                this.encrypt = encrypt;
            }

            /**
             * Returns the patched result when the redirect handles it, otherwise a new Input.
             * submitStuRealname calls the constructor directly instead of this method.
             */
            public static Input buildInput(String studentName, int encrypt) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{studentName, Integer.valueOf(encrypt)}, null, changeQuickRedirect, true, 18159, new Class[]{String.class, Integer.TYPE}, Input.class);
                if (result.isSupported) {
                    return (Input) result.result;
                }
                return new Input(studentName, encrypt);
            }

            @Override
            public Map<String, Object> getParams() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18157, new Class[0], Map.class);
                if (result.isSupported) {
                    return (Map) result.result;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("studentName", this.studentName);
                params.put("encrypt", this.encrypt);
                return params;
            }

            @Override
            public String toString() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18158, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                ConfigService configService = com.syronix.spi.provider.ServiceProvider.get(ConfigService.class);
                StringBuilder sb = new StringBuilder();
                sb.append(configService.getHost());
                sb.append(URL);
                sb.append("?&studentName=");
                sb.append(TextUtil.encode(this.studentName));
                sb.append("&encrypt=");
                sb.append(this.encrypt);
                return sb.toString();
            }
        }

        /**
         * Stays false unless the reply sets it. submitStuRealname treats false as a name refused
         * for sensitive words.
         */
        public boolean status = false;

        FlutterSubmitsturealname() {
        }
    }

    /**
     * 姓名脱敏处理
     */
    public static String maskName(String name) {
        // Masks only the second character. Lengths 0 and 1 come back unchanged.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 18153, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null name becomes "" and, with length 0, is returned as that empty string.
        if (name == null) {
            name = "";
        }

        int nameLength = name.length();
        // Worked cases: "AB" gives "A*", "ABC" gives "A*C" and "ABCD" gives "A*CD". Length counts
        // UTF-16 chars.
        if (nameLength == 2) {
            return name.charAt(0) + "*";
        } else if (nameLength > 2) {
            return name.charAt(0) + "*" + name.substring(2, nameLength);
        } else {
            return name;
        }
    }

    public FalconSubmitStuRealnameAction() {
    }

    public void submitStuRealname(final Activity activity, JSONObject params, final ActionCallback4 returnCallback) {
        // This check has no params == null clause, unlike the other setting actions, because null
        // input is answered with a toast below.
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 18152, new Class[]{Activity.class, JSONObject.class, ActionCallback4.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            // Each rejected input shows the same "please enter the content as required" toast and
            // returns without calling the server or the callback.
            if (params == null) {
                ToastUtils.showShortTextToast("请按要求正常输入内容哟。", Gravity.CENTER);
                return;
            } else if (params.length() == 0) {
                ToastUtils.showShortTextToast("请按要求正常输入内容哟。", Gravity.CENTER);
                return;
            }
            final String realName = params.optString("name");
            if (TextUtils.isEmpty(realName)) {
                ToastUtils.showShortTextToast("请按要求正常输入内容哟。", Gravity.CENTER);
                return;
            }
            // Accepted names are 2 to 8 chars long: a 1-char name and a 9-char name are both
            // rejected.
            if (realName != null && (realName.length() < 2 || realName.length() > 8)) {
                ToastUtils.showShortTextToast("请按要求正常输入内容哟。", Gravity.CENTER);
                return;
            }
            // getBytes uses the platform default charset. The Base64 text is what the server
            // receives, and the second constructor argument, 1, marks it as encoded.
            String strRealNameBase64 = CustomBase64.getEncoder().encodeToString(realName.getBytes());

            Net.post(activity, new FlutterSubmitsturealname.Input(strRealNameBase64, 1), new Net.SuccessListener<FlutterSubmitsturealname>() {
                @Override
                public void onResponse(FlutterSubmitsturealname data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 18154, new Class[]{FlutterSubmitsturealname.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A false status means the server refused the name, and the toast asks the
                    // user to retry because the name contains sensitive words. No result is sent
                    // in that case.
                    if (data.status) {
                        ToastUtils.showShortTextToast("提交成功!", Gravity.CENTER);

                        //更新用户信息
                        LiveUserInfo loginInfo = ServiceProvider.get(UserService.class).getUser();
                        // The cached user gets the masked plain name, not the Base64 text that was
                        // sent to the server.
                        loginInfo.studentName = maskName(realName);
                        ServiceProvider.get(UserService.class).setUser(loginInfo);

                        JSONObject result = new JSONObject();
                        try {
                            result.put("status", 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        returnCallback.onResult(result);
                    } else {
                        ToastUtils.showShortTextToast("姓名含有敏感词，请重试。", Gravity.CENTER);
                    }
                }

            }, new Net.ErrorListener() {
                @Override
                public void onErrorResponse(NetError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18156, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Network errors only show a "network error" toast, and Flutter receives no
                    // result.
                    ToastUtils.showShortTextToast("网络错误", Gravity.CENTER);
                }
            });

        } catch (Throwable e) {
        }
    }
}
