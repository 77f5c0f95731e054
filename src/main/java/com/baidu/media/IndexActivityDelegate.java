/*
 * Home tab whose only behavior is supplying the index_homework_tab_wrapper layout id. The
 * constructor ignores the IndexActivity it receives, and the result and create callbacks have
 * empty bodies, so the delegate keeps no state.
 */
package com.baidu.media;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.homework.R;
import com.baidu.homework.activity.index.IndexActivity;
import com.meituan.robust.ChangeQuickRedirect;

public class IndexActivityDelegate implements HomeTab {

    public static ChangeQuickRedirect changeQuickRedirect;

    public IndexActivityDelegate(IndexActivity indexActivity) {
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.index_homework_tab_wrapper;
    }

    @Override
    public void onCreate(Bundle bundle) {
    }
}
