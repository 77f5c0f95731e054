/*
 * Pay scene constants, each with a fixed int code; the codes skip 2 and 3, and PAY_DEFAULT is -1.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public enum PayScene{

    PAY_DEFAULT(-1),
    PAY_ACTIVATE_PLAN(0),
    PAY_SINGLE_ORDER(1),
    PAY_MONTH(4),
    PAY_RENEWALS(5),
    PAY_TUTOR_FIRST_ORDER(6),
    PAY_TUTOR_TIMES_ORDER(7),
    PAY_COMPOSITION_GAME(8),
    ;

    public static ChangeQuickRedirect changeQuickRedirect;
    public final int value;

    PayScene(int value) {
        this.value = value;
    }

}
