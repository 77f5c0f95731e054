/*
 * Joins any number of values into one preference key, putting the CONNECTION underscore between
 * them.
 */
package com.dradenor.yike.mvp.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 生成SP文件的key
 */
public class SpKeyGenerator {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String CONNECTION = "_";

    /**
     * 根据传递的若干个参数生成key 默认的分隔符为下划线_
     *
     * @param keys 参与拼接的参数
     * @return key
     */
    public static final String generateSpKey(Object... keys) {
        // The null receiver and the true flag mark this as a static call to PatchProxy.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keys}, null, changeQuickRedirect, true, 65483,
                new Class[]{Object[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // With no arguments the result is an empty key, and with one argument its toString is
        // returned with no separator.
        if (keys.length <= 0) {
            return "";
        } else if (keys.length == 1) {
            return keys[0].toString();
        } else {
            StringBuilder sb = new StringBuilder();
            // ("live", 42, true) gives "live_42_true". Each key must be non-null because toString
            // is called on it directly. Parts are not escaped, so ("a_b", "c") and ("a", "b_c")
            // give the same key.
            for (int i = 0; i < keys.length; i++) {
                sb.append(keys[i].toString());
                if (i < keys.length - 1) {
                    sb.append(CONNECTION);
                }
            }
            return sb.toString();
        }
    }
}
