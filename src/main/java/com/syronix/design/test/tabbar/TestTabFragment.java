/*
 * Tab page fragment that inflates its layout once and returns that same view from every later
 * onCreateView call, storing its host activity when the view is first built.
 */
package com.syronix.design.test.tabbar;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.activity.live.base.BaseFragment;
import com.baidu.homework.common.utils.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TestTabFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    View rootView;

    Activity hostActivity;

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24694, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This is captured only once, so it holds the activity present at the first inflation.
        hostActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 24693, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // rootView is a field that outlives view destruction, so the inflate and initView run only
        // on the first creation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.test_fragment_tab_offset, container, false);
            initView();
        }
        // The reused view is passed to ViewUtils.removeView before it is returned, because a view
        // still attached to an earlier container cannot be added to a new one.
        ViewUtils.removeView(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();

    }
}
