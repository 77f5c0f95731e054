/*
 * Declares access to the frame layout that holds score animation views.
 */
package com.dradenor.yike.mvp.record.service.own;

import android.widget.FrameLayout;

public interface IScoreAnim {
 
    FrameLayout getAnimContainer();

}
