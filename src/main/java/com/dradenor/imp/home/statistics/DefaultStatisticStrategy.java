/*
 * Always reports true, so a reporter using it fires on its first exposure check whatever the view
 * passed in.
 */
package com.dradenor.imp.home.statistics;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public class DefaultStatisticStrategy implements IStatisticStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean trigger(View view) {
        return true;
    }
}
