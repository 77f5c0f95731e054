/*
 * Supplies the parent ViewGroup that holds the plugin's button view.
 */
package com.dradenor.yike.mvp.plugin.plugin.lessonrecommend;

import android.view.ViewGroup;

public  interface LessonRecommendRequster {

    public ViewGroup getParetView() ;

}
