/*
 * OaidCallack that ignores the result, for callers that must pass a non-null callback but do not
 * use the OAID.
 */
package com.dradenor.oaid.impl;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.oaid.OaidCallack;
import com.dradenor.oaid.OaidResult;

public class EmptyOaidCallback implements OaidCallack {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onComplete(@NonNull OaidResult result) {
    }
}
