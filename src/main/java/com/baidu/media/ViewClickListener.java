/*
 * Single-method callback that is handed a View.
 */
package com.baidu.media;

import android.view.View;

public interface ViewClickListener {

    void onViewClick(View view);
}
