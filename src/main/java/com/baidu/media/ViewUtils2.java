/*
 * Schedules a Runnable to run on a view's next animation frame through View.postOnAnimation,
 * available from API 16.
 */
package com.baidu.media;

import android.annotation.TargetApi;
import android.view.View;

public class ViewUtils2 {
    public static void postAnimation(View view, Runnable runnable){
        postAnimationApi16(view, runnable);
    }

    @TargetApi(16)
    private static void postAnimationApi16(View view, Runnable runnable){
        view.postOnAnimation(runnable);
    }

}
