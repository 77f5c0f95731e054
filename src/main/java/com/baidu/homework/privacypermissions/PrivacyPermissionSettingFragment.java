/*
 * Shows the privacy settings as a vertical list under a title bar with a back button, and locks
 * phones to portrait. initView wires the list to a PrivacySettingsData built from the context.
 * onResume refreshes that data and redraws every row, so returning from a settings page shows the
 * current state. onResume relies on initView having already set recyclerView and settingsData.
 */
package com.baidu.homework.privacypermissions;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.activity.base.TitleFragment;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.PrivacySettingsData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrivacyPermissionSettingFragment extends TitleFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RecyclerView recyclerView;
    private PrivacySettingsData settingsData;

    private void lockPortraitOrientation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15936, new Class[0], void.class).isSupported) {
            return;
        }
        // Tablets keep whatever orientation they have; only phones are locked.
        if (ScreenDensityUtil.isTablet(BaseAppManager.getApplication())) {
            return;
        }
        Activity act = getActivity();
        // A null activity means the fragment is detached, so there is nothing to lock.
        if (act == null) {
            return;
        }
        // Any exception from setRequestedOrientation is printed and swallowed, so initView still
        // finishes its setup.
        try {
            act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getMainLayoutId() {
        return 2131558890;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false,
                15935, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        recyclerView = mRootView.findViewById(R.id.recycler_view);
        settingsData = new PrivacySettingsData(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created once here; onResume refreshes settingsData and redraws this same
        // adapter instead of creating a new one.
        PrivacyAdapter adapter = new PrivacyAdapter(settingsData.getPrivacyItems());
        recyclerView.setAdapter(adapter);

        setLeftButtonVisible(true);
        setTitleText(2131822224);
        lockPortraitOrientation();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15937, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        // The refresh comes before the notify so rows rebind against the refreshed data; the null
        // check covers a list whose adapter has been removed.
        settingsData.refresh();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
