/*
 * Shows a horizontal, scrollable row of category tabs built from a list of CateTagListItem, and
 * hides itself when there is at most one category. setCateTagListData wraps the list in a
 * LiveHorizontalScrollView adapter that takes its count and titles straight from that list. The
 * adapter is handed to the scroll view looked up in onFinishInflate. When a tab becomes checked,
 * the adapter reports that item's tagId, title and position to the listener set through
 * setOnClickCategoryListener.
 */
package com.baidu.homework.activity.live.main.coursepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.baidu.homework.common.net.model.v1.GoodsNaCourseSubjectIndexV4;
import com.baidu.homework.common.ui.widget.LiveHorizontalScrollView;
import com.rennoren.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class LiveCourseCategoryView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Looked up in onFinishInflate and null before that, so setCateTagListData needs that lookup
     * to have run.
     */
    private LiveHorizontalScrollView liveHorizontalScrollView;
    /**
     * Rebuilt by each non-empty setCateTagListData call. It closes over that call's list
     * reference, so getCount and getItemText read the caller's list as it stands when they are
     * called.
     */
    private LiveHorizontalScrollView.LiveHorizontalAdapter liveHorizontalAdapter;

    /**
     * May stay null; checkedChange then only restyles the tab.
     */
    private OnClickCategoryListener mOnClickCategoryListener;

    public interface OnClickCategoryListener {
        void get(int categoryId, String categoryName, int index);
    }

    public LiveCourseCategoryView(Context context) {
        this(context, null);
    }

    public LiveCourseCategoryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveCourseCategoryView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        // attachToRoot true makes the inflated views direct children of this layout.
        LayoutInflater.from(context).inflate(R.layout.live_course_category_view, this,true);
	}

	 @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2034, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        liveHorizontalScrollView = (LiveHorizontalScrollView) findViewById(R.id.live_course_category_horizontal_view);
    }

    public void setCateTagListData(List<GoodsNaCourseSubjectIndexV4.CateTagListItem> cateTagList){
        if (PatchProxy.proxy(new Object[]{cateTagList}, this, changeQuickRedirect, false, 2035, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // a single category needs no tab bar
        setVisibility(cateTagList == null || cateTagList.size() <=1 ? View.GONE : View.VISIBLE);
        // Visibility is set before this return, so null or empty input still hides the bar. A
        // one-item list is hidden but still gets an adapter.
        if(cateTagList == null || cateTagList.isEmpty()){
            return;
        }
        liveHorizontalAdapter = new LiveHorizontalScrollView.LiveHorizontalAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getCount() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2036, new Class[0], int.class);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                return cateTagList.size();
            }

            @Override
            public String getItemText(int index) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 2037, new Class[]{int.class}, String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return cateTagList.get(index).title;
            }

            @Override
            public void checkedChange(CompoundButton buttonView, boolean isChecked, int index) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0), new Integer(index)}, this, changeQuickRedirect, false, 2038, new Class[]{CompoundButton.class, boolean.class, int.class}, void.class).isSupported) {
                    return;
                }
                // Only a newly checked tab notifies the listener. The index bound stops a list
                // that has shrunk since the adapter was built from throwing.
                if(isChecked){
                    if(index < cateTagList.size() && mOnClickCategoryListener !=null) {
                        mOnClickCategoryListener.get(cateTagList.get(index).tagId, cateTagList.get(index).title, index);
                    }
                }
                // Runs for checks and unchecks alike, so each tab's selected state and bold text
                // follow its checked state.
                buttonView.setSelected(isChecked);
                buttonView.getPaint().setFakeBoldText(isChecked);
            }

            @Override
            public int getInitIndex() {
                // Always reports position 0 as the initial index.
                return 0;
            }
        };
        liveHorizontalScrollView.setAdapter(liveHorizontalAdapter);
    }

    public void setOnClickCategoryListener(OnClickCategoryListener listener) {
        mOnClickCategoryListener = listener;
    }
}
