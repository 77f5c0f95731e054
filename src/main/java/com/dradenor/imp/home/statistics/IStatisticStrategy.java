/*
 * Decides from a view whether its report should fire now. EmptyView asks it about once a second.
 */
package com.dradenor.imp.home.statistics;

import android.view.View;

public interface IStatisticStrategy {

    boolean trigger(View view);

}
