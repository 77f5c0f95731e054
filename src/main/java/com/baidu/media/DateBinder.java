/*
 * Callback contract for showing a given date inside a supplied view.
 */
package com.baidu.media;

import android.view.View;

import java.util.Date;

public interface DateBinder {
    // 将日期绑定到视图View中
    void bindDate(Date date, View itemView);
}
