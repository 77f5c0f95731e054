/*
 * Lists the places a payment can start from, each with a numeric pos carried as Message.arg1 in
 * pay results and a label sent as the stat "source" value.
 */
package com.baidu.homework.common.pay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public enum PaySource {
    PAY_DEFAULT(-1, "默认"),
    PAY_ACTIVATE_PLAN(0, "套餐页"),
    PAY_SINGLE_ORDER(1, "单次订单"),
    PAY_MONTH(4, "一对一包月"),
    PAY_RENEWALS(5, "包月续费"),
    PAY_TUTOR_FIRST_ORDER(6, "辅导首单订单"),
    PAY_TUTOR_TIMES_ORDER(7, "辅导包次订单"),
    PAY_COMPOSITION_GAME(8, "作文大赛出书订单");
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private int pos;
    private String text;

    private PaySource(int pos, String text) {
        this.pos = pos;
        this.text = text;
    }

    public int getPos() {
        return this.pos;
    }

    public String getText() {
        return this.text;
    }

    /**
     * Builds a pos-to-constant map from values() on each call; a pos without a constant falls back
     * to PAY_DEFAULT, so 4 gives PAY_MONTH but 2 gives PAY_DEFAULT.
     */
    public static PaySource getPaySource(int pos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pos)}, null, changeQuickRedirect, true, 8042, new Class[]{Integer.TYPE}, PaySource.class);
        if (result.isSupported) {
            return (PaySource) result.result;
        }
        Map<Integer, PaySource> map = new HashMap<>();
        for (PaySource source : values()) {
            map.put(Integer.valueOf(source.pos), source);
        }
        if (map.containsKey(Integer.valueOf(pos))) {
            return map.get(Integer.valueOf(pos));
        }
        return PAY_DEFAULT;
    }
}
