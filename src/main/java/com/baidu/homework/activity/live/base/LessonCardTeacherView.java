/*
 * Shows at most two teacher entries, each an item view with an avatar and a name, inside an
 * inflated container. The constructor inflates the container and builds one shared layout-params
 * object with a 16dp right margin. setData copies at most the first two teachers into mDataList
 * and clears the container, then addItemView inflates one item per kept teacher. setLogpath only
 * stores the log fields, and the teacher URL is only stored.
 */
package com.baidu.homework.activity.live.base;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.GoodsSearchList;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.media.BaseTransformation;
import com.baidu.media.CircleBitmapTransformer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class LessonCardTeacherView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    //数据源
    private List<GoodsSearchList.ListItem.TeacherInfoListItem> mDataList = new ArrayList<>();
    private Context mContext;

    private LinearLayout mCommonTeacherView;

    private BaseTransformation mTransformer;
    /**
     * Shared by every added item view: wrap-content size, plus a 16dp right margin between
     * entries.
     */
    private LayoutParams mTeacherItemParams;

    private String logpath = "";
    private String prefrom = "";
    private String lastfrom = "";
    private String preLastfrom = "";
    private String from = "";
    private String mTeacherDatailUrl;

    public LessonCardTeacherView(Context context) {
        this(context, null);
    }

    public LessonCardTeacherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mTransformer = new CircleBitmapTransformer();
        mTeacherItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTeacherItemParams.rightMargin = ScreenUtil.dp2px(16);
        // Attaches the container layout to this view so common_teacher_view can be found on the
        // next line.
        LayoutInflater.from(mContext).inflate(R.layout.live_base_card_layout_teacher_common_list, this, true);
        mCommonTeacherView = findViewById(R.id.common_teacher_view);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Refreshes the container reference once inflation completes.
        mCommonTeacherView = findViewById(R.id.common_teacher_view);
    }

    /**
     * Replaces the shown teachers, and dataList must not be null. With more than two entries only
     * indices 0 and 1 are kept: a list of five gives two item views, a list of one gives one, and
     * an empty list leaves the container empty.
     */
    public void setData(List<GoodsSearchList.ListItem.TeacherInfoListItem> dataList, String teacherUrl) {
        if (PatchProxy.proxy(new Object[]{dataList, teacherUrl}, this, changeQuickRedirect, false, 1183, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mDataList.size() > 0) {
            mDataList.clear();
        }
        mTeacherDatailUrl = teacherUrl;
        if (dataList.size() > 2) {
            mDataList.add(dataList.get(0));
            mDataList.add(dataList.get(1));
        } else {
            mDataList.addAll(dataList);
        }
        // Old item views are removed before new ones are added, so repeated setData calls don't
        // stack entries.
        mCommonTeacherView.removeAllViews();
        addItemView();
    }

    private void addItemView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < mDataList.size(); i++) {
            GoodsSearchList.ListItem.TeacherInfoListItem teacherInfoItem = mDataList.get(i);
            // Inflated with a null parent, so the item takes its size from mTeacherItemParams when
            // it is added.
            LinearLayout teacherView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.live_base_card_view_teacher_common_item_layout, null);
            RecyclingImageView teacherImg = teacherView.findViewById(R.id.teacher_img);
            // Binds the avatar URL, with base_default_avatar passed for both fallback drawables
            // and the shared transformer applied.
            teacherImg.bind(teacherInfoItem.teacherAvatar, R.drawable.base_default_avatar, R.drawable.base_default_avatar, mTransformer);
            TextView teacherName = teacherView.findViewById(R.id.teacher_name);
            // The name is parsed as HTML, so markup in teacherName is rendered rather than shown
            // literally.
            teacherName.setText(Html.fromHtml(teacherInfoItem.teacherName));
            mCommonTeacherView.addView(teacherView, mTeacherItemParams);
        }
    }

    /**
     * Only stores these values; plastfrom goes to preLastfrom.
     */
    public void setLogpath(String logpath, String plastfrom, String lastfrom, String prefrom, String from) {
        this.logpath = logpath;
        this.lastfrom = lastfrom;
        this.preLastfrom = plastfrom;
        this.prefrom = prefrom;
        this.from = from;
    }

    TeacherListener onTeacherListener;
    public void setOnTeacherListener(TeacherListener l) {
    }

    public interface TeacherListener {

    }

}
