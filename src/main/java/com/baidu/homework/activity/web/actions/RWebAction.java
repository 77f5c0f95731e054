/*
 * Abstract base for web actions whose onActivityResult override ignores every result; subclasses
 * that need the returned data override it again.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.common.ui.widget.HybridWebView;

/*****************
 * 抽象类 RWebAction, 提供对于onActivityResult的响应
 * 
 */
public abstract class RWebAction extends WebAction {

    @Override
    public void onActivityResult(Activity act, HybridWebView view, int requestCode, int resultCode,
            Intent data) {
    }

}
