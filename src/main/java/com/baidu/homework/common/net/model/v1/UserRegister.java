/*
 * Describes a request to /napi/user/register with a Sex value, a gradeId and an invitationCode;
 * the outer class adds a user field that starts as a new LiveUserInfo. The factories set the
 * InputBase routing fields and the three values, and getParams puts them in a map. toString writes
 * the sex as its enum ordinal. As in the other inputs, each method returns a PatchProxy result
 * first when a patch supports it.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.media.ServiceFacade;
import com.baidu.sapi2.social.config.Sex;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserRegister implements Serializable {

    public static class Input extends InputBase {

        /** HTTP协议访问path */
        public static final String URL = "/napi/user/register";

        /** sex */
        public Sex sex;

        /** gradeId */
        public int gradeId;

        /** invitationCode */
        public int invitationCode;

        /**
         * The explicit this. prefix on the inherited fields assigns the same fields that the
         * sibling inputs set by bare name.
         */
        private Input(Sex sex, int gradeId, int invitationCode) {
            this.__url = URL;
            this.__method = 1;
            this.__pid = "napi";
            this.__aClass = UserRegister.class;
            this.sex = sex;
            this.gradeId = gradeId;
            this.invitationCode = invitationCode;
        }

        public static Input buildInput(Sex sex, int gradeId, int invitationCode) {
            // Sex.class is passed alongside the int types, so a patch receives the enum object
            // rather than a number.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{sex, gradeId, invitationCode}, null, changeQuickRedirect, true, 7916, new Class[]{Sex.class, int.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(sex, gradeId, invitationCode);
        }

        public static Input buildWebSocketInput(Sex sex, int gradeId, int invitationCode) {
            // Builds the same Input as buildInput; only the numeric argument to PatchProxy
            // differs.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{sex, gradeId, invitationCode}, null, changeQuickRedirect, true, 7917, new Class[]{Sex.class, int.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(sex, gradeId, invitationCode);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7914, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            final Map<String, Object> map = new HashMap<String, Object>();
            // The map holds the Sex object itself, whereas toString sends its ordinal, so the two
            // forms of the request carry this field differently.
            map.put("sex", this.sex);
            map.put("gradeId", this.gradeId);
            map.put("invitationCode", this.invitationCode);
            return map;
        }
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7915, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder builder = new StringBuilder();
            builder.append(ServiceFacade.encrypt(__pid));
            builder.append(URL);
            builder.append("?");
            builder.append("&sex=");
            // ordinal() is the constant's position in Sex's declaration, so reordering Sex's
            // constants changes the number sent; a null sex throws NullPointerException here.
            builder.append(sex.ordinal());
            builder.append("&gradeId=");
            builder.append(gradeId);
            // With gradeId 5 and invitationCode 0 the tail reads &gradeId=5&invitationCode=0, with
            // the ints appended as plain decimals.
            builder.append("&invitationCode=");
            builder.append(invitationCode);
            return builder.toString();
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 注册用户信息
     */
    public LiveUserInfo user = new LiveUserInfo();

}
