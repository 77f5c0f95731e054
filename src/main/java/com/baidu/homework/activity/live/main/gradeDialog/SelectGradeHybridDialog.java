/*
 * Bottom dialog that hosts a SelectGradeHybridFragment for a page uri. newInstance stores the uri
 * in the arguments, onCreate applies a title-less popup style, and onCreateView sizes the dialog
 * window and adds the child fragment into the inflated layout.
 */
package com.baidu.homework.activity.live.main.gradeDialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.baidu.homework.R;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * H5中心化之浮层页面
 */
public class SelectGradeHybridDialog extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The uri sits under "gradePopUpUri" in the arguments, which the framework keeps across
     * recreation, so onCreateView can read it back later.
     */
    public static SelectGradeHybridDialog newInstance(String uri){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 2095,
                new Class[]{String.class}, SelectGradeHybridDialog.class);
        if (result.isSupported) {
            return (SelectGradeHybridDialog) result.result;
        }
        Bundle bundle = new Bundle();
        bundle.putString("gradePopUpUri", uri);
        SelectGradeHybridDialog fragment = new SelectGradeHybridDialog();
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2097,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // setStyle is called in onCreate, before the dialog is built, so the no-title style and
        // PopUpDialog theme apply to it.
        setStyle(STYLE_NO_TITLE, R.style.PopUpDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 2096,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The window spans the full width, is 466dp tall converted to pixels, sits at the bottom
        // edge and uses the vertical enter and exit animation.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ScreenDensityUtil.dpToPx(466f);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.VerticalWindowAnimation);
        View rootView = inflater.inflate(R.layout.live_main_select_grade_dialog, null);
        // The child is added only on a fresh start: after recreation the child fragment manager
        // restores the earlier fragment, and adding it again would stack a second copy. A missing
        // or empty uri leaves the container empty.
        if(savedInstanceState == null && getArguments() != null && !TextUtils.isEmpty(getArguments().getString("gradePopUpUri"))){
            SelectGradeHybridFragment hybridFragment = SelectGradeHybridFragment.newInstance(getArguments().getString("gradePopUpUri"));
            getChildFragmentManager().beginTransaction().add(R.id.grade_select_fragment_top, hybridFragment).commit();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2098, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroyView();
    }
}
