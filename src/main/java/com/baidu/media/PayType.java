/*
 * Enumerates payment sources, each pairing a PayScene value with a Chinese display label, and
 * looks a source up by that value.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public enum PayType {
    PAY_DEFAULT(PayScene.PAY_DEFAULT.value, "默认"),
    PAY_ACTIVATE_PLAN(PayScene.PAY_ACTIVATE_PLAN.value, "套餐页"),
    PAY_SINGLE_ORDER(PayScene.PAY_SINGLE_ORDER.value, "单次订单"),
    PAY_MONTH(PayScene.PAY_MONTH.value, "一对一包月"),
    PAY_RENEWALS(PayScene.PAY_RENEWALS.value, "包月续费"),
    PAY_TUTOR_FIRST_ORDER(PayScene.PAY_TUTOR_FIRST_ORDER.value, "辅导首单订单"),
    PAY_TUTOR_TIMES_ORDER(PayScene.PAY_TUTOR_TIMES_ORDER.value, "辅导包次订单"),
    PAY_COMPOSITION_GAME(PayScene.PAY_COMPOSITION_GAME.value, "作文大赛出书订单");
    
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The PayScene value that serves as the lookup key in getPaySource.
     */
    private int pos;
    private String text;

    private PayType(int pos, String text) {
        this.pos = pos;
        this.text = text;
    }

    /**
     * Builds a value-to-constant map on every call. If two constants share a value, the later one
     * in declaration order wins. A value matching no constant falls back to PAY_DEFAULT.
     */
    public static PayType getPaySource(int pos) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(pos)}, null, changeQuickRedirect, true, 42079, new Class[]{Integer.TYPE}, PayType.class);
        if (proxy.isSupported) {
            return (PayType) proxy.result;
        }
        HashMap<Integer, PayType> map = new HashMap<>();
        for (PayType payType : values()) {
            map.put(Integer.valueOf(payType.pos), payType);
        }
        return map.containsKey(Integer.valueOf(pos)) ? map.get(Integer.valueOf(pos)) : PAY_DEFAULT;
    }

    public String getText() {
        return this.text;
    }

    public int getPos() {
        return this.pos;
    }
}
