/*
 * A frame that inflates a section-title layout into itself and shows a course's section title.
 * Every constructor leads to initView, which finds mTitle, so setData works only after
 * construction has finished.
 */
package com.dradenor.yike.home.gtc2.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.home.gtc2.bean.MainGTCCourseInfo;

public class MainGTCTitleTxt extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private View mRootView;
    private TextView mTitle;

    public MainGTCTitleTxt(@NonNull Context context) {
        this(context, null);
    }

    public MainGTCTitleTxt(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainGTCTitleTxt(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59891, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Because the layout is attached, inflate returns this frame, and the title view is looked
        // up inside it.
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_main_gtc_title_txt, this, true);
        mTitle = mRootView.findViewById(R.id.tv_view_gtc_section_title);
    }

    public void setData(MainGTCCourseInfo mainGTCCourseInfo) {
        if (PatchProxy.proxy(new Object[]{mainGTCCourseInfo}, this, changeQuickRedirect, false, 59892, new Class[]{MainGTCCourseInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null course leaves the current title text unchanged.
        if (null == mainGTCCourseInfo) {
            return;
        }
        // The sectionTitle is passed to setText as it is, with no check for empty text.
        mTitle.setText(mainGTCCourseInfo.sectionTitle);
    }
}
