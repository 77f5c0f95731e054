/*
 * Reads the user info object and the passport token from the current key store, falling back to
 * same-named keys under the old "b" namespace. When only the old copy exists, it is written to the
 * new key and the old key is cleared, so later calls find the new copy. Each getter first checks
 * the new key without locking, then checks again inside its own lock object before touching the
 * old key, so concurrent first calls do not move the value twice. hasUserInfo is built on
 * getUseInfo, so calling it may also perform the move. Every method first asks PatchProxy whether
 * an installed patch supplies the result.
 */
package com.baidu.homework.common.login;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.media.DebugSwitches;
import com.baidu.media.StoreKey;
import com.baidu.media.UserData;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.UserInfoPreference;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 将用户信息从旧的 b 命名空间存储迁移到新的存储
 */
public class UseInfoMove {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 旧的 b 命名空间下的用户存储键
     */
    public enum BUserInfoPreference implements StoreKey {

        /**
         * Only KEY_PASSPORT_ZYBUSS and KEY_USER_INFO take part in the moves below.
         */
        KEY_IS_FIRST_HANDLE_LOGIN(1),

        KEY_PASSPORT_ZYBUSS(""),

        /**
         * getUseInfo reads this key and resets it to null after copying its value to the new
         * store.
         */
        @UserData
        KEY_USER_INFO(null),

        /**
         * The lone semicolon ends the constant list, which Java requires because fields and
         * methods follow.
         */
        ;

        public static ChangeQuickRedirect changeQuickRedirect;

        private Object defaultValue;

        /**
         * Only the two-argument constructor sets this, and every constant uses the one-argument
         * form, so isUser() returns false for each key here.
         */
        private boolean isUser = false;

        @Override
        public String getNameSpace() {
            // Every constant reports "b", which is what separates these keys from the
            // UserInfoPreference keys read alongside them.
            return "b";
        }

        BUserInfoPreference(Object value) {
            this.defaultValue = value;
        }

        @Override
        public Object getDefaultValue() {
            return defaultValue;
        }

        BUserInfoPreference(Object obj, boolean isUser) {
            this.defaultValue = obj;
            this.isUser = isUser;
        }

        @Override
        public boolean isUser() {
            return isUser;
        }

        @Override
        public String getKey() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6088, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Unless a patch answers, the key string is the constant's own name, e.g.
            // "KEY_PASSPORT_ZYBUSS".
            return name();
        }
    }

    private static final String TAG = "UseInfoMove ";
    /**
     * object1 guards only the token move in getzybuss and object2 only the user info move, so the
     * two moves never wait on each other.
     */
    private static final Object object1 = new Object();
    private static final Object object2 = new Object();

    /**
     * 获取用户信息，新存储中没有时从旧的 b 命名空间读取并迁移到新存储
     *
     * @return 用户 基础信息
     */
    public static LiveUserInfo getUseInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6083, new Class[0], LiveUserInfo.class);
        if (result.isSupported)
            return (LiveUserInfo) result.result;
        // Fast path: once the value lives in the new store, calls return here without locking.
        LiveUserInfo info = DebugSwitches.get(UserInfoPreference.KEY_USER_INFO, LiveUserInfo.class);
        if (info != null)
            return info;
        synchronized (object2) {
            // Checked again under the lock because another thread may have finished the move
            // between the first read and acquiring the lock.
            info = DebugSwitches.get(UserInfoPreference.KEY_USER_INFO, LiveUserInfo.class);
            if (info != null)
                return info;
            info = DebugSwitches.get(BUserInfoPreference.KEY_USER_INFO, LiveUserInfo.class);
            log(" start get old mmkv useinfo " + info);
            // Neither store holds user info, so null is returned and nothing is written.
            if (info == null)
                return info;
            log(" exit old mmkv useinfo, save to new mmkv ");
            // The new copy is written before the old one is cleared, so the value is not missing
            // from both keys at any point in this sequence.
            DebugSwitches.put(UserInfoPreference.KEY_USER_INFO, info);
            DebugSwitches.put(BUserInfoPreference.KEY_USER_INFO, null);
        }
        // Returns the object just moved from the old store.
        return info;
    }

    /**
     * 获取 zybuss，新存储中为空时从旧的 b 命名空间读取并迁移到新存储
     *
     * @return zybuss，没有时为空串
     */
    public static String getzybuss() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6082, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        String value = DebugSwitches.getString(UserInfoPreference.KEY_PASSPORT_ZYBUSS);
        // A null or empty string both count as missing, so either one starts the move.
        if (TextUtils.isEmpty(value))
            synchronized (object1) {
                value = DebugSwitches.getString(UserInfoPreference.KEY_PASSPORT_ZYBUSS);
                if (!TextUtils.isEmpty(value))
                    return value;
                value = DebugSwitches.getString(BUserInfoPreference.KEY_PASSPORT_ZYBUSS);
                log(" start get old mmkv zybuss " + value);
                // When neither store has a token, the caller gets "" rather than null.
                if (TextUtils.isEmpty(value))
                    return "";
                log(" exit old mmkv zybuss, save to new mmkv zybuss ");
                DebugSwitches.putString(UserInfoPreference.KEY_PASSPORT_ZYBUSS, value);
                // The old key is reset to "", the same value as its enum default.
                DebugSwitches.putString(BUserInfoPreference.KEY_PASSPORT_ZYBUSS, "");
            }
        return value == null ? "" : value;
    }

    public static boolean hasUserInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6084, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return ((Boolean) result.result).booleanValue();
        // Because this delegates to getUseInfo, a call can copy user info out of the old store as
        // a side effect.
        return getUseInfo() != null;
    }

    private static void log(String info) {
        if (PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 6085, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        // Messages are written only on QA or debug builds, and then at error level.
        if (BaseAppManager.isQaOrDebug())
            Log.e(TAG, info);
    }

}
