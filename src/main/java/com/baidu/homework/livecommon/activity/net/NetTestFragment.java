package com.baidu.homework.livecommon.activity.net;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 连通性检查Fragment
 */
public class NetTestFragment extends Fragment {
    /**
     * 是否正常连接
     * @param inflater The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     * UI should be attached to.  The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This is not a list page; it extends Fragment directly, so nothing is logged on destroy.
        // The WebView shows whatever page comes back from this address, including a captive
        // portal's page if one intercepts it.
        WebView view = new WebView(getContext());
        view.loadUrl("https://captive.apple.com/");
        return view;
    }
}
